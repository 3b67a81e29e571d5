package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * The list of the field and task lists: an UltimateRecyclerView (pull to refresh, load more,
 * empty view).
 */
public class MCustomUltimateRecyclerview extends UltimateRecyclerView {
    public MCustomUltimateRecyclerview(Context context) {
        super(context);
    }

    public MCustomUltimateRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
