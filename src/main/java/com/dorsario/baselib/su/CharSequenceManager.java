package com.dorsario.baselib.su;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers for list rows.
 */
public class CharSequenceManager {

    /**
     * The text with every occurrence of the keyword in the given colour; an empty keyword leaves it
     * plain.
     */
    public static SpannableString getKeyWordSpan(int color, String text, String keyword) {
        // Null text gives an empty span.
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        String plain = span.toString();
        // The search resumes after each match, so overlapping matches are not coloured. For "aaa"
        // with "aa", only 0 to 2 is coloured.
        for (int i = plain.indexOf(keyword); i >= 0; i = plain.indexOf(keyword, i + keyword.length())) {
            // Each match needs its own span object; setting one instance again would move it.
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
