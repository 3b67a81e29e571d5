/*
 * A RecyclerView subclass with no behaviour of its own. Its three constructors pass the context,
 * attributes and default style straight to RecyclerView, so it can be inflated from XML just like
 * the base view.
 */
package com.nortetor.agservice.services.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomBQAdapter extends RecyclerView {

    public CustomBQAdapter(@NonNull Context context) {
        super(context);
    }

    public CustomBQAdapter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBQAdapter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
