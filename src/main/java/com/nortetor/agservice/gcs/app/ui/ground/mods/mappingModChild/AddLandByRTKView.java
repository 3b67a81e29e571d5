/*
 * Drives the land-mapping screen when boundary points come from an external RTK receiver. initView
 * adds a panel of three status labels to the content frame. initData then checks the RTK link:
 * when it is connected, it registers a status listener and asks the receiver for its work mode;
 * when it is not, it hides the add-point button and opens the device scan list. Connection events
 * from the event bus, plus location and status callbacks from the listener, keep the labels, the
 * map marker and the cached last fix current. getPointLocation builds a point from that cached fix
 * only when the receiver is connected, isInkerMode is true, isTargetBaseMode is false and the fix
 * type is 2 or 3.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.event.RTKInfoEvent;
import com.nortetor.agservice.gcs.app.event.RTKWorkModeChangeEvent;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKLocation;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AddLandByRTKView extends BaseAddLandView {
    /**
     * Shows the status from RTKStatus.qxMessage. It starts as N/A and is shown or hidden by
     * onStatusUpdate and onWorkModeChange.
     */
    TextView mTvQxStatus;

    TextView mTvRtkStatus;

    TextView mTvGpsStatus;

    /**
     * Most recent fix delivered to rtkStatusListener. It stays null until the first location
     * update, and getPointLocation reads it to place points.
     */
    RTKLocation mRTKLocation;

    public AddLandByRTKView(@NonNull Context context) {
        super(context);
    }

    public AddLandByRTKView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLandByRTKView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.RTK测绘");
        // The panel is inflated without a parent and pinned to the bottom of mLlContent. initData
        // and both listener callbacks dereference the three labels found here, so this method must
        // run before them.
        View rtkView = LayoutInflater.from(getContext()).inflate(R.layout.view_rtk_state,null);
        mTvRtkStatus = (TextView) rtkView.findViewById(R.id.tv_rtk_status);
        mTvGpsStatus =  (TextView) rtkView.findViewById(R.id.tv_gps_status);
        mTvQxStatus = (TextView) rtkView.findViewById(R.id.tv_qx_status);
        mTvQxStatus.setText(getResources().getString(R.string.qx_status)+":N/A");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.BOTTOM;
        rtkView.setLayoutParams(params);
        mLlContent.addView(rtkView);

        // needReferencePoint reads the same resource flag, so the visible reference-point option
        // and the base class's requirement stay in step.
        if(AppContext.getResBoolean(R.bool.module_ability_referencePoint)){
            showAddReferencePoint();
        }else{
            hideAddReferencePoint();
        }
        attachActivity.hideState();
        // Enables the external GPS marker that onLocationUpdate redraws and exitMapping switches
        // off again.
        mAddPointMapFeature.setShowExternalGps(true);
    }

    private String getWorkMode(int mode){
        if(RTKManager.getInstance().isR20BaseStation()){
            if(mode ==2 ){
                return rtkModeArr [0];
            }else if(mode ==0){
                return rtkModeArr [1];
            }else if(mode ==1){
                return rtkModeArr [1];
            }

        }else{
            if(RTKManager.getInstance().isBaseMode(mode)){
                return rtkModeArr [0];
            }else if(RTKManager.getInstance().isInkerMode(mode)){
                return rtkModeArr [1];
            }
        }
        return "";
    }

    @Override
    public void initData() {
        // Type 2 is only the starting value; once the receiver reports its mode, the getRtkStatus
        // callback may overwrite it with 7 or 8.
        mGroundItem.setType(2);
        if (RTKManager.getInstance().isConnected()) {
            mTvRtkStatus.setText(String.format(getString(R.string.rtk_connection_status), getString(R.string.connnected)));
            showAddPointBtn();
            // The listener is registered only on a live connection, and the connection-event
            // handler removes it again when a connection fails or drops.
            RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
            getRtkStatus();
        } else {
            mTvRtkStatus.setText(String.format(getString(R.string.rtk_connection_status), getString(R.string.no_connected)));
            hideAddPointBtn();
            attachActivity.showScanDeviceList(1);
        }
    }

    @Override
    protected ILatLng getPointLocation() {
        // There are three outcomes. When not connected, a scan is prompted and null is returned.
        // In the right mode with a fix type of 2 or 3, a new coordinate is built from the cached
        // fix. Otherwise a toast explains the problem and the method falls through to return the
        // latLng field.
        if (!RTKManager.getInstance().isConnected()) {
            ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
            attachActivity.showScanDeviceList(1);
            return null;
        } else if (RTKManager.getInstance().isInkerMode() && !RTKManager.getInstance().isTargetBaseMode()) {
            // For example, a cached fix of type 1 (shown as point positioning by
            // onLocationUpdate), or a null mRTKLocation before any update, leads to the retry
            // toast instead of a point.
            if (mRTKLocation != null && (mRTKLocation.getFixType() == 2 || mRTKLocation.getFixType() == 3))
                return new ILatLng(mRTKLocation.getLat(), mRTKLocation.getLon());
            else
                ToastContext.getInstance().toastShort(R.string.gps_fail_retry_later);
        } else {
            ToastContext.getInstance().toastShort(R.string.please_set_rtk_mapping_mode);
        }
        return latLng;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKConnectStatusEvent event) {
        //1连接 0失败 2断开
        if (event.status == 1) {
            mTvRtkStatus.setText(String.format(getString(R.string.rtk_connection_status), getString(R.string.connnected)));
            showAddPointBtn();
            RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
            getRtkStatus();
            XLog.tag("ADD LAND").i("RTK connected");
        } else if (event.status == 0) {
            // A failed connection only detaches the listener and shows a toast; unlike the
            // disconnect branch below, it leaves the labels and the add-point button as they were.
            RTKManager.getInstance().getRtkConnection().removeStatusListener(rtkStatusListener);
            ToastContext.getInstance().toastLong(R.string.rtk_connnect_fail);
            XLog.tag("ADD LAND").i("RTK connect failed");
        } else if (event.status == 2) {
            RTKManager.getInstance().getRtkConnection().removeStatusListener(rtkStatusListener);
            ToastContext.getInstance().toastLong(R.string.rtk_disconnected);
            mTvGpsStatus.setText(String.format(getString(R.string.rtk_gps_status), getString(R.string.no_location)));
            mTvRtkStatus.setText(String.format(getString(R.string.rtk_connection_status), getString(R.string.no_connected)));
            hideAddPointBtn();
            XLog.tag("ADD LAND").i("RTK connect disconnect");
        }

    }

    private int lastWorkMode = -1;

    private void getRtkStatus() {
        // Asks the connection for its mode asynchronously. The callback sets mGroundItem's type
        // from the answer and posts an RTKInfoEvent with the returned data whether or not the
        // result code was 0.
        RTKManager.getInstance().getRtkConnection().getMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.getCode() == 0) {
                    lastWorkMode = result.getData();
                    //判断是不是基准站
                    if (RTKManager.getInstance().isR20BaseStation()) {
                        // For this receiver model, mode 2 asks the user to change modes, mode 0
                        // sets type 7 and calls initQx when the host context is a
                        // BaseAgriActivity, and mode 1 sets type 8.
                        if (result.getData() == 2) {
                            ToastContext.getInstance().toastShort(R.string.please_set_rtk_mapping_mode);
                        } else if (result.getData() == 0) {
                            mGroundItem.setType(7);
                            if(getContext() instanceof BaseAgriActivity){
                                ((BaseAgriActivity)getContext()).initQx();
                            }
                        } else if (result.getData() == 1) {
                            mGroundItem.setType(8);
                        }
                    } else if (RTKManager.getInstance().isBaseMode()) {
                        //当前是基准站模式
                        ToastContext.getInstance().toastShort(R.string.please_set_rtk_mapping_mode);
                    } else if(RTKManager.getInstance().isInkerMode()){
                        // For other models, the branches ask RTKManager for its own mode state
                        // instead of reading the result data.
                        mGroundItem.setType(7);
                    }
                } else {
                    ToastContext.getInstance().toastShort(R.string.rtk_mode_unkown_restart_rtk);
                }
                EventBus.getDefault().post(new RTKInfoEvent(result.getData()));
            }
        });
    }

    /**
     * Caches each location for getPointLocation, turns its fix type into a label, redraws the
     * receiver marker, and copies the reported work mode from status updates.
     */
    private BaseRTKConnection.RTKStatusListener rtkStatusListener = new BaseRTKConnection.RTKStatusListener() {
        @Override
        public void onLocationUpdate(RTKLocation rtkLocation) {
            mRTKLocation = rtkLocation;
            mTvGpsStatus.setVisibility(View.VISIBLE);
            // Fix types 0 to 3 map to no location, point positioning, fixed for 3 and float for 2;
            // any other value shows unknown.
            if (rtkLocation.getFixType() == 0) {
                mTvGpsStatus.setText(String.format(getString(R.string.rtk_gps_status), getString(R.string.no_location)));
            } else if (rtkLocation.getFixType() == 1) {
                mTvGpsStatus.setText(String.format(getString(R.string.rtk_gps_status), getString(R.string.point_postioning)));
            } else if (rtkLocation.getFixType() == 3) {
                //差分解算的
                mTvGpsStatus.setText(String.format(getString(R.string.rtk_gps_status), getString(R.string.rtk_fixed)));
            } else if (rtkLocation.getFixType() == 2) {
                mTvGpsStatus.setText(String.format(getString(R.string.rtk_gps_status), getString(R.string.rtk_float)));
            } else {
                mTvGpsStatus.setText(String.format(getString(R.string.rtk_gps_status), getString(R.string.unkown)));
            }

            XLog.tag("ADD LAND").i("RTK Location ="+rtkLocation.toString());
            if (mAddPointMapFeature != null) {
                // The previous marker is destroyed before the new BasePoint is shown, so only the
                // latest position is drawn.
                mAddPointMapFeature.destroyLocation();
                BasePoint gpsPoint = new BasePoint();
                gpsPoint.initPointer(rtkLocation.getLat(), rtkLocation.getLon(), 1);
                mAddPointMapFeature.showExternalGps(gpsPoint, R.layout.view_external_rtk_point);
            }
        }

        @Override
        public void onStatusUpdate(RTKStatus rtkStatus) {
            //QX Status
            if (mTvQxStatus != null && rtkStatus.qxState != 0) {
                // A non-zero qxState with a message shows that message, and a non-zero qxState
                // without one hides the label. A zero qxState falls through to the 4G check; if
                // _4gState is not 1 there either, the label is left unchanged.
                if (rtkStatus.qxMessage != null) {
                    mTvQxStatus.setVisibility(View.VISIBLE);
                    mTvQxStatus.setText(getResources().getString(R.string.qx_status)+(rtkStatus.qxMessage == null ? getString(R.string.unkown) : rtkStatus.qxMessage));
                    XLog.tag("ADD LAND").i("QX Status="+rtkStatus.qxMessage);
                } else
                    mTvQxStatus.setVisibility(View.GONE);
            } else if (mTvQxStatus != null && rtkStatus._4gState == 1) {
                mTvQxStatus.setVisibility(View.VISIBLE);
                mTvQxStatus.setText("4G Error");
                XLog.tag("ADD LAND").i("RTK 4g error");
            }
            lastWorkMode = rtkStatus.wokeMode;
        }
    };

    String[] rtkModeArr = getResources().getStringArray(R.array.rtk_mode);

    @Subscriber(mode = ThreadMode.MAIN)
    public void onWorkModeChange(RTKWorkModeChangeEvent event) {
        // A qxStatus of 2 shows the account error on the label; any other value only logs the new
        // mode.
        if (event.qxStatus == 2) {
            mTvQxStatus.setVisibility(View.VISIBLE);
            mTvQxStatus.setText(getResources().getString(R.string.qx_status)+getString(R.string.get_qx_account_error));
        }
        XLog.tag("ADD LAND").i("RTK Mode="+event.mode);
    }

    private ILatLng latLng = null;



    @Override
    protected Boolean needReferencePoint() {
        // Reads the same resource flag that initView uses to show or hide the reference-point
        // option.
        if(AppContext.getResBoolean(R.bool.module_ability_referencePoint))
            return true;
        else
            return false;
    }

    @Override
    public void save() {
        super.save();
        AppContext.getInstance().getAnalyticsFeature().sendEvent("创建地块.RTK测绘.保存");
    }

    @Override
    public void exitMapping() {
        // The receiver is disconnected before the base class exits, and afterwards the external
        // GPS marker is switched off and hidden.
        RTKManager.getInstance().disconnect();
        super.exitMapping();
        mAddPointMapFeature.setShowExternalGps(false);
        mAddPointMapFeature.hideExternalGps();
    }

}
