// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager), not served
// by Maven Central: a grid whose header row spans all columns.
package com.marshalchen.ultimaterecyclerview.grid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;

public class BasicGridLayoutManager extends GridLayoutManager {

    public BasicGridLayoutManager(Context context, int spanCount, final easyRegularAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == easyRegularAdapter.VIEW_TYPE_HEADER ? getSpanCount() : 1;
            }
        });
    }
}
