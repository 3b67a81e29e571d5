// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview.UltimateGridLayoutAdapter), not served by
// Maven Central: the list adapter for grids; each item row goes through withBindHolder() and then bindNormal().
package com.marshalchen.ultimaterecyclerview;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;

import java.util.List;

public abstract class UltimateGridLayoutAdapter<T, BINDHOLDER extends UltimateRecyclerviewViewHolder>
        extends easyRegularAdapter<T, BINDHOLDER> {

    public UltimateGridLayoutAdapter(List<T> list) {
        super(list);
    }

    protected abstract void bindNormal(BINDHOLDER holder, T data, int position);

    @Override
    protected void withBindHolder(BINDHOLDER holder, T data, int position) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            int index = position - headerCount();
            bindNormal((BINDHOLDER) holder, getObjects().get(index), index);
        }
    }
}
