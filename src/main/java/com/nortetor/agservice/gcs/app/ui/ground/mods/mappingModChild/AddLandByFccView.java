/*
 * Builds the boundary-point screen that places points at the aircraft's reported position.
 * initData picks the ground-item type from the stored RTK_POSIT flag. It also registers a
 * flight-status listener that fills the status text and the velocity, height and distance widgets.
 * The FlightState events cache the latest drone state, and getPointLocation reads it once the
 * flight controller is connected. The add-point button follows setFccConnected, and the FPV margin
 * follows the cached Show_FPV flag and later FPVswitch events, with exitMapping resetting the
 * activity margin.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.mods.MappingMod;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.FPVswitch;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.SPUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.api.base.IFlightController;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 通过飞机加点的类
 */

public class AddLandByFccView extends BaseAddLandView {

    /**
     * Last drone state from the event bus; getPointLocation reads its location.
     */
    IFlightController.FlightState flightState;
    private boolean isRTK;

    public AddLandByFccView(@NonNull Context context) {
        super(context);
    }

    public AddLandByFccView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLandByFccView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.飞机测绘");
        if (AppContext.getResBoolean(R.bool.module_ability_referencePoint)) {
            showAddReferencePoint();
        } else {
            hideAddReferencePoint();
        }
        attachActivity.showState();
        isFccConnected();
        // Defaults to FPV shown when the cache holds no value; later FPVswitch events override it
        // through setMargin.
        boolean isFpv = ACache.get(getContext()).getAsObject("Show_FPV", Boolean.valueOf(true)).booleanValue();
        setMargin(isFpv);
        attachActivity.setFpvMargin(true);
    }


    @Override
    public void initData() {
        super.initData();
        // RTK_POSIT defaults to true, giving type 4; only an explicitly stored false gives type
        // 11.
        isRTK = SPUtils.getBoolean(getContext(), "RTK_POSIT", true);
        if (isRTK) {
            mGroundItem.setType(4);
        } else {
            mGroundItem.setType(11);
        }
        addLandInfoLayout.setVisibility(VISIBLE);

        attachActivity.getMod(MappingMod.class).setFlightStatusListener(new MappingMod.FlightStatusListener() {
            @Override
            public void onFlightStatusTop(String flowA, String flowB, String flowC, String flowD, int nLeftFlyTime) {
                // Only flowA, flowC and flowD reach the text; flowB and nLeftFlyTime are ignored.
                mTvFlightStatusTop.setText(String.format(getString(R.string.flowmeter_info), flowA, flowC, flowD));
            }

            @Override
            public void onFlightStatusTopVisible(int nVisible) {

            }

            @Override
            public void onFlightStatusBottom(String hSpeed, String vSpeed, String droneAtl, int radarAtl) {
                mTvFlightStatusBottom.setText(String.format(getString(R.string.flight_status_tip), hSpeed, vSpeed, droneAtl, radarAtl));

                addLandInfoVelocity.setValue(vSpeed);

                // An unparsable vSpeed leaves 0, which hides the arrow icon. For example, "1.5"
                // shows the green icon, "-0.8" the red one, and "abc" none. A parsed NaN matches
                // no branch and leaves the icon as it was.
                float vSpeedValue = 0;
                try {
                    vSpeedValue = Float.parseFloat(vSpeed);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (vSpeedValue == 0) {
                    addLandInfoVelocity.setIconVisibility(false);
                } else if (vSpeedValue > 0) {
                    addLandInfoVelocity.setIconVisibility(true);
                    addLandInfoVelocity.setIcon(getResources().getDrawable(R.drawable.work_uav_info_velocity_green));
                } else if (vSpeedValue < 0){
                    addLandInfoVelocity.setIconVisibility(true);
                    addLandInfoVelocity.setIcon(getResources().getDrawable(R.drawable.work_uav_info_velocity_red));
                }

                addLandInfoHeight.setValue(droneAtl);
                addLandInfoDistance.setValue(radarAtl);
            }
        });
    }

    @Override
    public void setFccConnected(boolean connected) {
        super.setFccConnected(connected);
        // Points can be added only while the flight controller is connected.
        if (connected) {
            showAddPointBtn();
        } else {
            hideAddPointBtn();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState flightState) {
        this.flightState = flightState;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(FPVswitch event) {
        setMargin(event.isFPV());
    }
    private boolean isLanguageZh(){
        String language = getResources().getConfiguration().locale.getLanguage();
        if(language.endsWith("zh"))
            return true;
        else
            return false;
    }
    @Override
    public ILatLng getPointLocation() {
        // Connection is checked first, so a cached state is not used while disconnected; the
        // device list is opened so the user can connect.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            ToastContext.getInstance().toastShort(R.string.please_connect_fcc);
            attachActivity.showScanDeviceList(2);
            return null;
        }
        // With a connection but no FlightState event yet, no position is available and the retry
        // toast is shown.
        if (this.flightState != null) {
            return new ILatLng(this.flightState.getDroneLocation().getLatitude(), this.flightState.getDroneLocation().getLongitude());
        } else {
            ToastContext.getInstance().toastShort(R.string.gps_fail_retry_later);
            return null;
        }
    }

    @Override
    protected Boolean needReferencePoint() {
        if (AppContext.getResBoolean(R.bool.module_ability_referencePoint)) {
            return true;
        }
        return false;
    }

    @Override
    public void save() {
        super.save();
        AppContext.getInstance().getAnalyticsFeature().sendEvent("创建地块.飞机测绘.保存");
    }

    @Override
    public void exitMapping() {
        super.exitMapping();
        // Pairs with setFpvMargin(true) in initView.
        attachActivity.setFpvMargin(false);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }
}
