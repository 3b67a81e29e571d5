/*
 * Lets the user cut a field's boundary polygon into zones with straight lines, upload the cuts,
 * pick one zone and go on to route planning with spray or sow settings. On attach it inflates and
 * binds the layout, registers for events, sets up the buttons, and then initMap builds one zone
 * from the field's border points and replays any stored division points pair by pair through
 * splitGround. The user places cut endpoints at a fixed crosshair; once two are accepted,
 * splitGround cuts every zone the segment crosses and adds the pair to confirmSplitPoints. save
 * uploads those points with a final argument of 0 and reset uploads them with 1; after a save, map
 * taps choose zoneChooseIndex and call turns that zone back into latitude/longitude points before
 * showing the parameter popup. Buttons are switched off by a string tag that their click listeners
 * check, not by setEnabled.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.util.Log;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.event.RefreshPlotEvent;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.map.MercatorProjection;
import com.nortetor.agservice.gcs.app.map.TaskMapFeature;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.comps.BackEvent;
import com.nortetor.agservice.gcs.app.ui.ground.comps.FlightStatusComp;
import com.nortetor.agservice.gcs.app.ui.ground.mods.modInterface.MapListener;
import com.nortetor.agservice.gcs.app.ui.view.SowParamSettingPopu;
import com.nortetor.agservice.gcs.app.ui.view.SprayParamSettingPopu;
import com.nortetor.agservice.gcs.app.util.GsonUtil;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.helpers.OrderedListPolygonHelper;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.protocol.model.PlanePresetInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Mod hosted by ExecuteTaskActivity. As a MapListener it receives map taps, which only change
 * anything once isSave is true, when they select a zone.
 */
public class SplitGroundMod extends BaseMod<ExecuteTaskActivity> implements MapListener {

    @BindView(R.id.rbi_tv)
    TextView rbiTV;
    @BindView(R.id.split_tv)
    TextView splitTV;
    @BindView(R.id.clear_tv)
    TextView clearTV;
    @BindView(R.id.ll_reset)
    LinearLayout resetLL;
    @BindView(R.id.save_ll)
    LinearLayout saveLL;
    @BindView(R.id.call_ll)
    LinearLayout callLL;

    TaskMapFeature taskMapFeature;
    IMapDelegate iMap;
    /**
     * Both are taken from attachActivity.getGroundItem() in initMap. resetSuccess passes
     * tempGroundItem to initGround and then reads mGroundItem back from the activity.
     */
    GroundItem mGroundItem,tempGroundItem;
    /**
     * Pending cut endpoints, from zero to two. addSplitPoint accepts at most two, and
     * clearSplitPoint empties the list after each successful cut.
     */
    List<BorderPoint> splitPoints = new ArrayList<>();
    /**
     * Every pair that splitGround receives, appended in start, end order, so the size is always
     * even. save and reset upload this list, and saveSuccess writes it back as the field's
     * division points for initMap to replay later.
     */
    List<BorderPoint> confirmSplitPoints = new ArrayList<>();
    /**
     * Current zones in Mercator map coordinates, starting as the whole field. A zone's index here
     * is the index given to taskMapFeature.selectSplitZone and used by call.
     */
    List<OrderedListPolygon> zoneList = new ArrayList<>();
    ImageView locationIV;
    /**
     * Zone chosen by a map tap after saving. It stays 0, the first zone, until the user taps one,
     * and resetSuccess sets it back to 0.
     */
    int zoneChooseIndex = 0;
    /**
     * The popups' dismiss listeners post progress 0 only while this is true, then set it to true.
     * Confirm handlers set it to false just before dismissing, so a dismiss through confirm posts
     * nothing. Because it starts false, the first dismiss after creation also posts nothing.
     */
    boolean isNormal = false;
    /**
     * Time of the last confirm that pushed RouteSettingMod. A confirm less than 500 ms later still
     * applies its settings but skips the push: a push at t=1000 followed by a tap at t=1300 gives
     * 300 < 500, so it returns.
     */
    private long useGroundClickTime = 0;

    /**
     * True only while initMap replays stored points; it mutes the voice prompts in splitSuccess
     * and saveSuccess.
     */
    boolean isAutoSplit = false;

