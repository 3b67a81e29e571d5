/*
 * Lists Bluetooth devices in a RecyclerView, one row per entry of the given list, showing each
 * device's name and hardware address. The list is held by reference, so rows follow later changes
 * to it once the RecyclerView is told to refresh.
 */
package com.nortetor.newui.view.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetor.newui.R;

import java.util.List;

public class BluetoothRecyclerViewAdapter extends RecyclerView.Adapter<BluetoothRecyclerViewAdapter.ViewHolder> {


    private Context mContext;
    private List<BluetoothDevice> deviceList;

    public BluetoothRecyclerViewAdapter(List<BluetoothDevice> deviceList) {
        this.deviceList = deviceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bluetooth_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Index i maps one-to-one onto the list, since getItemCount returns its size.
        BluetoothDevice bdevice = deviceList.get(i);
        holder.initView(bdevice);

    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView name, address;
        TextView connect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            name = itemView.findViewById(R.id.bluetooth_name);
            address = itemView.findViewById(R.id.bluetooth_address);
            connect = itemView.findViewById(R.id.bluetooth_connect);
        }


        /**
         * Called on every bind, so a recycled row gets both its name and its address replaced.
         */
        private void initView(BluetoothDevice device) {
            name.setText(device.getName());
            address.setText(device.getAddress());
        }

    }
}
