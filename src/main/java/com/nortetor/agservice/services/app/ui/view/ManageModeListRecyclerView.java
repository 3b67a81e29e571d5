/*
 * RecyclerView with setup helpers for a vertical list. One installs a vertical
 * LinearLayoutManager, and the other adds a vertical divider drawn with a given drawable resource.
 * Callers apply either one after construction, while init does nothing.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ManageModeListRecyclerView extends RecyclerView {
    public ManageModeListRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ManageModeListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ManageModeListRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(){

    }

    public void setVerticalLinearLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    public void setItemDecoration(int resId){
        // Each call adds another decoration, so calling this twice draws two dividers between
        // items.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), resId));
        this.addItemDecoration(dividerItemDecoration);
    }
}
