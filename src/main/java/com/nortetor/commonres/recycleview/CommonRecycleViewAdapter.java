/*
 * Subclasses supply only convert(). The adapter inflates the given layout for each new holder and
 * wraps it in a ViewHolderHelper. On bind it passes that holder and the item at the position to
 * convert().
 */
package com.nortetor.commonres.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one row layout: each item is bound by the subclass's convert().
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // A null list is replaced by an empty one, so getItemCount() and get() never see null. A
        // list that is passed in is kept by reference, so outside changes show after a notify
        // call.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolderHelper(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(ViewHolderHelper helper, T t);
}
