/*
 * A RadioButton with the same drawable centering as CustomButton: when only a left or only a top
 * compound drawable is set, each draw pass computes how far to offset it so drawable, padding and
 * text sit as one centered group, then reinstalls the drawables and paints again. Other drawable
 * combinations keep their normal placement.
 */
package com.nortetor.commonres.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadioButton extends RadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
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


        // Example: width 200, drawable 24 wide, padding 8, text 80 wide gives (200-24-8-80)/2 =
        // 44, so the drawable's bounds run from 44 to 68 with its intrinsic height.
        if (drawableLeft != null && drawableTop == null && drawableRight == null && drawableBottom == null) {
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            int drawableHeight = drawableLeft.getIntrinsicHeight();

            int horizontalPadding = (int) ((getWidth() - drawableWidth - drawablePadding - textWidth) / 2);
            drawableLeft.setBounds(horizontalPadding, 0, horizontalPadding + drawableWidth, drawableHeight);
        }
        if (drawableTop != null && drawableLeft == null && drawableRight == null && drawableBottom == null) {
            int drawableWidth = drawableTop.getIntrinsicWidth();
            int drawableHeight = drawableTop.getIntrinsicHeight();

            // The top-only case uses the line height instead of the text width; a result below
            // zero is kept as is.
            int verticalPadding = (int) ((getHeight() - drawableHeight - drawablePadding - textHeight) / 2);
            drawableTop.setBounds(0, verticalPadding, drawableWidth, drawableHeight + verticalPadding);
        }


        // Reinstalling the same drawables applies the new bounds before super.onDraw paints the
        // button a second time.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);

        super.onDraw(canvas);
    }


    private float getFontWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so ascent -28 and descent 7 give a height of 35.
        return fontMetrics.descent - fontMetrics.ascent;
    }
}