    private FlightStatusComp flightStatusComp;

    /**
     * Created anew for each popup; posted with progress 1 when the popup opens and with 0 by the
     * dismiss listener.
     */
    private SettingProgressEvent settingProgressEvent;
    public SplitGroundMod(@NonNull Context context) {
        super(context);
    }

    public SplitGroundMod(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplitGroundMod(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttach() {
        // The layout must be bound before initView uses the views. initMap runs after initView so
        // that the buttons shown by a replayed split or save are not hidden again by initView's
        // initial hide calls.
        inflate(getContext(), R.layout.view_splitgroundmod, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initMap();
        // Hides the video view and flight controls while splitting; onDetach shows the video view
        // again.
        attachActivity.setFPVShow(false);
        attachActivity.getFccControl().hide();
    }

    @Override
    public void onDetach() {
        // Undoes onAttach: shows the video view, hides the prompt header and unregisters from the
        // event bus.
        attachActivity.setFPVShow(true);

        attachActivity.getVoicePromptView().hideHeadItemData();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void initView() {
        attachActivity.getMViewStatus().showBack();
        attachActivity.getMViewStatus().setForMapping();
        // Crosshair icon, 30 by 50 dp, centred in this FrameLayout; getPointLocation turns its
        // on-screen position into the map point to add.
        locationIV = new ImageView(getContext());
        locationIV.setImageResource(R.mipmap.aalm_iv_location);

        attachActivity.getViewStatus().setSetToMode(true);
        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.split_ground));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 30), DensityUtil.dp2px(getContext(), 50));
        lp.gravity = Gravity.CENTER;
        locationIV.setLayoutParams(lp);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getContext(), 30));
        lp2.gravity = Gravity.CENTER;
        lp2.bottomMargin = DensityUtil.dp2px(getContext(), 50);

        addView(locationIV);
        attachActivity.getVoicePromptView().showHeadItemData();
        attachActivity.getVoicePromptView().setHeadItemData(getResources().getString(R.string.tip_split_mod));
        // The next three listeners compare the view's tag with "disAble" instead of relying on the
        // enabled state. A greyed view still receives clicks but does nothing, and a view whose
        // tag was never set counts as enabled.
        rbiTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"disAble".equals(rbiTV.getTag())) {
                    addSplitPoint(getPointLocation());
                }
            }
        });
        splitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"disAble".equals(splitTV.getTag())) {
                    splitGround();
                }
            }
        });
        clearTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"disAble".equals(clearTV.getTag())) {
                    clearSplitPoint();
                }
            }
        });
        resetLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });
        saveLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Offering a zone for flight planning needs a connected aircraft; otherwise the user gets
        // a toast and nothing more happens.
        callLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    ToastContext.getInstance().toastShort(R.string.flight_not_connected);
                    return;
                }
                call();
            }
        });
        // Starting state: only the add-point and clear buttons are visible, and clear stays greyed
        // until a point exists.
        hideBtn(resetLL);
        hideBtn(callLL);
        hideBtn(saveLL);
        hideBtn(splitTV);
        disAbleBtn(clearTV);
    }

    /**
     * 初始化地图
     */
    void initMap() {
        // Builds the single starting zone from the field's border points in Mercator coordinates,
        // then redraws the map with the field and its obstacles.
        taskMapFeature = attachActivity.getTaskMapFeature();
        iMap = attachActivity.getIMapDelegate();
        mGroundItem = attachActivity.getGroundItem();
        tempGroundItem = attachActivity.getGroundItem();
        OrderedListPolygon polygon = new OrderedListPolygon();
        for (BorderPoint borderPoint : mGroundItem.getBorderPoints()) {
            polygon.addPoint(borderPoint.getMercatorPointForMap());
        }
        zoneList.add(polygon);
        taskMapFeature.clearAll();
        taskMapFeature.drawBarrier(mGroundItem);
        boolean isCantSplit = false;
        // Stored division points are replayed only when there is at least one pair and an even
        // count; otherwise the uncut field is drawn. With four points, cuts (0,1) and (2,3) run in
        // that order, and the second is tested against the zones left by the first.
        isAutoSplit = true;
        if (mGroundItem.getDivisionPoints().size() > 0 && mGroundItem.getDivisionPoints().size() % 2 == 0){
            for (int i = 0; i < mGroundItem.getDivisionPoints().size(); i += 2) {
                BorderPoint pStart = mGroundItem.getDivisionPoints().get(i);
                BorderPoint pEnd = mGroundItem.getDivisionPoints().get(i + 1);
                pStart.init();
                pEnd.init();
                // Each stored pair goes through the same path as a manual cut. splitGround's
                // splitSuccess calls clearSplitPoint, so splitPoints is empty again at the start
                // of every pass.
                if (checkCanSplit(pStart,pEnd)) {
                    splitPoints.add(pStart);
                    splitPoints.add(pEnd);
                    splitGround();
                } else {
                    // If a stored pair no longer cuts the current zones, the replay stops and
                    // reset uploads confirmSplitPoints, which holds the pairs applied so far, with
                    // flag 1; its success callback rebuilds the single zone.
                    reset();
                    isCantSplit = true;
                    break;
                }
            }
            // Reaches the saved state without uploading again, which lets map taps select zones at
            // once.
            if (!isCantSplit) saveSuccess();
        } else {
            drawSplitZone();
        }
         isAutoSplit = false;
    }

    /**
     * 获取当前屏幕中央点的经纬度
     */
    protected ILatLng getPointLocation() {

        // Samples a screen point at the crosshair's horizontal centre and 44 dp below its bottom
        // edge. For example, with left 500 px and width 60 px, x is 530; with top 300 px, height
        // 100 px and 2 px per dp, y is 300 + 100 + 88 = 488. The map projection turns that pixel
        // into a map point, and its WGS latitude and longitude are returned.
        PointF centerPixel = new PointF();
        centerPixel.x = locationIV.getLeft() + (locationIV.getWidth() / 2);
        centerPixel.y = locationIV.getTop() + locationIV.getHeight() + DensityUtil.dp2px(getContext(), 44);
        BorderPoint p = BorderPoint.buildFromMap(iMap.getProjection().fromScreenLocation(centerPixel));

        return new ILatLng(p.getWgsLatLng().latitude, p.getWgsLatLng().longitude);
    }

    @Override
    public boolean onMapClick(ILatLng point) {
        // Before a save, taps are ignored. Afterwards the tap is converted to the same Mercator
        // space as the zones and tested against every zone; if more than one contains it, the last
        // one wins. The method returns false in every case.
        if (isSave) {
            Point selectPoint = BorderPoint.buildFromMap(point).getMercatorPointForMap();
            for (int i = 0; i < zoneList.size(); i++) {
                OrderedListPolygon polygon = zoneList.get(i);
                //focus on zone when click
                if (polygon.containsPoint(selectPoint, false)) {
                    zoneChooseIndex = i;
                    taskMapFeature.selectSplitZone(i);
                }
            }
        }
        return false;
    }



    @Override
    public boolean onMapLongClick(ILatLng point) {
        return false;
    }

    @Override
    public boolean onMapMarkerClick(IMarkerDelegate marker) {
        return false;
    }

    @Override
    public boolean onMarkerDrag(IMarkerDelegate marker) {
        return false;
    }

    @Override
    public boolean onBack() {
        // Leaves this mod, clears the mode-label flag set in initView and refreshes the connection
        // indicator from the SDK.
        attachActivity.popMod();
        attachActivity.getViewStatus().setSetToMode(false);
        attachActivity.getMViewStatus().setConnectionStatus(TXGSdkManagerApollo.getInstance().hasConnected());
        return true;
    }

    void drawSplitZone() {
        taskMapFeature.drawSplitZone(zoneList);
    }

    private void addSplitPoint(ILatLng point) {
        // The first point is accepted at once. The second is accepted only if the segment to the
        // first would cut at least one zone in two. The add button is hidden once there are two
        // points, so a third is not offered.
        if (taskMapFeature == null) {
            ToastContext.getInstance().toastShort(R.string.please_wait_map_loaded);
            return;
        }
        if (point != null) {
            BorderPoint borderPoint = BorderPoint.build(point.latitude, point.longitude, 1);
            if (splitPoints.size() == 0 || (splitPoints.size() == 1 && checkCanSplit(splitPoints.get(0), borderPoint))) {
                splitPoints.add(borderPoint);
                taskMapFeature.addSplitPoint(borderPoint);
            } else {
                ToastContext.getInstance().toastShort(R.string.cannot_split_here);
            }
        }

        // Clear becomes usable with one point; with two, the add button makes way for the split
        // button.
        if (splitPoints.size() > 0) {
            enAbleBtn(clearTV);
        }
        if (splitPoints.size() == 2) {
            hideBtn(rbiTV);
            showBtn(splitTV);
        }
    }

    void clearSplitPoint() {
        // Removes the pending points and their line from the map and returns the buttons to the
        // add-point state. splitSuccess also calls this after each cut.
        taskMapFeature.clearSplitPointAndLine();
        splitPoints.clear();
        showBtn(rbiTV);
        hideBtn(splitTV);
        disAbleBtn(clearTV);
    }

    /**
     * 判断是否可以切割
     */
    public boolean checkCanSplit(BasePoint firstPoint, BasePoint secondPoint) {
        // Runs the same cut as splitGround without changing anything. Each zone counts as two when
        // the helper returns exactly two pieces, and as one otherwise. The segment is valid if the
        // total changes: two zones with the segment crossing one gives 3 != 2, so true. A helper
        // exception, or an empty zoneList (0 == 0), gives false.
        Point firstPos = firstPoint.getMercatorPointForMap();
        Point secondPos = secondPoint.getMercatorPointForMap();
        Segment segment = new Segment(firstPos, secondPos);
        List<OrderedListPolygon> zones = new ArrayList<>();

        for (OrderedListPolygon polygon : zoneList) {
            List<OrderedListPolygon> tempZones;
            try {
                tempZones = OrderedListPolygonHelper.splitPolygons(polygon, segment);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (tempZones.size() == 2) {
                zones.addAll(tempZones);
            } else {
                zones.add(polygon);
            }
        }

        return zones.size() != zoneList.size();
    }

    /**
     * 切割
     */
    public void splitGround() {
        // Does nothing unless exactly two points are pending. The pair is added to
        // confirmSplitPoints before the outcome is known. Every zone is cut on its own, so one
        // long segment can cut several zones, for example turning two neighbouring zones into
        // four.
        if (splitPoints.size() == 2) {
            confirmSplitPoints.addAll(splitPoints);
            Point firstPos = splitPoints.get(0).getMercatorPointForMap();
            Point secondPos = splitPoints.get(1).getMercatorPointForMap();
            Segment segment = new Segment(firstPos, secondPos);
            List<OrderedListPolygon> zones = new ArrayList<>();

            for (OrderedListPolygon polygon : zoneList) {
                List<OrderedListPolygon> tempZones = null;
                try {
                    tempZones = OrderedListPolygonHelper.splitPolygons(polygon, segment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tempZones.size() == 2) {
                    zones.addAll(tempZones);
                } else {
                    zones.add(polygon);
                }
            }

            // The zones are replaced and splitSuccess runs only when at least one zone was
            // actually cut.
            if (zones.size() != zoneList.size()) {
                zoneList.clear();
                zoneList.addAll(zones);
                splitSuccess();
            }
        }
    }

    void splitSuccess() {

        // Announces the cut unless this is an initMap replay, shows reset and save, clears the
        // pending points and redraws all zones.
        if (!isAutoSplit) {
            attachActivity.getVoicePromptView().addItemData(AppContext.getResString(R.string.split_ground_success), 3);
        }
        showBtn(resetLL);
        showBtn(saveLL);
        showBtn(rbiTV);
        hideBtn(splitTV);
        clearSplitPoint();
        attachActivity.getViewStatus().isShowAllState(true,false);
        drawSplitZone();
    }

    void save() {
        // Uploads the field id and the JSON of every confirmed pair with a final argument of 0;
        // reset makes the same call with 1. The request runs on the io scheduler, its results
        // arrive on the main thread, and it is tied to the activity's lifecycle.
        WaitDialog.show_(getContext());
        mRepositoryManager.obtainRetrofitService(AgriApi.class).uploadSplitPoint(mGroundItem.get_id(), GsonUtil.gson.toJson(confirmSplitPoints), 0)
                .compose(RxLifecycleUtils.bindToLifecycle(attachActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        // The wait dialog is hidden on both success and error. RefreshPlotEvent is
                        // posted before the local state switches to saved.
                        WaitDialog.hide_();
                        EventBus.getDefault().post(new RefreshPlotEvent());
                        saveSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    void saveSuccess(){

        // Sets isSave so map taps choose zones, swaps save for the call button and greys the
        // add-point button. It stores confirmSplitPoints as the division points of this field and
        // of WorkMod's selected field, then highlights the current zone.
        if (!isAutoSplit) {
            attachActivity.getVoicePromptView().addItemData(AppContext.getResString(R.string.save_success), 4);
        }
        isSave = true;
        showBtn(callLL);
        hideBtn(saveLL);
        disAbleBtn(rbiTV);
        mGroundItem.setDivisionPoints(confirmSplitPoints);
        attachActivity.getMod(WorkMod.class).getSelectGroundItem().setDivisionPoints(confirmSplitPoints);
        taskMapFeature.selectSplitZone(zoneChooseIndex);
    }

    /**
     * True between a save, or a full replay, and a reset; onMapClick selects zones only while it
     * is set.
     */
    boolean isSave = false;
    void call() {
        // Converts each vertex of the chosen zone from Mercator x/y back to latitude and longitude
        // and stores the result as the field's split border, which initGround later receives
        // through mGroundItem.
        OrderedListPolygon polygon = zoneList.get(zoneChooseIndex);
        List<BorderPoint> splitGround = new ArrayList<>();
        for (Point point : polygon.getPoints()) {
            splitGround.add(BorderPoint.buildFromMap(new ILatLng(MercatorProjection.yToLatitude(point.y), MercatorProjection.xToLongitude(point.x))));
        }
        mGroundItem.setSplitBorderPoints(splitGround);
        showPopuWind();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event){
        // For a BackEvent of type 1, replaces this mod with a fresh SplitGroundMod for the same
        // field. The new instance's initMap then replays the division points that saveSuccess
        // stored.
        if (event.getType()==1){
            attachActivity.popMod();
            attachActivity.initGround(mGroundItem);
            attachActivity.pushMod(SplitGroundMod.class);
        }
    }

    /**
     * 弹出窗口
     */
    private void showPopuWind() {
        // Reads the current work settings from the status component, then shows the sow popup when
        // the spray mode is 4 and the spray popup otherwise. Each popup's confirm button writes
        // the values back and opens route setting for mGroundItem.
        settingProgressEvent = new SettingProgressEvent();

        flightStatusComp =  attachActivity.getViewStatus();

        boolean isTopSpeedMode = flightStatusComp.isTopSpeedMode();
        PlanePresetInfo current_planePreset = flightStatusComp.getPlanePresetInfo();
        TXGPumpParams current_pumpParams = flightStatusComp.getPumpParams();
        Float current_sprayWidth = flightStatusComp.getSprayWidth();
        Float current_workSpeed = flightStatusComp.getWorkSpeed();
        Float current_muDosage = flightStatusComp.getMuDosage();
        Float current_workHeight =flightStatusComp.getWorkHeight();


        if (attachActivity.getSprayMode() == 4) {
            final SowParamSettingPopu sowParamSettingPopu = new SowParamSettingPopu(getContext(), attachActivity.sowType);
            // Sowing needs a non-zero round output and a first calibration value that is present
            // and non-zero; otherwise a toast explains this and no popup appears.
            if (flightStatusComp.getRoundOutput() == 0) {
                ToastContext.getInstance().toastShort(R.string.calculate_crop_hint);
                return;
            }
            if (flightStatusComp.getSpreadMaterial().calibrate_param == null
                    || flightStatusComp.getSpreadMaterial().calibrate_param.size() == 0
                    || flightStatusComp.getSpreadMaterial().calibrate_param.size() == 0
                    || flightStatusComp.getSpreadMaterial().calibrate_param.get(0) == null
                    || flightStatusComp.getSpreadMaterial().calibrate_param.get(0) == 0) {
                Toast.makeText(getContext(), R.string.calculate_fail4, Toast.LENGTH_SHORT).show();
                return;
            }
            SpreadMaterial mSpreadMaterial = flightStatusComp.getSpreadMaterial();
            sowParamSettingPopu.setWorkinfo(mSpreadMaterial, isTopSpeedMode, current_sprayWidth, current_workSpeed,
                    current_workHeight, flightStatusComp.getCropName(), flightStatusComp.isFixDis(),
                    flightStatusComp.getFixDistance(), flightStatusComp.getMuDosage(),
                    flightStatusComp.getWheelType());

            CommonUtils.initFile();
            // Appends the material JSON and the current width, speed and height, with a timestamp,
            // to a text file.
            CommonUtils.writeTxtToFile(GsonUtil.convertObject2Json(flightStatusComp.getSpreadMaterial()) + "间距:" +
                    current_sprayWidth + ":飞行速度:" + current_workSpeed + "高度" + current_workHeight + CommonUtils.GetCurrentTime());

            sowParamSettingPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isNormal) {
                        settingProgressEvent.setProgress(0);
                        EventBus.getDefault().post(settingProgressEvent);
                    }
                    isNormal = true;
                }
            });
            // Progress 1 is posted before the popup opens; the dismiss listener above may later
            // post 0.
            settingProgressEvent.setProgress(1);
            EventBus.getDefault().post(settingProgressEvent);
            sowParamSettingPopu.showPopupWindow();
            TextView btnNext = (TextView) sowParamSettingPopu.findViewById(R.id.tv_confirm);

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuses to go on until the popup reports that calibration was done.
                    if (!sowParamSettingPopu.isCalibrate()) {
                        ToastUtils.showShort(R.string.calculate_crop);
                        return;
                    }

                    // Copies the chosen values into the status component, WorkMod and mission
                    // control. The route listener receives speed with code 2, width with 3 and
                    // height with 1.
                    flightStatusComp.setMuDosage(sowParamSettingPopu.muDosageValue);
                    attachActivity.getMod(WorkMod.class).setMuDosage(sowParamSettingPopu.muDosageValue);
                    flightStatusComp.setWorkSpeed(sowParamSettingPopu.speedWorkValue);
                    flightStatusComp.setWorkHeight(sowParamSettingPopu.workHeight);

                    attachActivity.getMissionControl().updateSpeed(sowParamSettingPopu.speedWorkValue);
                    RouteSettingMod.RouteSettingListener listener = flightStatusComp.getRouteSettingListener();
                    if (flightStatusComp.getRouteSettingListener() != null) {

                        listener.onChange(2, sowParamSettingPopu.speedWorkValue, false);
                    }
                    flightStatusComp.setSprayWidth(sowParamSettingPopu.sprayWidthValue);

                    if (listener != null) {
                        listener.onChange(3, sowParamSettingPopu.sprayWidthValue, true);
                    }

                    //下发参数

                    flightStatusComp.setSowMuToFcc(sowParamSettingPopu.muDosageValue);

                    flightStatusComp.setFixDisToFcc(sowParamSettingPopu.fixDis, sowParamSettingPopu.fixDisValue);
                    flightStatusComp.setWorkSpeedToFcc(sowParamSettingPopu.speedWorkValue);
                    flightStatusComp.setSprayWidthToFcc(sowParamSettingPopu.sprayWidthValue);
                    // The local work height was already set above regardless of its value; this
                    // check decides only whether it is sent to the aircraft, to mission control
                    // and to the listener.
                    if (sowParamSettingPopu.workHeight >= 0) {
                        flightStatusComp.setWorkHeight(sowParamSettingPopu.workHeight);
                        flightStatusComp.setWorkHeightToFcc(sowParamSettingPopu.workHeight);
                        attachActivity.getMissionControl().updateHeight(sowParamSettingPopu.workHeight);
                        if (listener != null) {
                            listener.onChange(1, sowParamSettingPopu.workHeight, true);
                        }
                    }

                    // Debounce: everything above is applied on each tap, but opening route setting
                    // is skipped within 500 ms of the last one.
                    if (System.currentTimeMillis() - useGroundClickTime < 500) {
                        return;
                    }
                    // mGroundItem already carries the chosen zone as its split border from call.
                    // The sow path marks the route as a normal field, while the spray path passes
                    // false.
                    attachActivity.initGround(mGroundItem);
                    attachActivity.pushMod(RouteSettingMod.class);
                    attachActivity.getMod(RouteSettingMod.class).setNormalGround(true);
                    attachActivity.getMod(RouteSettingMod.class).setCorrectionGroundCompOpen(true);
                    useGroundClickTime = System.currentTimeMillis();
                    // Cleared just before dismissing so the dismiss listener does not post
                    // progress 0 for this path.
                    isNormal = false;
                    sowParamSettingPopu.dismiss();
                }
            });

        } else {
            final SprayParamSettingPopu sprayParamSettingPopu = new SprayParamSettingPopu(getContext());
            // The spray popup is told the current spray mode and relabels its return button as
            // close.
            sprayParamSettingPopu.setWorkMode(attachActivity.getSprayMode());
            sprayParamSettingPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (isNormal) {
                        settingProgressEvent.setProgress(0);
                        EventBus.getDefault().post(settingProgressEvent);
                    }
                    isNormal = true;
                }
            });
            sprayParamSettingPopu.setSettingInfo(isTopSpeedMode, current_planePreset, current_pumpParams, current_sprayWidth, current_workSpeed, current_muDosage, current_workHeight, false);
            settingProgressEvent.setProgress(1);
            EventBus.getDefault().post(settingProgressEvent);
            sprayParamSettingPopu.showPopupWindow();
            TextView btnNext = (TextView) sprayParamSettingPopu.findViewById(R.id.tv_next);
            TextView btnCancel = (TextView) sprayParamSettingPopu.findViewById(R.id.tv_return);
            btnCancel.setText(R.string.close);
            // Closing through the icon only dismisses the popup; the listener then posts progress
            // 0 if isNormal is set.
            sprayParamSettingPopu.getIvCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sprayParamSettingPopu.dismiss();
                }
            });

            sprayParamSettingPopu.getTvSure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same write-back as the sow path, plus atomisation, particle size and pump
                    // parameters. The dosage and pump settings are sent to the aircraft as well.
                    flightStatusComp.setMuDosage(sprayParamSettingPopu.getmMuDosage());
                    attachActivity.getMod(WorkMod.class).setMuDosage(sprayParamSettingPopu.getmMuDosage());

                    flightStatusComp.setWorkSpeed(sprayParamSettingPopu.getmFlySpeed());
                    flightStatusComp.setWorkHeight(sprayParamSettingPopu.getWorkHeight());
                    flightStatusComp.setAtomize(sprayParamSettingPopu.getAtomize());
                    flightStatusComp.setParticle(sprayParamSettingPopu.getParticle());
                    attachActivity.getMissionControl().updateSpeed(sprayParamSettingPopu.getmFlySpeed());
                    RouteSettingMod.RouteSettingListener listener = flightStatusComp.getRouteSettingListener();
                    if (flightStatusComp.getRouteSettingListener() != null) {
                        listener.onChange(2, sprayParamSettingPopu.getmFlySpeed(), false);
                    }
                    flightStatusComp.setSprayWidth(sprayParamSettingPopu.getmSprayWidth());

                    if (listener != null) {
                        listener.onChange(3, sprayParamSettingPopu.getmSprayWidth(), true);
                    }

                    flightStatusComp.setMuDosageToFcc(sprayParamSettingPopu.getmMuDosage());
                    //下发喷洒参数

                    flightStatusComp.setPumpParams(sprayParamSettingPopu.getmPumpParams());

                    flightStatusComp.setPumpParamsToFcc(sprayParamSettingPopu.getmPumpParams());

                    flightStatusComp.setWorkSpeedToFcc(sprayParamSettingPopu.getmFlySpeed());
                    flightStatusComp.setSprayWidthToFcc(sprayParamSettingPopu.getmSprayWidth());
                    // As in the sow path, the earlier setWorkHeight runs regardless; the >= 0
                    // check guards only the send, mission control and the listener.
                    if (sprayParamSettingPopu.getWorkHeight() >= 0) {
                        flightStatusComp.setWorkHeight(sprayParamSettingPopu.getWorkHeight());
                        flightStatusComp.setWorkHeightToFcc(sprayParamSettingPopu.getWorkHeight());
                        attachActivity.getMissionControl().updateHeight(sprayParamSettingPopu.getWorkHeight());
                        if (listener != null) {
                            listener.onChange(1, sprayParamSettingPopu.getWorkHeight(), true);
                        }
                    }

                    // Same 500 ms debounce and route-setting push as the sow path.
                    if (System.currentTimeMillis() - useGroundClickTime < 500) {
                        return;
                    }
                    attachActivity.initGround(mGroundItem);
                    attachActivity.pushMod(RouteSettingMod.class);
                    attachActivity.getMod(RouteSettingMod.class).setNormalGround(false);
                    attachActivity.getMod(RouteSettingMod.class).setCorrectionGroundCompOpen(true);
                    useGroundClickTime = System.currentTimeMillis();
                    isNormal = false;
                    sprayParamSettingPopu.dismiss();
                }
            });
        }
    }

    private void showWorkSettingPopu(){

    }

    /**
     * 弹出重置确认窗口
     */
    void showResetDialog() {
        // Only the confirm button resets; cancel just closes the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle(getResources().getString(R.string.dialog_reset_split_ground_title));
        confirmDialog.setContent(getResources().getString(R.string.dialog_reset_split_ground_content));
        confirmDialog.setOkBtnText(getResources().getString(R.string.public_confirm));
        confirmDialog.setCancelBtnText(getResources().getString(R.string.public_cancel));
        confirmDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                reset();
            }
        });
        confirmDialog.show();
    }

    void reset() {
        // Sends the confirmed pairs with a final argument of 1. Besides the dialog, initMap calls
        // this when a stored pair can no longer be applied. Local state changes only in
        // resetSuccess, after the server answers successfully.
        Log.d("SplitGroundMod", "reset()");
        WaitDialog.show_(getContext());
        mRepositoryManager.obtainRetrofitService(AgriApi.class).uploadSplitPoint(mGroundItem.get_id(), GsonUtil.gson.toJson(confirmSplitPoints), 1)
                .compose(RxLifecycleUtils.bindToLifecycle(attachActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        WaitDialog.hide_();
                        EventBus.getDefault().post(new RefreshPlotEvent());
                        resetSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    void resetSuccess(){
        // Brings the buttons back to their state after initView, with the add-point button shown
        // and enabled.
        hideBtn(resetLL);
        hideBtn(callLL);
        hideBtn(saveLL);
        hideBtn(splitTV);
        showBtn(rbiTV);
        enAbleBtn(rbiTV);
        disAbleBtn(clearTV);
        // Removes route lines and cut lines from the map before the zones are rebuilt.
        taskMapFeature.clearWayLine();
        taskMapFeature.clearSplitPointAndLine();
        mGroundItem = attachActivity.getGroundItem();
        splitPoints.clear();
        zoneList.clear();
        zoneChooseIndex = 0;
        // Restores the activity's field from tempGroundItem and reads it back, so the single new
        // zone is built from the field the activity now holds.
        attachActivity.initGround(tempGroundItem);
        mGroundItem = attachActivity.getGroundItem();
        OrderedListPolygon polygon = new OrderedListPolygon();
        for (BorderPoint borderPoint : mGroundItem.getBorderPoints()) {
            polygon.addPoint(borderPoint.getMercatorPointForMap());
        }
        zoneList.add(polygon);
        // Clearing the confirmed pairs and isSave means the next save uploads only new cuts and
        // map taps stop selecting zones.
        confirmSplitPoints.clear();
        isSave = false;
        drawSplitZone();
    }


    void disAbleBtn(TextView v) {
        // The "disAble" tag is what the click listeners check; grey text is only the visible sign.
        // setEnabled is never called.
        v.setTag("disAble");
        v.setTextColor(Color.GRAY);
    };

    void enAbleBtn(TextView v) {
        // Any tag other than "disAble" counts as enabled; black text marks the active state.
        v.setTag("enAble");
        v.setTextColor(Color.BLACK);
    };

    void hideBtn(View v) {
        // GONE removes the view from layout entirely, so the neighbouring buttons take its space.
        v.setVisibility(GONE);
    };

    void showBtn(View v) {
        v.setVisibility(VISIBLE);
    };

}
