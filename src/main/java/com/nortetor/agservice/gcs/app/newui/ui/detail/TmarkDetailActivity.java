/*
 * Shows a full-screen detail page from activity_tmark_detail, with a device title bar and three
 * DirectoryBar rows held in bound fields. Only the title bar is used: initViews makes its back
 * action close the screen, so deviceTitleView must already be bound when initViews runs. The data
 * and event hooks are empty.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import butterknife.BindView;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.newui.view.weight.DeviceTitleView;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.interfaces.FullScreen;
import com.tallerex.baseframework.util.JumpParameter;

@FullScreen(true)
public class TmarkDetailActivity extends BaseActivity{

    @BindView(R.id.title_view)
    DeviceTitleView deviceTitleView;

    @BindView(com.nortetor.agservice.gcs.R.layout.view_base_add_land_point_item)
    DirectoryBar directoryBarUpVersion;
    @BindView(com.nortetor.agservice.gcs.R.layout.view_battery_voltage_layout_item)
    DirectoryBar directoryBarVersion;
    @BindView(R.layout.tuning_up_manage)
    DirectoryBar directoryBarBattery;

    @Override
    protected int resetLayoutResId() {
        return com.nortetor.agservice.gcs.R.layout.activity_tmark_detail;
    }

    @Override
    public void initViews() {
        deviceTitleView.setBackCallback(i -> finish());
    }

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }

}
