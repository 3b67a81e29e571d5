/*
 * Draws a drawable as a separator after each visible child and reserves room for it.
 * getItemOffsets adds the divider's thickness below each item (vertical list) or right of it
 * (horizontal list), and onDraw paints the drawable into exactly that gap.
 */
package com.nortetor.newui.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between RecyclerView rows, drawn with a drawable. The orientation is
 * VERTICAL_LIST (1, lines under the rows) or HORIZONTAL_LIST (0, lines right of them); the
 * lines start leftMargin pixels in from the list's edge.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mLeftMargin;

    public CustomDecoration(Context context, int orientation, int drawableId, int leftMargin) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
        mLeftMargin = leftMargin;
    }

    /**
     * Thickness of the line; a drawable with no intrinsic size, such as a ColorDrawable (-1),
     * falls back to 1 px.
     */
    private int size(boolean vertical) {
        int s = vertical ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return s > 0 ? s : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = mOrientation == VERTICAL_LIST;
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // The line starts just past the child's bottom margin, inside the space
                // getItemOffsets reserved. It spans from the left padding plus mLeftMargin to the
                // right padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft() + mLeftMargin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + size(true));
            } else {
                int left = child.getRight() + params.rightMargin;
                // In horizontal lists, mLeftMargin insets the line from the top instead.
                mDivider.setBounds(left, parent.getPaddingTop() + mLeftMargin,
                        left + size(false), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item, including the last, gets the gap.
            outRect.set(0, 0, 0, size(true));
        } else {
            outRect.set(0, 0, size(false), 0);
        }
    }
}
