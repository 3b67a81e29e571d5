/*
 * Builds the boundary-point screen that takes its positions from an external GPS receiver.
 * initView adds a status panel and starts a polling task. initData asks the remote-controller
 * connection to start streaming GPS data, and exitMapping stops that stream and the polling. Each
 * incoming TXGGpsPosData event records its arrival time and the latest fix. It also updates the
 * map marker, the accuracy label and the add-point button. The status panel and getPointLocation
 * share that fix and timestamp, and both treat data older than 3000 ms as lost.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.api.telemetry.gps.TXGGpsPosData;

import java.text.DecimalFormat;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AddLandByExternalGPSView extends BaseAddLandView {

    TextView tvGpsStatus;

    TextView tvGpsAccuracy;

    ImageView ivGpsSignal;

    /**
     * Latest non-null fix from the event bus, read by the polling task and by getPointLocation.
     */
    private TXGGpsPosData currentLocation = null;

    /**
     * Wall-clock millis of the last GPS event, set before the null check, so a null event also
     * counts as fresh while keeping the previous fix.
     */
    public long time = 0;

    Handler handler;
    Runnable mRunnable;

    public AddLandByExternalGPSView(@NonNull Context context) {
        super(context);
    }

    public AddLandByExternalGPSView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLandByExternalGPSView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.外置GPS测绘");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_gps_state, null);
        tvGpsStatus = view.findViewById(R.id.tv_gps_status);
        tvGpsAccuracy = view.findViewById(R.id.tvGpsAccuracy);
        ivGpsSignal = view.findViewById(R.id.ivGps);
        attachActivity.hideState();
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mLlContent.addView(view);
        if (AppContext.getResBoolean(R.bool.module_ability_referencePoint)) {
            showAddReferencePoint();
        } else {
            hideAddReferencePoint();
        }
        mAddPointMapFeature.setShowExternalGps(true);

        // The no-argument Handler binds to the looper of the thread running initView, so the
        // runnable touches the views on that thread.
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows "not connected" when no fix has arrived or the last event is at least 3 s
                // old, for example an event at t=10000 read at t=13000; otherwise it shows the
                // accuracy label and signal icon.
                if (currentLocation == null || System.currentTimeMillis() - time >= 3000) {
                    tvGpsStatus.setText(String.format(getString(R.string.gps_connection_status), getString(R.string.no_connected)));
                    tvGpsStatus.setVisibility(View.VISIBLE);
                    tvGpsAccuracy.setVisibility(View.GONE);
                    ivGpsSignal.setVisibility(View.GONE);
                } else {
                    tvGpsStatus.setText(String.format(getString(R.string.gps_connection_status), getString(R.string.connnected)));
                    tvGpsStatus.setVisibility(View.GONE);
                    tvGpsAccuracy.setVisibility(View.VISIBLE);
                    ivGpsSignal.setVisibility(View.VISIBLE);
                }

                // Reschedules itself every 3 s until exitMapping removes the callback; post below
                // runs the first check at once.
                handler.postDelayed(this, 3000);
            }
        };
        handler.post(mRunnable);
    }

    @Override
    public void initData() {
        super.initData();
        // Streaming is requested only when a remote-controller connection exists; otherwise no GPS
        // events arrive and the panel stays "not connected".
        if (TXGSdkManagerApollo.getInstance().getRCConnection() != null) {
            TXGSdkManagerApollo.getInstance().getRCConnection().startTransportGPSData();
        }
        mGroundItem.setType(9);
    }

    @Override
    protected ILatLng getPointLocation() {
        // Accepts a fix only if it is under 3 s old and its horizontal accuracy lies strictly
        // between 0.01 and 2.5. The negated comparisons also reject NaN. For example, 1.2 is
        // accepted, while 2.5, 3.0 and 0.0 each fail and raise the retry toast.
        if (currentLocation == null || !(currentLocation.gethAcc() < 2.5) || !(currentLocation.gethAcc() > 0.01) || System.currentTimeMillis() - time >= 3000) {
            ToastContext.getInstance().toastShort(R.string.gps_fail_retry_later);
            return null;
        } else {
            return new ILatLng(currentLocation.getLat(), currentLocation.getLon());
        }
    }

    @Override
    protected Boolean needReferencePoint() {
        if (AppContext.getResBoolean(R.bool.module_ability_referencePoint)) {
            return true;
        }
        return false;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(TXGGpsPosData location) {
        time = System.currentTimeMillis();
        if (location != null) {
            this.currentLocation = location;
            if (this.mAddPointMapFeature != null) {
                BasePoint basePoint = new BasePoint();
                // Wraps the fix in a BasePoint so the map feature can draw it with the
                // external-GPS marker layout.
                basePoint.initPointer(location.getLat(), location.getLon(), 1);
                this.mAddPointMapFeature.showExternalGps(basePoint, R.layout.view_external_gps_point);
            }
            DecimalFormat df = new DecimalFormat("0.0");
            // Displays the absolute accuracy to one decimal, so 1.26 shows as "1.3" and 0.005
            // shows as "0.0" even though the test below marks it bad.
            String res = df.format(Math.abs(currentLocation.gethAcc()));
            String message = String.format(getString(R.string.gps_accuracy_message), res);
            tvGpsAccuracy.setText(message);
            // Uses the same open range (0.01, 2.5) as getPointLocation to toggle the icon and the
            // add-point button.
            if (2.5 > location.gethAcc() && location.gethAcc() > 0.01) {
                ivGpsSignal.setImageResource(R.mipmap.gps_good);
                showAddPointBtn();
            } else {
                ivGpsSignal.setImageResource(R.mipmap.gps_bad);
                hideAddPointBtn();
            }
        }
    }

    @Override
    public void onBaseMapLoaded() {
        super.onBaseMapLoaded();
        if (mAddPointMapFeature != null) {
            // After the base map loads, the map feature's own location is torn down; this screen
            // shows position only through showExternalGps.
            mAddPointMapFeature.destroyLocation();
        }
    }

    @Override
    public void save() {
        super.save();
        AppContext.getInstance().getAnalyticsFeature().sendEvent("创建地块.GPS测绘.保存");
    }

    @Override
    public void exitMapping() {
        super.exitMapping();
        // Undoes initView and initData in turn: it hides the external marker, stops the 3 s
        // polling, then ends the GPS stream.
        mAddPointMapFeature.setShowExternalGps(false);
        mAddPointMapFeature.hideExternalGps();
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }

        if (TXGSdkManagerApollo.getInstance().getRCConnection() != null) {
            TXGSdkManagerApollo.getInstance().getRCConnection().endTransportGPSData();
        }
    }
}
