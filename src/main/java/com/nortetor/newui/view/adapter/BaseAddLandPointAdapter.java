/*
 * Shows point-type items in a RecyclerView whose rows repeat: the item count is the list size
 * times circle, and every adapter position maps back to an item by position modulo size. Each row
 * shows the item's name in its color and, when a button label is present, a divider and button.
 * Row and button taps go to an ItemOnClickListener with the raw position and the item's id. As a
 * LocateCenterVerticalView.IAutoLocateVerticalView it hands out the last inflated row through
 * getItemView and restyles rows in onViewSelected.
 */
package com.nortetor.newui.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.newui.R;
import com.nortetor.newui.view.weight.LocateCenterVerticalView;

import java.util.List;

public class BaseAddLandPointAdapter extends RecyclerView.Adapter<BaseAddLandPointAdapter.ViewHolder> implements LocateCenterVerticalView.IAutoLocateVerticalView {
    private List<ItemProperty> itemLists;
    private ItemOnClickListener itemOnclickListener;
    /**
     * Repeat factor for the list; with 4 items and circle 50 the adapter reports 200 positions.
     */
    private int circle;
    /**
     * Last view inflated by onCreateViewHolder; each inflation overwrites it, so it holds only the
     * most recent row.
     */
    private View mView;

    public BaseAddLandPointAdapter(List<ItemProperty> itemLists,int circle) {
        this.itemLists = itemLists;
        this.circle = circle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        mView = LayoutInflater.from(context).inflate(R.layout.view_base_add_land_point_item, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every position wraps back into the list: with 3 items, position 7 reads item 7 % 3 = 1.
        // size is not 0 here, because an empty list makes getItemCount report no rows.
        final int size = itemLists.size();
        holder.name.setText(itemLists.get(position%size).getName());
        holder.name.setTextColor(itemLists.get(position%size).getColor());
        // A null button label hides both divider and button; either branch sets the visibility, so
        // a recycled row never keeps its previous state.
        if (itemLists.get(position%size).getBtnName() != null) {
            holder.btn.setText(itemLists.get(position%size).getBtnName());
            holder.line.setVisibility(View.VISIBLE);
            holder.btn.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
            holder.btn.setVisibility(View.GONE);
        }
        holder.lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the unwrapped adapter position together with the wrapped item's id; a
                // listener has to be set through setItemOnClick before any tap.
                itemOnclickListener.onClick(position,itemLists.get(position%size).getId());
            }
        });

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemOnclickListener.onButtonClick(position,itemLists.get(position%size).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows; otherwise the list is repeated circle times.
        return itemLists == null ? 0 : itemLists.size()*circle;
    }

    @Override
    public View getItemView() {
        return mView;
    }

    public List<ItemProperty> getData() {
        return itemLists;
    }

    @Override
    public void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int position) {
        // Selection scales the item layout to 1.2 and swaps in the gray background; deselection
        // restores scale 1 and the black background and also hides divider and button, which stay
        // hidden until the row is bound again.
        if (isSelected) {
            ((ViewHolder) holder).lly.setBackgroundResource(R.drawable.add_land_background_gray);
            ((ViewHolder) holder).item_layout.setScaleX(1.2f);
            ((ViewHolder) holder).item_layout.setScaleY(1.2f);

        } else {
            ((ViewHolder) holder).lly.setBackgroundResource(R.drawable.add_land_background_black);
            ((ViewHolder) holder).item_layout.setScaleX(1f);
            ((ViewHolder) holder).item_layout.setScaleY(1f);
            ((ViewHolder) holder).line.setVisibility(View.GONE);
            ((ViewHolder) holder).btn.setVisibility(View.GONE);
        }
    }

    //点击回调方法
    public interface ItemOnClickListener {
        /**
         * type receives ItemProperty.getId() of the tapped item, not its position.
         */
        void onClick(int position,int type);
        void onButtonClick(int position,int type);
    }

    //提供一个用于回调方法的接口。
    public void setItemOnClick(ItemOnClickListener listener) {
        this.itemOnclickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View line;
        TextView btn;
        LinearLayout lly;
        LinearLayout item_layout;
        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.add_land_point_item_name);
            line = view.findViewById(R.id.add_land_point_item_view);
            btn = view.findViewById(R.id.add_land_point_item_btn);
            lly = view.findViewById(R.id.add_land_point_item);
            item_layout = view.findViewById(R.id.add_land_point_item_layout);
        }
    }
    public static class Constants {
        public static final int BORDER_POINT = 0;                                   //边界点
        public static final int INCISION_POINT = 1;                                  //切入点
        public static final int POLYGON_POINT = 2;                                   //多边形点
        public static final int CIRCLE_POINT = 3;                                    //圆心
        public static final int REFERENCE_POINT = 4;                   //参考点
    }





    /**
     * One row's data: the id handed to the click callbacks, label text and text color, and an
     * optional button label where null means no button.
     */
    public static class ItemProperty {
        private int id;
        private String name;
        private int color;
        private String btnName;

        public ItemProperty(int id,String name, int color, String btnName) {
            this.id = id;
            this.name = name;
            this.color = color;
            this.btnName = btnName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


    }
}
