// Stand-in for zhy AutoLayout (com.zhy.autolayout.AutoFrameLayout), not served by Maven Central: a FrameLayout
// whose children's pixel sizes are scaled from the design size to the screen by AutoLayoutHelper.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoFrameLayout extends FrameLayout {

    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {

        private final AutoLayoutHelper.AutoLayoutInfo mAutoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Only the width, height and margins already parsed into these params are kept for
            // scaling, while AutoLayout reads the layout attributes itself and can also scale
            // padding and text size.
            mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(this);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            mAutoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(this);
        }

        @Override
        public AutoLayoutHelper.AutoLayoutInfo getAutoLayoutInfo() {
            return mAutoLayoutInfo;
        }
    }
}
