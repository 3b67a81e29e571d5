/*
 * Shows a list of DeviceItemBean rows in a RecyclerView, each row inflated from device_item_layout
 * and filled by its ViewHolder. onBindViewHolder passes the bean at the row's position to
 * ViewHolder.initView, which sets the title, icon, badge visibility, version texts and the
 * connected or disconnected look. A tap on either version text sends the row position to the
 * CurTextClickListener. A tap on the top area sends the bean and position to the
 * OnItemClickListener. The adapter holds both listeners and reads them only when a tap happens.
 */
package com.nortetor.agservice.gcs.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.newui.R;
import com.nortetor.newui.view.bean.DeviceItemBean;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first row is created;
     * initView reads it for the not-connected text.
     */
    private Context mContext;
    /**
     * This listener and curTextClickListener are called inside click handlers with no null check,
     * so they must be set before any row can be tapped.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Stored as passed in and read directly by getItemCount and binding, so changes to the
     * caller's list appear only after the adapter is notified.
     */
    private List<DeviceItemBean> deviceItemBeans;
    private CurTextClickListener curTextClickListener;



    public interface OnItemClickListener {
        void onItemClick(DeviceItemBean itemBean, int position);
    }

    public interface CurTextClickListener {
        void onItemClick(int position);
    }


    public DeviceAdapter(List<DeviceItemBean> deviceItemBeans) {
        this.deviceItemBeans = deviceItemBeans;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Inflating with a null parent means the row root's layout_ attributes are not measured
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.initView(deviceItemBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return deviceItemBeans.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ConstraintLayout constraintLayout;
        private ConstraintLayout constraintTopLayout;
        private final LinearLayout linearlayout;
        private final TextView title;
        private final ImageView iconImage;
        private final ImageView deviceUpdateImage;
        private final ImageView deviceBluetoothImage;
        private final TextView currentVersionText;
        private final TextView latestVersion;
        private final View viewLine;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            constraintLayout = itemView.findViewById(R.id.device_item_layout);
            constraintTopLayout = itemView.findViewById(R.id.device_item_top_layout);
            linearlayout = itemView.findViewById(R.id.device_item_icon_layout);
            title = itemView.findViewById(R.id.device_title_text);
            iconImage = itemView.findViewById(R.id.device_item_icon_image);
            deviceUpdateImage = itemView.findViewById(R.id.device_update_img);
            deviceBluetoothImage = itemView.findViewById(R.id.device_bluetooth_img);
            currentVersionText = itemView.findViewById(R.id.device_item_current_version);
            latestVersion = itemView.findViewById(R.id.device_item_latest_version);
            viewLine = itemView.findViewById(R.id.device_line_2);
        }

        /**
         * Visibilities and texts are set in both directions because holders are reused across
         * positions, so a value left unset would carry over from the row bound before.
         */
        private void initView(DeviceItemBean itemBean) {
            title.setText(itemBean.getName());
            iconImage.setImageResource(itemBean.getItemIcon());
            if (itemBean.getLifeToTopIcon()) {
                deviceUpdateImage.setVisibility(View.VISIBLE);
            } else {
                deviceUpdateImage.setVisibility(View.GONE);
            }
            if (itemBean.getRightToTopIcon()) {
                deviceBluetoothImage.setVisibility(View.VISIBLE);
            } else {
                deviceBluetoothImage.setVisibility(View.GONE);
            }
            if (itemBean.isConnect()) {
                constraintLayout.setBackgroundResource(R.drawable.device_item_background_connect);
                linearlayout.setBackgroundResource(R.drawable.device_item_icon_background_connect);
                title.setTextColor(itemView.getResources().getColor(R.color.black));
                currentVersionText.setTextColor(itemView.getResources().getColor(R.color.black));
                // A null current version becomes an empty string, so a recycled row does not keep
                // the previous row's text.
                if (itemBean.getCurrentVersion() != null) {
                    currentVersionText.setText(itemBean.getCurrentVersion());
                } else {
                    currentVersionText.setText("");
                }
                // A latest version that is null or "" hides both the text and the divider line;
                // any other value, such as "1.0.3", is shown together with the line.
                if (itemBean.getLatestVersion() == null || itemBean.getLatestVersion().equals("")) {
                    latestVersion.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                } else {
                    latestVersion.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    latestVersion.setText(itemBean.getLatestVersion());
                }
            } else {
                // Disconnected rows use the disconnect drawables and colour, replace the current
                // version with the not_connected_device string and hide the latest version.
                constraintLayout.setBackgroundResource(R.drawable.device_item_background_disconnect);
                linearlayout.setBackgroundResource(R.drawable.device_item_icon_background_disconnect);
                title.setTextColor(itemView.getResources().getColor(R.color.device_item_disconnect));
                currentVersionText.setTextColor(itemView.getResources().getColor(R.color.device_item_disconnect));
                currentVersionText.setText(mContext.getResources().getString(R.string.not_connected_device));
                latestVersion.setVisibility(View.GONE);
            }
            // Handlers are replaced on every bind. getAdapterPosition is read at tap time, so the
            // reported position follows later inserts or removals and can be
            // RecyclerView.NO_POSITION (-1) while a layout is pending.
            latestVersion.setOnClickListener(view -> curTextClickListener.onItemClick(getAdapterPosition()));
            currentVersionText.setOnClickListener(view -> curTextClickListener.onItemClick(getAdapterPosition()));
            // The bean passed on is the one captured when the row was bound, while the position is
            // looked up when the tap happens.
            constraintTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(itemBean, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Registers the listener that receives taps on a row's top area.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Registers the listener that receives taps on the current or latest version text.
     */
    public void setCurTextCllickListener(CurTextClickListener curTextCllickListener) {
        this.curTextClickListener = curTextCllickListener;
    }

}
