/*
 * Builds the boundary-point screen that uses the phone's own location. initView adds an accuracy
 * panel and asks the map feature to start location updates. Android Location events then update
 * the current fix, the accuracy text and the add-point button. getPointLocation returns that fix
 * only when its accuracy is below 11.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.model.ILatLng;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 通过手机GPS加点的类
 */

public class AddLandByGPSView extends BaseAddLandView {

    TextView tvGpsAccuracy;

    ImageView ivGpsSignal;

    /**
     * Latest Location from the event bus; a null event clears it, while leaving the label and
     * button as they were.
     */
    private Location currentLocation = null;

    public AddLandByGPSView(@NonNull Context context) {
        super(context);
    }

    public AddLandByGPSView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLandByGPSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.GPS测绘");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_gps_state, null);
        tvGpsAccuracy = view.findViewById(R.id.tvGpsAccuracy);
        ivGpsSignal = view.findViewById(R.id.ivGps);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mLlContent.addView(view);
        if (AppContext.getResBoolean(R.bool.module_ability_referencePoint)) {
            showAddReferencePoint();
        } else {
            hideAddReferencePoint();
        }
        attachActivity.hideState();
        mAddPointMapFeature.startLocation(true);
    }

    @Override
    public void initData() {
        super.initData();
        mGroundItem.setType(1);
    }

    @Override
    protected ILatLng getPointLocation() {
        // Location accuracy is a radius in metres; 11 or more, or no fix yet, raises the retry
        // toast.
        if (currentLocation == null || currentLocation.getAccuracy() >= 11) {
            ToastContext.getInstance().toastShort(R.string.gps_fail_retry_later);
            return null;
        } else {
            return new ILatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(Location location) {
        this.currentLocation = location;
        if (this.currentLocation != null) {
            // Truncates to whole metres for display, so 10.7 shows "10" and counts as good.
            // Because truncating a value under 11 gives at most 10, this int test agrees with the
            // float test in getPointLocation.
            int accuracy = (int) location.getAccuracy();
            String message = String.format(getString(R.string.gps_accuracy_message), accuracy + "");
            tvGpsAccuracy.setText(message);
            if (11 > accuracy) {
                ivGpsSignal.setImageResource(R.mipmap.gps_good);
                showAddPointBtn();
            } else {
                ivGpsSignal.setImageResource(R.mipmap.gps_bad);
                hideAddPointBtn();
            }
        }
    }

    @Override
    public void save() {
        super.save();
        AppContext.getInstance().getAnalyticsFeature().sendEvent("创建地块.GPS测绘.保存");
    }

    @Override
    protected Boolean needReferencePoint() {
        if (AppContext.getResBoolean(R.bool.module_ability_referencePoint)) {
            return true;
        }
        return false;
    }

}
