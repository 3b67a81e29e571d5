/*
 * Shows a list of strings as padded text views that wrap across rows through FlowLayout, and
 * reports a tap on one as its index in that list. setTags rebuilds the string list and the child
 * views together, so child index, list index and reported position are the same number, and clear
 * empties both.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping cloud of text tags (the search history); a tap reports the tag's position.
 */
public class TagCloudView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * Holds the strings in the order their views were added; getTags returns this same list, so a
     * reported position indexes it.
     */
    private final List<String> mTags = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public List<String> getTags() {
        return mTags;
    }

    public void setTags(List<String> tags) {
        clear();
        // Six dp converted to pixels for this screen, e.g. 12 px at density 2. It is used as the
        // vertical padding, doubled for the horizontal padding, and as every margin.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < tags.size(); i++) {
            mTags.add(tags.get(i));
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(pad * 2, pad, pad * 2, pad);
            tag.setBackgroundResource(R.drawable.bg_tag_cloud);
            // Margin params are required because FlowLayout measures children with margins and
            // casts their params to MarginLayoutParams.
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, pad, pad, pad);
            // Final copy of the loop index for the click listener. The listener field is read at
            // click time, so a listener set after setTags still receives taps.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(tag, lp);
        }
    }

    public void clear() {
        mTags.clear();
        removeAllViews();
    }
}
