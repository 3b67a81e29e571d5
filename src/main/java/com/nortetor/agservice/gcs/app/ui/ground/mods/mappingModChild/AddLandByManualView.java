/*
 * Builds the boundary-point screen for manual placement, where the user pans the map under a fixed
 * pin and confirms. initView centres a 30x50 dp pin image in the content area, with an "add point
 * here" label 50 dp above centre. getPointLocation converts a screen pixel derived from the pin's
 * position into map coordinates and returns the WGS latitude and longitude. Posture events from
 * the aircraft, when available, draw the plane and its heading on the map.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 手动加点的View
 */

public class AddLandByManualView extends BaseAddLandView {


    ImageView locationIV;

    TextView comfirmTV;

    public AddLandByManualView(@NonNull Context context) {
        super(context);
    }

    public AddLandByManualView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddLandByManualView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.手动测绘");
        locationIV = new ImageView(getContext());

        locationIV.setImageResource(R.mipmap.aalm_iv_location);
        // Pin size is given in dp and converted to pixels so it keeps the same physical size
        // across screen densities.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 30), DensityUtil.dp2px(getContext(), 50));
        layoutParam.gravity = Gravity.CENTER;
        locationIV.setLayoutParams(layoutParam);

        comfirmTV = new TextView(getContext());
        comfirmTV.setText(R.string.add_point_here);
        comfirmTV.setTextColor(getResources().getColor(R.color.public_gray));
        comfirmTV.setBackgroundResource(R.drawable.bg_white_btn);
        comfirmTV.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParam1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 30));
        layoutParam1.gravity = Gravity.CENTER;
        layoutParam1.bottomMargin = DensityUtil.dp2px(getContext(), 50);
        comfirmTV.setLayoutParams(layoutParam1);

        mLlContent.addView(locationIV);
        mLlContent.addView(comfirmTV);

        showAddPointBtn();
        hideAddReferencePoint();
        attachActivity.hideState();

        // Refreshes the flight-controller connection state for this screen; the add-point button
        // is already shown, since manual points need no fix.
        isFccConnected();
    }

    @Override
    public void initData() {
        super.initData();
        mGroundItem.setType(0);
        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.手动测绘");
    }

    @Override
    protected ILatLng getPointLocation() {
        // Samples the pixel at the pin's horizontal centre and 44 dp below its bottom edge. For
        // example, left 500, width 90, top 300, height 150 at 3x density gives x = 500 + 45 = 545
        // and y = 300 + 150 + 132 = 582. The width/2 uses integer division before the value
        // becomes a float.
        BorderPoint borderPoint = BorderPoint.buildFromMap(mIMap.getProjection().fromScreenLocation(new PointF(locationIV.getLeft() + locationIV.getWidth() / 2, locationIV.getTop() + locationIV.getHeight() + DensityUtil.dp2px(getContext(), 44))));
        return new ILatLng(borderPoint.getWgsLatLng().latitude, borderPoint.getWgsLatLng().longitude);
    }

    @Override
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(TXGPostureData tXGProductParamData) {
        if (mAddPointMapFeature != null) {
            BasePoint basePoint = new BasePoint();
            basePoint.initPointer(tXGProductParamData.getLat(), tXGProductParamData.getLon(), 1);
            mAddPointMapFeature.showPlane(basePoint, tXGProductParamData.getPsi());
        }
    }

    @Override
    public void onBaseMapLoaded() {
        super.onBaseMapLoaded();
    }

    @Override
    public void hideBarrierComfirmBtn() {
        super.hideBarrierComfirmBtn();
        // Also hides the confirm label, which this view adds itself.
        comfirmTV.setVisibility(GONE);
    }

    @Override
    public void save() {
        super.save();
        AppContext.getInstance().getAnalyticsFeature().sendEvent("创建地块.手动测绘.保存");
    }
}
