/*
 * Builds one child per adapter item through TagAdapter.getView and marks the items the adapter
 * reports as initially selected. On a tap, only the tapped child is selected and the listener is
 * then given the view and its position. Calling setAdapter again replaces all children.
 */
package com.nortetor.agservice.services.app.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags from a TagAdapter; a tapped tag becomes the selected one and is reported.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            // The initial state comes from the adapter; later taps override it.
            tag.setSelected(adapter.setSelected(i, adapter.getItem(i)));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: only the child whose index equals the tapped position
                    // stays selected, which works because children are added in adapter order.
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(j == position);
                    }
                    if (mOnTagClickListener != null) {
                        // The boolean the listener returns is not used here.
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }
}
