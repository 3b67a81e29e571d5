// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter), not
// served by Maven Central: an adapter over a list of items with an optional header row (view type 1, at position 0,
// set through UltimateRecyclerView.setNormalHeader). Rows come from getNormalLayoutResId() and newViewHolder();
// withBindHolder() binds each item.
package com.marshalchen.ultimaterecyclerview.quickAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class easyRegularAdapter<T, BINDHOLDER extends UltimateRecyclerviewViewHolder>
        extends RecyclerView.Adapter<UltimateRecyclerviewViewHolder> {

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_HEADER = 1;

    protected List<T> source;
    private View customHeaderView;

    public easyRegularAdapter(List<T> list) {
        source = list == null ? new ArrayList<T>() : list;
    }

    protected abstract int getNormalLayoutResId();

    protected abstract BINDHOLDER newViewHolder(View view);

    protected abstract void withBindHolder(BINDHOLDER holder, T data, int position);

    /** The holder of the header row; by default a normal holder around the header view. */
    protected BINDHOLDER newHeaderHolder(View view) {
        return newViewHolder(view);
    }

    public void setCustomHeaderView(View headerView) {
        customHeaderView = headerView;
        notifyDataSetChanged();
    }

    protected int headerCount() {
        return customHeaderView == null ? 0 : 1;
    }

    public List<T> getObjects() {
        return source;
    }

    public void insert(List<T> items) {
        int start = source.size();
        source.addAll(items);
        notifyItemRangeInserted(start + headerCount(), items.size());
    }

    public void removeAll() {
        source.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    /**
     * The count here is the items plus the header row alone. The library's adapter also counts a
     * load-more footer row once load-more is enabled, and this stub never adds one.
     */
    @Override
    public int getItemCount() {
        return source.size() + headerCount();
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            if (customHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customHeaderView.getParent()).removeView(customHeaderView);
            }
            return newHeaderHolder(customHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getNormalLayoutResId(), parent, false);
        return newViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            int index = position - headerCount();
            withBindHolder((BINDHOLDER) holder, source.get(index), index);
        }
    }
}
