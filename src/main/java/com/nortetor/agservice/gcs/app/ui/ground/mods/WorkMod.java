/*
 * Runs the work panel of the task execution screen, in one of two modes kept in workType. In
 * manual work it shows the field list, lets the user pick a field, split it, or start ground work
 * on it through a parameter popup that finally pushes RouteSettingMod. In ground work it drives
 * the route index, the start, cutoff, pause and resume buttons through named partialCommunication
 * functions, and follows the mission through MissionController listeners. Mission breaks are
 * collected in wpMissionBreakPoints, shared with BreakPointBeanManager, the map, the route index
 * and a saved RecoverTask row, and they feed the suggested refill point shown with the liquid or
 * seed gauge. onAttach must run first, since it binds the views and registers every listener and
 * event subscriber the other methods rely on.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.db.RecoverTask;
import com.nortetor.agservice.gcs.app.event.GroundListRefreshFinishEvent;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.map.TaskMapFeature;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.SubTask;
import com.nortetor.agservice.gcs.app.model.TaskInfo;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.breakpoint.BreakPointBeanManager;
import com.nortetor.agservice.gcs.app.ui.ground.breakpoint.BreakPointSwitchEvent;
import com.nortetor.agservice.gcs.app.ui.ground.comps.BackEvent;
import com.nortetor.agservice.gcs.app.ui.ground.comps.DataListComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.FlightStatusComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.GroundListComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.MissionController;
import com.nortetor.agservice.gcs.app.ui.ground.mods.modInterface.MapListener;
import com.nortetor.agservice.gcs.app.ui.view.RouteIndexView;
import com.nortetor.agservice.gcs.app.ui.view.SowParamSettingPopu;
import com.nortetor.agservice.gcs.app.ui.view.SprayParamSettingPopu;
import com.nortetor.agservice.gcs.app.ui.view.TipProgressPopu;
import com.nortetor.agservice.gcs.app.ui.view.WorkAreaPopup_2;
import com.nortetor.agservice.gcs.app.ui.view.WorkReportView;
import com.nortetor.agservice.gcs.app.ui.view.WorkTipPopu;
import com.nortetor.agservice.gcs.app.util.GsonUtil;
import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.listener.OnBtnClickL;
import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.widget.NormalDialog;
import com.nortetor.agservice.gcs.app.weight.partialCommunication.PartialCommunication;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.http.model.WorkData;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.SPUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.newui.view.weight.LiquidometerView;
import com.nortetor.newui.view.weight.WorkUavInfoView;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.mission.AbMissionExecuteState;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.LiquidState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.SpreaderState;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.protocol.model.PlanePresetInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * A mod hosted by ExecuteTaskActivity (reached through attachActivity) that also takes map clicks
 * as a MapListener. setForManualWork, setForGroundWork, setForRecoverWork and
 * setForRecoverWorkFromFcc each reset the panel and set workType, which later decides what
 * onResume, onBack, showStartWork and the stop dialog do.
 */
public class WorkMod extends BaseMod<ExecuteTaskActivity> implements MapListener {


    /**
     * Shown only after a field is picked in manual work; its click listener is set in the
     * selectGroundItem function, and a BackEvent of type 0 clicks it from code.
     */
    @BindView(R.id.use_ground)
    public TextView useGroundTV;


    /**
     * One button serves both as start and as cutoff: showStartWork and showStopWork each replace
     * its text and its click listener, so whichever ran last decides what a tap does.
     */
    @BindView(R.id.fl_close_work)
    TextView mTvCloseWork;

    /**
     * Pause and resume share this button: showPauseWork and showResumeWork swap its text and
     * listener, and hidePauseWork hides it.
     */
    @BindView(R.id.mPauseWork)
    TextView mTVPauseWork;

    @BindView(R.id.iv_open_list)
    ImageView groundListOpenIV;
    @BindView(R.id.split_ground)
    TextView splitGroundLL;
    @BindView(R.id.cancel_ground)
    TextView cancelGroundTV;


    /**
     * Built anew on each tap of the worked-area tile, so the figures it shows are read at that
     * moment.
     */
    private WorkAreaPopup_2 workAreaPopup_2;
    /**
     * Created once in setForManualWork and reused; until then it is null, which is why the list
     * show and hide methods check it.
     */
    DataListComp mDataListComp;
    /**
     * Taken from mDataListComp only after its fragment is added or shown, so it stays null until
     * the list has been opened once.
     */
    GroundListComp groundListComp;
    /**
     * The field of the current ground work; null in manual work after setForManualWork. Cloud
     * records, break offsets and the saved recover row are all built from it.
     */
    public GroundItem mGroundItem;
    /**
     * Break points of the current route, oldest first. It is public because the recoverTask
     * function fills it on the pushed WorkMod before setForRecoverWork reads it for the map and
     * the route index.
     */
    public List<WayPoint> wpMissionBreakPoints = new ArrayList<>();
    TaskMapFeature taskMapFeature;

    @BindView(R.id.wheelView_recover)
    public RouteIndexView routeIndexView;
    /**
     * The field last picked from the list in manual work; onResume redraws it when the list still
     * holds a selection.
     */
    GroundItem selectGroundItem;
    WorkReportView mWorkReportView;
    private WayPoint abMissionBreakPoint;
    private WayPoint wayPoint2;
    private SubTask subTask;
    private TaskInfo task;

    /**
     * Stays -1 until one of the setFor methods runs; with -1, showStartWork only hides the pause
     * button and onBack leaves the back press to the activity.
     */
    private int workType = -1;
    /**
     * True unless a confirm in a parameter popup has pushed RouteSettingMod; the popup's dismiss
     * listener posts progress 0 only while it is true, then sets it back to true for the next
     * popup.
     */
    private boolean isNormal = true;
    private FlightStatusComp flightStatusComp;
    /**
     * Read from the flight controller on the first liquid or spreader event; while it is null
     * those events only ask for it and return.
     */
    private PlanePresetInfo planePresetInfo;
    /**
     * Liquid level model id copied from the preset info; only the value 2, together with a nonzero
     * rated capacity, turns the liquid gauge on.
     */
    private int typeLiuid;
    private double totalCap;
    private double ratedCapacity;
    private double ratedLoad;
    private String sprayerType;
    private String spreaderType;
    private String sprayerDiscModel;

    /**
     * When a route index change comes from code rather than the user, the index view sets this
     * false so onIndexSelect skips the marker and refill update once; it is set back to true after
     * each select and when the jump dialog closes.
     */
    public boolean isSelectMarker = true;

    /**
     * Last work mode reported by the flight controller in setMuDosage.
     */
    private int workMode = 0;

    /**
     * Created for each startGroundWrok call; posted with progress 1 when a parameter popup opens
     * and with 0 when the popup is closed without going on.
     */
    private SettingProgressEvent settingProgressEvent;


    /**
     * The two values workType takes; anything else, such as the initial -1, matches neither branch
     * in the methods that test it.
     */
    public interface WorkType {

        int ManualWork = 0;
        int GroundWork = 1;
    }

    TipProgressPopu tipProgressPopu = new TipProgressPopu(getContext());


    @BindView(R.id.tv_return)
    TextView tvReturn;

    @BindView(R.id.ll_work_info)
    LinearLayout llWorkInfo;
    @BindView(R.id.work_uav_info_distance)
    WorkUavInfoView workInfoDistance;
    @BindView(R.id.work_uav_info_velocity)
    WorkUavInfoView workUavInfoVelocity;
    @BindView(R.id.work_uav_info_height)
    WorkUavInfoView workUavInfoHeight;
    @BindView(R.id.work_uav_info_spray_speed)
    WorkUavInfoView workUavInfoSpraySpeed;
    @BindView(R.id.work_uav_info_mu_dosage)
    WorkUavInfoView workUavInfoMuDosage;
    @BindView(R.id.work_uav_info_worked_area)
    public WorkUavInfoView workUavInfoWorkedArea;
    @BindView(R.id.work_liquidometer)
    public LiquidometerView workLiquidometer;

    private WorkTipPopu workTipPopu;

    PopupWindow ReportPopupWindow;
    /**
     * Area unit chosen for display, refreshed from AreaUtil in setMuDosage, the dosage writes and
     * the dosage read; it stays null until one of them runs.
     */
    private AreaUtil.AreaUnit areaUnit;

    private boolean isLidaring = false;
    private long lidarRefreshTime = 0;

    /**
     * One worker thread, created with the mod, used by the spray popup's confirm to push
     * parameters.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Standard view constructors; nothing is built here, the layout, bindings and listeners all
     * come in onAttach.
     */
    public WorkMod(@NonNull Context context) {
        super(context);
    }

    public WorkMod(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkMod(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttach() {
        // The layout must be inflated into this view before ButterKnife.bind, since binding looks
        // the annotated ids up among the inflated children.
        inflate(getContext(), R.layout.view_workmod, this);
        ButterKnife.bind(this);
        // Registering here pairs with the unregister in onDetach; every @Subscriber method below
        // depends on it.
        EventBus.getDefault().register(this);
        // Kept hidden while the listeners are wired and made visible at the end of this method.
        setVisibility(GONE);

        // Before this line the map feature is null, which is what the null checks in onResume,
        // cancelGround and the event handlers guard against.
        taskMapFeature = attachActivity.getTaskMapFeature();

        // The suggested refill feature starts from the saved "breakpoint" preference, off when
        // unset; BreakPointSwitchEvent changes it later.
        isSuggestedUseOpen = (SPUtils.getBoolean(getContext(), "breakpoint", false)) ? true : false;

        groundListOpenIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showGroundListFragment();
            }
        });

