/*
 * Device info screen that switches between a device info fragment, driven by a presenter, and a
 * debug fragment using a bottom button layout, and drops the RTK connection when the user leaves.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.widget.ImageView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.newui.base.BaseActivity;
import com.nortetor.agservice.gcs.app.newui.contract.DeviceContract;
import com.nortetor.agservice.gcs.app.newui.presenter.DevicePresenterImpl;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.newui.view.callback.ClickCallback;
import com.nortetor.newui.view.weight.DeviceButtonLayout;

public class DeviceInfoActivity extends BaseActivity {

    private DeviceInfoFragment deviceInfoFragment;
    private DeviceContract.Presenter devicePresenter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ImageView imageView = findViewById(R.id.device_info_exit);
        // The exit icon disconnects RTK before finishing, just as the back key does.
        imageView.setOnClickListener(v -> {
            RTKManager.getInstance().disconnect();
            finish();
        });
        deviceInfoFragment = new DeviceInfoFragment();
        // The order of adding sets the index: 0 is device info and 1 is debug, matching the index
        // that the button callback passes.
        fragments.add(deviceInfoFragment);
        // The presenter receives the info fragment as its view.
        devicePresenter = new DevicePresenterImpl(deviceInfoFragment, this);
        fragments.add(new DebugSystemFragment());
        DeviceButtonLayout deviceButtonLayout = findViewById(R.id.device_nav_btn);
        deviceButtonLayout.setCallback(new ClickCallback() {
            @Override
            public void onClick(int index) {
                currentIndex = index;
                showFragment(R.id.device_fragment);
            }
        });
        deviceButtonLayout.setStatus(0);
    }

    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Disconnect after the default back handling, so leaving by the back key also closes the
        // RTK link.
        RTKManager.getInstance().disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
