/*
 * Builds one TextView row per item inside a vertical LinearLayout, with OFFSET empty rows at each
 * end so the first and last items can sit in the middle of the three-row window. The view's height
 * is forced to three rows. Because the padding row shifts item i down by one row, selectedIndex
 * maps to a scroll offset of index times the row height. When a drag ends, the scroll position is
 * rounded to the nearest item. Taps, that settling and setSeletion all recolor the rows and notify
 * the listener.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: a vertical wheel of text items, three rows visible, the middle one selected. A
 * scroll settles on the nearest item; tapping an item selects it. The listener hears every
 * selection, isClick telling a user's choice from setSeletion.
 */
public class MWheelView extends ScrollView {
    /**
     * Number of empty rows above and below the items, which is also the number of rows visible on
     * each side of the selected one.
     */
    private static final int OFFSET = 1;
    private static final int ITEM_DP = 36;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * Kept across setItems while it is still in range; otherwise it is reset to 0.
     */
    private int selectedIndex = 0;
    private int itemHeight;
    private OnWheelViewListener onWheelViewListener;

    public MWheelView(Context context) {
        this(context, null);
    }

    public MWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Row height in pixels, 36 dp converted with the display density; every scroll offset used
        // here is a multiple of it.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_DP, getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        container.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            // Padding rows get index -1 and no click listener, so they cannot be selected.
            container.addView(row("", -1));
        }
        for (int i = 0; i < items.size(); i++) {
            container.addView(row(items.get(i), i));
        }
        for (int i = 0; i < OFFSET; i++) {
            container.addView(row("", -1));
        }
        // A shorter list resets the selection, but nothing scrolls here and the listener is not
        // called.
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        refreshRows();
    }

    private TextView row(String text, final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        if (index >= 0) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
        }
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly OFFSET * 2 + 1 rows whatever the parent asks; at density 2
        // that is 3 × 72 = 216 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Posted, so the position is read after the ScrollView has finished handling this
            // event.
            post(new Runnable() {
                @Override
                public void run() {
                    // The scroll offset divided by the row height is rounded: with 72 px rows, a
                    // scrollY of 100 gives 1.39, which rounds to item 1 and is then clamped to the
                    // list range.
                    int index = Math.round(getScrollY() / (float) itemHeight);
                    // With an empty list the clamp gives 0, and select then returns at its empty
                    // check.
                    select(Math.max(0, Math.min(items.size() - 1, index)), true);
                }
            });
        }
        return handled;
    }

    private void select(int index, boolean isClick) {
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = index;
        // Scrolling to index times the row height puts item index in the middle row, because one
        // padding row sits above it.
        smoothScrollTo(0, index * itemHeight);
        refreshRows();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex), isClick);
        }
    }

    private void refreshRows() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            // Child i holds item i - OFFSET, so padding rows never match and stay gray.
            tv.setTextColor(i - OFFSET == selectedIndex ? Color.parseColor("#0288CE") : Color.GRAY);
        }
    }

    public void setSeletion(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        // The scroll is deferred by post, while the recoloring and the listener call, with isClick
        // false, happen at once.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
        refreshRows();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex), false);
        }
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        // An empty list gives an empty string instead of failing on get.
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item, boolean isClick);
    }
}
