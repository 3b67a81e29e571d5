/*
 * Adds field boundary points from an RTK surveying rover instead of the aircraft. The latest
 * RTKLocation posted on the event bus is kept, and the base view reads it whenever it asks for a
 * point. With no position yet, a point request toasts, opens the device scan list and returns
 * null. A solution that is neither 2 nor 3 also gives a toast and null.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.rtk.RTKLocation;
import com.nortetor.imap.model.ILatLng;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 通过测绘设备加点: points come from a surveying device (an RTK rover on Bluetooth) whose
 * positions the activity posts as RTKLocation; only a float (2) or fixed (3) solution is taken.
 */
public class AddLandByDevicesView extends BaseAddLandView {

    /**
     * Only the latest post is kept, and each new one replaces it.
     */
    private RTKLocation mRTKLocation;

    public AddLandByDevicesView(@NonNull Context context) {
        super(context);
    }

    public AddLandByDevicesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the status area while device points are added.
        attachActivity.hideState();
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after the base initData, so the type is set on the ground item the base has
        // prepared.
        mGroundItem.setType(7);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKLocation rtkLocation) {
        mRTKLocation = rtkLocation;
    }

    @Override
    protected ILatLng getPointLocation() {
        if (mRTKLocation == null) {
            ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
            // The argument 1 is passed to the activity's scan list unchanged.
            attachActivity.showScanDeviceList(1);
            return null;
        }
        if (mRTKLocation.getFixType() == 2 || mRTKLocation.getFixType() == 3) {
            return new ILatLng(mRTKLocation.getLat(), mRTKLocation.getLon());
        }
        ToastContext.getInstance().toastShort(R.string.gps_fail_retry_later);
        return null;
    }

    @Override
    protected Boolean needReferencePoint() {
        // Device points go in as measured, with no reference point asked for.
        return false;
    }
}
