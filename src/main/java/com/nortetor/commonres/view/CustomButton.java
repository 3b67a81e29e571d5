/*
 * A Button that moves its compound drawable when that drawable is the only one and sits on the
 * left or top, so drawable, gap and text form a group centered in the button instead of the
 * drawable hugging the edge. Each draw pass measures the current text with the button's own paint,
 * offsets the drawable's bounds from that, reinstalls the drawables and paints again. Any other
 * mix of drawables is left as it is.
 */
package com.nortetor.commonres.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableTop = drawables[1];
        Drawable drawableRight = drawables[2];
        Drawable drawableBottom = drawables[3];

        float textWidth = getFontWidth(getPaint(), getText().toString());
        float textHeight = getFontHeight(getPaint());
        int drawablePadding = getCompoundDrawablePadding();


        // Example: width 300, drawable 40 wide, padding 10, text 100 wide gives (300-40-10-100)/2
        // = 75, so the drawable spans 75 to 115. Content wider than the button makes the offset
        // negative, and the int cast truncates.
        if (drawableLeft != null && drawableTop == null && drawableRight == null && drawableBottom == null) {
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            int drawableHeight = drawableLeft.getIntrinsicHeight();

            int horizontalPadding = (int) ((getWidth() - drawableWidth - drawablePadding - textWidth) / 2);
            drawableLeft.setBounds(horizontalPadding, 0, horizontalPadding + drawableWidth, drawableHeight);
        }
        if (drawableTop != null && drawableLeft == null && drawableRight == null && drawableBottom == null) {
            int drawableWidth = drawableTop.getIntrinsicWidth();
            int drawableHeight = drawableTop.getIntrinsicHeight();

            // Same centering on the vertical axis, using the font line height from getFontHeight
            // in place of the text width.
            int verticalPadding = (int) ((getHeight() - drawableHeight - drawablePadding - textHeight) / 2);
            drawableTop.setBounds(0, verticalPadding, drawableWidth, drawableHeight + verticalPadding);
        }


        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);

        // This second paint uses the bounds set above.
        super.onDraw(canvas);
    }


    private float getFontWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }
}
