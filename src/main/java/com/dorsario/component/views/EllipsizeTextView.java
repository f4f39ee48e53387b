/*
 * Truncates text to at most maxLine lines and ends it with a caller-given ellipsis string, in two
 * ways. setEllipsizeText measures each character with the view's paint against the width inside
 * the horizontal padding, and returns the shortened string without showing it. setTerminusText
 * shows the text and relies on the view's own wrapping through getLineCount. Both read maxLine,
 * which setMaxLine changes. setEllipsizeText reads getWidth, so its result depends on the view
 * having been laid out.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @ClassName: EllipsizeTextView
 * @Description: 带省略号的多行TextView
 */
public class EllipsizeTextView extends TextView {

    private static final String TAG = "EllipsizeTextView";

    /**
     * Line limit shared by both truncating methods; lines beyond it are replaced by the ellipsis.
     */
    private int maxLine = 2;
    private float defaultPadding = getPaint().measureText("  ");

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置最大行数，默认为2
     *
     * @param maxLine
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    /**
     * 设置带有省略号的文字
     * @param ellipsizeText 省略号上的文字
     * @return
     */
    public String setEllipsizeText(String ellipsizeText) {
        // Passing null makes the two-argument method fall back to the text the view currently
        // shows.
        return setEllipsizeText(null, ellipsizeText);
    }

    /**
     * 设置带有省略号的文字
     * @param text 原字符串
     * @param ellipsizeText 省略号上的文字
     * @return
     */
    public String setEllipsizeText(String text, String ellipsizeText) {
        String mCurrentText = "";
        // A null or empty ellipsis returns an empty string, not the original text.
        if (TextUtils.isEmpty(ellipsizeText)) {
            return mCurrentText;
        }
        float totalWidth = 0;
        TextPaint paint = getPaint();
        if (TextUtils.isEmpty(text)) {
            text = getText().toString();
        }
        //记字符串的索引
        int index = 0;
        int line = 1;
        // Sums character widths; once the sum passes the usable width, characters index to i-1
        // form a finished line and character i starts the next.
        for (int i = 0; i < text.length(); i++) {
            float textWidth = paint.measureText(text, i, i + 1);
            totalWidth += textWidth;
            if (totalWidth > getWidth() - getPaddingLeft() - getPaddingRight()) {
                String lineText = text.substring(index, i);
                //开始新的一行
                totalWidth = textWidth;
                index = i;
                line ++;
                // Reached when a line past maxLine would begin; the line just finished is the last
                // visible one.
                if (line > maxLine) {
                    //当前行宽+省略号宽度
                    float ellipsizeTextWidth = paint.measureText(ellipsizeText, 0, ellipsizeText.length());
                    // Trims from the end: with maxLine 2, if the second line holds 10 characters
                    // and only the first 8 plus the ellipsis fit, the result ends with those 8
                    // characters and the ellipsis. If even one character plus the ellipsis does
                    // not fit, the whole line is appended and scanning goes on.
                    for (int j = lineText.length(); j > 0; j--) {
                        //字符串拆分，并加上省略号的宽度，与去掉padding后的宽度比较
                        float lineTextWidth = paint.measureText(lineText, 0, j);
                        if (lineTextWidth + ellipsizeTextWidth
                                <= getWidth() - getPaddingLeft() - getPaddingRight()) {
                            lineText = lineText.substring(0, j).concat(ellipsizeText);
                            mCurrentText += lineText;
                            return mCurrentText;
                        }
                    }
                }
                mCurrentText += lineText;
            }
        }

        // Reached when the text ends within maxLine lines: the characters after the last break are
        // appended unchanged.
        mCurrentText += text.substring(index, text.length());
        return mCurrentText;
    }

    /**
     * Unlike setEllipsizeText, this shows its result on the view and lets the view's own line
     * wrapping decide the fit.
     */
    public void setTerminusText(String text, String ellipsizeText) {
        // Text that fits within maxLine is shown as it is, without an ellipsis.
        setText(text);
        if (getLineCount() <= maxLine) {
            return;
        }
        // Grows the prefix one character at a time, laying out text each step; it stops one
        // character before a line past maxLine appears.
        for (int i = 1; i < text.length(); i++) {
            setText(text.substring(0, i).concat(ellipsizeText));
            if (getLineCount() > maxLine) {
                // For example, if a 5-character prefix plus the ellipsis first wraps past maxLine,
                // the 4-character prefix is kept. If no prefix wraps, the text set last, all but
                // the final character plus the ellipsis, stays.
                setText(text.substring(0, i - 1).concat(ellipsizeText));
                break;
            }
        }
    }
}
