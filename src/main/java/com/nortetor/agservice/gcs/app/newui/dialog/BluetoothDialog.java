/*
 * A dialog fragment that shows the dialog_bluetooth layout, closes itself when the exit image is
 * tapped and builds a device list adapter once its data is set up. It keeps the presenter handed
 * to it through setPresenter and reports itself active while it is attached. It also holds a
 * broadcast receiver for device-found and discovery-finished broadcasts; initBluetoothScanRecevier
 * fetches the default adapter and registers that receiver on the hosting activity.
 */
package com.nortetor.agservice.gcs.app.newui.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.newui.contract.BluetoothContract;
import com.nortetor.newui.view.adapter.BluetoothRecyclerViewAdapter;

import java.util.List;

public class BluetoothDialog extends BaseDialogFragment implements BluetoothContract.View {


    /**
     * Filled in by BluetoothDialog_ViewBinding from the exit view's id, so the field must not be
     * private for that class to assign it.
     */
    @BindView(R.id.dialog_bluetooth_exit)
    ImageView imageView;

    private BluetoothContract.Presenter mPresenter;

    private BluetoothAdapter mBtAdapter = null;

    private List<BluetoothDevice> mDeviceList = null;
    private BluetoothRecyclerViewAdapter mDeviceAdapter = null;

    private int scanType = 0;

    @Override
    protected int getLayoutId() {
        // The layout comes from the gcs module's R class, the same R the binding class uses to
        // look up the exit id.
        return com.nortetor.agservice.gcs.R.layout.dialog_bluetooth;
    }

    @Override
    protected void initView() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        mDeviceAdapter = new BluetoothRecyclerViewAdapter(mDeviceList);
    }


    @Override
    public void setPresenter(BluetoothContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter can check this before touching views, because isAdded is true only while
        // the fragment is attached to an activity.
        return isAdded();
    }

    private void initBluetoothScanRecevier() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered on the activity's context, so it lives with the activity
        // rather than with the fragment's view.
        requireActivity().registerReceiver(mReceiver, filter);

        IntentFilter foundFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        requireActivity().registerReceiver(mReceiver, foundFilter);
    }

    /**
     * Only ACTION_FOUND is handled below; discovery-finished broadcasts reach onReceive but match
     * no branch.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {//广播接收器，当远程蓝牙设备被发现是回调。

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The intent's EXTRA_NAME is read only when the device object reports an empty or
                // null name.
                if (TextUtils.isEmpty(device.getName())) {
                    String deviceName = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);

                }
            }
        }
    };

}