        // Selecting an index moves the start marker and recomputes the refill point; a jump asks
        // for confirmation and then moves the running mission to that point.
        routeIndexView.setListener(new RouteIndexView.Listener() {
            @Override
            public void onSetSelectMarker(boolean v) {
                isSelectMarker = v;
            }

            @Override
            public void onIndexSelect(final int offset, final int index, final String item, final WayPoint wayPoint, final boolean isBreakPoint, final boolean isBackStart) {
                if (isSelectMarker) {
                    taskMapFeature.setStartPointMarker(wayPoint);
                    LOG.logI(" 在索引上选择 index = " + index + " item  = " + item + " isBreakPoint = " + isBreakPoint + " offset = " + offset);
                    // A break point is rebuilt with WayPoint.build from its map position, the way
                    // onMissionDistrupt builds the break point it hands to BreakPointBeanManager;
                    // a plain route point passes no break point.
                    if (isBreakPoint) {
                        WayPoint breakPoint = WayPoint.build(wayPoint.getLatLngForMap().latitude, wayPoint.getLatLngForMap().longitude, 1);
                        suggestedUsePoint(offset, breakPoint);
                    } else {
                        suggestedUsePoint(offset);
                    }
                }
                isSelectMarker = true;
            }

            @Override
            public void onJumpClick(final int offset, final String itemName, final WayPoint wayPoint, final boolean isBreakPoint) {

                // The dialog names the chosen point; only the yes button acts, the no button just
                // closes it.
                new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.confirm_the_flight_point))
                        .setMessage(String.format(getResources().getString(R.string.confirm_the_flight_point_content), itemName))
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.route_point_adjustment_switch),3);
                                // The route drawn for the earlier intellect break is removed
                                // before the jump so it does not stay on the map next to the new
                                // course.
                                taskMapFeature.removeRouteIntellectBreakPointPolyline();

                                // A break point jump passes the waypoint itself, a route point
                                // jump passes null and relies on the offset alone.
                                if (isBreakPoint) {
                                    // On the ground the fly settings popup has to be confirmed
                                    // with force set before the pass lock is set and the jump
                                    // runs; a confirm without force only closes the popup. In the
                                    // air the jump runs at once.
                                    if (attachActivity.getMissionControl().isLand()) {
                                        attachActivity.getMissionControl().showFlySetting(new MissionController.Confirm() {
                                            @Override
                                            public void confirm(boolean force) {
                                                if (!force) {
                                                    attachActivity.getMissionControl().colsePopupWind();
                                                    return;
                                                }
                                                attachActivity.setPassLock(true);
                                                attachActivity.getMissionControl().jumpTask(offset, wayPoint);
                                                attachActivity.getMissionControl().colsePopupWind();
                                            }
                                        });
                                    } else {
                                        attachActivity.getMissionControl().jumpTask(offset, wayPoint);
                                    }
                                } else {
                                    if (attachActivity.getMissionControl().isLand()) {
                                        attachActivity.getMissionControl().showFlySetting(new MissionController.Confirm() {
                                            @Override
                                            public void confirm(boolean force) {
                                                if (!force) {
                                                    attachActivity.getMissionControl().colsePopupWind();
                                                    return;
                                                }
                                                attachActivity.setPassLock(true);
                                                attachActivity.getMissionControl().jumpTask(offset, null);
                                                attachActivity.getMissionControl().colsePopupWind();
                                            }
                                        });
                                    } else {
                                        attachActivity.getMissionControl().jumpTask(offset, null);
                                    }
                                }
                            }
                        }).setNegativeButton(R.string.no, null)
                        .show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isSelectMarker = true;
                    }
                });

            }

            @Override
            public void onIndexVisableChange(boolean isOpen) {

            }

            @Override
            public void onJumpCancleClick() {

            }
        });


        // Mission voice texts go to the voice prompt list when the activity has one; without it
        // they are dropped.
        attachActivity.getMissionControl().setOnVoiceListener(new MissionController.OnVoiceListener() {
            @Override
            public void onVoice(String text, int index) {
                if (attachActivity.getVoicePromptView() != null) {
                    attachActivity.getVoicePromptView().addItemData(text,index);
                }
            }
        });

        // Projection points and their tag markers are only drawn and cleared on the map here; the
        // mission controller decides when.
        attachActivity.getMissionControl().setProjectionPointListener(new MissionController.ProjectionListener() {
            @Override
            public void addProjectionPoint(BorderPoint borderPoint) {
                taskMapFeature.setProjectionPointMarker(borderPoint);
            }

            @Override
            public void cleanProjectionPoint() {
                taskMapFeature.removeAllProjectionPointMarker();
            }

            @Override
            public void addProjectionTag(BorderPoint pilotPoint) {
                taskMapFeature.setProjectionPointTagMarker(pilotPoint);
            }
        });

        // The route toward an intellect break point is drawn and removed on the map as the mission
        // controller reports it.
        attachActivity.getMissionControl().setIntellectBreakPointListener(new MissionController.IntellectBreakPointListener() {
            @Override
            public void intellectBreakPointRoute(List<WayPoint> wayPointList) {
                taskMapFeature.drawIntellectBreakPointRoute(wayPointList);
            }

            @Override
            public void removeBreakPointRoute() {
                taskMapFeature.removeRouteIntellectBreakPointPolyline();
            }
        });

        // the mission's course on the work panel: stop and pause while it runs, resume after a
        // pause or a break (which is recorded), start again once it has ended
        attachActivity.getMissionControl().setOnMissionListener(new MissionController.OnMissionListener() {
            @Override
            public void onMissionStart(int missionType, List<WayPoint> wayPointList, boolean isStart) {
                showStopWork();
                showPauseWork();
            }

            @Override
            public void onMissionPause(int missionType) {
                showResumeWork();
            }

            @Override
            public void onMissionResume(int missionType) {
                showPauseWork();
            }

            @Override
            public void onMissionReady(int missionType) {
            }

            @Override
            public void onMissionEnd(int missionType, boolean missionEnd) {
                showStartWork();
            }

            @Override
            public void onWpMissionWpNoChange(WayPoint waypoint, int wpNo) {
            }

            // A break goes through onMissionDistrupt, which records it, moves the offset and saves
            // the recover row.
            @Override
            public void onMissionDisrupt(int missionType, WayPoint breakPoint) {
                onMissionDistrupt(missionType, breakPoint);
            }

            @Override
            public void onABMissionExecute(AbMissionExecuteState missionState) {
            }

            @Override
            public void onReturnMissionStart(List<WayPoint> waypoint) {
            }

            @Override
            public void onReturnMissionEnd() {
            }
        });

        setVisibility(VISIBLE);

        // What this shows depends on workType: while it is still -1 it only hides the pause
        // button.
        showStartWork();

    }

    @Override
    public void onDetach() {
        // Unregistering stops events reaching a detached mod; the MissionController listeners set
        // in onAttach are left as they are.
        EventBus.getDefault().unregister(this);
        setVisibility(GONE);
    }

    @Override
    public boolean onBack() {
        // In ground work the back press is always consumed: the mod is popped only when the
        // mission controller reports the task finished, otherwise a one-button dialog only
        // explains and closes, leaving the work screen up. In other modes false lets the activity
        // handle back.
        if (workType == WorkType.GroundWork) {
            if (attachActivity.getMissionControl().isTaskFinish()) {
                attachActivity.popMod();
            } else {
                NormalDialog backDialog = new NormalDialog(getContext());
                backDialog.title(getResources().getString(R.string.tips))
                        .content(getResources().getString(R.string.exit_and_stop_work_tips))
                        .btnNum(1)
                        .btnText(getResources().getString(R.string.confirm))
                        .setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        backDialog.dismiss();
                    }
                });
                backDialog.show();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is set up again for the mode each time the mod comes back, since other
        // mods change it while they are on top.
        attachActivity.showFccControl();
        attachActivity.getMViewStatus().hideBack();
        if (workType == WorkType.ManualWork) {
            attachActivity.getMViewStatus().setForWorkManual();
            attachActivity.getMViewStatus().hideBack();
            if (taskMapFeature != null) {
                // Manual work starts from a clear map; the break point manager is marked not
                // started, so no refill point is computed outside ground work.
                taskMapFeature.clearAll();
                LOG.logI("WorkMod.class onResume: ");
                attachActivity.getBreakPointBeanManager().setStart(false);
                if (mDataListComp.isSelectionGroundListComp()) {
                    // Both the list selection and selectGroundItem must be present: the list's
                    // current selection then replaces selectGroundItem and is drawn. If either is
                    // absent the panel drops back to no field, as cancelGround does.
                    if (groundListComp.getSelectItem() != null && selectGroundItem != null) {
                        selectGroundItem = groundListComp.getSelectItem();
                        taskMapFeature.drawZone(selectGroundItem);
                    } else {
                        cancelGroundTV.setVisibility(GONE);
                        useGroundTV.setVisibility(GONE);
                        splitGroundLL.setVisibility(GONE);
                        attachActivity.initGround(null);
                        groundListComp.cancelSelect();
                        showStartWork();
                    }
                }
            }
        } else if (workType == WorkType.GroundWork) {
            attachActivity.getMViewStatus().setForWorkGround();
            attachActivity.getMViewStatus().showBack();
            // The route index scrolls back to the current index after other mods have been on top.
            routeIndexView.setSelectionToCurIndex();
        }

        ACache.get(getContext()).getAsObject("Show_FPV", Boolean.valueOf(true)).booleanValue();
        // The dosage is read from the flight controller on every resume, so changes made elsewhere
        // show in the dosage tile.
        getMuDosageFromFcc();
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(GroundListRefreshFinishEvent event) {
        // Acts only when manual work is on and this mod is on top of the mod stack: after the list
        // reloads, the picked field, its map drawing and its buttons are reset as cancelGround
        // resets them.
        if(taskMapFeature != null && workType == WorkType.ManualWork && attachActivity.modsStack.peek().equals(this)){
            taskMapFeature.clearAll();
            cancelGroundTV.setVisibility(GONE);
            useGroundTV.setVisibility(GONE);
            splitGroundLL.setVisibility(GONE);
            attachActivity.initGround(null);
            groundListComp.cancelSelect();
            showStartWork();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event) {
        // Type 0 clicks the use-ground button from code; before a field is picked that button has
        // no listener, so nothing happens.
        if (event.getType() == 0)
            useGroundTV.callOnClick();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(PumpState state) {
        // The spray speed icon follows the pump state and the tile's unit is set to the liquid one
        // on every pump event.
        setWorkUavInfoSpraySpeedIconVisibility(state.isOn());
        workUavInfoSpraySpeed.setDescription(getResources().getString(R.string.spray_speed_unit));
    }

    private void setWorkUavInfoSpraySpeedIconVisibility(boolean pumpOn) {
        if (pumpOn) {
            workUavInfoSpraySpeed.setIconVisibility(true);
        } else {
            workUavInfoSpraySpeed.setIconVisibility(false);
        }
    }

    /** The aircraft on the work map, as the mapping views draw it. */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(TXGPostureData postureData) {
        // Posture events that arrive before onAttach sets the map feature are dropped.
        if (taskMapFeature != null) {
            BasePoint point = new BasePoint();
            point.initPointer(postureData.getLat(), postureData.getLon(), 1);
            // The plane marker is placed at the reported position and turned by the reported psi
            // value.
            taskMapFeature.showPlane(point, postureData.getPsi());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(LidarState state) {
        final boolean lidar = state.isLidarOn();
        // Lidar power turns the height tile icon green when on and red when off.
        setWorkUavInfoHeightIcon(lidar);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(LiquidState state) {
        // The preset read is asynchronous, so every liquid event that comes before its answer asks
        // again and returns without touching the gauge.
        if (planePresetInfo == null) {
            // 从fcc获取机型数据
            getPlanePresetInfoFromFcc();
            return;
        }
        // The gauge maximum is the rated capacity stored on the break point bean as an int.
        // Example: rated capacity 30 and liquidLeft 12 give a gauge at 12 of 30 litres.
        if (typeLiuid == 2 && ratedCapacity != 0) {
            int weight = state.liquidLeft;
            LOG.logI("showLiquidometer: weight = " + weight);
            showLiquidometer(1, attachActivity.getBreakPointBeanManager().getBreakPointBean().getRatedCapacity(), state.liquidLeft);
        } else {
            LOG.logE(" 喷洒机条件不成立，隐藏液位计！！！ ");
            // Any other liquid level model, or a rated capacity of 0, hides the gauge and its
            // refill marker.
            goneLiquidometer();
        }
    }

    private void getPlanePresetInfoFromFcc() {
        // Only asked when connected and when the system API is the Apollo one; in every other case
        // the caller's event is simply dropped.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        ISystemApi systemApi = TXGSdkManagerApollo.getInstance().getConnection().getSystemApi();
        if (systemApi instanceof ApolloSystemApi) {
            ((ApolloSystemApi) systemApi).readPresetPlaneInfo(new ApiCallback<PlanePresetInfo>() {
                @Override
                public void onResult(BaseResult<PlanePresetInfo> result) {
                    // A result without data leaves planePresetInfo null, so the next liquid or
                    // spreader event asks again.
                    if (result.getData() != null) {
                        planePresetInfo = result.getData();
                        typeLiuid = planePresetInfo.planeInfo.liquid_level_model_id;
                        totalCap = planePresetInfo.planeInfo.container_capacity;
                        ratedCapacity = planePresetInfo.planeInfo.rated_capacity;
                        ratedLoad = planePresetInfo.planeInfo.rated_load;
                        sprayerType = planePresetInfo.planeInfo.sprayer_type;
                        spreaderType = planePresetInfo.planeInfo.spreader_type;
                        sprayerDiscModel = planePresetInfo.planeInfo.sprayer_disc_model;
                        LOG.logI("获得飞机数据");
                        // Capacity and load are stored on the break point bean as ints, truncated,
                        // for example 12.7 becomes 12; the gauges use these stored values as their
                        // maximum.
                        attachActivity.getBreakPointBeanManager().getBreakPointBean().setRatedCapacity((int) ratedCapacity);
                        attachActivity.getBreakPointBeanManager().getBreakPointBean().setRatedLoad((int) ratedLoad);
                        switch (typeLiuid) {
                            case 2: {

                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    //用于区分老版本配置和新的配置
    public boolean isNewUavConfig() {
        // Both the sprayer type and the spreader type must be non-empty; before the preset info
        // arrives both are null, so this returns false.
        return !TextUtils.isEmpty(sprayerType) && !TextUtils.isEmpty(spreaderType);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(SpreaderState state) {
        // The icon follows the spreader's working flag even before the preset info is known.
        setWorkUavInfoSpraySpeedIconVisibility(state.working);
        if (planePresetInfo == null) {
            getPlanePresetInfoFromFcc();
            return;
        }
        // The spray speed tile switches to the kg unit for spreader events.
        workUavInfoSpraySpeed.setDescription(getResources().getString(R.string.spray_speed_unit_kg));
        // Model SP3 with a nonzero rated load shows a kg gauge whose maximum is the stored rated
        // load; model none hides it; any other model leaves the gauge as it was.
        if (state.modelName.equals("SP3") && ratedLoad != 0) {
            showLiquidometer(2, attachActivity.getBreakPointBeanManager().getBreakPointBean().getRatedLoad(), state.residual_weight);
        } else if (state.modelName.equals("none")) {
            goneLiquidometer();
        }
    }


    /**
     * Flag 1 is the liquid gauge and flag 2 the spreader gauge, stored on the break point bean;
     * goneLiquidometer stores 0.
     */
    private void showLiquidometer(int flag, int max, int weight) {
        attachActivity.getBreakPointBeanManager().getBreakPointBean().setFlag(flag);
        workLiquidometer.setCurrentSurplusVisibility(VISIBLE);
        workLiquidometer.setMax(max);
        workLiquidometer.setProgress(weight);
        // The refill label is updated on every level event, so it follows lock changes and new
        // suggested amounts without a call of its own.
        setSuggestedUseUI();
        LOG.logI("显示液位计: flag = " + flag + " max = " + max + " weight = " + weight);
        if (flag == 1) {
            workLiquidometer.setProgressBarBackground(1);
            workLiquidometer.setUnit(getResources().getString(R.string.liter_unit));
        } else if (flag == 2) {
            workLiquidometer.setProgressBarBackground(0);
            workLiquidometer.setUnit(getResources().getString(R.string.kg));
        }
        // This runs last, so its background choice wins over the one made above: with the refill
        // feature off it sets progress background 1 whichever flag was given.
        setWorkLiquidometerBackground(weight);
    }

    private void goneLiquidometer() {
        // Flag 0 on the bean, the map refill marker removed, both gauge labels hidden and progress
        // reset to 0.
        attachActivity.getBreakPointBeanManager().getBreakPointBean().setFlag(0);
        taskMapFeature.removeSuggestedUse();
        workLiquidometer.setCurrentSurplusVisibility(GONE);
        workLiquidometer.setSuggestedUseVisibility(GONE);
        workLiquidometer.setProgress(0);
    }

    private void setSuggestedUseUI() {
        LOG.logI("建议加药量UI显示: isSuggestedUseOpen = " + isSuggestedUseOpen);
        LOG.logI("建议加药量UI显示: isStart = " + attachActivity.getBreakPointBeanManager().isStart());
        LOG.logI("建议加药量UI显示 : isLocked = " + attachActivity.isLocked());
        // The label needs the feature on and the break point manager started, which only the
        // ground work setups do.
        if (isSuggestedUseOpen()
                && attachActivity.getBreakPointBeanManager().isStart()
        ) {
            // It also needs a suggested result with a nonzero amount and the activity locked; when
            // only these fail, the label hides but the map marker is left in place.
            if (attachActivity.getBreakPointBeanManager().getSuggestedUseResult() != null
                    && attachActivity.getBreakPointBeanManager().getSuggestedUseResult().getSuggestedUse() != 0
                    && attachActivity.isLocked()) {
                workLiquidometer.setSuggestedUseVisibility(VISIBLE);
                workLiquidometer.setSuggestedUse(attachActivity.getBreakPointBeanManager().getSuggestedUseResult().getSuggestedUse());
            } else {
                workLiquidometer.setSuggestedUseVisibility(GONE);
            }
        } else {
            // With the feature off or the manager not started, both the map marker and the label
            // go.
            taskMapFeature.removeSuggestedUse();
            workLiquidometer.setSuggestedUseVisibility(GONE);
        }
    }

    private void setWorkLiquidometerBackground(int weight) {
        // With the refill feature off the plain progress background is used and the refill
        // background is left alone.
        if (!isSuggestedUseOpen()) {
            workLiquidometer.setProgressBarBackground(1);
            return;
        }
        if (attachActivity.getBreakPointBeanManager().getSuggestedUseResult() != null) {
            // Less left than the suggested amount gives refill background 0, otherwise 1. Example:
            // suggested 8 with 5 left gives 0, with 10 left gives 1. With no suggested result
            // nothing changes.
            if (weight < attachActivity.getBreakPointBeanManager().getSuggestedUseResult().getSuggestedUse()) {
                workLiquidometer.setSuggestedUseBackground(0);
            } else {
                workLiquidometer.setSuggestedUseBackground(1);
            }
        }
    }

    private boolean isSuggestedUseOpen() {
        if (!isSuggestedUseOpen) {
            return false;
        }
        return true;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(BreakPointSwitchEvent event) {
        // Turning the feature on recomputes at once with offset -1 and no break point; turning it
        // off clears nothing here, the marker goes on the next gauge update through
        // setSuggestedUseUI.
        isSuggestedUseOpen = event.isOpen();
        if (event.isOpen()) {
            suggestedUsePoint();
        }
    }

    /**
     * Starts false; onAttach replaces it with the saved preference and BreakPointSwitchEvent with
     * the switch state.
     */
    private boolean isSuggestedUseOpen = false;

    public void updateSuggestedUse() {
        LOG.logI("updateSuggestedUse: 加锁，重新计算");
        // Recomputes from the offset and break point the manager already holds, for example after
        // the activity locks.
        suggestedUsePoint(attachActivity.getBreakPointBeanManager().getOffset(), attachActivity.getBreakPointBeanManager().getBreakPoint());
    }

    private void suggestedUsePoint() {
        // An offset of -1 keeps the manager's current offset, since only offsets above 0 are
        // stored.
        suggestedUsePoint(-1);
    }

    private void suggestedUsePoint(final int offset) {
        suggestedUsePoint(offset, null);
    }

    /**
     * Three gates must all pass: the feature is on, the manager is started, and the activity is
     * locked; if any fails, the manager and the map are left untouched.
     */
    private void suggestedUsePoint(int offset, WayPoint breakPoint) {
        if (!isSuggestedUseOpen()) {
            return;
        }
        LOG.logI("updateSuggestedUse: 加锁，计算断药点：" + attachActivity.getBreakPointBeanManager().isStart());
        if (!attachActivity.getBreakPointBeanManager().isStart()) {
            return;
        }
        if (!attachActivity.isLocked()) {
            return;
        }
        // Only positive offsets replace the stored one, so 0 and -1 keep the previous offset.
        if (offset > 0) {
            attachActivity.getBreakPointBeanManager().setOffset(offset);
        }
        // The manager's break point is replaced by the argument, null included, so calls without a
        // break point drop the one set by an earlier break.
        attachActivity.getBreakPointBeanManager().setBreakPoint(breakPoint);
        final BreakPointBeanManager.SuggestedUseResult suggestedUseResult = attachActivity.getBreakPointBeanManager().calculateSuggestedUsePoint();
        attachActivity.getBreakPointBeanManager().setSuggestedUseResult(suggestedUseResult);
        if (suggestedUseResult != null && suggestedUseResult.getSuggestedUsePoint() != null) {
            // The marker is drawn only if the work mode query answers with code 0; the mode value
            // itself is not used, and a failed query leaves the map unchanged.
            TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getWorkMode(new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> r) {
                    if (r.getCode() == 0) {
                        taskMapFeature.setSuggestedUse(suggestedUseResult.getSuggestedUsePoint());
                    }
                }
            });
        } else {
            taskMapFeature.removeSuggestedUse();
        }
    }
    /**
     * Set when the recover dialog opens and when a confirm pushes RouteSettingMod; a confirm
     * within 500 ms of it does nothing. Example: the dialog opens at t and a confirm at t+300 ms
     * is ignored.
     */
    private long useGroundClickTime = 0;

    /**
     * 开始地面站作业
     */
    public void startGroundWrok(final GroundItem groundItem) {
        // Any running task is broken off first; the connection check comes after that.
        attachActivity.getmMissionControl().onlyDisruptTask();
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            ToastContext.getInstance().toastShort(R.string.flight_not_connected);
            return;
        }
        // A saved recover row for this field takes priority: the user is offered the resume dialog
        // and no parameter popup opens.
        RecoverTask task = AgDataBaseManager.getInstance().getDataBase().
                recoverTaskDao().selectByGroundId(groundItem.get_id());

        if (task != null) {
            useGroundClickTime = System.currentTimeMillis();
            groundListComp.showRecoverTaskDialog(task, groundItem);
        } else {
            if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                ToastContext.getInstance().toastShort(R.string.flight_not_connected);
                return;
            }
            // Current values from the status component prefill the popup, so a confirm without
            // edits writes the same values back.
            settingProgressEvent = new SettingProgressEvent();
            flightStatusComp = attachActivity.getViewStatus();
            boolean isTopSpeedMode = flightStatusComp.isTopSpeedMode();
            PlanePresetInfo info = flightStatusComp.getPlanePresetInfo();
            TXGPumpParams txgPumpParams = flightStatusComp.getPumpParams();
            Float sprayWidth = flightStatusComp.getSprayWidth();
            Float workSpeed = flightStatusComp.getWorkSpeed();
            Float muDosage = getMuDosage();
            final Float workHeight = flightStatusComp.getWorkHeight();
            // Spray mode 4 takes the seed popup; it opens only if the round output is nonzero and
            // the first calibration value exists and is nonzero, otherwise a toast is shown and
            // nothing opens.
            if (attachActivity.getSprayMode() == 4) {
                //显示种子参数设置页面
                SowParamSettingPopu sowParamSettingPopu = new SowParamSettingPopu(getContext(),attachActivity.sowType);
                if (flightStatusComp.getRoundOutput() == 0) {
                    ToastContext.getInstance().toastShort(R.string.calculate_crop_hint);
                    return;
                }
                if (flightStatusComp.getSpreadMaterial().calibrate_param == null || flightStatusComp.getSpreadMaterial().calibrate_param.get(0) == null || flightStatusComp.getSpreadMaterial().calibrate_param.get(0) == 0) {
                    Toast.makeText(getContext(), R.string.calculate_fail4, Toast.LENGTH_SHORT).show();
                    return;
                }
                SpreadMaterial spreadMaterial = flightStatusComp.getSpreadMaterial();
                String cropName = flightStatusComp.getCropName();
                boolean isFixDistance = flightStatusComp.isFixDis();
                float fixDisDistance = flightStatusComp.getFixDistance();
                float reductionExtent = getMuDosage();
                int wheelType = flightStatusComp.getWheelType();
                sowParamSettingPopu.setWorkinfo(spreadMaterial, isTopSpeedMode, sprayWidth, workSpeed, workHeight, cropName, isFixDistance, fixDisDistance,reductionExtent,wheelType);
                // The chosen spread material and parameters are appended to a text log with the
                // current time.
                CommonUtils.initFile();
                String logContent = GsonUtil.convertObject2Json(flightStatusComp.getSpreadMaterial()) + "间距:" + sprayWidth + ":飞行速度:" + workSpeed + "高度" + workHeight + CommonUtils.GetCurrentTime();
                CommonUtils.writeTxtToFile(logContent);
                sowParamSettingPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (isNormal) {
                            //如果点击取消按钮，进度显示消失
                            settingProgressEvent.setProgress(0);
                            EventBus.getDefault().post(settingProgressEvent);
                        }
                        isNormal = true;
                    }
                });
                // Progress 1 is posted before the popup shows; its dismiss listener posts 0 unless
                // a confirm has set isNormal to false.
                settingProgressEvent.setProgress(1);
                EventBus.getDefault().post(settingProgressEvent);
                sowParamSettingPopu.showPopupWindow();
                TextView mConfirm = (TextView) sowParamSettingPopu.findViewById(R.id.tv_confirm);
                mConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An uncalibrated popup only shows a toast and stays open.
                        if (sowParamSettingPopu.isCalibrate()) {
                            hideGroundListFragment();
                            // The dosage, speed and height go first to the status component and
                            // the mission; the route settings listener then gets code 2 with the
                            // speed and code 3 with the width.
                            flightStatusComp.setMuDosage(sowParamSettingPopu.muDosageValue);
                            setMuDosage(sowParamSettingPopu.muDosageValue);
                            flightStatusComp.setWorkSpeed(sowParamSettingPopu.speedWorkValue);

                            flightStatusComp.setWorkHeight(sowParamSettingPopu.workHeight);
                            attachActivity.getMissionControl().updateSpeed(sowParamSettingPopu.speedWorkValue);
                            RouteSettingMod.RouteSettingListener routeSettingListener = flightStatusComp.getRouteSettingListener();
                            if (flightStatusComp.getRouteSettingListener() != null) {
                                routeSettingListener.onChange(2, sowParamSettingPopu.speedWorkValue, false);
                            }

                            flightStatusComp.setSprayWidth(sowParamSettingPopu.sprayWidthValue);
                            if (routeSettingListener != null) {
                                routeSettingListener.onChange(3, sowParamSettingPopu.sprayWidthValue, true);
                            }

                            // The same values are written to the flight controller, the fixed
                            // distance setting with its on flag.
                            flightStatusComp.setSowMuToFcc(sowParamSettingPopu.muDosageValue);
                            flightStatusComp.setFixDisToFcc(sowParamSettingPopu.fixDis, sowParamSettingPopu.fixDisValue);
                            flightStatusComp.setWorkSpeedToFcc(sowParamSettingPopu.speedWorkValue);
                            flightStatusComp.setSprayWidthToFcc(sowParamSettingPopu.sprayWidthValue);
                            // Height is pushed to the controller, the mission and the route
                            // settings (code 1) only when it is not negative.
                            if (sowParamSettingPopu.workHeight >= 0) {
                                flightStatusComp.setWorkHeight(sowParamSettingPopu.workHeight);
                                flightStatusComp.setWorkHeightToFcc(sowParamSettingPopu.workHeight);
                                attachActivity.getMissionControl().updateHeight(sowParamSettingPopu.workHeight);
                                if (routeSettingListener != null) {
                                    routeSettingListener.onChange(1, sowParamSettingPopu.workHeight, true);
                                }
                            }

                            // A confirm within 500 ms of opening the recover dialog or of a
                            // previous push is ignored, so one push per burst of taps.
                            if (System.currentTimeMillis() - useGroundClickTime < 500) {
                                return;
                            }
                            // The field goes to the activity before RouteSettingMod is pushed,
                            // since the route settings work on the activity's current field.
                            attachActivity.initGround(groundItem);
                            attachActivity.pushMod(RouteSettingMod.class);
                            attachActivity.getMod(RouteSettingMod.class).setNormalGround(true);
                            attachActivity.getMod(RouteSettingMod.class).setCorrectionGroundCompOpen(true);
                            useGroundClickTime = System.currentTimeMillis();
                            // Set before the dismiss so the dismiss listener keeps the progress
                            // display.
                            isNormal = false;

                            sowParamSettingPopu.dismiss();
                        } else {
                            ToastUtils.showShort(R.string.calculate_crop);
                        }
                    }
                });
                ImageView mCancel = sowParamSettingPopu.getIvCancel();
                mCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel drops the picked field as well; isNormal is still true, so the
                        // dismiss posts progress 0.
                        cancelGround();
                        sowParamSettingPopu.dismiss();
                    }
                });
            } else {
                // In the spray branch the list is closed before the popup opens; its work mode
                // comes from the activity's spray mode.
                hideGroundListFragment();
                final SprayParamSettingPopu mPopu = new SprayParamSettingPopu(getContext());
                mPopu.setWorkMode(attachActivity.getSprayMode());
                mPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (isNormal) {
                            //如果点击取消按钮，进度显示消失
                            settingProgressEvent.setProgress(0);
                            EventBus.getDefault().post(settingProgressEvent);
                        }
                        isNormal = true;
                    }
                });
                mPopu.setSettingInfo(isTopSpeedMode, info, txgPumpParams, sprayWidth, workSpeed, muDosage, workHeight, false);
                settingProgressEvent.setProgress(1);
                EventBus.getDefault().post(settingProgressEvent);
                mPopu.showPopupWindow();
                mPopu.getTvSure().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup's values are processed on the UI thread before the worker task
                        // reads them through its getters.
                        mPopu.process();
                        LOG.logI(" 喷洒参数设置页面 点击确定按钮，走的这个");
                        // Parameter writes run on the single-thread executor, so repeated confirm
                        // taps are applied one after another in order. What shows the values (the
                        // dosage and width labels), the mod push and the dismiss go back to the UI
                        // thread: a label set from the executor throws once the screen is laid out.
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                flightStatusComp.setMuDosage(mPopu.getmMuDosage());
                                attachActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setMuDosage(mPopu.getmMuDosage());
                                    }
                                });
                                flightStatusComp.setWorkSpeed(mPopu.getmFlySpeed());
                                flightStatusComp.setWorkHeight(mPopu.getWorkHeight());
                                flightStatusComp.setAtomize(mPopu.getAtomize());
                                flightStatusComp.setParticle(mPopu.getParticle());
                                attachActivity.getMissionControl().updateSpeed(mPopu.getmFlySpeed());
                                RouteSettingMod.RouteSettingListener routeSettingListener = flightStatusComp.getRouteSettingListener();
                                if (flightStatusComp.getRouteSettingListener() != null) {
                                    routeSettingListener.onChange(2, mPopu.getmFlySpeed(), false);
                                }

                                attachActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        flightStatusComp.setSprayWidth(mPopu.getmSprayWidth());
                                    }
                                });
                                if (routeSettingListener != null) {
                                    routeSettingListener.onChange(3, mPopu.getmSprayWidth(), true);
                                }

                                // The dosage is sent without the wait dialog, since this runs on
                                // the worker thread.
                                setMuDosageToFccV2(mPopu.getmMuDosage());
                                flightStatusComp.setPumpParams(mPopu.getmPumpParams());
                                flightStatusComp.setPumpParamsToFccV2(mPopu.getmPumpParams());
                                flightStatusComp.setWorkSpeedToFcc(mPopu.getmFlySpeed());
                                flightStatusComp.setSprayWidthToFcc(mPopu.getmSprayWidth());
                                if (mPopu.getWorkHeight() >= 0) {
                                    flightStatusComp.setWorkHeight(mPopu.getWorkHeight());
                                    flightStatusComp.setWorkHeightToFcc(mPopu.getWorkHeight());
                                    attachActivity.getMissionControl().updateHeight(mPopu.getWorkHeight());
                                    if (routeSettingListener != null) {
                                        routeSettingListener.onChange(1, mPopu.getWorkHeight(), true);
                                    }
                                }

                                // The same 500 ms guard as in the seed branch, checked on the
                                // worker thread after the parameters are written.
                                if (System.currentTimeMillis() - useGroundClickTime < 500) {
                                    return;
                                }
                                // The stamp is set here and again on the UI thread, so a second
                                // queued confirm sees it at once.
                                useGroundClickTime = System.currentTimeMillis();
                                attachActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        attachActivity.initGround(groundItem);
                                        attachActivity.pushMod(RouteSettingMod.class);
                                        attachActivity.getMod(RouteSettingMod.class).setNormalGround(true);
                                        attachActivity.getMod(RouteSettingMod.class).setCorrectionGroundCompOpen(true);
                                        useGroundClickTime = System.currentTimeMillis();
                                        isNormal = false;

                                        mPopu.dismiss();
                                    }
                                });

                            }
                        });
                    }
                });
                ImageView mCancel = mPopu.getIvCancel();
                mCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the field and closes the popup; progress 0 follows from
                        // the dismiss listener.
                        cancelGround();
                        mPopu.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Returns the panel to no field: map cleared, the three field buttons hidden, the activity's
     * field null, the list deselected, the start button shown, and the home point flag that the
     * use-ground tap set to true turned off.
     */
    public void cancelGround() {
        if (taskMapFeature != null) {
            taskMapFeature.clearAll();
        }
        Log.d("catfish23","one");
        cancelGroundTV.setVisibility(GONE);
        useGroundTV.setVisibility(GONE);
        splitGroundLL.setVisibility(GONE);
        attachActivity.initGround(null);
        if (groundListComp != null) {
            groundListComp.cancelSelect();
        }
        showStartWork();
        attachActivity.getBreakPointBeanManager().setIsHomePoint(false);
    }

    /**
     * Registers two named functions, selectGroundItem and recoverTask, that other components
     * invoke through partialCommunication, then resets the panel for manual work with no field.
     */
    public void setForManualWork() {
        attachActivity.partialCommunication.addFunction(
                new PartialCommunication.FunctionWithParamNoResult<GroundItem>("selectGroundItem") {
                    @Override
                    public void function(final GroundItem groundItem) {
                        // Runs when a field is picked in the list: it is drawn, the start and
                        // return buttons give way to use, split and cancel, and each of these gets
                        // its listener.
                        selectGroundItem = groundItem;
                        // the picked field is shown on the map, as onResume shows it again
                        taskMapFeature.clearAll();
                        taskMapFeature.drawZone(groundItem);
                        useGroundTV.setVisibility(View.VISIBLE);
                        splitGroundLL.setVisibility(View.VISIBLE);
                        hideStartWork();
                        splitGroundLL.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The split, use and ground start buttons share lastClickTime, so
                                // a tap within 1500 ms of any of them is ignored. Example: split
                                // at t, use at t+1000 ms does nothing.
                                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                                    return;
                                }
                                lastClickTime = System.currentTimeMillis();
                                attachActivity.initGround(groundItem);
                                attachActivity.pushMod(SplitGroundMod.class);
                                hideGroundListFragment();
                            }
                        });

                        // 地面站模式
                        useGroundTV.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                                    return;
                                }
                                // The home point flag is set before the work starts; cancelGround
                                // turns it off again.
                                attachActivity.getBreakPointBeanManager().setIsHomePoint(true);
                                lastClickTime = System.currentTimeMillis();
                                // With the RTK_POSIT preference on (the default), fields of type
                                // 10 or 11 need the tip popup (variant 2) before starting and
                                // other types start at once; with it off every start goes through
                                // tip variant 1.
                                if (SPUtils.getBoolean(getContext(), "RTK_POSIT", true)) {
                                    int type = groundItem.getType();
                                    boolean islidar = (type != 10 && type != 11) ? false : true;

                                    if (!islidar) {
                                        startGroundWrok(groundItem);
                                    } else {
                                        workTipPopu = new WorkTipPopu(getContext(), new WorkTipPopu.ComFirmListener() {
                                            @Override
                                            public void onComfirm() {
                                                startGroundWrok(groundItem);
                                            }
                                        }, 2);
                                        workTipPopu.showPopupWindow();
                                    }
                                } else {
                                    workTipPopu = new WorkTipPopu(getContext(), new WorkTipPopu.ComFirmListener() {
                                        @Override
                                        public void onComfirm() {
                                            startGroundWrok(groundItem);
                                        }
                                    }, 1);
                                    workTipPopu.showPopupWindow();
                                }
                            }
                        });
                        cancelGroundTV.setVisibility(View.VISIBLE);
                        cancelGroundTV.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelGround();
                            }
                        });
                        // The activity's current field is the picked one until cancelGround or
                        // another pick.
                        attachActivity.initGround(groundItem);
                    }
                }
        );
        attachActivity.partialCommunication.addFunction(
                new PartialCommunication.FunctionWithParamNoResult<RecoverTask>("recoverTask") {
                    @Override
                    public void function(RecoverTask recoverTask) {
                        // The field and the break list come from the JSON that saveRecoverTask
                        // wrote; TypeToken keeps the element type so the list holds WayPoint
                        // objects.
                        GroundItem groundItem = GsonUtil.gson.fromJson(recoverTask.getGroundinfo(),new TypeToken<GroundItem>(){}.getType());
                        List<WayPoint> wayPoints = (List<WayPoint>) GsonUtil.gson.fromJson(recoverTask.getBreakinfo(),new TypeToken<ArrayList<WayPoint>>(){}.getType());
                        float sprayWidth = recoverTask.getSprayWidth();
                        int taskType = recoverTask.getTaskType();
                        attachActivity.setTaskType(taskType);
                        attachActivity.setSprayWidth(sprayWidth);
                        // Mission id 0 on the restored field before it goes to the activity.
                        groundItem.setMissionId(0);
                        attachActivity.initGround(groundItem);
                        // Breaks and the current index are set on the WorkMod that pushMod put on
                        // top, and must be set before setForRecoverWork, which draws the breaks
                        // and selects that index.
                        attachActivity.pushMod(WorkMod.class);
                        attachActivity.getMod(WorkMod.class).wpMissionBreakPoints.clear();
                        attachActivity.getMod(WorkMod.class).wpMissionBreakPoints.addAll(wayPoints);
                        attachActivity.getMod(WorkMod.class).routeIndexView.setCurIndex(recoverTask.getCurIndex());
                        attachActivity.getMod(WorkMod.class).setForRecoverWork(groundItem);
                    }
                }
        );
        // The rest resets the panel for manual work with no field, even if a field was picked
        // before.
        workType = WorkType.ManualWork;
        groundListOpenIV.setVisibility(View.VISIBLE);
        routeIndexView.setVisibility(View.GONE);
        taskMapFeature.clearAll();
        attachActivity.getMViewStatus().hideBack();
        attachActivity.getMViewStatus().setForWorkManual();
        mGroundItem = null;
        attachActivity.initGround(null);
        // Kept across calls, so the list fragment and its selection survive a switch back to
        // manual work.
        if (mDataListComp == null) {
            mDataListComp = DataListComp.newInstance();
        }
        cancelGroundTV.setVisibility(View.GONE);
        useGroundTV.setVisibility(View.GONE);
        splitGroundLL.setVisibility(View.GONE);

        showStartWork();
        hidePauseWork();
    }


    public void setForGroundWork(GroundItem groundItem) {
        workType = WorkType.GroundWork;
        mGroundItem = groundItem;
        // A fresh start on a field drops any breaks left from earlier work.
        wpMissionBreakPoints.clear();
        setWheelViewData();
        // Starts the break point manager on the field's route and computes the refill point at
        // offset 1; mGroundItem must be set first.
        setSuggestedUsePoint();
        showStartWork();
        attachActivity.getMViewStatus().showBack();
        attachActivity.getMViewStatus().setForWorkGround();
        routeIndexView.setVisibility(View.VISIBLE);
        routeIndexView.closeIndexView();
        hideGroundListFragment();
        groundListOpenIV.setVisibility(View.GONE);
        useGroundTV.setVisibility(View.GONE);
        splitGroundLL.setVisibility(View.GONE);
        // In ground work the cancel button behaves like back: finished tasks pop the mod,
        // unfinished ones get the exit dialog.
        cancelGroundTV.setOnClickListener((v) -> onBack());
        cancelGroundTV.setVisibility(VISIBLE);
        // The mission controller gets the same field this panel now works on.
        attachActivity.getMissionControl().setGround(mGroundItem);
    }

    public void setForRecoverWork(GroundItem groundItem) {
        workType = WorkType.GroundWork;
        this.mGroundItem = groundItem;
        // Unlike setForGroundWork the break list is kept as the caller filled it and drawn on the
        // map.
        taskMapFeature.setBreakPoints(wpMissionBreakPoints);
        setWheelViewData();
        setSuggestedUsePoint();
        // Selects the index the caller restored with setCurIndex.
        routeIndexView.setSelectionToCurIndex();
        showStartWork();
        attachActivity.getMViewStatus().showBack();
        attachActivity.getMViewStatus().setForWorkGround();
        routeIndexView.setVisibility(View.VISIBLE);
        // The index view opens in this setup; cancel stays hidden, so back is the way out.
        routeIndexView.openIndexView();
        hideGroundListFragment();
        groundListOpenIV.setVisibility(View.GONE);
        useGroundTV.setVisibility(View.GONE);
        splitGroundLL.setVisibility(View.GONE);
        cancelGroundTV.setVisibility(GONE);
        attachActivity.getMissionControl().setGround(mGroundItem);
    }

    /**
     * The same setup as setForRecoverWork for a task restored from the flight controller, except
     * that the index view stays closed; the breaks drawn are whatever the list holds when it is
     * called.
     */
    public void setForRecoverWorkFromFcc(GroundItem groundItem) {
        workType = WorkType.GroundWork;
        mGroundItem = groundItem;
        taskMapFeature.setBreakPoints(wpMissionBreakPoints);
        setWheelViewData();
        setSuggestedUsePoint();
        LOG.logI("从fcc恢复工作");
        routeIndexView.setSelectionToCurIndex();
        showStartWork();
        attachActivity.getMViewStatus().showBack();
        attachActivity.getMViewStatus().setForWorkGround();
        hideGroundListFragment();
        routeIndexView.setVisibility(View.VISIBLE);
        routeIndexView.closeIndexView();
        groundListOpenIV.setVisibility(View.GONE);
        useGroundTV.setVisibility(View.GONE);
        splitGroundLL.setVisibility(View.GONE);
        cancelGroundTV.setVisibility(GONE);
        attachActivity.getMissionControl().setGround(mGroundItem);
    }

    private void setWheelViewData() {
        // With no field nothing changes; otherwise the index shows the route points with the
        // breaks mixed in.
        if (mGroundItem != null) {
            LOG.logI("setWheelViewData: " + mGroundItem.getRoutePoints().size() + " " + wpMissionBreakPoints.size());
            routeIndexView.setWayPoints(mGroundItem.getRoutePoints(), wpMissionBreakPoints);
        }
    }

    private void setSuggestedUsePoint() {
        // The manager gets the route and the break list and is marked started, which the refill
        // gates test; mGroundItem must not be null here.
        attachActivity.getBreakPointBeanManager().setPointList(mGroundItem.getRoutePoints());
        attachActivity.getBreakPointBeanManager().setBreakPointList(wpMissionBreakPoints);
        attachActivity.getBreakPointBeanManager().setStart(true);
        // Offset 1 is stored, since it is above 0, so the refill point starts from the first route
        // point.
        suggestedUsePoint(1);
    }

    public void onMissionDistrupt(int type, final WayPoint itemName) {
        // The button turns to resume on every break, whatever the type or break point.
        showResumeWork();
        if (itemName != null) {
            attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.break_point_record),3);
            // Type 1 breaks are recorded and saved; any other type only draws an AB break point on
            // the map and nothing is saved.
            if (type == 1) {
                LOG.logI("任务中断，添加断点 ");
                wpMissionBreakPoints.add(itemName);
                // The offset is the 1-based position of the route point with the same id. Example:
                // a match at index 2 stores offset 3. With no match the offset stays as it was.
                for (int i = 0; i < mGroundItem.getRoutePoints().size(); i++) {
                    if (mGroundItem.getRoutePoints().get(i).id.equals(itemName.id)) {
                        attachActivity.getBreakPointBeanManager().setOffset(i+1);
                        break;
                    }
                }
                WayPoint breakPoint = WayPoint.build(itemName.getLatLngForMap().latitude,itemName.getLatLngForMap().longitude,1);
                attachActivity.getBreakPointBeanManager().setBreakPoint(breakPoint);
                // Only the last four breaks are kept. Example: with six breaks the list becomes
                // entries 3 to 6.
                if(itemName != null && wpMissionBreakPoints.size() > 4){
                    wpMissionBreakPoints = wpMissionBreakPoints.subList(wpMissionBreakPoints.size()-4,wpMissionBreakPoints.size()); //最后4条记录
                }
                // The manager, the map and the index get the list after trimming, so all three
                // show the same breaks.
                attachActivity.getBreakPointBeanManager().setBreakPointList(wpMissionBreakPoints);
                taskMapFeature.setBreakPoints(wpMissionBreakPoints);
                setWheelViewData();
                // Saved after the index update, so the stored index is the one shown.
                saveRecoverTask();
            } else {
                taskMapFeature.setAbBreakPoint(itemName);
            }
        }
    }

    /**
     * The task broken off is kept for a new start of the app, one row a field (the last break
     * replaces it): the field then offers to resume it from its break points.
     */
    private void saveRecoverTask() {
        RecoverTask recoverTask = new RecoverTask();
        recoverTask.setId(mGroundItem.get_id());
        recoverTask.setTaskid(mGroundItem.getTaskId());
        recoverTask.setGroundid(mGroundItem.get_id());
        recoverTask.setBreakinfo(GsonUtil.gson.toJson(wpMissionBreakPoints));
        recoverTask.setGroundinfo(GsonUtil.gson.toJson(mGroundItem));
        recoverTask.setSprayWidth(attachActivity.getMViewStatus().getSprayWidth());
        recoverTask.setTaskType(attachActivity.getTaskType());
        // The stored index lets the recoverTask function select the same point through
        // setCurIndex.
        recoverTask.setCurIndex(routeIndexView.getCurIndex());
        AgDataBaseManager.getInstance().getDataBase().recoverTaskDao().save(recoverTask);
    }

    public void clearBreakPoint() {
        // Empties the list in place, so holders of this list object see it empty.
        wpMissionBreakPoints.clear();
        taskMapFeature.clearBreakPoints();
        setWheelViewData();
    }

    public List<WayPoint> getBreakPoints() {
        // Returns the field itself, not a copy; since a break can replace the field with a trimmed
        // sublist, a reference kept from before may not be the current list.
        return wpMissionBreakPoints;
    }

    public void showStartWork() {
        if (workType == WorkType.ManualWork) {
            // In manual work start acts at once: flow totals and the work area on the controller
            // are cleared, the button turns to cutoff and a start record goes to the cloud.
            groundListOpenIV.setVisibility(View.VISIBLE);
            mTvCloseWork.setVisibility(View.VISIBLE);
            mTvCloseWork.setText(R.string.start_work);
            tvReturn.setVisibility(View.VISIBLE);
            tvReturn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Return first closes an open field list; only with the list closed does it go
                    // to the home fragment.
                    if (mDataListComp != null && mDataListComp.isAdded() && !mDataListComp.isHidden()) {
                        hideGroundListFragment();
                    } else {
                        attachActivity.visibleHomeFragment();
                    }
                }
            });
            mTvCloseWork.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                        ToastContext.getInstance().toastShort(com.nortetor.agservice.gcs.R.string.public_flight_not_connected);
                        return;
                    }
                    clearFlowcap();
                    clearWorkArea();
                    showStopWork();
                    attachActivity.setIsStartFly(true);
                    startWorkForServer();
                }
            });
        } else if (workType == WorkType.GroundWork) {
            // In ground work start only asks the flight controller to start; the button turns to
            // cutoff when onMissionStart comes back.
            mTvCloseWork.setVisibility(View.VISIBLE);
            mTvCloseWork.setText(R.string.start_work);
            mTvCloseWork.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                        ToastContext.getInstance().toastShort(com.nortetor.agservice.gcs.R.string.public_flight_not_connected);
                        return;
                    }
                    if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    attachActivity.partialCommunication.invokeFunction("fccStartMission");
                    attachActivity.setIsStartFly(true);
                }
            });
        }
        // Pause is hidden in every mode until a mission start shows it.
        hidePauseWork();
    }

    public void resumeWorkForServer() {
        WorkData<WorkData.TaskParameter> newData;
        if (flightStatusComp == null){
            flightStatusComp = attachActivity.getViewStatus();
        }
        if (mGroundItem != null) {
            if(mGroundItem.getTaskId()!=null){
                // Status argument 2, time in whole seconds, for example 12,345 ms gives 12.
                // Without a task id or a field, empty strings are sent.
                newData = WorkData.newTaskWorkData(mGroundItem.getTaskId(),mGroundItem.get_id(),2,(int) (System.currentTimeMillis() / 1000L),"","","");
            }else{
                newData = WorkData.newTaskWorkData("",mGroundItem.get_id(),2,(int) (System.currentTimeMillis() / 1000L),"","","");
            }
        } else  {
            newData = WorkData.newTaskWorkData("","",2,(int) (System.currentTimeMillis() / 1000L),"","","");
        }
        TXGCloud.getInstance().recordAppData(newData);
    }

    public void startWorkForServer() {
        WorkData<WorkData.TaskParameter> newData;
        if (flightStatusComp == null){
            flightStatusComp = attachActivity.getViewStatus();
        }
        if (mGroundItem != null) {
            if(mGroundItem.getTaskId()!=null){
                // Same record shape as the resume one with status argument 0; with a task id the
                // server is also told state 2 for the task and field.
                newData = WorkData.newTaskWorkData(mGroundItem.getTaskId(),mGroundItem.get_id(),0,(int) (System.currentTimeMillis() / 1000L),"","","");
                // The request runs on the io scheduler and its result is ignored; errors go to
                // mErrorHandler.
                mRepositoryManager.obtainRetrofitService(AgriApi.class)
                        .updateTaskState(mGroundItem.getTaskId(),mGroundItem.get_id(),2)
                        .onTerminateDetach()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                            @Override
                            public void onResult(ApiBaseResult o) {
                            }
                        });
            }else{
                newData = WorkData.newTaskWorkData("",mGroundItem.get_id(),0,(int) (System.currentTimeMillis() / 1000L),"","","");
            }
        } else  {
            newData = WorkData.newTaskWorkData("","",0,(int) (System.currentTimeMillis() / 1000L),"","","");
        }
        TXGCloud.getInstance().recordAppData(newData);
    }
    public void stopWorkForServer() {
        WorkData<WorkData.TaskParameter> newData;
        if (flightStatusComp == null){
            flightStatusComp = attachActivity.getViewStatus();
        }
        if (mGroundItem != null) {
            if(mGroundItem.getTaskId()!=null){
                // Status argument 1; with a task id the server is told state 3 for the task and
                // field.
                newData = WorkData.newTaskWorkData(mGroundItem.getTaskId(),mGroundItem.get_id(),1,(int) (System.currentTimeMillis() / 1000L),"","","");
                mRepositoryManager.obtainRetrofitService(AgriApi.class)
                        .updateTaskState(mGroundItem.getTaskId(),mGroundItem.get_id(),3)
                        .onTerminateDetach()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                            @Override
                            public void onResult(ApiBaseResult o) {
                            }
                        });
            }else{
                newData = WorkData.newTaskWorkData("",mGroundItem.get_id(),1,(int) (System.currentTimeMillis() / 1000L),"","","");
            }
        } else  {
            newData = WorkData.newTaskWorkData("","",1,(int) (System.currentTimeMillis() / 1000L),"","","");
        }
        TXGCloud.getInstance().recordAppData(newData);
    }


    public void showStopWork() {
        // While working, the list is closed and its open icon and the return button hidden; the
        // button now opens the stop dialog.
        groundListOpenIV.setVisibility(View.GONE);
        hideGroundListFragment();
        mTvCloseWork.setText(R.string.cutoff);
        mTvCloseWork.setVisibility(View.VISIBLE);
        tvReturn.setVisibility(View.GONE);
        mTvCloseWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopDialog();
            }
        });
    }

    public void setForABReady() {
        // Hides the list and the field buttons for AB work.
        hideGroundListFragment();
        cancelGroundTV.setVisibility(GONE);
        splitGroundLL.setVisibility(GONE);
        useGroundTV.setVisibility(GONE);
    }

    /**
     * Shared by the field buttons and the ground start button; a tap within FAST_CLICK_DELAY_TIME
     * (1500 ms) of the last one is ignored.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1500;
    private void showStopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.is_over_work);
        builder.setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button is disabled for 3 s after confirming, so a second stop cannot be sent
                // at once.
                mTvCloseWork.setEnabled(false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvCloseWork.setEnabled(true);
                    }
                }, 3000);

                // Manual work stops with argument 0 and records the stop in the cloud here; ground
                // work stops with argument 1 and no cloud record is sent here.
                if (workType == WorkType.ManualWork) {
                    attachActivity.partialCommunication.invokeFunction("fccStopMission",0);
                    stopWorkForServer();
                } else if (workType == WorkType.GroundWork) {
                    attachActivity.partialCommunication.invokeFunction("fccStopMission",1);
                }
                attachActivity.getMissionControl().colsePopupWind();
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    public void hideStartWork() {
        mTvCloseWork.setVisibility(View.GONE);
        tvReturn.setVisibility(View.GONE);
    }

    public void showPauseWork() {
        mTVPauseWork.setVisibility(View.VISIBLE);
        mTVPauseWork.setText(R.string.pausework);
        mTVPauseWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the flight controller to pause; the button text changes only when
                // onMissionPause arrives.
                attachActivity.partialCommunication.invokeFunction("fccPauseMission");
                attachActivity.getMissionControl().colsePopupWind();
            }
        });
    }

    public void flowVisible(boolean isOpen) {
    }

    public void clearFlowcap(){
        Log.d("catfishclear", "clearFlowcap()"+ attachActivity.getSprayMode());
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            // Spray mode 4 clears the sowing totals, other modes the flow totals; nothing is sent
            // when not connected, and results are ignored.
            if (attachActivity.getSprayMode() == 4){
                //播撒状态下
                TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().clearAllSow(new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> r) {

                    }
                });
            }else {
                TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().clearFlowCap(new ApiCallback<Integer>() {
                    @Override
                    public void onResult(BaseResult<Integer> r) {

                    }
                });
            }
        }
    }

    public void clearWorkArea(){
        // Clears the worked area counter on the controller when connected; the result is ignored.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
           TXGSdkManagerApollo.getInstance().getConnection().getWorkController().clearWorkArea(new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {


                }
            });
        }
    }

    public void showResumeWork() {
        mTVPauseWork.setVisibility(View.VISIBLE);
        mTVPauseWork.setText(R.string.continuework);
        mTVPauseWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the flight controller to resume; onMissionResume turns the button back to
                // pause.
                attachActivity.partialCommunication.invokeFunction("fccResumeMission");
            }
        });
    }

    public void hidePauseWork() {
        mTVPauseWork.setVisibility(View.GONE);
    }

    public DataListComp getDataListComp() {
        return mDataListComp;
    }

    public void showGroundListFragment() {
        // The first time, the fragment is put in the container and groundListComp is fetched 100
        // ms later; after that a hidden fragment is only shown. An added, visible fragment is left
        // as it is.
        if (mDataListComp != null && !mDataListComp.isAdded()) {
            attachActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.left_slide_in, R.anim.left_slide_out)
                    .replace(R.id.groundlist_fragmentContainer, mDataListComp)
                    .commitAllowingStateLoss();
            delayed();
        } else if (mDataListComp != null && mDataListComp.isHidden()) {
            attachActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.left_slide_in, R.anim.left_slide_out)
                    .show(mDataListComp)
                    .commitAllowingStateLoss();
            groundListComp = mDataListComp.getGroundListComp();
            hideHandler.postDelayed(hideRunnable,100);
        }
    }

    public void delayed() {
        // The 100 ms delay leaves time for the fragment to build its GroundListComp; the status
        // view is hidden only if the list is still visible by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                groundListComp = mDataListComp.getGroundListComp();
                if (!mDataListComp.isHidden()) {
                    attachActivity.hideViewStatus();
                }
            }
        }, 100);
    }

    private final Handler hideHandler = new Handler();

    /**
     * Same check as delayed, used when a hidden list is shown again.
     */
    private final Runnable hideRunnable = ()->{
        if (!mDataListComp.isHidden()) {
            attachActivity.hideViewStatus();
        }
    };

    public void hideGroundListFragment() {
        // Only an added, visible list is hidden, and only then is the status view shown again.
        if (mDataListComp != null && mDataListComp.isAdded() && !mDataListComp.isHidden()) {
            attachActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.left_slide_in, R.anim.left_slide_out)
                    .hide(mDataListComp)
                    .commitAllowingStateLoss();
            attachActivity.showViewStatus();
        }
    }

    public void updateCurStartPoint(WayPoint startWayPoint) {
        routeIndexView.setCurStartWp(startWayPoint);
    }

    public void showRecommendDosage() {
        int curIndex = routeIndexView.getCurIndex();
    }

    public void hideRecommendDosage(){
    }

    public RouteIndexView getRouteIndexView() {
        return routeIndexView;
    }

    public void setWorkInfo(String distance, String height, String spraySpeed, String velocityValue, String velocity, String signalStrength) {

        // In spray mode 4 the spray speed is shown as given; in other modes it is divided by 1000,
        // for example "1500" shows 1.5. Null values leave their tiles unchanged.
        if (attachActivity.getSprayMode() == 4) {
            if (spraySpeed != null) {
                workUavInfoSpraySpeed.setValue(String.format("%s", spraySpeed));
            }
        } else {
            if (spraySpeed != null) {
                workUavInfoSpraySpeed.setValue(String.format("%s", Float.parseFloat(spraySpeed) / 1000));
            }
        }
        if (distance != null) {
            workInfoDistance.setValue(String.format("%s", distance));
        }
        if (height != null) {
            workUavInfoHeight.setValue(String.format("%s", height));
        }
        if (velocityValue != null) {
            workUavInfoVelocity.setValue(String.format("%s", velocityValue));
        }
        if (velocity != null) {
            // The velocity sign picks the icon: zero hides it, positive shows the green one and
            // negative the red one; the string must parse as a float.
            if (Float.parseFloat(velocity) == 0) {
                workUavInfoVelocity.setIconVisibility(false);
            } else if (Float.parseFloat(velocity) > 0) {
                workUavInfoVelocity.setIconVisibility(true);
                workUavInfoVelocity.setIcon(getResources().getDrawable(R.drawable.work_uav_info_velocity_green));
            } else if (Float.parseFloat(velocity) < 0) {
                workUavInfoVelocity.setIconVisibility(true);
                workUavInfoVelocity.setIcon(getResources().getDrawable(R.drawable.work_uav_info_velocity_red));
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    @OnClick({R.id.work_uav_info_mu_dosage, R.id.work_uav_info_height, R.id.work_uav_info_spray_speed, R.id.work_uav_info_velocity, R.id.work_uav_info_worked_area})
    public void onViewClicked(View view) {
        // Remaining area is the field's area less the worked area. Example: 20 total and 7.5
        // worked shows 12.5 remaining, both in the display unit.
        if (view.getId() == R.id.work_uav_info_worked_area) {
            // 显示地块总面积与剩余面积
            workAreaPopup_2 = new WorkAreaPopup_2(getContext());
            workAreaPopup_2.setBackground(0);
            workAreaPopup_2.setPopupGravity(Gravity.RIGHT | Gravity.BOTTOM);
            TextView totalView = (TextView) workAreaPopup_2.findViewById(R.id.popup_work_area_total);
            TextView residueView = (TextView) workAreaPopup_2.findViewById(R.id.popup_work_area_residue);
            TextView totalUnitView = (TextView) workAreaPopup_2.findViewById(R.id.popup_work_area_total_unit);
            TextView residueUnitView = (TextView) workAreaPopup_2.findViewById(R.id.popup_work_area_residue_unit);
            double groundArea = attachActivity.getGroundArea(attachActivity.getGroundItem());
            double residueArea = groundArea - realWorkArea;
            String totalAreaText = CommonUtil.getAreaFormat_2(getContext(), (float) groundArea);
            String residueAreaText = CommonUtil.getAreaFormat_2(getContext(), (float) residueArea);
            totalView.setText(totalAreaText);
            totalUnitView.setText(CommonUtil.getAreaUnitName(areaUnit));
            residueView.setText(residueAreaText);
            residueUnitView.setText(CommonUtil.getAreaUnitName(areaUnit));
            workAreaPopup_2.showPopupWindow(workUavInfoSpraySpeed);
        } else {
            // The other tiles open a parameter editor, which needs a connection: the seed popup in
            // spray mode 4, otherwise the pop with id 7 and the current dosage.
            if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                ToastContext.getInstance().toastShort(R.string.flight_not_connected);
                return;
            }
            if (attachActivity.getSprayMode() == 4) {
                attachActivity.getViewStatus().showSowParamSettingPopu();
            } else {
                attachActivity.getViewStatus().showPop(7, muDosage);
            }
        }
    }

    /**
     * Starts at 1 and also falls back to 1 when the controller reports 0.
     */
    private float muDosage = 1;

    public float getMuDosage() {
        return muDosage;
    }
    public void setMuDosage(float muDosage) {
        this.muDosage = muDosage;
        // When locked, the bean gets the new dosage and the refill point is computed again.
        if (attachActivity.isLocked()) {
            attachActivity.getBreakPointBeanManager().getBreakPointBean().setMuDosage(muDosage);
            suggestedUsePoint();
        }
        final DecimalFormat decimalFormat=new DecimalFormat("0.00");
        areaUnit = AreaUtil.getAreaUnit();
        // The tile is updated only inside the work mode answer and only when its code is 0; mode 4
        // uses kg per area unit, other modes litres. Formatting to 0.00 shows 1.5 as 1.50.
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getWorkMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> r) {
                if (r.getCode() != 0) {
                    return;
                } else {
                    workMode = r.getData();
                }
                workUavInfoMuDosage.setValue(decimalFormat.format(muDosage));
                if (r.getData() == 4) {
                    workUavInfoMuDosage.setDescription(getResources().getString(R.string.mu_dosage) + "(" + getResources().getString(R.string.kg)+"/"+ CommonUtil.getAreaUnitName(areaUnit)+")");
                    workLiquidometer.setUnit(getResources().getString(R.string.kg));
                } else {
                    workUavInfoMuDosage.setDescription(getResources().getString(R.string.mu_dosage) + "(" + getResources().getString(com.nortetor.agservice.gcs.R.string.liter_unit)+"/"+CommonUtil.getAreaUnitName(areaUnit)+")");
                    workLiquidometer.setUnit(getResources().getString(R.string.liter_unit));
                }
            }
        });
    }

    public void setMuDosageToFcc(float value) {
        boolean hasConnected = TXGSdkManagerApollo.getInstance().hasConnected();
        // Nothing is sent when disconnected or for 0. The value is changed from the display unit
        // to a per-mu value and sent ×1000, truncated to int; with mu as display unit, 2.5 sends
        // 2500.
        if (hasConnected && value != 0) {
            // The wait dialog stays up until the controller answers.
            showWaitDialog();
            areaUnit = AreaUtil.getAreaUnit();
            double mu_origin1024 = (double) value *AreaUtil.AreaUnit.MU.factorToM2/areaUnit.factorToM2;
            float mu = (float) mu_origin1024;
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setMuDosage((int)(mu*1000), new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> r) {
                    hideWaitDialog();
                }
            });
        }
    }

    /**
     * The same conversion and write as setMuDosageToFcc, without the wait dialog, for callers off
     * the UI thread.
     */
    public void setMuDosageToFccV2(float value) {
        boolean hasConnected = TXGSdkManagerApollo.getInstance().hasConnected();
        if (hasConnected && value != 0) {
            areaUnit = AreaUtil.getAreaUnit();
            double mu_origin1024 = (double) value *AreaUtil.AreaUnit.MU.factorToM2/areaUnit.factorToM2;
            float mu = (float) mu_origin1024;
            TXGSdkManagerApollo.getInstance().getConnection().getWorkController().setMuDosage((int)(mu*1000), new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> r) {
                }
            });
        }
    }

    private void showWaitDialog(){
        WaitDialog.show_(getContext());
    }

    private void hideWaitDialog(){
        WaitDialog.hide_();
    }

    public void setWorkedArea(String workedArea, double workedAreaOrigin) {
        workUavInfoWorkedArea.setValue(workedArea);
        workUavInfoWorkedArea.setDescription(getResources().getString(R.string.operated) + "(" + CommonUtil.getAreaUnitName(areaUnit) + ")");
        // The raw worked area is kept for the remaining-area popup.
        realWorkArea = workedAreaOrigin;
    }

    private double realWorkArea;

    public void setWorkInfoMargin() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The work info row is placed at the bottom with 20 dp on the left and 10 dp below.
        layoutParams.setMargins(DensityUtil.dp2px(getContext(), 20), 0, 0, DensityUtil.dp2px(getContext(), 10));
        layoutParams.gravity = Gravity.BOTTOM;
        llWorkInfo.setLayoutParams(layoutParams);
    }

    @Deprecated
    public void setWorkInfoMargin(boolean flag){
        if(flag){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dp2px(getContext(), 160), 0, 0, DensityUtil.dp2px(getContext(), 10));
            layoutParams.gravity = Gravity.BOTTOM;
            llWorkInfo.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dp2px(getContext(), 45), 0, 0, DensityUtil.dp2px(getContext(), 10));
            layoutParams.gravity = Gravity.BOTTOM;
            llWorkInfo.setLayoutParams(layoutParams);
        }
    }

    @Deprecated
    public void setWorkInfoMarginLeft(boolean isShow,int distance){
        // Only the list icon's visibility changes; distance is not used.
        if (isShow){
            groundListOpenIV.setVisibility(View.VISIBLE);
        } else {
            groundListOpenIV.setVisibility(View.GONE);
        }
    }

    public void setWorkInfoVisible(final int visibility) {
        // Visibility is applied first, so it takes effect even when not connected.
        llWorkInfo.setVisibility(visibility);
        if(!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null){
            return;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if(deviceController == null){
            return;
        }
        deviceController.getDeviceSwitch(2, r -> {
            if (r.getCode() != 0) {
                return;
            }
            r.data.booleanValue();
        });
    }

    public void setWorkUavInfoHeightIcon(boolean lidarPowerOn) {
        // Green when the lidar is powered, red when not.
        if (lidarPowerOn) {
            workUavInfoHeight.setIcon(getResources().getDrawable(R.drawable.work_uav_info_height_green));
        } else {
            workUavInfoHeight.setIcon(getResources().getDrawable(R.drawable.work_uav_info_height_red));
        }
    }

    public int getWorkType() {
        return workType;
    }

    public GroundListComp getGroundListComp() {
        return groundListComp;
    }

    public GroundItem getSelectGroundItem(){
     return selectGroundItem;
    }

    @Override
    public boolean onMapClick(ILatLng point) {
        // A map tap closes the field list in manual work; false leaves the tap to other listeners.
        if(getWorkType() == WorkType.ManualWork){
            hideGroundListFragment();
        }
        return false;
    }

    @Override
    public boolean onMapLongClick(ILatLng point) {
        // A long press in manual work opens MappingMod to edit the current field, but only for
        // fields with no task id.
        if(getWorkType() == WorkType.ManualWork && attachActivity.getGroundItem()!=null && TextUtils.isEmpty(attachActivity.getGroundItem().getTaskId())){

            attachActivity.pushMod(MappingMod.class);
            attachActivity.partialCommunication.invokeFunction("editGround",attachActivity.getGroundItem());
        }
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

    private void getMuDosageFromFcc() {
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        final IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        final IWorkController iWorkController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        // The work mode is stored on the activity first; mode 4 reads the spreader parameter and
        // other modes the dosage.
        deviceController.getWorkMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> r) {
                if(r.getCode()!=0) {
                    return;
                }

                attachActivity.setSparyMode(r.getData());
                if(r.getData() == 4){
                    iWorkController.getSpreaderParam(0, new ApiCallback<Integer>() {
                        @Override
                        public void onResult(BaseResult<Integer> baseResult) {

                            if (baseResult.getCode() == 0) {
                                // A raw 0 becomes 1, otherwise the value is divided by 1000 and
                                // changed from per-mu to the display unit, the inverse of
                                // setMuDosageToFcc. Example: raw 2000 with mu as display unit
                                // gives 2.0.
                                muDosage = baseResult.getData() == 0 ? 1 : (float) baseResult.getData() / 1000;
                                areaUnit = AreaUtil.getAreaUnit();
                                muDosage = (float) (((double) muDosage *areaUnit.factorToM2/AreaUtil.AreaUnit.MU.factorToM2));
                                setMuDosage(muDosage);
                            }
                        }
                    });
                }else {
                    TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getMuDosage(new ApiCallback<Integer>() {
                        @Override
                        public void onResult(BaseResult<Integer> r) {
                            if (r.getCode() != 0) {
                                return;
                            } else {
                                // Same steps for the spray dosage; a result code other than 0
                                // leaves the dosage unchanged.
                                muDosage = r.getData() == 0 ? 1 : (float) r.getData() / 1000;
                                areaUnit = AreaUtil.getAreaUnit();
                                muDosage = (float) (((double) muDosage *areaUnit.factorToM2/AreaUtil.AreaUnit.MU.factorToM2));
                                setMuDosage(muDosage);
                            }
                        }
                    });
                }
            }
        });
    }


}
