/*
 * Placeholder view that inflates a fixed empty-state layout into itself from any of its three
 * constructors, with no data or listeners.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nortetor.agservice.services.R;

public class EmptyDataView extends FrameLayout {
    public EmptyDataView(@NonNull Context context) {
        super(context);
        init();
    }

    public EmptyDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyDataView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's views as children of this FrameLayout.
        inflate(getContext(), R.layout.layout_empty_data, this);
    }
}
