/*
 * A vertical RecyclerView that shows an odd number of equal rows and treats the row in the middle
 * as selected. It wraps the caller's adapter with a blank header and footer, each half a screen
 * minus half a row tall, so the first and last items can reach the middle. onScrolled adds every
 * dy to deltaY, which counts pixels moved away from initPosition; calculateSelectedPos turns that
 * into selectPosition. When scrolling stops, or when a moveToPosition animation ends, the old and
 * new rows are rebound and the listener is told. setInitPos and setItemCount must be called before
 * setAdapter, and the adapter must implement IAutoLocateVerticalView.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Scroller;

public class LocateCenterVerticalView extends RecyclerView {

    private LinearLayoutManager rvLinearLayoutManager;
    private WrapperAdapter wrapAdapter;
    private Adapter adapter;
    private Scroller mScroller;
    private int itemCount = 3;//number of visible items, kept odd
    private int initPosition = 0;//select position on start
    private int oldMoveY;
    private boolean mInit;//initial positioning pending after setAdapter
    private int deltaY;//scroll distance(Y) away from initSelected
    private boolean mFirstPositionChange = true;
    private int oldPosition = this.initPosition;//old position
    private int selectPosition = this.initPosition;//current position
    /**
     * False only while a moveToPosition animation still owes its single rebind and listener call
     * in computeScroll.
     */
    private boolean isMoveFinish = true;
    private OnSelectedPositionChangedListener mOnSelectedListener;

    public LocateCenterVerticalView(Context context) {
        super(context);
        this.init();
    }

    public LocateCenterVerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public LocateCenterVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        ViewTreeObserver vto = getViewTreeObserver();
        // This runs on every global layout but acts only once after each setAdapter, while mInit
        // is set.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mInit) {
                    // Clamps a start position past the end to the last item; for example,
                    // initPosition 10 with 4 items becomes 3.
                    if (LocateCenterVerticalView.this.initPosition >= LocateCenterVerticalView.this.adapter.getItemCount()) {
                        LocateCenterVerticalView.this.initPosition = LocateCenterVerticalView.this.adapter.getItemCount()-1;
                    }
                    if (mFirstPositionChange && mOnSelectedListener != null) {
                        mOnSelectedListener.selectedPositionChanged(initPosition);
                    }
                    // Scrolling the header row up by initPosition rows puts item initPosition in
                    // the middle. For example, with rows 200 px tall and initPosition 2, the
                    // header is offset by -400 px. deltaY stays 0 at this point by definition.
                    rvLinearLayoutManager.scrollToPositionWithOffset(0, -LocateCenterVerticalView.this.initPosition*wrapAdapter.getItemHeight());
                    mInit = false;
                }
            }
        });
    }

    /**
     * After setAdapter the wrapper and the first positioning have already used these values, hence
     * the exception.
     */
    public void setInitPos(int initPosition) {
        if (adapter != null) {
            throw new RuntimeException("This method should be called before setAdapter()!");
        }
        this.initPosition = initPosition;
        this.selectPosition = initPosition;
        this.oldPosition = initPosition;
    }

    public void setItemCount(int count) {
        if (adapter != null) {
            throw new RuntimeException("This method should be called before setAdapter()!");
        }
        // an even count is reduced to the next lower odd one so a single item sits in the center
        if (count % 2 == 0) {
            itemCount = count - 1;
        } else {
            itemCount = count;
        }
    }

    /**
     * After removals, a selection past the new end is pulled back by whole rows. For example, with
     * 5 items left and selectPosition 6, deltaY drops by 2 rows and selectPosition becomes 4.
     */
    private void correctDeltaY(Adapter adapter) {
        if (adapter.getItemCount() <= selectPosition) {
            deltaY = deltaY - wrapAdapter.getItemHeight() * (selectPosition - adapter.getItemCount() + 1);
        }
        calculateSelectedPos();
    }

    /**
     * deltaY is corrected in both branches; the listener fires only when the removal starts at or
     * before the selected index.
     */
    private void reCallListenerWhenRemove(int positionStart) {
        if(positionStart <= selectPosition && mOnSelectedListener !=null) {
            correctDeltaY(adapter);
            mOnSelectedListener.selectedPositionChanged(selectPosition);
        } else {
            correctDeltaY(adapter);
        }
    }

    /**
     * Inserts need no deltaY correction, because the selected index stays the same while other
     * items shift under it.
     */
    private void reCallListenerWhenAdd(int positionStart) {
        if(positionStart <= selectPosition && mOnSelectedListener !=null) {
            mOnSelectedListener.selectedPositionChanged(selectPosition);
        }
    }

    private void reCallListenerWhenChanged() {
        if(mOnSelectedListener != null) {
            mOnSelectedListener.selectedPositionChanged(selectPosition);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        wrapAdapter = new WrapperAdapter(adapter, getContext(), itemCount);
        // Changes to the inner adapter are forwarded to the wrapper as full refreshes, then the
        // selection listener is updated.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                wrapAdapter.notifyDataSetChanged();
                reCallListenerWhenChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
                reCallListenerWhenAdd(positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapAdapter.notifyDataSetChanged();
                reCallListenerWhenRemove(positionStart);
            }
        });
        // deltaY is measured from initPosition, so a new adapter starts at 0.
        this.deltaY = 0;
        if (rvLinearLayoutManager == null) {
            rvLinearLayoutManager = new LinearLayoutManager(getContext());
        }
        rvLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Calls super directly, so the LinearLayoutManager check in the override below is skipped.
        super.setLayoutManager(rvLinearLayoutManager);
        super.setAdapter(wrapAdapter);
        mInit = true;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Only stores the manager; it is attached to the view in setAdapter, which also forces it
        // to vertical.
        if (!(layout instanceof LinearLayoutManager)) {
            throw new IllegalStateException("The LayoutManager here must be LinearLayoutManager!");
        }
        rvLinearLayoutManager = (LinearLayoutManager)layout;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if(state == SCROLL_STATE_IDLE) {
            if (wrapAdapter == null) {
                return;
            }
            int itemHeight = wrapAdapter.getItemHeight();
            int headerFooterHeight = wrapAdapter.getHeaderFooterHeight();
            // Both heights stay 0 until the wrapper has created a header and an item view, so
            // there is nothing to snap to yet.
            if (itemHeight == 0 || headerFooterHeight == 0) {
                return;
            }
            // snap to the nearest item
            int off = deltaY % itemHeight;
            // Java's remainder takes the sign of deltaY. With rows of 200 px: deltaY 450 gives off
            // 50, which scrolls back 50 to 400; deltaY 580 gives off 180, which scrolls forward 20
            // to 600; deltaY -450 gives off -50, which scrolls by 50 to -400; deltaY -580 gives
            // off -180, which scrolls by -20 to -600.
            if (off != 0) {
                if(Math.abs(off) <= itemHeight /2) {
                    scrollBy(0, -off);
                } else {
                    if (off > 0) {
                        scrollBy(0, itemHeight -off);
                    } else {
                        scrollBy(0, -(itemHeight +off));
                    }
                }
            }
            calculateSelectedPos();
            // Wrapper positions are one higher than data positions because of the header;
            // rebinding calls onViewSelected with the new flag.
            wrapAdapter.notifyItemChanged(oldPosition + 1);
            wrapAdapter.notifyItemChanged(selectPosition + 1);
            oldPosition= selectPosition;
            if (mOnSelectedListener != null) {
                mOnSelectedListener.selectedPositionChanged(selectPosition);
            }
        }
    }

    /**
     * Scrolls by whole rows from the current selection; for example, from item 2 to item 5 with
     * 200 px rows is a 600 px animation lasting 50 ms. The animation runs through computeScroll.
     */
    public void moveToPosition(int position) {
        if(position < 0 || position > adapter.getItemCount() - 1) {
            throw new IllegalArgumentException("Your position should be from 0 to " + (adapter.getItemCount() -1));
        }
        oldMoveY = 0;
        isMoveFinish = false;
        int itemHeight = wrapAdapter.getItemHeight();
        if (position != selectPosition) {
            int offy = (position - selectPosition) *itemHeight;
            mScroller.startScroll(getScrollX(), getScrollY(), 0, offy, 50);
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame scrolls by the change in the Scroller's current Y since the last frame;
        // oldMoveY was reset to 0 in moveToPosition.
        if(mScroller.computeScrollOffset()) {
            int scrolly = mScroller.getCurrY();
            int move = scrolly - oldMoveY;
            oldMoveY += move;
            scrollBy(0, move);
        } else if(mScroller.isFinished()) {
            // Without this guard, every later computeScroll would rebind rows and call the
            // listener again.
            if (isMoveFinish) {
                return;
            }
            wrapAdapter.notifyItemChanged(oldPosition + 1);
            wrapAdapter.notifyItemChanged(selectPosition + 1);
            oldPosition = selectPosition;
            if (mOnSelectedListener != null) {
                mOnSelectedListener.selectedPositionChanged(selectPosition);
            }
            isMoveFinish = true;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Summing dy keeps deltaY as the total offset from initPosition.
        deltaY += dy;
        calculateSelectedPos();
    }

    /**
     * Integer division truncates toward zero: deltaY 450 with 200 px rows selects initPosition +
     * 2, and -450 selects initPosition - 2. While itemHeight is 0, selectPosition is left as it
     * is.
     */
    private void calculateSelectedPos() {
        int itemHeight = wrapAdapter.getItemHeight();
        if (deltaY > 0 && itemHeight > 0) {
            int offPosition = deltaY / itemHeight;
            selectPosition = initPosition + offPosition;
        } else if (itemHeight > 0) {
            selectPosition = initPosition + deltaY / itemHeight;
        }
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        mOnSelectedListener = listener;
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int newPosition);
    }

    public interface IAutoLocateVerticalView {
        //after call onCreateViewHolder, get itemView
        View getItemView();
        void onViewSelected(boolean isSelected, int pos, ViewHolder viewHolder, int itemHeight);
    }

    /**
     * Adds one header row at position 0 and one footer row at the end, and passes every other
     * position to the inner adapter shifted down by one. It also records the row and header
     * heights that the outer view uses for snapping.
     */
    class WrapperAdapter extends Adapter {

        private static final int HEADER_FOOTER_TYPE = -1;
        private Adapter adapter;
        private View itemView;
        private Context context;
        private int headerFooterHeight;
        private int itemHeight;
        private int itemCount;

        class HeaderFooterViewHolder extends ViewHolder {
            HeaderFooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        public WrapperAdapter(Adapter adapter, Context context, int itemCount) {
            this.adapter = adapter;
            this.context = context;
            this.itemCount = itemCount;
            // The inner adapter must supply its item view and selection callbacks through
            // IAutoLocateVerticalView, or construction fails.
            if (!(adapter instanceof IAutoLocateVerticalView)) {
                throw new RuntimeException(adapter.getClass().getSimpleName()+" should implements com.jianglei.view.AutoLocateVerticalView.IAutoLocateVerticalView !");
            }
            itemView = ((LocateCenterVerticalView.IAutoLocateVerticalView) adapter).getItemView();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_FOOTER_TYPE) {
                // blank header/footer so the first and last items can reach the center
                View head = new View(context);
                // For a parent 600 px tall with 3 visible rows, this gives 300 - 100 = 200 px, so
                // the header plus row 0 put row 0 at 200..400, the middle band.
                headerFooterHeight = (parent.getMeasuredHeight() / 2) - parent.getMeasuredHeight() / itemCount / 2;
                head.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerFooterHeight));
                return new HeaderFooterViewHolder(head);
            } else {
                ViewHolder viewHolder = adapter.onCreateViewHolder(parent, viewType);
                // getItemView is read only after onCreateViewHolder, when the inner adapter has
                // just made the view.
                itemView = ((IAutoLocateVerticalView) adapter).getItemView();
                int height = parent.getMeasuredHeight() / itemCount;
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // If the item view has no layout params, the view keeps its own size and
                // itemHeight is not set.
                if (params != null) {
                    params.height = height;
                    itemHeight = height;
                    params.width = parent.getMeasuredWidth();
                    itemView.setLayoutParams(params);
                }
                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows are plain blank views with nothing to bind.
            if (isHeaderOrFooter(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position -1);
            if (selectPosition == position -1) {
                ((IAutoLocateVerticalView) adapter).onViewSelected(true, position -1, holder, itemHeight);

            } else {
                ((IAutoLocateVerticalView) adapter).onViewSelected(false, position -1, holder, itemHeight);
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the header and the footer.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return HEADER_FOOTER_TYPE;
            } else {
                return adapter.getItemViewType(position - 1);
            }
        }

        private boolean isHeaderOrFooter(int position) {
            return position == 0 || position == getItemCount() - 1;
        }

        public int getHeaderFooterHeight() {
            return headerFooterHeight;
        }

        public int getItemHeight() {
            return itemHeight;
        }
    }
}
