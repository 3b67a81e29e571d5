/*
 * Hosts the device detail pages. It builds twelve fragment slots in a fixed order and shows the
 * slot chosen by the launching intent. Slot 1 is UavInfoFragment, slot 2 is BatteryInfoFragment,
 * slots 10 and 11 are the firmware and station update pages, and all other slots are plain empty
 * fragments.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.newui.base.BaseActivity;
import com.nortetor.agservice.gcs.app.newui.presenter.BatteryInfoPresenterImpl;
import com.nortetor.agservice.gcs.app.newui.presenter.UavInfoPresenterImpl;

//设备信息
public class DeviceDetailedInfoActivity extends BaseActivity {
    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_device_detailed_info;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // CURRENTINDEX selects a slot in fragments and defaults to 0. It must be between 0 and 11
        // when passed to showFragment_2.
        currentIndex = intent.getIntExtra("CURRENTINDEX", 0);
        isReplaceOrAdd = intent.getBooleanExtra("ISREPLACEORADD", false);

        Fragment fragOne = new Fragment();
        fragments.add(fragOne);

        UavInfoFragment uavInfoFragment=new UavInfoFragment();
        fragments.add(uavInfoFragment);
        new UavInfoPresenterImpl(uavInfoFragment);


        BatteryInfoFragment battery = new BatteryInfoFragment();
        // BatteryInfoFragment uses mPresenter in initView and initData, so its presenter is built
        // here, before the fragment is shown.
        new BatteryInfoPresenterImpl(battery);
        fragments.add(battery);

        Fragment fragThree = new Fragment();
        fragments.add(fragThree);

        Fragment fragFive = new Fragment();
        fragments.add(fragFive);
        Fragment fragFour = new Fragment();
        fragments.add(fragFour);

        Fragment fragSix = new Fragment();
        fragments.add(fragSix);
        Fragment fragSeven = new Fragment();
        fragments.add(fragSeven);

        Fragment fragEight = new Fragment();
        fragments.add(fragEight);

        Fragment fragNine = new Fragment();
        fragments.add(fragNine);

        UavFirmwareUpdateFragment fragTen = new UavFirmwareUpdateFragment();
        fragments.add(fragTen);

        LandStationUpdateFragment fragEleven = new LandStationUpdateFragment();
        fragments.add(fragEleven);

        // When ISREPLACEORADD is true, the slot at CURRENTINDEX goes to showFragment_2. Otherwise
        // showFragment receives only the container id.
        if (isReplaceOrAdd) {
            showFragment_2(R.id.device_detailed_info_fragment, fragments.get(currentIndex));
        } else {
            showFragment(R.id.device_detailed_info_fragment);

        }
    }

    @Override
    protected void initData() {
    }
}
