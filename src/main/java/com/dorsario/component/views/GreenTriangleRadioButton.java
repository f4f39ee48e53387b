/*
 * Draws a filled right triangle in the bottom-right corner of the RadioButton while it is checked,
 * over the normal drawing, in the common_color resource color.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.dorsario.component.R;

/**
 * @ClassName: GreenTriangleRadioButton
 * @Description: 选中时在右下角绘制三角形的RadioButton
 */
public class GreenTriangleRadioButton extends RadioButton {

    public GreenTriangleRadioButton(Context context) {
        super(context);
    }

    public GreenTriangleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GreenTriangleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These overrides only delegate to RadioButton.
     */
    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    @Override
    public void setButtonDrawable(int resid) {
        super.setButtonDrawable(resid);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn after super.onDraw so the triangle lies above the button and text.
        if (isChecked()) {
            float height = getMeasuredHeight();
            float width = getMeasuredWidth();
            // Reuses the view's own text paint instead of a new one, so the color set here stays
            // on that paint.
            Paint paint = getPaint();
            paint.setColor(getContext().getResources().getColor(R.color.common_color));
            // Both legs are height / 2.2: a 44-pixel-high button gives 20-pixel legs from (width,
            // 24) to (width, 44) to (width - 20, 44).
            float pHeight = height / 2.2f;

            Path pathTriangle = new Path();
            pathTriangle.moveTo(width, height - pHeight);
            pathTriangle.lineTo(width, height);
            pathTriangle.lineTo(width - pHeight, height);
            pathTriangle.close();

            canvas.drawPath(pathTriangle, paint);
        }

    }
}
