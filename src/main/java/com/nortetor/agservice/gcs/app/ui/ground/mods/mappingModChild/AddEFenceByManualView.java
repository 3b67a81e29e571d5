/*
 * Lets the user draw a polygon electronic fence of three to five vertices by panning the map under
 * a fixed centre marker and adding points, then uploads it to the connected aircraft or clears it
 * there. initView builds the marker, the add-point button and the action and height pickers, then
 * calls showEFence, which loads the fence held by AreaLimitManager into eFenceInfo and draws its
 * vertices. addBorderPoint, onMarkerDrag and showClearPointDialog edit eFenceInfo's vertex list
 * and the map markers together. save validates that list and uploads or clears it, and exitMapping
 * unregisters from EventBus and posts EFenceGotEvent.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.ClearEFenceEvent;
import com.nortetor.agservice.gcs.app.event.EFenceGotEvent;
import com.nortetor.agservice.gcs.app.map.MercatorProjection;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.FencePoint;
import com.nortetor.agservice.gcs.app.service.AreaLimitManager;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.view.ConfirmInputDialog;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.utils.IMapUtils;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoFencePolygon;
import com.nortetor.protocol.model.TXGGeoPoint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AddEFenceByManualView extends BaseAddLandView {
    /**
     * Index into actionItems, which is also the value sent as the fence action; set by the picker,
     * by a loaded polygon fence, or to 1 when no fence is set yet.
     */
    public int action = 0;//围栏动作
    /**
     * Fence height in metres; the input dialog accepts only 10 to 500, and 10 is the default when
     * the aircraft has no fence yet.
     */
    public float height = 0f;//电子围栏高度
    ImageView locationIV;//定位图标
    TextView comfirmTV;//添加点按钮
    TextView actionTV;//动作
    TextView heightTV;//高度
    /**
     * Working fence that vertex edits change; AreaLimitManager gets it back only after a
     * successful upload.
     */
    TXGGeoFencePolygon eFenceInfo;
    /**
     * Order must match the action codes, since the chosen index is stored directly in action.
     */
    String[] actionItems;

    public AddEFenceByManualView(@NonNull Context context) {
        super(context);
    }

    public AddEFenceByManualView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddEFenceByManualView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration must be paired with the unregister in exitMapping, or this view keeps
        // receiving posture and clear events after it has gone.
        EventBus.getDefault().register(this);
        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.电子围栏测绘");
        actionItems = new String[]{getString(R.string.no_action),
                getString(R.string.hover),
                getString(R.string.land),
                getString(R.string.return_home)};
        //中心定位图标
        locationIV = new ImageView(getContext());
        locationIV.setImageResource(R.mipmap.aalm_iv_location);
        // Size and centring matter: getPointLocation derives the added point from this icon's
        // bounds.
        FrameLayout.LayoutParams locationParam = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 30), DensityUtil.dp2px(getContext(), 50));
        locationParam.gravity = Gravity.CENTER;
        locationIV.setLayoutParams(locationParam);
        //添加点按钮
        comfirmTV = new TextView(getContext());
        comfirmTV.setText(R.string.add_point_here);
        comfirmTV.setTextColor(getResources().getColor(R.color.public_gray));
        comfirmTV.setBackgroundResource(R.drawable.bg_white_btn);
        comfirmTV.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams comfirmParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 30));
        comfirmParam.gravity = Gravity.CENTER;
        // The bottom margin lifts the add-point button away from the centre so it does not sit on
        // top of the location icon.
        comfirmParam.bottomMargin = DensityUtil.dp2px(getContext(), 50);
        comfirmTV.setLayoutParams(comfirmParam);


        mLlContent.addView(locationIV);
        mLlContent.addView(comfirmTV);
        mTvRename.setVisibility(View.GONE);
        //显示添加点按钮
        showAddPointBtn();

        attachActivity.hideState();
        hideAddReferencePoint();
        isFccConnected();
        //设置动作
        View actionView = inflate(getContext(), R.layout.view_actionbar_setaction, null);
        actionTV = actionView.findViewById(R.id.tv_value);
        // Shows the four actions with the current one preselected; picking an index updates both
        // the label and action, so the label and the value sent on save stay in step.
        SizeDialog singleChooseDialog = new SizeDialog(getContext());
        singleChooseDialog.setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setVisibleNum(4)
                .setContent(actionItems, 0)
                .setItemClickListener(new SizeDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        actionTV.setText(actionItems[index]);
                        action = index;
                        singleChooseDialog.dismiss();
                    }
                });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleChooseDialog.show(action);
            }
        });
        //设置高度
        View heightView = inflate(getContext(), R.layout.view_actionbar_setheight, null);
        heightTV = heightView.findViewById(R.id.tv_value);
        heightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmInputDialog confirmInputDialog = new ConfirmInputDialog(getContext());
                confirmInputDialog.setTitle(getString(R.string.input_height))
                        .setETHint(getString(R.string.please_enter_10_500_meters))
                        .setETInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmInputDialog.dismiss();
                            }
                        })
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Out-of-range input leaves the dialog open and height unchanged;
                                // for example, 5 or 600 is rejected, while 120 sets height to 120
                                // and the label to its value plus "m".
                                if (confirmInputDialog.getETValue() < 10 || confirmInputDialog.getETValue() > 500) {
                                    ToastContext.getInstance().toastShort(getString(R.string.please_enter_10_500_meters));
                                } else {
                                    heightTV.setText(confirmInputDialog.getETValue() + "m");
                                    height = confirmInputDialog.getETValue();
                                    confirmInputDialog.dismiss();
                                }
                            }
                        })
                        .show();
            }
        });


        // The action and height buttons are added only when the host is ExecuteTaskActivity; in
        // any other host, action and height keep their defaults or the loaded fence's values.
        if (getContext() instanceof ExecuteTaskActivity) {//添加更多按钮
            ((ExecuteTaskActivity) getContext()).getViewStatus().addMoreView(actionView);
            ((ExecuteTaskActivity) getContext()).getViewStatus().addMoreView(heightView);
        }

        // Runs last so heightTV and actionTV already exist and can show the loaded height and
        // action.
        showEFence();
    }

    @Override
    public void initData() {
        super.initData();
        mGroundItem.setType(0);

        AppContext.getInstance().getAnalyticsFeature().setScreenName("作业地块.手动测绘");
    }

    @Override
    protected ILatLng getPointLocation() {
        // Uses the screen point at the icon's horizontal centre, 44 dp below its bottom edge, and
        // converts it through the map projection to WGS coordinates. For example, at 3 px per dp
        // with the icon top at 400 px, the height is 150 px and the offset 132 px, so y = 682.
        BorderPoint borderPoint = BorderPoint.buildFromMap(mIMap.getProjection().fromScreenLocation(
                new PointF(locationIV.getLeft() + locationIV.getWidth() / 2, locationIV.getTop() + locationIV.getHeight() + DensityUtil.dp2px(getContext(), 44))));
        return new ILatLng(borderPoint.getWgsLatLng().latitude, borderPoint.getWgsLatLng().longitude);
    }

    @Override
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(TXGPostureData postureData) {
        // Each posture update moves the aircraft marker to the reported position, with psi as its
        // heading; nothing is drawn until the map feature exists.
        if (mAddPointMapFeature != null) {
            BasePoint basePoint = new BasePoint();
            basePoint.initPointer(postureData.getLat(), postureData.getLon(), 1);
            mAddPointMapFeature.showPlane(basePoint, postureData.getPsi());
        }
    }


    @Override
    public void onBaseMapLoaded() {
        // The name is set before the base handler runs, so the base class sees the fence name when
        // the map loads.
        mGroundItem.setName(getString(R.string.efence));
        super.onBaseMapLoaded();

    }

    @Override
    public void hideBarrierComfirmBtn() {
        super.hideBarrierComfirmBtn();
        // Besides the base class's controls, this also hides the add-point button that initView
        // created.
        comfirmTV.setVisibility(View.GONE);
    }


    /**
     * 显示电子围栏
     */
    public void showEFence() {
        // Without a map feature or a connection nothing is loaded and eFenceInfo is left as it
        // was, possibly null until addBorderPoint creates it.
        if (mAddPointMapFeature == null) {
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        // Removes any fence already drawn on the task map before this view draws its own.
        attachActivity.mTaskMapFeature.clearEFencePoints();
        TXGGeoFence polygon = AreaLimitManager.getInstance().getEfenceInfo();
        if (polygon != null && (polygon instanceof TXGGeoFencePolygon)) {
            eFenceInfo = CommonUtil.cloneTo((TXGGeoFencePolygon) polygon);
            // A polygon fence restores height, action and its vertices; other non-negative types
            // keep the copy but load nothing into the editor.
            if (eFenceInfo.getFenceType() == 1) {//多边形
                showClearPointBtn();
                height = eFenceInfo.getFenceHeight();
                if (heightTV != null) {
                    heightTV.setText(height + "m");
                }
                action = eFenceInfo.getFenceAction();
                if (actionTV != null) {
                    actionTV.setText(actionItems[action]);
                }
                List<FencePoint> pointList = new ArrayList<>();
                int index = 0;
                for (TXGGeoPoint point : eFenceInfo.getFencePolygon().getVertexList()) {
                    index++;
                    FencePoint fencePoint = FencePoint.build(point.getLat(), point.getLon(), 1);
                    // Vertex numbers are 1-based in list order, matching addBorderPoint and the no
                    // - 1 lookup in onMarkerDrag.
                    fencePoint.no = index;
                    pointList.add(fencePoint);
                }
                mAddPointMapFeature.setFocusToLocation(false);
                mAddPointMapFeature.drawEFencePoints(pointList, true);
            } else if (eFenceInfo.getFenceType() < 0) {
                //电子围栏还没设置
                //设置默认电子围栏高度
                showClearPointBtn();
                // A negative type means the aircraft has no fence yet, so the editor starts at 10
                // m with action 1.
                height = 10f;
                if (heightTV != null) {
                    heightTV.setText(height + "m");
                }
                action = 1;
                if (actionTV != null) {
                    actionTV.setText(actionItems[action]);
                }

            }
            checkShowClearBtn();
        } else {
            // A missing or non-polygon fence is replaced by an empty polygon, so a save without
            // added points takes the clear path.
            eFenceInfo = new TXGGeoFencePolygon();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClearEFenceEvent event) {
        // Another part of the app posting ClearEFenceEvent closes this editor through the same
        // exit path as a successful save.
        exitMapping();
    }

    @Override
    public void save() {
        AppContext.getInstance().getAnalyticsFeature().sendEvent("创建地块.电子围栏.保存");
        // An empty vertex list means "remove the fence": it is sent as a clear request, and the
        // cached fence is dropped only if the aircraft reports code 0.
        if (eFenceInfo != null && eFenceInfo.getFencePolygon().getVertexList().size() == 0) {//清除电子围栏
            WaitDialog.show_(getContext());
            TXGSdkManagerApollo.getInstance().getConnection().getFlyZoneManager().clearGeoFence(new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    WaitDialog.hide_();
                    if (baseResult.getCode() == 0) {
                        ToastContext.getInstance().toastShort(getString(R.string.set_success));
                        AreaLimitManager.getInstance().setEfenceInfo(null);
                        exitMapping();
                    } else {
                        ToastContext.getInstance().toastShort(getString(R.string.set_failed));
                    }
                }
            });

        } else {
            // One or two vertices cannot form a fence; the save stops here with a toast.
            if (eFenceInfo != null && eFenceInfo.getFencePolygon().getVertexList().size() < 3 && eFenceInfo.getFencePolygon().getVertexList().size() > 0) {//小于3个点
                ToastContext.getInstance().toastShort(getString(R.string.limit_3_point));
                return;
            }
            // The aircraft fence takes at most five vertices; addBorderPoint enforces the same
            // limit.
            if (eFenceInfo.getFencePolygon() != null && eFenceInfo.getFencePolygon().getVertexList().size() > 5) {//大于5个点
                ToastContext.getInstance().toastShort(getString(R.string.max_5_point));
                return;
            }
            // Vertices are projected to planar Mercator x/y so the simplicity test works on flat
            // coordinates rather than on degrees.
            LinkedList<Point> points = new LinkedList<Point>();
            List<ILatLng> latLngs = new ArrayList<>();
            for (TXGGeoPoint point : eFenceInfo.getFencePolygon().getVertexList()) {
                ILatLng latLng = new ILatLng(point.getLat(), point.getLon());
                latLngs.add(latLng);
                double x = MercatorProjection.longitudeToX(latLng.longitude);
                double y = MercatorProjection.latitudeToY(latLng.latitude);
                points.add(new Point(x, y));
            }
            OrderedListPolygon check = new OrderedListPolygon(points);
            // Rejects polygons whose edges cross. For example, square corners taken in the order
            // (0,0), (1,1), (1,0), (0,1) form a bow-tie and are refused.
            if (!check.isSimple()) {
                ToastContext.getInstance().toastShort(R.string.ground_side_no_cross);
                return;
            }
            if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                // Action, height and type are written only at upload time; type 1 marks a polygon
                // fence.
                eFenceInfo.setFenceAction(action);
                eFenceInfo.setFenceHeight(height);
                eFenceInfo.setFenceType(1);
                // The wait dialog is hidden in the callback on either outcome; on failure the
                // editor stays open with the fence unchanged, so the user can retry.
                WaitDialog.show_(getContext());
                TXGSdkManagerApollo.getInstance().getConnection().getFlyZoneManager().uploadGeoFence(eFenceInfo, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult baseResult) {
                        WaitDialog.hide_();
                        if (baseResult.getCode() == 0) {
                            ToastContext.getInstance().toastShort(getString(R.string.set_success));
                            AreaLimitManager.getInstance().setEfenceInfo(eFenceInfo);
                            exitMapping();
                        } else {
                            ToastContext.getInstance().toastShort(getString(R.string.set_failed));
                        }
                    }
                });
            } else {
                // With no aircraft connected nothing is uploaded, and the device scan list is
                // shown instead when the host supports it.
                if (getContext() instanceof BaseAgriActivity) {
                    ((BaseAgriActivity) getContext()).showScanDeviceList(2);
                }
            }
        }
    }

    @Override
    public void exitMapping() {
        // Unregistering comes first so no posture or clear event reaches the view while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        if (getContext() instanceof ExecuteTaskActivity) {//清除更多按钮
            ((ExecuteTaskActivity) getContext()).getViewStatus().clearMoreView();
        }
        mAddPointMapFeature.clearEFencePoints();
        // Announces that the fence may have changed so listeners can reload it before the base
        // class closes the mapping screen.
        EventBus.getDefault().post(new EFenceGotEvent());
        super.exitMapping();
    }


    @Override
    public void addBorderPoint(BorderPoint borderPoint) {
        // Covers the case where showEFence returned early before creating the working fence.
        if (eFenceInfo == null) {
            eFenceInfo = new TXGGeoFencePolygon();
        }
        if (eFenceInfo.getFencePolygon().getVertexList().size() >= 5) {//已达5个点
            ToastContext.getInstance().toastShort(R.string.max_5_point);
            return;
        }
        if (borderPoint != null) {
            // A point whose computed distance to any existing vertex is below 1 is dropped
            // silently, so repeated taps in one place do not add duplicates.
            for (TXGGeoPoint areaPoint : eFenceInfo.getFencePolygon().getVertexList()) {
                double distance = IMapUtils.computeDistanceBetween(new ILatLng(areaPoint.getLat(), areaPoint.getLon()), borderPoint.getWgsLatLng());
                if (distance < 1) {
                    return;
                }
            }
            FencePoint fencePoint = FencePoint.build(borderPoint.getWgsLatLng().latitude, borderPoint.getWgsLatLng().longitude, 1);
            // The number is the new vertex's 1-based position; with two vertices already present
            // it becomes 3 and the point is stored at list index 2.
            fencePoint.no = eFenceInfo.getFencePolygon().getVertexList().size() + 1;
            TXGGeoPoint areaPoint = new TXGGeoPoint(fencePoint.getWgsLatLng().latitude, fencePoint.getWgsLatLng().longitude);
            eFenceInfo.getFencePolygon().getVertexList().add(areaPoint);
            mAddPointMapFeature.addEFencePoint(fencePoint, true, true);
        }
        // Runs even for a null point or a rejected duplicate, so the clear button always reflects
        // the current vertex count.
        checkShowClearBtn();
    }

    @Override
    public void onMarkerDrag(IMarkerDelegate marker) {
        super.onMarkerDrag(marker);
        Object extraInfo = marker.getObject();
        if (extraInfo instanceof FencePoint) {
            FencePoint fencePoint = (FencePoint) extraInfo;
            // Only fence markers whose number maps to an existing vertex are handled; the vertex
            // at no - 1 is updated with the new WGS position, keeping the map and eFenceInfo
            // aligned.
            if (fencePoint.no > 0 && fencePoint.no <= eFenceInfo.getFencePolygon().getVertexList().size()) {
                fencePoint.updateLatLngFromMap(marker.getPosition());
                mAddPointMapFeature.updateEfencePoint(fencePoint.no - 1, fencePoint);
                TXGGeoPoint areaPoint = eFenceInfo.getFencePolygon().getVertexList().get(fencePoint.no - 1);
                areaPoint.setLat(fencePoint.getWgsLatLng().latitude);
                areaPoint.setLon(fencePoint.getWgsLatLng().longitude);
            }
        }
    }

    @Override
    public void checkShowClearBtn() {
        // The clear button is shown while at least one vertex exists and hidden when the list is
        // empty.
        if (this.eFenceInfo.getFencePolygon().getVertexList().size() > 0) {//大于0个点
            showClearPointBtn();
        } else {
            hideClearPointBtn();
        }
    }

    @Override
    public void showClearPointDialog() {
        // Clears every vertex and map marker immediately, without a dialog; a following save with
        // the empty list removes the fence from the aircraft.
        this.eFenceInfo.getFencePolygon().getVertexList().clear();
        mAddPointMapFeature.clearEFencePoints();
    }

    @Override
    public boolean isHasGround() {
        return false;
    }

    @Override
    protected Boolean needBarrierPoint() {
        return false;
    }

}
