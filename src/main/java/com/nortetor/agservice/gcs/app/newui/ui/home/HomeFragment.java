/*
 * Home screen that shows a pager of image pages, a UAV connection indicator, a firmware-update
 * entry and two main action buttons. A HomeContract.Presenter must be supplied through
 * setPresenter before initView, which asks it for pager data and UAV status. The HomeContract.View
 * methods below then update the widgets with the results. The plane and battery flags decide
 * whether the two action buttons open activation screens or pass their click to the
 * HomeOnClickListener set by the host. The device nav item and the firmware entry both open
 * DeviceInfoActivity.
 */
package com.nortetor.agservice.gcs.app.newui.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.PollImages;
import com.nortetor.agservice.gcs.app.newui.base.BaseFragment;
import com.nortetor.agservice.gcs.app.newui.contract.HomeContract;
import com.nortetor.agservice.gcs.app.newui.ui.detail.ActivationBatteryActivity;
import com.nortetor.agservice.gcs.app.newui.ui.detail.ActivationPlaneActivity;
import com.nortetor.agservice.gcs.app.newui.ui.device.DeviceInfoActivity;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.newui.view.weight.HomeButton;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContract.View{


    @BindView(R.id.radioButton2)
    RadioButton radioButton;

    private HomeContract.Presenter mPresenter;

    @BindView(R.id.home_viewpager)
    ViewPager homeViewPager;

    @BindView(R.id.home_firmware_update)
    LinearLayout homeFirmwareUpdate;

    @BindView(R.id.home_firmware_update_icon)
    ImageView homeFirmwareUpdateIcon;

    @BindView(R.id.home_button_flight_operation)
    HomeButton buttonTop;

    @BindView(R.id.home_button_plot_draw)
    HomeButton buttonBottom;

    /**
     * When a flag equals 1, onClick and activeModuleState switch its button to an activation
     * screen; this class reads both flags but never assigns them.
     */
    public int plane = 0, battery = 0;

    private HomeOnClickListener homeOnClickListener;

    /**
     * Backs the pager adapter built in addViewPager, which reads this list's size and items
     * directly on each call.
     */
    private final List<HomeItemFragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // With no presenter set yet, nothing is requested and the pager and status stay unset.
        if (mPresenter != null) {
            mPresenter.getViewPagerData();
            mPresenter.getUavStatus();
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public boolean isActive() {
        // Reports the fragment as active exactly while it is added to an activity.
        return isAdded();
    }

    @OnClick({R.id.home_button_flight_operation, R.id.home_button_plot_draw})
    public void onClick(View view) {
        mPresenter.getUavStatus();
        // The id test ties each flag to its own button: with plane 1 and battery 0, the top button
        // opens ActivationPlaneActivity while the bottom one still reaches the listener.
        if (plane == 1 && view.getId() == R.id.home_button_flight_operation) {
            startActivity(new Intent(getActivity(), ActivationPlaneActivity.class));
            return;
        }
        if (battery == 1 && view.getId() == R.id.home_button_plot_draw) {
            startActivity(new Intent(getActivity(), ActivationBatteryActivity.class));
            return;
        }
        // Clicks not diverted to an activation screen pass their view id to the host listener, so
        // setHomeOnClickListener must have run by now.
        homeOnClickListener.onItemClick(view.getId());
    }

    @OnClick(R.id.home_nav_device)
    public void startDevice(View view) {
        startActivity(new Intent(getActivity(), DeviceInfoActivity.class));
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void uavStatus(int pos) {
        // Status 1 checks the button and shows connected, 2 shows disconnected, and any other
        // value, such as 0, shows connecting with the button unchecked.
        radioButton.setChecked(pos == 1);
        int stringId = pos == 1 ? R.string.home_connected
                : pos == 2 ? R.string.home_disConnected
                : R.string.home_connecting;
        radioButton.setText(stringId);
    }

    @OnClick(R.id.home_firmware_update)
    public void updateFirmware(View view) {
        LOG.logE("test", "点击了固件升级！");
        startActivity(new Intent(getActivity(), DeviceInfoActivity.class));
    }

    @Override
    public void firmwareUpdate(boolean updatable) {
        // The icon choice only shows when updatable is true, since false also hides the whole
        // entry.
        homeFirmwareUpdateIcon.
                setImageResource(updatable ? R.drawable.home_update_need : R.drawable.home_update);
        homeFirmwareUpdate.setVisibility(updatable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addViewPager(List<PollImages> pollImages) {
        // Each PollImages item becomes one page, appended after any pages already in fragmentList.
        for (PollImages p : pollImages) {
            HomeItemFragment fragment = new HomeItemFragment(p);
            fragmentList.add(fragment);
        }

        // The adapter reads fragmentList on every getItem and getCount call, and it uses the child
        // fragment manager so the pages are hosted inside this fragment.
        FragmentPagerAdapter fragmentAdapter =
                new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragmentList.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragmentList.size();
                    }
                };

        homeViewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void activeModuleState() {
        // Modules awaiting activation replace the normal buttons with their activation entries
        if (plane == 1 || battery == 1) {
            if (plane == 1) {
                buttonTop.setButtonImage(getResources().getDrawable(R.mipmap.icon_plane_flight));
                buttonTop.setButtonText(getString(R.string.activation_plane));
                buttonTop.setVisibility(View.VISIBLE);
            } else {
                buttonTop.setVisibility(View.GONE);
            }
            if (battery == 1) {
                buttonBottom.setButtonImage(getResources().getDrawable(R.mipmap.icon_battery));
                buttonBottom.setButtonText(getString(R.string.activation_battery));
                buttonBottom.setVisibility(View.VISIBLE);
            } else {
                buttonBottom.setVisibility(View.GONE);
            }
        } else {
            buttonBottom.setVisibility(View.VISIBLE);
            buttonTop.setVisibility(View.VISIBLE);

            buttonTop.setButtonImage(getResources().getDrawable(R.mipmap.icon_plane_flight));
            buttonTop.setButtonText(getString(R.string.plane_work));
            buttonBottom.setButtonImage(getResources().getDrawable(R.mipmap.icon_home_plot));
            buttonBottom.setButtonText(getString(R.string.ground_draw));
        }

    }

    /**
     * Must be called before the action buttons can be clicked, since onClick forwards to this
     * listener directly.
     */
    public void setHomeOnClickListener(HomeOnClickListener homeOnClickListener) {
        this.homeOnClickListener = homeOnClickListener;
    }

}
