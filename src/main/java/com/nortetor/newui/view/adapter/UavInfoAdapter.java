/*
 * Fills a RecyclerView with info rows, each an ItemInfoTextView built in code and filled from one
 * UavItemBean. Title and content are applied on every bind, while icon, text color and text size
 * are resource ids where 0 means not set.
 */
package com.nortetor.newui.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nortetor.newui.view.bean.UavItemBean;
import com.nortetor.newui.view.weight.ItemInfoTextView;

import java.util.List;

public class UavInfoAdapter extends RecyclerView.Adapter<UavInfoAdapter.ViewHolder> {
    private List<UavItemBean> uavItemBeanList;
    private Context mContext;

    public UavInfoAdapter(List<UavItemBean> uavItemBeanList) {
        this.uavItemBeanList = uavItemBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is kept here because onBindViewHolder needs it to resolve resources, and a
        // holder is always created before it is bound.
        this.mContext = viewGroup.getContext();
        View view = new ItemInfoTextView(mContext);
        return new ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        UavItemBean uavItemBean = uavItemBeanList.get(i);
        viewHolder.itemInfoTextView.setTitle(uavItemBean.getTitle());
        viewHolder.itemInfoTextView.setContent(uavItemBean.getContent());
        // When a resource id is 0 the setter is skipped, so a recycled row keeps the icon, color
        // or size it showed before.
        if (uavItemBean.getIcon() != 0) {
            viewHolder.itemInfoTextView.setIcon(mContext.getResources().getDrawable(uavItemBean.getIcon()));
        }
        if (uavItemBean.getTextColor() != 0) {
            viewHolder.itemInfoTextView.setTextColor(mContext.getResources().getColor(uavItemBean.getTextColor()));
        }
        if (uavItemBean.getTextSize() != 0) {
            // getDimension resolves the dimension resource to a pixel value as a float.
            viewHolder.itemInfoTextView.setTextSize(mContext.getResources().getDimension(uavItemBean.getTextSize()));
        }
    }

    @Override
    public int getItemCount() {
        return uavItemBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemInfoTextView itemInfoTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only creates ItemInfoTextView rows.
            this.itemInfoTextView = (ItemInfoTextView) itemView;

        }
    }
}
