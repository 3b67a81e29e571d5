/*
 * Runs the route planning step of a task: it takes the plot from the host activity, plans a spray
 * route over the plot's border polygon and its obstacles, and lets the user tune edge margins,
 * obstacle distance, route angle or start edge, direction, plot position and the waypoint range
 * before handing the plot to WorkMod. Each setting change goes through changeRouteSetting into a
 * planRoute overload that starts a background thread; that thread writes new waypoints into the
 * GroundItem and posts a redraw back to the view. Position correction works on a cloned plot,
 * which is copied back and uploaded on confirm. The fields are shared by UI callbacks and the
 * planning thread, which take turns through planRouteLock and the isPlaningRoute flag.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.RefreshPlotEvent;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.event.SprayWidthChangeEvent;
import com.nortetor.agservice.gcs.app.map.LineMarkerObject;
import com.nortetor.agservice.gcs.app.map.MapController;
import com.nortetor.agservice.gcs.app.map.MercatorPoint;
import com.nortetor.agservice.gcs.app.map.MercatorProjection;
import com.nortetor.agservice.gcs.app.map.TaskMapFeature;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPointUnit;
import com.nortetor.agservice.gcs.app.model.ReferencePoint;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.service.GroundHelper;
import com.nortetor.agservice.gcs.app.service.ReferenceHelper;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.comps.CorrectionGroundComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.ObstacleDistanceComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.ZoneMarginComp;
import com.nortetor.agservice.gcs.app.ui.ground.mods.modInterface.MapListener;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.weight.RangeSeekBar;
import com.nortetor.agservice.gcs.app.weight.touchbar.RotationListener;
import com.nortetor.agservice.gcs.app.weight.touchbar.RouteDirectionCtrl;
import com.nortetor.algorithm.geometry.Circle;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.helpers.OrderedListPolygonHelper;
import com.nortetor.algorithm.helpers.PointHelper;
import com.nortetor.algorithm.routeplan.CrossPoint;
import com.nortetor.algorithm.routeplan.ObstaclePoint;
import com.nortetor.algorithm.routeplan.RoutePlanner;
import com.nortetor.algorithm.routeplan.RoutePlanner2;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.utils.IMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.ReentrantLock;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Mod hosted by ExecuteTaskActivity, reached through attachActivity, and registered as its map
 * listener so taps on edge markers choose the start edge or the edge whose margin is edited.
 */
public class RouteSettingMod extends BaseMod<ExecuteTaskActivity> implements MapListener {

    /**
     * Ground plans parallel sweeps inside the polygon with a margin per edge; side plans along the
     * edges using the single zoneMargin as slice width and records the inner unplanned polygon.
     */
    public static final int PLAN_TYPE_GROUND = 0, PLAN_TYPE_SIDE = 1;

    @BindView(R.id.correctionGroundComp)
    CorrectionGroundComp correctionGroundComp;
    @BindView(R.id.obstacleDistanceComp)
    ObstacleDistanceComp obstacleDistanceComp;
    @BindView(R.id.zoneMarginComp)
    ZoneMarginComp zoneMarginComp;

    @BindView(R.id.routeDirectionCtrl)
    RouteDirectionCtrl routeDirectionCtrl;

    @BindView(R.id.llSide)
    LinearLayout llSide;
    @BindView(R.id.dir_bar_side)
    DirectorySwitch dirBarSide;
    @BindView(R.id.tvPre)
    TextView tvPre;
    @BindView(R.id.start_work)
    TextView startWorkTV;

    @BindView(R.id.rbGroundRoute)
    RadioButton groundRouteRB;
    @BindView(R.id.rbSideRoute)
    RadioButton sideRouteRB;
    @BindView(R.id.rgRouteType)
    RadioGroup routeTypeRG;

    //航线范围选择
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.ll_control)
    LinearLayout llControl;

    @BindView(R.id.route_clock_wise_ll)
    LinearLayout routeClockWiseLL;
    @BindView(R.id.route_clock_wise_tv)
    TextView routeClockWiseTV;
    RouteSettingListener routeSettingListener;

    @BindView(R.id.correction_tv)
    TextView correctionTV;

    @BindView(R.id.cb_tips)
    CheckBox mCbTips;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Plot being planned; every plan replaces its route point list, and start work hands it to
     * WorkMod.
     */
    private GroundItem mGroundItem;
    /**
     * Working copy used while the correction panel is open: moves and GPS correction shift and
     * replan this clone, onConfirm copies its lists into mGroundItem, and onReset re-clones it.
     */
    private GroundItem mTargetGroundItem;
    TaskMapFeature taskMapFeature;
    ReferenceHelper referenceHelper;

    //個別界址 设定
    int editLineIndex;
    /**
     * Edge used as the start edge by edge-based planning and by the half-spray-width rule for
     * convex start edges; a rotation sets it to -1 because the angle is then no longer tied to an
     * edge.
     */
    int startLineIndex;

    /**
     * Mirrors the rotation control's open state through its open and close callbacks; when set, a
     * tap on an edge marker picks the start edge.
     */
    boolean routeDirectionCtrlOpen = false;
    boolean isShowCorrection = false;
    /**
     * Cleared by initGround so the first seek bar callback from the obstacle distance panel stores
     * the value without replanning; that callback sets it back to true.
     */
    private boolean obstacleDistanceCompCanRoutePlanning = true;

    //航线规划旋转角度
    private double routeAngle = 0;

    //航线范围区间设置(seekbar, 取值范围双0~无穷)
    private int routeStartPointIndex = -1;
    /**
     * Bounds of the chosen waypoint range as a sub-list [start, end) of the route points; -1 means
     * no range chosen and the whole route is used.
     */
    private int routeEndPointIndex = -1;

    /**
     * Start time of the running plan; a stale isPlaningRoute flag is only cleared once more than
     * 1000 ms have passed since this time.
     */
    private long planRouteTime = 0;
    /**
     * True while a plan runs on the planning thread; read by the correction listener's onNext to
     * tell a click during planning from a real step forward.
     */
    boolean isPlaningRoute = false;
    // Held by the planning thread for its whole run, so plans run one at a time.
    private final ReentrantLock planRouteLock = new ReentrantLock();

    //     作业参数信息,设置信息
    float alt = 2;
    float speed = 5;
    float muDosage = 1;
    float sprayWidth = 4;
    /**
     * Side-mode margin in meters, changed in 0.5 steps between 0 and 10 by the margin panel.
     */
    float zoneMargin = 0;
    //默认的机体半径
    float planeRadius = 0;
    /**
     * Ground-mode margin per edge, keyed by edge index; changeRouteSetting fills missing edges
     * with 0 and plus or minus move a value in 0.5 steps within 0 to 10.
     */
    Map<Integer, Float> zoneMarginMap = new HashMap<>();
    /**
     * Snapshots taken when the margin panel opens so onCancel can restore the side margin or the
     * whole edge map.
     */
    float zoneMarginTemp = 0;
    Map<Integer, Float> zoneMarginMapTempMap = new HashMap<>();
    float barrierDis = 0;
    /**
     * A value of 2 gives each planned waypoint a 2 s delay.
     */
    int turnType = 1;
    int mPlanType = PLAN_TYPE_GROUND;
    /**
     * Route pattern from the map's route type changer; "cross" selects the RoutePlanner instance
     * and other values the RoutePlanner2 instance for ground plans.
     */
    String mRoutePlanType = "back";
    /**
     * Passed to angle-based planning as is, and to edge-based planning as 0 when true and 1 when
     * false.
     */
    boolean routeClockwise = false;
    /**
     * True when the margin panel edits all edges at once rather than the single edge at
     * editLineIndex.
     */
    boolean isEditLineAll = false;
    boolean isCorrected = false;
    /**
     * Pending replan posted by the rotation listener; kept so the next rotation can cancel it.
     */
    private Runnable onRotation = null;

    // 下一步按钮点击事件间隔小于500ms时过滤掉
    private long startWorkClickTime = 0L;

    boolean zoneMarginCompOpen = false;
    boolean barrierDistanceOpen = false;

    /**
     * Side route captured when the side route button is checked; in auto mode it is reordered by
     * calculationSildeList and appended after the ground route.
     */
    private List<WayPoint> tempsideRoute = new ArrayList<WayPoint>();
    /**
     * Mirrors the auto switch; when true the waypoint range is ignored at start work and the
     * reordered side route is drawn and flown after the ground route.
     */
    private boolean isAuto = false;

    //设置地面站类型
    public void setNormalGround(boolean isNormalGround) {
        // The component is null until ButterKnife binds it in onAttach, so a call before that does
        // nothing.
        if (correctionGroundComp != null) {
            correctionGroundComp.isNormalGround = isNormalGround;
        }
    }

    public float getBarrierDis() {
        return barrierDis;
    }

    public RouteSettingMod(@NonNull Context context) {
        super(context);
    }

    public RouteSettingMod(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteSettingMod(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before initGround, which needs the bound views and the listeners set here; it ends
     * by checking the ground route button, closing both panels and loading the plot, which starts
     * the first plan.
     */
    @Override
    public void onAttach() {
        // Inflates the layout into this view before binding so every @BindView field resolves.
        inflate(getContext(), R.layout.view_routesettingmod, this);
        ButterKnife.bind(this);
        taskMapFeature = attachActivity.getTaskMapFeature();

        attachActivity.getmMapController().showRouteTypeChanger();
        attachActivity.getFccControl().hide();
        attachActivity.setFPVShow(false);

        attachActivity.getmMissionControl().setSweepSide(false);

        //地图界面的更新情况，选择路线的方式。
        attachActivity.getmMapController().setRouteTypeListener(new MapController.RouteTypeListener() {
            @Override
            public void onChange(String type) {
                mRoutePlanType = type;
                if (mRoutePlanType.equals("cross")) {
                    attachActivity.getVoicePromptView().addItemData(AppContext.getResString(R.string.route_type_change_cross), 3);
                } else {
                    attachActivity.getVoicePromptView().addItemData(AppContext.getResString(R.string.route_type_change_back), 3);
                }
                planRoute();
            }
        });
        // Reads the current pattern once, since the listener only fires on later changes.
        mRoutePlanType = attachActivity.getmMapController().getRouteType();

        //获取飞机的GPS
        referenceHelper = new ReferenceHelper();
        // Supplies the aircraft GPS position that onCorrection uses to move the plot onto the
        // reference point.
        referenceHelper.start(attachActivity);

        //航线角度校验
        routeDirectionCtrl.setVisibility(VISIBLE);
        // Rotation sets routeAngle and drops the start edge, then cancels any pending replan and
        // posts a new one 10 ms later, so a fast drag ends in one plan for the last angle rather
        // than one per step.
        routeDirectionCtrl.setRotationListener(new RotationListener() {
            @Override
            public void onRotation(double angle) {
                routeAngle = angle;
                startLineIndex = -1;
                hideStartLineOnMap();
                removeCallbacks(onRotation);
                onRotation = new Runnable() {
                    @Override
                    public void run() {
                        planRoute();
                    }
                };
                postDelayed(onRotation, 10);
            }

            @Override
            public void onOpenRotation() {
                routeDirectionCtrlOpen = true;
                showEdgeChooser();
            }

            @Override
            public void onCloseRotation() {
                routeDirectionCtrlOpen = false;
                hideEdgeChooser();
            }
        });

//航线&作业区域顺时针逆时针
        routeClockWiseTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                routeClockwise = !routeClockwise;
                planRoute();
            }
        });

        // Auto on forces the ground route and hides the route type choice; auto off clears the
        // drawn side line, shows the choice again and checks the side route button, which runs its
        // listener.
        dirBarSide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAuto = isChecked;
                if (isChecked) {
                    groundRouteRB.setChecked(true);
                    routeTypeRG.setVisibility(GONE);
                } else {
                    taskMapFeature.clearSlideLine();
                    routeTypeRG.setVisibility(VISIBLE);
                    sideRouteRB.setChecked(true);
                }
            }
        });

        correctionTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            setCorrectionGroundCompOpen(true);
            }
        });

        // Steps back to the margin panel: it resets to the ground route, hides the control bar and
        // the margin display, opens the panel and posts progress 4.
        tvPre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                groundRouteRB.setChecked(true);
                llControl.setVisibility(GONE);
                attachActivity.getViewStatus().setZoneDivVisibilty(false);
                setZoneMarginCompOpen(true);

                SettingProgressEvent settingProgressEvent = new SettingProgressEvent();
                settingProgressEvent.setProgress(4);
                EventBus.getDefault().post(settingProgressEvent);
            }
        });

        startWorkClickTime = System.currentTimeMillis() + 500;
        // Builds the final waypoint list, saves the settings into the plot and hands it to
        // WorkMod; the progress event with value 0 is posted before the click gate, so it is sent
        // even for dropped clicks.
        startWorkTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<WayPoint> allsideroute = new ArrayList<WayPoint>();
                List<WayPoint> points = null;

                SettingProgressEvent settingProgressEvent = new SettingProgressEvent();
                settingProgressEvent.setProgress(0);
                EventBus.getDefault().post(settingProgressEvent);

                // Drops clicks that come less than 500 ms after startWorkClickTime.
                if (System.currentTimeMillis() - startWorkClickTime < 500) {
                    return;
                }
                points = mGroundItem.getRoutePoints();
                // In auto mode the reordered side route is appended after the ground route. This
                // happens after the click gate above.
                if (tempsideRoute.size() > 0 && isAuto) {
                    allsideroute.addAll(mGroundItem.getRoutePoints());
                    allsideroute.addAll(calculationSildeList());
                    points = allsideroute;
                }
                // The range is used only outside auto mode and only when it fits the list: for a
                // 120 point route with range 10 to 50 the copied sub-list holds points 10 to 49;
                // the copy keeps the stored list independent of the original.
                if (!isAuto && routeStartPointIndex >= 0 && routeEndPointIndex >= routeStartPointIndex && routeEndPointIndex <= points.size()) {
                    points = new ArrayList<>(mGroundItem.getRoutePoints().subList(routeStartPointIndex, routeEndPointIndex));
                }
                // Leaves without a toast when the plot has no route list.
                if (points == null) {
                    return;
                }
//                点太多
                if (points.size() > 2000) {
                    ToastContext.getInstance().toastShort(R.string.too_many_wp_for_plant);
                    return;
                }

                //                点太少
                if (points.size() == 0) {
                    ToastContext.getInstance().toastShort(R.string.wp_div_than_big_for_plant);
                    return;
                }

                // Stamps the current altitude and speed on every waypoint, since the route may
                // have been planned before the last change of either value.
                for (WayPoint wayPoint : points) {
                    wayPoint.speed = speed;
                    wayPoint.altitude = alt;
                }

                // Stores the settings used for this route so WorkMod and later reads of the plot
                // see the values that produced it.
                GroundItem.RouteSettingInfo routeSettingInfo = new GroundItem.RouteSettingInfo();
                routeSettingInfo.setAlt(alt);
                routeSettingInfo.setSpeed(speed);
                routeSettingInfo.setBarrierDis(barrierDis);
                routeSettingInfo.setPlanType(mPlanType);
                routeSettingInfo.setMuDosage(muDosage);
                //                        进行分区设定      将不同的zoneMargin,保存到地块 GroundItem 中
                routeSettingInfo.setZoneMargin(zoneMargin);
                routeSettingInfo.setZoneMarginMap(zoneMarginMap);
                routeSettingInfo.setSprayWidth(sprayWidth);
                routeSettingInfo.setTurnType(turnType);
                mGroundItem.setRouteSettingInfo(routeSettingInfo);
                mGroundItem.setRoutePoints(points);

                // Clears the edge markers before leaving, then pushes WorkMod with the plot and
                // removes this mod.
                hideEdgeChooser();
                attachActivity.pushMod(WorkMod.class).setForGroundWork(mGroundItem);
                attachActivity.removeMod(RouteSettingMod.this);
                attachActivity.getViewStatus().setZoneDivVisibilty(false);
                startWorkClickTime = System.currentTimeMillis();
            }
        });

        // Spray mode 5 hides both route type buttons; planRoute also treats this mode apart for
        // margins and headings.
        if (attachActivity.getSprayMode() == 5) {
            sideRouteRB.setVisibility(GONE);
            groundRouteRB.setVisibility(GONE);
        }
        // Ground shows the stored margin of the edit edge, or 0; side shows the single zoneMargin
        // and turns side sweep on. Both replan through onRouteTypeChange. Side then captures
        // whatever list object the plot holds, and later plans install new lists rather than
        // change this one.
        routeTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_ground_route) {
                    mPlanType = PLAN_TYPE_GROUND;
                    if (zoneMarginMap.get(editLineIndex) != null) {
                        zoneMarginComp.setValue(zoneMarginMap.get(editLineIndex));
                    } else {
                        zoneMarginComp.setValue(0);
                    }
                    attachActivity.getMViewStatus().setForRouteSettingGround();
                    onRouteTypeChange();
                    attachActivity.getmMissionControl().setSweepSide(false);
                    attachActivity.getViewStatus().setZoneDivVisibilty(false);
                } else if (checkedId == R.id.rb_side_route) {
                    mPlanType = PLAN_TYPE_SIDE;
                    zoneMarginComp.setValue(zoneMargin);
                    attachActivity.getMViewStatus().setForRouteSettingGroundSide();
                    onRouteTypeChange();
                    attachActivity.getViewStatus().setZoneDivVisibilty(true);
                    attachActivity.getmMissionControl().setSweepSide(true);
                    tempsideRoute = mGroundItem.getRoutePoints();
                }
            }
        });

        // Lets other views of the activity push setting changes in; they go through the same path
        // as local changes.
        attachActivity.setRouteSettingListener(new RouteSettingListener() {
            @Override
            public void onChange(int type, float value, boolean refreshRoute) {
                changeRouteSetting(type, value, refreshRoute);
            }
        });

//边距设置
        zoneMarginComp.setZoneMarginCompListener(new ZoneMarginComp.ZoneMarginCompListener() {
            @Override
            public String onPlus() {
                // Side mode raises zoneMargin by 0.5 while it is below 10, so 9.5 becomes 10 and
                // 10 stays; changeRouteSetting stores it synchronously, so the returned string
                // shows the new value.
                if (mPlanType == PLAN_TYPE_SIDE) {
                    //加号
                    if (zoneMargin < 10f) {
                        changeRouteSetting(4, (float) (zoneMargin + 0.5));
                    }
                    return String.valueOf(zoneMargin);
                } else if (mPlanType == PLAN_TYPE_GROUND) {
                    // All edges mode raises each edge below 10 by 0.5 and replans once; single
                    // edge mode replans only when the edit edge was raised.
                    if (isEditLineAll) {
                        for (int i = 0; i < mGroundItem.getBorderPoints().size(); i++) {
                            float zoneMarginI = 0f;
                            if (zoneMarginMap.get(i) != null) {
                                zoneMarginI = zoneMarginMap.get(i);
                            }
                            if (zoneMarginI < 10f) {
                                zoneMarginMap.put(i, (float) (zoneMarginI + 0.5));
                            }
                        }
                        changeRouteSetting(4, 0);
                    } else {
                        float zoneMarginI = 0f;
                        if (zoneMarginMap.get(editLineIndex) != null) {
                            zoneMarginI = zoneMarginMap.get(editLineIndex);
                        }
                        if (zoneMarginI < 10f) {
                            zoneMarginMap.put(editLineIndex, (float) (zoneMarginI + 0.5));
                            changeRouteSetting(4, 0);
                        }
                    }
                }
                // Ground mode returns "0"; the shown value comes from the setValue calls in
                // changeRouteSetting.
                return String.valueOf(0);
            }

            @Override
            public String onLess() {

                // Mirror of onPlus: side lowers zoneMargin by 0.5 while above 0, ground lowers
                // each edge or the edit edge while above 0, so no margin goes below 0.
                if (mPlanType == PLAN_TYPE_SIDE) {
                    if (zoneMargin > 0) {
                        changeRouteSetting(4, (float) (zoneMargin - 0.5));
                    }
                    return String.valueOf(zoneMargin);
                } else if (mPlanType == PLAN_TYPE_GROUND) {
                    //减号
                    if (isEditLineAll) {
                        for (int i = 0; i < mGroundItem.getBorderPoints().size(); i++) {
                            float zoneMarginI = 0f;
                            if (zoneMarginMap.get(i) != null) {
                                zoneMarginI = zoneMarginMap.get(i);
                            }
                            if (zoneMarginI > 0) {
                                zoneMarginMap.put(i, (float) (zoneMarginI - 0.5));
                            }
                        }
                        changeRouteSetting(4, 0);
                    } else {
                        float zoneMarginI = 0f;
                        if (zoneMarginMap.get(editLineIndex) != null) {
                            zoneMarginI = zoneMarginMap.get(editLineIndex);
                        }
                        if (zoneMarginI > 0) {
                            zoneMarginMap.put(editLineIndex, (float) (zoneMarginI - 0.5));
                            changeRouteSetting(4, 0);
                        }
                    }
                }
                return String.valueOf(0);
            }

            @Override
            public float onPrevious() {
                // Steps to the previous edge with wrap-around: with 4 border points, edge 0 goes
                // to edge 3. It highlights that edge and replans with its margin, 0 if none is
                // stored.
                editLineIndex--;
                if (editLineIndex < 0) {
                    editLineIndex = mGroundItem.getBorderPoints().size() - 1;
                }
                float zoneMarginI = 0f;
                if (zoneMarginMap.get(editLineIndex) != null) {
                    zoneMarginI = zoneMarginMap.get(editLineIndex);
                }
                showMarginEditLineOnMap(editLineIndex);
                changeRouteSetting(4, zoneMarginI);
                return zoneMarginI;
            }

            @Override
            public float onNext() {
                // Steps to the next edge with wrap-around: with 4 border points, edge 3 goes to
                // edge 0. It highlights that edge and replans with its margin.
                editLineIndex++;
                if (editLineIndex == mGroundItem.getBorderPoints().size()) {
                    editLineIndex = 0;
                }
                float zoneMarginI = 0f;
                if (zoneMarginMap.get(editLineIndex) != null) {
                    zoneMarginI = zoneMarginMap.get(editLineIndex);
                }
                showMarginEditLineOnMap(editLineIndex);
                changeRouteSetting(4, zoneMarginI);
                return zoneMarginI;
            }

            @Override
            public void onConfirm() {
                // Closes the panel and toggles the rotation control so the user moves on to the
                // route angle.
                setZoneMarginCompOpen(false);
                routeDirectionCtrl.toggle();
            }

            @Override
            public void onCancel() {
                // Restores the margins saved when the panel was opened.
                zoneMarginMap.clear();
                zoneMarginMap.putAll(zoneMarginMapTempMap);
                // Side mode gets its saved margin back through changeRouteSetting; in ground mode
                // the 0 is ignored and the restored map drives the display and the replan.
                changeRouteSetting(4, mPlanType == PLAN_TYPE_SIDE ? zoneMarginTemp : 0);
                setZoneMarginCompOpen(false);
                routeDirectionCtrl.toggle();
            }

//            个别，整体的设置
            @Override
            public void onChooseAll(boolean all) {
                // Switching between all edges and one edge only changes the highlight and the
                // shown range, so it passes false and does not replan.
                isEditLineAll = all;
                if (isEditLineAll) {
                    showMarginEditLineAllOnMap();
                } else {
                    showMarginEditLineOnMap(editLineIndex);
                }
                changeRouteSetting(4, 0, false);
            }

            @Override
            public void onNextOperation() {
                // Shows the control bar, range seek bar and route type choice once the margin step
                // is done.
                llControl.setVisibility(VISIBLE);
                rangeSeekBar.setVisibility(View.VISIBLE);
                routeTypeRG.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPreOperation() {
                // Goes back from the margin step to the obstacle distance panel.
                llControl.setVisibility(GONE);
                setBarrierDistance(true);
            }

            @Override
            public void backCorrection() {
                setCorrectionGroundCompOpen(true);
            }

            @Override
            public void setOnSelcet() {
                // Highlights edge 0 as the start line.
                showStartLineOnMap(0);
            }

        });

        //防撞距离设置
        obstacleDistanceComp.setObstacleDistanceListener(new ObstacleDistanceComp.ObstacleDistanceListener() {
            @Override
            public void onNext(float barrierDis) {
                // Stores the chosen distance, shows it in the status view and opens the margin
                // panel as the next step.
                RouteSettingMod.this.barrierDis = barrierDis;
                attachActivity.getViewStatus().setBarrierDis(barrierDis);
                XLog.Log.d("catfishfg", "581");
                setZoneMarginCompOpen(true);
            }

            @Override
            public void onPer() {
                setCorrectionGroundCompOpen(true);
            }

            @Override
            public void onSeekBarChange(float value) {
                // Replans for each seek bar move except the first after initGround, which only
                // stores the value because the flag was cleared there.
                changeRouteSetting(6, value, obstacleDistanceCompCanRoutePlanning);
                obstacleDistanceCompCanRoutePlanning = true;
            }

            @Override
            public void onCancel() {
            }
        });


//校正处理
        correctionGroundCompListener = new CorrectionGroundComp.CorrectionGroundCompListener() {

            // Correction listener for the plot position panel; all moves act on mTargetGroundItem
            // until onConfirm copies them into mGroundItem.
            @Override
            public void onCorrection() {
                isCorrected = true;
                // Without an aircraft GPS fix nothing happens; with one, the user confirms before
                // the plot is moved onto the aircraft's position.
                ILatLng latLng = referenceHelper.getFccGPSLocation();
                if (latLng != null) {
                    showConfirmCorrectionDialog(new Runnable() {
                        @Override
                        public void run() {
                            correctionGround(latLng);
                        }
                    });
                }
            }

            @Override
            public void onReset() {
                isCorrected = false;
                // Throws away every move since the panel opened by cloning the confirmed plot
                // again and redrawing it.
                mTargetGroundItem = CommonUtil.cloneTo(mGroundItem);
                refreshMap(mTargetGroundItem);
            }

            @Override
            public void onCancel() {
                setCorrectionGroundCompOpen(false);
            }

            @Override
            public void onConfirm() {
                isCorrected = true;
                // Copies each corrected list into the plot, then redraws, replans for the current
                // route type and uploads the corrected plot.
                mGroundItem.setRoutePoints(mTargetGroundItem.getRoutePoints());
                mGroundItem.setBorderPoints(mTargetGroundItem.getBorderPoints());
                mGroundItem.setBarrierPoints(mTargetGroundItem.getBarrierPoints());
                mGroundItem.setPolygonBarrierPoints(mTargetGroundItem.getPolygonBarrierPoints());
                mGroundItem.setReferencePoint(mTargetGroundItem.getReferencePoint());
                mGroundItem.setUnPlanPolygonPoints(mTargetGroundItem.getUnPlanPolygonPoints());
                mGroundItem.setSplitBorderPoints(mTargetGroundItem.getSplitBorderPoints());
                mGroundItem.setDivisionPoints(mTargetGroundItem.getDivisionPoints());
                refreshMap(mGroundItem);
                onRouteTypeChange();
                saveGround();
                isShowCorrection = true;
            }

            @Override
            public boolean isCorrected() {
                return isCorrected;
            }

            // Each arrow marks the plot corrected and moves it 0.5 m: up north, down south, left
            // west, right east; the returned value goes back to the panel.
            @Override
            public float onUp() {
                isCorrected = true;
                changePosition(1, 0.5D);
                return -0.5f;
            }

            @Override
            public float onDown() {
                isCorrected = true;
                changePosition(3, 0.5D);
                return 0.5f;
            }

            @Override
            public float onLeft() {
                isCorrected = true;
                changePosition(0, 0.5D);
                return -0.5f;
            }

            @Override
            public float onRight() {
                isCorrected = true;
                changePosition(2, 0.5D);
                return 0.5f;
            }

            @Override
            public void onPre() {
                isCorrected = false;
            }

            // While a plan runs, a call only clears isPlaningRoute. Otherwise the next panel
            // depends on obstacles in the working copy: none opens the margin panel with obstacles
            // off, any opens the obstacle distance panel.
            @Override
            public void onNext() {
                if (isPlaningRoute) {
                    isPlaningRoute = false;
                } else {
                    if (mTargetGroundItem.getBarrierPoints().size() == 0 && mTargetGroundItem.getPolygonBarrierPoints().size() == 0) {
                        //没有存在有效的障碍物
                        zoneMarginComp.setObstacle(false);
                        XLog.Log.d("catfishfg", "694");
                        setZoneMarginCompOpen(true);
                    } else {
                        zoneMarginComp.setObstacle(true);
                        setBarrierDistance(true);
                    }
                }
            }
        };
        correctionGroundComp.setCorrectionGroundCompListener(correctionGroundCompListener);

        //航线校验，Seekbar
        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (taskMapFeature != null) {
                    routeStartPointIndex = (int) min;
                    routeEndPointIndex = (int) max;
                    if (max >= min && max <= mGroundItem.getRoutePoints().size()) {
                        taskMapFeature.drawRoute(mGroundItem.getRoutePoints().subList(routeStartPointIndex, routeEndPointIndex));
                    }
                    initWorkTip();
                }
            }
        });

        // Shows or hides the tips text with the check box.
        mCbTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvTips.setVisibility(VISIBLE);
                } else {
                    mTvTips.setVisibility(GONE);
                }
            }
        });

        // Sets the status bar for ground route setting and names the mode before the first plan.
        attachActivity.getMViewStatus().showBack();
        attachActivity.getMViewStatus().setForRouteSettingGround();
        attachActivity.getViewStatus().setSetToMode(true);
        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.plan_work));

        // Checking the ground button runs the route type listener, so the first route type change
        // and replan start here.
        routeTypeRG.check(R.id.rb_ground_route);
        setZoneMarginCompOpen(false);
        setCorrectionGroundCompOpen(false);
        initGround(attachActivity.getGroundItem());
    }


    //计算航线的旋转角度
    private void calculationRouteAngle() {
        // Needs at least two border points. It takes the angle of edge startLineIndex from its
        // begin point to its end point, using the polygon's winding, and turns the rotation
        // control and the start line to match; startLineIndex must be a valid edge index.
        if (mGroundItem.getBorderPoints().size() > 1) {
            OrderedListPolygon polygon = new OrderedListPolygon();
            for (BorderPoint borderPoint : mGroundItem.getBorderPoints()) {
                polygon.addPoint(borderPoint.getMercatorPointForMap());
            }
            routeAngle = PointHelper.getAngleByPoints(
                    polygon.getEdges().get(startLineIndex).begin,
                    polygon.getEdges().get(startLineIndex).end, polygon.isClockwise() == 1);
            routeDirectionCtrl.setRotation(routeAngle);
            showStartLineOnMap(startLineIndex);
        }
    }

//从离航线终点最近的侧边航点开始，重排侧边航线

    private List calculationSildeList() {
        MercatorPoint mercatorPoint = MercatorProjection.toMercatorPoint(mGroundItem.getRoutePoints().get(mGroundItem.getRoutePoints().size() - 1).getWgsLatLng());
        Point point = new Point(mercatorPoint.x, mercatorPoint.y);

        double mindist = 0;
        int minindex = 0;
        for (int i = 0; i < tempsideRoute.size(); i++) {
            MercatorPoint temp = MercatorProjection.toMercatorPoint(tempsideRoute.get(i).getWgsLatLng());
            Point temppoint = new Point(temp.x, temp.y);
            // A distance of 0 seeds the search, so the first side point becomes the first
            // candidate and each closer point replaces it.
            if (mindist == 0) {
                mindist = temppoint.distanceTo(point);
                minindex = i;
            }
            if (mindist > temppoint.distanceTo(point)) {
                mindist = temppoint.distanceTo(point);
                minindex = i;
            }
        }

        List<WayPoint> temppoint2 = new ArrayList<>();
        List<WayPoint> temppoint1 = tempsideRoute.subList(minindex, tempsideRoute.size());
        for (WayPoint point1 : temppoint1) {
            temppoint2.add(point1);
        }

        temppoint1 = tempsideRoute.subList(1, minindex + 1);
        for (WayPoint point1 : temppoint1) {
            temppoint2.add(point1);
        }

        List<WayPoint> temp = new ArrayList<WayPoint>();
        // Builds new waypoints from the reordered list so the side route's numbering restarts:
        // point i gets number i+1 and next i+2, the pump stays off only on the first point, and
        // every point waits 2 s.
        for (int i = 0; i < temppoint2.size(); i++) {
            WayPoint waypoint = WayPoint.buildFromMap(new ILatLng(temppoint2.get(i).getLatitude(), temppoint2.get(i).getLongitude()));
            waypoint.altitude = temppoint2.get(i).altitude;// 值的一致性
            waypoint.speed = temppoint2.get(i).speed;
            waypoint.no = i + 1; // 序号默认为索引+1
            waypoint.nextWp = i + 2;
            if (i == 0) {
                waypoint.isPumpOn = false;
            } else {
                waypoint.isPumpOn = true;
            }
            waypoint.delay = 2;
            temp.add(waypoint);
        }
        return temp;
    }

    /**
     * Resets the margins and tells the registered listener to set margin 0 and refresh, then hides
     * the original plot outline and the route tips.
     */
    @Override
    public void onDetach() {
        attachActivity.getmMapController().hideRouteTypeChanger();
        attachActivity.setRouteSettingListener(null);
        attachActivity.setFPVShow(true);
        zoneMargin = 0;
        zoneMarginMap.clear();
        if (routeSettingListener != null) {
            routeSettingListener.onChange(4, 0, true);
        }
        taskMapFeature.hideOriginGroundPolygon();
        attachActivity.getVoicePromptView().hideHeadItemData();
    }

    @Override
    public boolean onBack() {
        // Pops this mod and returns true so the back press counts as handled.
        attachActivity.popMod();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Map clicks, long clicks and drags are not handled here; false leaves them to other
     * listeners.
     */
    @Override
    public boolean onMapClick(ILatLng latLng) {
        return false;
    }

    @Override
    public boolean onMapLongClick(ILatLng latLng) {
        return false;
    }

    @Override
    public boolean onMarkerDrag(IMarkerDelegate marker) {
        return false;
    }

    //地图边线标记点击
    @Override
    public boolean onMapMarkerClick(IMarkerDelegate marker) {
        // Only edge line markers matter. With the rotation control open, the tapped edge becomes
        // the start edge and sets the angle; with the ground margin panel open in single edge
        // mode, it becomes the edit edge and shows its margin, 0 if none is stored. Returns false
        // either way.
        Object object = marker.getObject();
        if (object != null && object instanceof LineMarkerObject) {
            LineMarkerObject lineMarkerObject = (LineMarkerObject) object;
            //航线选择方向
            if (routeDirectionCtrlOpen) {
                startLineIndex = lineMarkerObject.startLineIndex;
                calculationRouteAngle();
                planRoute();
            } else if (zoneMarginCompOpen && !isEditLineAll && mPlanType == PLAN_TYPE_GROUND) {
                editLineIndex = lineMarkerObject.startLineIndex;
                if (zoneMarginMap.get(editLineIndex) != null) {
                    changeRouteSetting(4, zoneMarginMap.get(editLineIndex));
                    zoneMarginComp.setValue(zoneMarginMap.get(editLineIndex));
                } else {
                    changeRouteSetting(4, 0);
                    zoneMarginComp.setValue(0);
                }
                showMarginEditLineOnMap(editLineIndex);
            }
        }
        return false;
    }

    //计算航线的飞行总时长
    public String calculateRouteTime(List<WayPoint> routePoints) {
        if (routePoints == null) {
            return "0";
        }
        long totalTime = 0;
        for (int i = 0; i < routePoints.size() - 1; i++) {
            WayPoint wayPoint = routePoints.get(i);
            WayPoint nextWayPoint = routePoints.get(i + 1);
            totalTime += wayPoint.delay;
            totalTime += (int) (IMapUtils.computeDistanceBetween(wayPoint.getLatLngForMap(), nextWayPoint.getLatLngForMap()) / nextWayPoint.speed) + nextWayPoint.delay;
        }
        totalTime = totalTime / 60;
        if (totalTime == 0) {
            totalTime = 1;
        }
        return totalTime + "";
    }

//设置边距弹出框
    public void setZoneMarginCompOpen(boolean open) {
        XLog.Log.d("catfishfg", "open" + open);
        routeTypeRG.setVisibility(GONE);
        rangeSeekBar.setVisibility(GONE);
        zoneMarginCompOpen = open;
        if (open) {
            if (routeDirectionCtrlOpen) {
                routeDirectionCtrl.toggle();
            }
            if (mPlanType == PLAN_TYPE_GROUND) {
                showEdgeChooser();
                if (isEditLineAll) {
                    showMarginEditLineAllOnMap();
                } else {
                    showMarginEditLineOnMap(editLineIndex);
                }
            }
            routeTypeRG.setVisibility(GONE);
            if (mPlanType == PLAN_TYPE_GROUND) {
                float value = 0;
                if (zoneMarginMap.get(editLineIndex) != null) {
                    value = zoneMarginMap.get(editLineIndex);
                }
                if (isEditLineAll) {
                    zoneMarginComp.setType(2).setValue(value).show();
                } else {
                    zoneMarginComp.setType(0).setValue(value).show();
                }
            } else {
                zoneMarginComp.setType(1).setValue(zoneMargin).show();
            }
            attachActivity.getmMapController().setVisibility(GONE);
            if (mPlanType == PLAN_TYPE_SIDE) {
                zoneMarginTemp = zoneMargin;
            } else if (mPlanType == PLAN_TYPE_GROUND) {
                zoneMarginMapTempMap.clear();
                zoneMarginMapTempMap.putAll(zoneMarginMap);
            }
        } else {
            hideEdgeChooser();
            // In side mode closing toggles the rotation control when it is shut, since side mode
            // hides that control in onRouteTypeChange.
            if (!routeDirectionCtrlOpen) {
                if (mPlanType == PLAN_TYPE_SIDE) {
                    routeDirectionCtrl.toggle();
                }
            }
            routeTypeRG.setVisibility(VISIBLE);
            zoneMarginComp.hide();
            attachActivity.getmMapController().setVisibility(VISIBLE);
        }
    }

//打开防撞距离开启
    public void setBarrierDistance(boolean open) {
        // Both branches hide the route type choice and range bar; only the obstacle panel's
        // visibility differs.
        if (routeDirectionCtrlOpen) {
            routeDirectionCtrl.toggle();
        }
        if (open) {
            routeTypeRG.setVisibility(GONE);
            rangeSeekBar.setVisibility(GONE);
            obstacleDistanceComp.show();
        } else {
            routeTypeRG.setVisibility(GONE);
            rangeSeekBar.setVisibility(GONE);
            obstacleDistanceComp.hide();
        }
    }

//航线修正界面
    public void setCorrectionGroundCompOpen(boolean open) {
        // Opening hides the other controls, posts progress 2 and shows the original plot outline.
        // It makes a fresh clone of the confirmed plot, so shifts left unconfirmed from an earlier
        // opening are dropped.
        if (open) {
            attachActivity.getViewStatus().isShowAllState(true, false);

            SettingProgressEvent settingProgressEvent = new SettingProgressEvent();
            settingProgressEvent.setProgress(2);
            EventBus.getDefault().post(settingProgressEvent);

            // The panel's previous action pushes WorkMod and clicks its use-ground button.
            correctionGroundComp.setOnPreviousListener(new CorrectionGroundComp.PreviousListener() {
                @Override
                public void onPrevious() {
                    attachActivity.pushMod(WorkMod.class).useGroundTV.callOnClick();
                }
            });
            correctionGroundComp.show();
            routeTypeRG.setVisibility(GONE);
            attachActivity.getmMapController().setVisibility(GONE);
            mTargetGroundItem = CommonUtil.cloneTo(mGroundItem);
            rangeSeekBar.setVisibility(View.GONE);

            taskMapFeature.showOriginGroundPolygon();
            if (routeDirectionCtrlOpen) {
                routeDirectionCtrl.toggle();
            }
        } else {
            correctionGroundComp.hide();
            routeTypeRG.setVisibility(VISIBLE);
            attachActivity.getmMapController().setVisibility(VISIBLE);
            rangeSeekBar.setVisibility(View.VISIBLE);
            taskMapFeature.hideOriginGroundPolygon();
        }
    }

//    对于编辑页面显示的界址点进行处理
    private void showEdgeChooser() {
        taskMapFeature.drawLineMarker();
    }

    /**
     * Removes the start line, the checked marker and all edge markers.
     */
    private void hideEdgeChooser() {
        taskMapFeature.clearStartLine();
        taskMapFeature.clearCheckedLineMarker();
        taskMapFeature.clearLineMarker();
    }

    //地图编辑页面
    void showStartLineOnMap(int lineIndex) {
        taskMapFeature.drawStartLine(lineIndex);
    }

    void hideStartLineOnMap() {
        taskMapFeature.clearCheckedLineMarker();
        taskMapFeature.clearStartLine();
    }

    void showMarginEditLineOnMap(int lineIndex) {
        taskMapFeature.drawEditLine(lineIndex);
    }

    void showMarginEditLineAllOnMap() {
        taskMapFeature.drawEditLineAll();
    }

    /**
     * 核心计算路线
     **/
    public void planRoute(GroundItem groundItem, int turnType, float alt, float speed, float sprayWidth, float zoneMargin, int planType) {
        //Border点列表
        LinkedList<Point> polygonPoints = new LinkedList<>();
        //界址点列表
        List<ILatLng> borderPoints = new ArrayList<>();
        //各边最终的边距
        HashMap<Integer, Float> edgeMarginMap = new HashMap<>();
        //Border的点构成的线 Ordered
        OrderedListPolygon polygonBorder = new OrderedListPolygon();
        for (BorderPoint borderPoint : groundItem.getBorderPoints()) {
            // Each border point is initialised before use, then fed to the planner's point list
            // and to an ordered polygon used for edges and convexity.
            borderPoint.init();
            borderPoints.add(borderPoint.getLatLngForMap());
            polygonPoints.add(borderPoint.getMercatorPointForMap());
            polygonBorder.addPoint(borderPoint.getMercatorPointForMap());
        }
        // Base margin in Mercator units: 0 when planeRadius is 0, otherwise planeRadius plus 0.3
        // m.
        float mZoneMargin = (float) MercatorProjection.getMercatorDistance(borderPoints, planeRadius == 0 ? 0 : (planeRadius + 0.3f));
        XLog.Log.d("catfish09", mZoneMargin + ":" + planeRadius + ":" + Thread.currentThread().getName());
        for (int i = 0; i < groundItem.getBorderPoints().size(); i++) {
            // The per-edge value from zoneMarginMap is added as stored, with 0 for a missing edge.
            Float zoneMarginOfEdge = zoneMarginMap.get(i);//屏幕上得到的zoneMargin
            Point p1 = polygonBorder.getEdges().get(i).begin;
            Point p2 = polygonBorder.getEdges().get(i).end;

            Float value;
            //起始边两端都是凸点时，边距不超过半个喷幅
            if ((startLineIndex == i) && OrderedListPolygonHelper.isConvexPoint(polygonBorder, p1)
                    && OrderedListPolygonHelper.isConvexPoint(polygonBorder, p2)) {
                // A start edge with both ends convex adds the smaller of half the spray width and
                // the base margin: spray width 4 gives 2, so a base of 0.9 adds 0.9 and a base of
                // 3 adds 2.
                if (this.sprayWidth / 2 < mZoneMargin) {
                    value = (zoneMarginOfEdge == null ? 0 : zoneMarginOfEdge) + this.sprayWidth / 2;
                } else {
                    value = (zoneMarginOfEdge == null ? 0 : zoneMarginOfEdge) + mZoneMargin;
                }
            } else {
                // Spray mode 5 adds the larger of half the spray width and the base margin; all
                // other edges add the base margin.
                if ((attachActivity.getSprayMode() == 5)
                        && (this.sprayWidth / 2 > mZoneMargin)) {
                    value = (zoneMarginOfEdge == null ? 0 : zoneMarginOfEdge) + this.sprayWidth / 2;
                } else {
                    value = (zoneMarginOfEdge == null ? 0 : zoneMarginOfEdge) + mZoneMargin;
                }
            }
            LOG.logE("routeSetting", "zoneMargin = " + value);
            edgeMarginMap.put(i, value);
        }
        // Circle obstacles keep their radius in Mercator units and get the base margin plus the
        // obstacle distance as clearance.
        double realBarrierDistance = MercatorProjection.getMercatorDistance(borderPoints, barrierDis);
        List<ObstaclePoint> obstaclePoints = new ArrayList<>();
        for (BarrierPoint barrierPoint : groundItem.getBarrierPoints()) {
            barrierPoint.init();
            double distance = MercatorProjection.getMercatorDistance(borderPoints, barrierPoint.getRadius());
            ObstaclePoint obstaclePoint = new ObstaclePoint(new Circle(barrierPoint.getMercatorPointForMap(), distance));
            obstaclePoint.setMargin(mZoneMargin + realBarrierDistance);
            obstaclePoints.add(obstaclePoint);
        }
        double realPolygonBarrierDistance = MercatorProjection.getMercatorDistance(borderPoints, barrierDis);
        // Polygon obstacles are built from their vertices and get the same clearance as circles.
        for (PolygonBarrierPoint polygonBarrierPoint : groundItem.getPolygonBarrierPoints()) {
            OrderedListPolygon polygon = new OrderedListPolygon();
            for (PolygonBarrierPointUnit unit : polygonBarrierPoint.getPoly()) {
                polygon.addPoint(unit.getMercatorPointForMap());
            }
            ObstaclePoint obstaclePoint = new ObstaclePoint(polygon);
            obstaclePoint.setMargin(mZoneMargin + realPolygonBarrierDistance);
            obstaclePoints.add(obstaclePoint);
        }
        List<WayPoint> wayPoints = new ArrayList<>();
        //行距
        double v = MercatorProjection.getMercatorDistance(borderPoints, sprayWidth);
        //侧切宽度
        float sideSliceWidth = (float) MercatorProjection.getMercatorDistance(borderPoints, zoneMargin);
        XLog.Log.d("catfish09", v + ":" + barrierDis + ":" + routeAngle);

        // The RoutePlanner2 instance is held in planner and the RoutePlanner instance in planner2;
        // both get the same polygon and obstacles.
        RoutePlanner2 planner = new RoutePlanner2(polygonPoints, obstaclePoints);
        RoutePlanner planner2 = new RoutePlanner(polygonPoints, obstaclePoints);

        List<CrossPoint> crossPoints = null;

        if (planType == PLAN_TYPE_GROUND) {
            boolean canDynamicHeadCreep = AppContext.getResBoolean(R.bool.module_ability_routePlanReserveSpraying);
            boolean canChangeRotation = AppContext.getResBoolean(R.bool.module_ability_360RouteDirection);
            // When the 360 degree direction ability is on, ground routes follow routeAngle and
            // routeClockwise; otherwise they follow startLineIndex and a direction code of 0 or 1.
            if (canChangeRotation) {
                //按旋转角度规划
                if (mRoutePlanType.equals("cross")) {
                    crossPoints = planner2.getRoutePointsByClockWise(routeAngle, v, edgeMarginMap, routeClockwise, new RoutePlanner.OnRoutePlanListener() {
                        @Override
                        public void onNextPoint(int x, CrossPoint point) {
                        }
                    });
                } else {
                    crossPoints = planner.getRoutePointsByClockWise(routeAngle, v, edgeMarginMap, routeClockwise, new RoutePlanner2.OnRoutePlanListener() {
                        @Override
                        public void onNextPoint(int x, CrossPoint point) {
                        }
                    });
                }
            } else {
                //按起始边规划
                if (mRoutePlanType.equals("cross")) {
                    crossPoints = planner2.getRoutePoints(startLineIndex, routeClockwise ? 0 : 1, v, edgeMarginMap, new RoutePlanner.OnRoutePlanListener() {
                        @Override
                        public void onNextPoint(int x, CrossPoint point) {
                        }
                    });
                } else {
                    crossPoints = planner.getRoutePoints(startLineIndex, routeClockwise ? 0 : 1, v, edgeMarginMap, new RoutePlanner2.OnRoutePlanListener() {
                        @Override
                        public void onNextPoint(int x, CrossPoint point) {
                        }
                    });
                }
            }
            // Ground routes have no unplanned area, so any polygon left by an earlier side plan is
            // removed.
            groundItem.setUnPlanPolygonPoints(null);
        } else if (planType == PLAN_TYPE_SIDE) {
            if (mRoutePlanType.equals("cross") ||
                    mRoutePlanType.equals("back")) {
                // Side planning with cross or back patterns needs a real edge, so -1 from a
                // rotation becomes edge 0 and stays in the field.
                if (startLineIndex == -1) {
                    startLineIndex = 0;
                }
                crossPoints = planner2.getRoutePointsForGroundSlide(startLineIndex, routeClockwise ? 0 : 1, v, sideSliceWidth, new RoutePlanner.OnRoutePlanListener() {
                    @Override
                    public void onNextPoint(int x, CrossPoint point) {
                    }
                });
                // Shrinks the polygon by the slice width and stores the rest as lat/lng points,
                // which changeRouteSetting and onRouteTypeChange draw as the unplanned area.
                OrderedListPolygon polygon = planner2.getUnplanPolygon(-sideSliceWidth);
                List<BasePoint> unPlanPolygonPoints = new ArrayList<>();
                for (Point point : polygon.getPoints()) {
                    double latitude = MercatorProjection.yToLatitude(point.y);
                    double longitute = MercatorProjection.xToLongitude(point.x);
                    BasePoint basePoint = new BasePoint();
                    basePoint.updateLatLngFromMap(new ILatLng(latitude, longitute));
                    unPlanPolygonPoints.add(basePoint);
                }
                groundItem.setUnPlanPolygonPoints(unPlanPolygonPoints);

            } else {
                crossPoints = planner.getRoutePointsForGroundSlide(startLineIndex, routeClockwise ? 0 : 1, v, sideSliceWidth, new RoutePlanner2.OnRoutePlanListener() {
                    @Override
                    public void onNextPoint(int x, CrossPoint point) {
                    }
                });
                OrderedListPolygon polygon = planner.getUnplanPolygon(-sideSliceWidth);
                List<BasePoint> unPlanPolygonPoints = new ArrayList<>();
                for (Point point : polygon.getPoints()) {
                    double latitude = MercatorProjection.yToLatitude(point.y);
                    double longitute = MercatorProjection.xToLongitude(point.x);
                    BasePoint basePoint = new BasePoint();
                    basePoint.updateLatLngFromMap(new ILatLng(latitude, longitute));
                    unPlanPolygonPoints.add(basePoint);
                }
                groundItem.setUnPlanPolygonPoints(unPlanPolygonPoints);

            }
        }


        //点拼接。
        if (crossPoints != null) {
            // Numbers waypoints from 1 with each pointing at the next number, so the last one
            // points one past the end. The pump turns on at each parallel end, and the EPS flag
            // and route code are copied from the planner.
            int no = 1;
            for (CrossPoint point : crossPoints) {
                XLog.Log.i("obstacle---", "" + point.isObstacle());

                double latitude = MercatorProjection.yToLatitude(point.point.y);
                double longitude = MercatorProjection.xToLongitude(point.point.x);
                WayPoint wayPoint = WayPoint.buildFromMap(new ILatLng(latitude, longitude));
                wayPoint.altitude = alt;
                wayPoint.speed = speed;
                wayPoint.no = no; // 序号默认为索引+1
                no++;
                wayPoint.nextWp = no; //设置Next Way Point
                //设置是否有喷洒
                wayPoint.isPumpOn = point.isParallelEnd;
                wayPoint.isEPS = point.isEPS;
                wayPoint.routeCode = point.routeCode;
                if (turnType == 2) {
                    wayPoint.delay = 2;
                }
                 // Side routes wait 2 s at every waypoint and set heading 360 at parallel ends.
                 if (planType== PLAN_TYPE_SIDE) {
                    if (point.isParallelEnd) {
                        wayPoint.head = 360;
                    }
                    //侧边模式下所有航点都设置延时
                    wayPoint.delay = 2;
                }


                // Obstacle bypass points wait 2 s and are flagged, whatever delay was set above.
                if (point.isObstacle()) {
                    wayPoint.delay = 2;
                    wayPoint.isObstacle = true;
                }
                wayPoints.add(wayPoint);
            }
        }



        // The second waypoint gets heading 360; in spray mode 5 every waypoint after the first
        // does.
        if (wayPoints.size() > 1) {
            wayPoints.get(1).head = 360;
        }
        if (attachActivity.getSprayMode() == 5) {
            for (int i = 1; i < wayPoints.size(); i++) {
                wayPoints.get(i).head = 360;
            }
        }
        for (WayPoint wayPoint : wayPoints) {
            LOG.logE("Route", "wayPoint head = " + wayPoint.head);
            LOG.logE("Route", "wayPoint delay = " + wayPoint.delay);
        }



        // Installs a new list, so lists captured before, like tempsideRoute, are not changed by
        // this plan. If no planner ran, the route becomes empty.
        groundItem.setRoutePoints(wayPoints);
        XLog.Log.d("routeSetting", "planRoute End");

    }

//刷新地图上的航线
    private void refreshMapRoute(GroundItem groundItem) {
        if (taskMapFeature != null) {
            if (groundItem.getRoutePoints().size() > 0) {
                rangeSeekBar.setRange(0, groundItem.getRoutePoints().size());
                rangeSeekBar.setValue(0, groundItem.getRoutePoints().size());
            }
            XLog.Log.d("catfish35", "" + groundItem.getRoutePoints() + ":" + (isAuto));
            if (isAuto && tempsideRoute.size() > 0) {
                List<WayPoint> allSideRoute = new ArrayList<>();
                allSideRoute.add(groundItem.getRoutePoints().get(groundItem.getRoutePoints().size() - 1));
                allSideRoute.addAll(calculationSildeList());
                taskMapFeature.drawRoute(groundItem.getRoutePoints(), allSideRoute);
            } else {
                taskMapFeature.drawRoute(groundItem.getRoutePoints());
            }
            initWorkTip();
        }
    }

//重绘地图上的地块和航线
    private void refreshMap(GroundItem groundItem) {
        if (taskMapFeature != null) {
            taskMapFeature.redrawZoneAndRoute(groundItem, false);
            if (groundItem.getSplitBorderPoints() != null && groundItem.getSplitBorderPoints().size() > 0) {
                taskMapFeature.drawSplitOriginZone(groundItem.getSplitBorderPoints());
            }
            initWorkTip();
        }
    }
//    计算总时间，进行航线的时间/面积设置。
    void initWorkTip() {
        List<WayPoint> calcDatas = mGroundItem.getRoutePoints();
        if (routeStartPointIndex >= 0 && routeEndPointIndex >= routeStartPointIndex && routeEndPointIndex <= calcDatas.size()) {
            calcDatas = new ArrayList<>(mGroundItem.getRoutePoints().subList(routeStartPointIndex, routeEndPointIndex));
        }
        String area = calculateRouteTime(calcDatas);
        attachActivity.getVoicePromptView().showHeadItemData();
        attachActivity.getVoicePromptView().setHeadItemData(String.format(getResources().getString(R.string.route_setting_tips), "" + calculateRouteArea(calcDatas, sprayWidth), area));
    }

//    计算面积，进行航线的面积核算。
    public String calculateRouteArea(List<WayPoint> waypoints, float sprayWidth) {

        double tempRouteLen = 0;
        for (int i = 0; i < waypoints.size() - 1; i++) {
            WayPoint wayPoint = waypoints.get(i);
            WayPoint nextWayPoint = waypoints.get(i + 1);
            if (nextWayPoint.isPumpOn) {
                tempRouteLen += IMapUtils.computeDistanceBetween(wayPoint.getLatLngForMap(), nextWayPoint.getLatLngForMap()) + sprayWidth;
            }
        }

        return com.nortetor.commonres.utils.CommonUtil.getAreaFormat(getContext(), (float) (tempRouteLen * sprayWidth));

    }
    private CorrectionGroundComp.CorrectionGroundCompListener correctionGroundCompListener;


//    按方向平移目标地块的所有点
    private void changePosition(int direction, double dis) {
        // A plot without split border points gets an empty list so the loops below can run.
        List<BorderPoint> splitBorderPoints = mTargetGroundItem.getSplitBorderPoints() != null ? mTargetGroundItem.getSplitBorderPoints() : new ArrayList<BorderPoint>();
        if (direction == 0) {
            for (BorderPoint borderPoint : mTargetGroundItem.getBorderPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                borderPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude - delDis);
            }
            for (BorderPoint borderPoint : mTargetGroundItem.getDivisionPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                borderPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude - delDis);
            }
            for (BorderPoint borderPoint : splitBorderPoints) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                borderPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude - delDis);
            }


            for (BarrierPoint barrierPoint : mTargetGroundItem.getBarrierPoints()) {
                ILatLng latLng = barrierPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                barrierPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude - delDis);
            }
            for (PolygonBarrierPoint polygonBarrierPoint : mTargetGroundItem.getPolygonBarrierPoints()) {
                for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                    ILatLng latLng = polygonBarrierPointUnit.getWgsLatLng();
                    double delDis = getGeoDiv(direction, latLng, dis);
                    polygonBarrierPointUnit.updateLatLngFromEdit(latLng.latitude, latLng.longitude - delDis);
                }
            }
            if (mTargetGroundItem.getReferencePoint() != null) {
                ILatLng latLng = mTargetGroundItem.getReferencePoint().getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                mTargetGroundItem.getReferencePoint().updateLatLngFromEdit(latLng.latitude, latLng.longitude - delDis);
            }
        } else if (direction == 1) {
            for (BorderPoint borderPoint : mTargetGroundItem.getBorderPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                borderPoint.updateLatLngFromEdit(latLng.latitude + delDis, latLng.longitude);
            }
            for (BorderPoint borderPoint : mTargetGroundItem.getDivisionPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                borderPoint.updateLatLngFromEdit(latLng.latitude + delDis, latLng.longitude);
            }

            for (BorderPoint borderPoint : splitBorderPoints) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                borderPoint.updateLatLngFromEdit(latLng.latitude + delDis, latLng.longitude);
            }

            for (BarrierPoint barrierPoint : mTargetGroundItem.getBarrierPoints()) {
                ILatLng latLng = barrierPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                barrierPoint.updateLatLngFromEdit(latLng.latitude + delDis, latLng.longitude);
            }
            for (PolygonBarrierPoint polygonBarrierPoint : mTargetGroundItem.getPolygonBarrierPoints()) {
                for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                    ILatLng latLng = polygonBarrierPointUnit.getWgsLatLng();
                    double delDis = getGeoDiv(direction, latLng, dis);
                    polygonBarrierPointUnit.updateLatLngFromEdit(latLng.latitude + delDis, latLng.longitude);
                }
            }
            if (mTargetGroundItem.getReferencePoint() != null) {
                ILatLng latLng = mTargetGroundItem.getReferencePoint().getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                mTargetGroundItem.getReferencePoint().updateLatLngFromEdit(latLng.latitude + delDis, latLng.longitude);
            }
        } else if (direction == 2) {
            for (BorderPoint borderPoint : mTargetGroundItem.getBorderPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                borderPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude + delDis);
            }
            for (BorderPoint borderPoint : mTargetGroundItem.getDivisionPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                borderPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude + delDis);
            }

            for (BorderPoint borderPoint : splitBorderPoints) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                borderPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude + delDis);
            }

            for (BarrierPoint barrierPoint : mTargetGroundItem.getBarrierPoints()) {
                ILatLng latLng = barrierPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                barrierPoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude + delDis);
            }
            for (PolygonBarrierPoint polygonBarrierPoint : mTargetGroundItem.getPolygonBarrierPoints()) {
                for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                    ILatLng latLng = polygonBarrierPointUnit.getWgsLatLng();
                    double delDis = getGeoDiv(direction, latLng, dis);
                    polygonBarrierPointUnit.updateLatLngFromEdit(latLng.latitude, latLng.longitude + delDis);
                }
            }
            if (mTargetGroundItem.getReferencePoint() != null) {
                ILatLng latLng = mTargetGroundItem.getReferencePoint().getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                mTargetGroundItem.getReferencePoint().updateLatLngFromEdit(latLng.latitude, latLng.longitude + delDis);
            }
        } else if (direction == 3) {
            for (BorderPoint borderPoint : mTargetGroundItem.getBorderPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                borderPoint.updateLatLngFromEdit(latLng.latitude - delDis, latLng.longitude);
            }
            for (BorderPoint borderPoint : mTargetGroundItem.getDivisionPoints()) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                borderPoint.updateLatLngFromEdit(latLng.latitude - delDis, latLng.longitude);
            }
            for (BorderPoint borderPoint : splitBorderPoints) {
                ILatLng latLng = borderPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                borderPoint.updateLatLngFromEdit(latLng.latitude - delDis, latLng.longitude);
            }
            for (BarrierPoint barrierPoint : mTargetGroundItem.getBarrierPoints()) {
                ILatLng latLng = barrierPoint.getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);

                barrierPoint.updateLatLngFromEdit(latLng.latitude - delDis, latLng.longitude);
            }
            for (PolygonBarrierPoint polygonBarrierPoint : mTargetGroundItem.getPolygonBarrierPoints()) {
                for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                    ILatLng latLng = polygonBarrierPointUnit.getWgsLatLng();
                    double delDis = getGeoDiv(direction, latLng, dis);
                    polygonBarrierPointUnit.updateLatLngFromEdit(latLng.latitude - delDis, latLng.longitude);
                }
            }

            if (mTargetGroundItem.getReferencePoint() != null) {
                ILatLng latLng = mTargetGroundItem.getReferencePoint().getWgsLatLng();
                double delDis = getGeoDiv(direction, latLng, dis);
                mTargetGroundItem.getReferencePoint().updateLatLngFromEdit(latLng.latitude - delDis, latLng.longitude);
            }
        }


        //地边修正( 重新规划)
        planRoute(mTargetGroundItem, turnType, alt, speed, sprayWidth, zoneMargin, mPlanType, new Runnable() {
            @Override
            public void run() {
                refreshMap(mTargetGroundItem);
            }
        });

    }

    //按方向把距离换算成经纬度偏移量
    private double getGeoDiv(int direction, ILatLng latLng, double dis) {
        double delDis = 0.00001D;
        ILatLng targetLatLng = null;
        if (direction == 0) {
            targetLatLng = new ILatLng(latLng.latitude, latLng.longitude - delDis);
        } else if (direction == 1) {
            targetLatLng = new ILatLng(latLng.latitude - delDis, latLng.longitude);
        } else if (direction == 2) {
            targetLatLng = new ILatLng(latLng.latitude, latLng.longitude + delDis);
        } else if (direction == 3) {
            targetLatLng = new ILatLng(latLng.latitude + delDis, latLng.longitude);
        }

        double fcc = IMapUtils.calculateLineDistance(latLng, targetLatLng);
        return delDis / (fcc / dis);
    }


    /**
     * Takes a new spray width from the event bus without replanning; the next plan uses it.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(SprayWidthChangeEvent event) {
        sprayWidth = event.sprayWidth;
    }

    /**
     * Loads the plot and resets settings from the view status, then starts the first plan.
     * Correction to the aircraft GPS is on only when the plot has a reference point.
     */
    public void initGround(GroundItem groundItem) {
        mGroundItem = groundItem;
        if (mGroundItem.getReferencePoint() == null) {
            correctionGroundComp.disAbleCorrectionToFcc();
        } else {
            correctionGroundComp.enAbleCorrectionToFcc();
        }

        // A plot with split border points swaps them with its border points, so the split area is
        // planned and the full outline is drawn as the split origin zone; saveGround swaps them
        // back before upload.
        if (mGroundItem.getSplitBorderPoints() != null && mGroundItem.getSplitBorderPoints().size() > 0) {
            taskMapFeature.clearAll();
            List<BorderPoint> borderPoints = mGroundItem.getSplitBorderPoints();
            mGroundItem.setSplitBorderPoints(mGroundItem.getBorderPoints());
            mGroundItem.setBorderPoints(borderPoints);
            taskMapFeature.drawSplitOriginZone(mGroundItem.getSplitBorderPoints());
            taskMapFeature.drawZone(mGroundItem);// 进行界址点的绘制
        }
        turnType = attachActivity.getMViewStatus().getTurnType();
        sprayWidth = attachActivity.getMViewStatus().getSprayWidth();
        // Obstacle distance starts at 0, and the panel's first seek bar callback does not replan.
        barrierDis = 0;
        obstacleDistanceCompCanRoutePlanning = false;
        obstacleDistanceComp.setDis((int) barrierDis * 10, sprayWidth);
        //同步界面中的高度数据
        alt = attachActivity.getMViewStatus().getWorkHeight();
        speed = attachActivity.getMViewStatus().getWorkSpeed();
        //同步机体半径
        planeRadius = attachActivity.getMViewStatus().getPlaneRadius();

        // Toggles the rotation control, then takes the angle from the start edge, which is 0 on
        // first load, before the first plan.
        routeDirectionCtrl.toggle();
        calculationRouteAngle();
        routeDirectionCtrl.setRotation(routeAngle);
        taskMapFeature.drawLineMarker();
        //规划初始航线
        planRoute();
    }

    /**
     * The OK button posts the callback to the view's queue, moves the map to the aircraft and
     * closes the dialog; cancelling runs nothing.
     */
    private void showConfirmCorrectionDialog(Runnable callBack) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setOkBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                post(callBack);
                attachActivity.mTaskMapFeature.moveToPlane();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setContent(getResources().getString(R.string.confirm_correction));
        confirmDialog.show();
    }

    //按参照点修正地块
    private void correctionGround(ILatLng latLng) {

        if (mTargetGroundItem != null) {
            List<BorderPoint> borderPoints = mTargetGroundItem.getBorderPoints();
            List<BarrierPoint> barrierPoints = mTargetGroundItem.getBarrierPoints();
            List<PolygonBarrierPoint> polygonBarrierPoints = mTargetGroundItem.getPolygonBarrierPoints();
            ReferencePoint referencePoint = mTargetGroundItem.getReferencePoint();
            List<BorderPoint> splitBorderPoints = mTargetGroundItem.getSplitBorderPoints();
            List<BorderPoint> divisionPoints = mTargetGroundItem.getDivisionPoints();
            if (referencePoint == null) {
                ToastContext.getInstance().toastShort(R.string.reference_point_not_set);
                return;
            }
            double changeLatitude = latLng.latitude - referencePoint.getWgsLatLng().latitude;
            double changeLongitude = latLng.longitude - referencePoint.getWgsLatLng().longitude;

            if (changeLatitude != 0 || changeLongitude != 0) { // 处理修正的问题
                for (BorderPoint borderPoint : borderPoints) {
                    borderPoint.updateLatLngFromEdit(borderPoint.getWgsLatLng().latitude + changeLatitude, borderPoint.getWgsLatLng().longitude + changeLongitude);
                }

                for (BarrierPoint barrierPoint : barrierPoints) {
                    barrierPoint.updateLatLngFromEdit(barrierPoint.getWgsLatLng().latitude + changeLatitude, barrierPoint.getWgsLatLng().longitude + changeLongitude);
                }

                for (PolygonBarrierPoint polygonBarrierPoint : polygonBarrierPoints) {
                    for (PolygonBarrierPointUnit polygonBarrierPointUnit : polygonBarrierPoint.getPoly()) {
                        polygonBarrierPointUnit.updateLatLngFromEdit(polygonBarrierPointUnit.getWgsLatLng().latitude + changeLatitude, polygonBarrierPointUnit.getWgsLatLng().longitude + changeLongitude);
                    }
                }

                for (BorderPoint borderPoint : splitBorderPoints) {
                    borderPoint.updateLatLngFromEdit(borderPoint.getWgsLatLng().latitude + changeLatitude, borderPoint.getWgsLatLng().longitude + changeLongitude);
                }
                for (BorderPoint borderPoint : divisionPoints) {
                    borderPoint.updateLatLngFromEdit(borderPoint.getWgsLatLng().latitude + changeLatitude, borderPoint.getWgsLatLng().longitude + changeLongitude);
                }

                // The reference point is set to the GPS position itself rather than shifted, then
                // the map recenters and the copy is replanned and redrawn.
                referencePoint.updateLatLngFromEdit(latLng.latitude, latLng.longitude);
                taskMapFeature.moveToPointList();
                planRoute(mTargetGroundItem, turnType, alt, speed, sprayWidth, zoneMargin, mPlanType, new Runnable() {
                    @Override
                    public void run() {
                        refreshMap(mTargetGroundItem);
                    }
                });
            }
        }
    }

    /**
     * Replans the main plot with the current settings and redraws its route when done.
     */
    protected void planRoute() {
        XLog.Log.d("catfish09", "planRoute()");
        planRoute(new Runnable() {
            @Override
            public void run() {
                refreshMapRoute(mGroundItem);
            }
        });
    }

    //在后台线程规划航线，最新的请求取代正在进行的规划
    protected void planRoute(GroundItem groundItem, int turnType, float alt, float speed, float sprayWidth, float zoneMargin, int planType, Runnable runnable) {
        // Interrupts the previous planning thread and starts a new daemon thread, which waits for
        // planRouteLock until the interrupted plan has ended (that one stops early, still writing
        // its partial route and posting its runnable) and then plans, so the newest request's route
        // is the one left. A thread interrupted by a newer request before it got the lock plans
        // nothing. Under the lock isPlaningRoute is still set only when an earlier plan ended by an
        // Error; if that plan started more than 1000 ms ago, the flag is cleared and an error toast
        // is shown, so the next request can plan again.
        if (attachActivity.planRouteThread != null) {
            attachActivity.planRouteThread.interrupt();
        }
        attachActivity.planRouteThread = new Thread(new Runnable() {
            @Override
            public void run() {
                planRouteLock.lock();
                try {
                    // A newer request has interrupted this thread while it waited for the lock, so
                    // it returns without planning.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    if (!isPlaningRoute) {
                        planRouteTime = System.currentTimeMillis();
                        isPlaningRoute = true;
                        planRoute(groundItem, turnType, alt, speed, sprayWidth, zoneMargin, planType);
                        if (runnable != null) {
                            post(runnable);
                        }
                        isPlaningRoute = false;
                    } else if (System.currentTimeMillis() - planRouteTime > 1000) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                ToastContext.getInstance().toastShort(R.string.plan_route_error);
                            }
                        });
                        isPlaningRoute = false;
                    }
                } catch (Exception e) {
                    isPlaningRoute = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ToastContext.getInstance().toastShort(R.string.plan_route_error);
                        }
                    });
                } finally {
                    planRouteLock.unlock();
                }
            }
        }, "planRouteThread");
        attachActivity.planRouteThread.setDaemon(true);
        attachActivity.planRouteThread.start();
    }

    /**
     * Same as the overload above, but with current fields rather than passed values; it reads them
     * when the thread runs. A stale flag or a failed plan is cleared without a toast.
     */
    protected void planRoute(Runnable runnable) {
        if (attachActivity.planRouteThread != null) {
            attachActivity.planRouteThread.interrupt();
        }
        attachActivity.planRouteThread = new Thread(new Runnable() {
            @Override
            public void run() {
                planRouteLock.lock();
                try {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    if (!isPlaningRoute) {
                        planRouteTime = System.currentTimeMillis();
                        isPlaningRoute = true;
                        planRoute(mGroundItem, turnType, alt, speed, sprayWidth, zoneMargin, mPlanType);
                        if (runnable != null) {
                            post(runnable);
                        }
                        isPlaningRoute = false;
                    } else if (System.currentTimeMillis() - planRouteTime > 1000) {
                        isPlaningRoute = false;
                    }
                } catch (Exception e) {
                    isPlaningRoute = false;
                } finally {
                    planRouteLock.unlock();
                }
            }
        }, "planRouteThread");
        attachActivity.planRouteThread.setDaemon(true);
        attachActivity.planRouteThread.start();
    }

    //type: 1 高度, 2 速度, 3 喷幅, 4 边距, 5 转弯类型, 6 障碍物距离
    private void changeRouteSetting(int type, float value, boolean refreshRoute) {
        switch (type) {
            case 1:
                alt = value;
                break;
            case 2:
                speed = value;
                break;
            case 3:
                sprayWidth = value;
                break;
            case 4:
                // Side margin changes are also sent to the registered listener, with the same
                // refresh flag.
                if (mPlanType == PLAN_TYPE_SIDE) {
                    zoneMargin = value;
                    if (routeSettingListener != null) {
                        routeSettingListener.onChange(type, value, refreshRoute);
                    }
                } else if (mPlanType == PLAN_TYPE_GROUND) {
                    // Sentinels outside the 0 to 10 range. Missing edges are stored as 0, then the
                    // panel and status show a range when margins differ: {0.5, 1.0, 0.5} shows
                    // "0.5~1.0", equal margins show one value.
                    float minMargin = 10.5f;
                    float maxMargin = -0.5f;
                    for (int i = 0; i < mGroundItem.getBorderPoints().size(); i++) {
                        float zoneMarginI = 0f;
                        if (zoneMarginMap.get(i) != null) {
                            zoneMarginI = zoneMarginMap.get(i);
                        } else {
                            zoneMarginMap.put(i, 0f);
                        }
                        if (zoneMarginI < minMargin) {
                            minMargin = zoneMarginI;
                        }
                        if (zoneMarginI > maxMargin) {
                            maxMargin = zoneMarginI;
                        }
                    }
                    if (minMargin != maxMargin) {
                        zoneMarginComp.setValue(minMargin + "~" + maxMargin);
                        attachActivity.getViewStatus().setZoneDiv(minMargin + "~" + maxMargin);
                    } else {
                        zoneMarginComp.setValue(minMargin);
                        attachActivity.getViewStatus().setZoneDiv(minMargin);
                    }
                    // In single edge mode the panel shows the edit edge's own margin instead of
                    // the range.
                    if (!isEditLineAll) {
                        zoneMarginComp.setValue(zoneMarginMap.get(editLineIndex).floatValue());
                    }
                }
                break;
            case 5:
                turnType = (int) value;
                break;
            case 6:
                barrierDis = value;
                break;
            default:
                break;
        }
        // Captures the feature before the background plan so the redraw uses the same map object.
        final TaskMapFeature feature = taskMapFeature;
        if (refreshRoute) {
            XLog.Log.d("catfish09", "changeRouteSetting()");
            planRoute(new Runnable() {
                @Override
                public void run() {
                    if (feature != null) {
                        if (mPlanType == PLAN_TYPE_GROUND) {
                            feature.clearUnPlanPolygon();
                        } else if (mPlanType == PLAN_TYPE_SIDE && mGroundItem.getUnPlanPolygonPoints() != null) {
                            feature.drawUnPlanPolygon(mGroundItem.getUnPlanPolygonPoints());
                        }
                        refreshMapRoute(mGroundItem);
                    }
                }
            });
        }
    }

    private void changeRouteSetting(int type, float value) {
        changeRouteSetting(type, value, true);
    }

    /**
     * Replans the main plot, then on the UI thread runs the given task, clears the flag so the
     * onNext call that follows does not take its running-plan branch, and moves to the obstacle or
     * margin panel.
     */
    protected void planRouteMainThread(Runnable runnable) {
        planRoute(mGroundItem, turnType, alt, speed, sprayWidth, zoneMargin, mPlanType, new Runnable() {
            @Override
            public void run() {
                attachActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (runnable != null) {
                            runnable.run();
                        }
                        isPlaningRoute = false;
                        correctionGroundCompListener.onNext();
                    }
                });
            }
        });
    }

    /**
     * Shows the rotation control for ground routes; side routes hide it and toggle it when not
     * open. It refreshes the margin display without replanning, then replans and redraws with the
     * unplanned polygon for side mode.
     */
    private void onRouteTypeChange() {
        if (mPlanType == PLAN_TYPE_GROUND) {
            routeDirectionCtrl.setVisibility(VISIBLE);
        } else if (mPlanType == PLAN_TYPE_SIDE) {
            routeDirectionCtrl.setVisibility(GONE);
            if (!routeDirectionCtrlOpen) {
                routeDirectionCtrl.toggle();
            }
        }
        changeRouteSetting(4, 0, false);
        planRouteMainThread(new Runnable() {
            @Override
            public void run() {
                if (taskMapFeature != null) {
                    if (mPlanType == PLAN_TYPE_GROUND) {
                        taskMapFeature.clearUnPlanPolygon();
                    } else if (mPlanType == PLAN_TYPE_SIDE && mGroundItem.getUnPlanPolygonPoints() != null) {
                        taskMapFeature.drawUnPlanPolygon(mGroundItem.getUnPlanPolygonPoints());
                    }
                    refreshMapRoute(mGroundItem);
                }
            }
        });
    }

//设置参数回调
    public void setRouteSettingListener(RouteSettingListener routeSettingListener) {
        this.routeSettingListener = routeSettingListener;
    }

    /**
     * Receives setting changes as type code, value and whether to replan, using the codes of
     * changeRouteSetting.
     */
    public interface RouteSettingListener {
        void onChange(int type, float value, boolean refreshRoute);
    }

//    保存修正后的地块
    public void saveGround() {
        attachActivity.showWaitDialog();
        Glide.with(getContext()).asBitmap().load(mGroundItem.getUrl()).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                setCorrectionGroundCompOpen(false);
                isShowCorrection = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                GroundItem clone = CommonUtil.cloneTo(mGroundItem);
                if (clone.getSplitBorderPoints() != null && clone.getSplitBorderPoints().size() > 0) {
                    List<BorderPoint> splitArea = clone.getBorderPoints();
                    clone.setBorderPoints(clone.getSplitBorderPoints());
                    clone.setSplitBorderPoints(splitArea);
                }
                new GroundHelper().uploadEditGround(attachActivity, clone, 1, resource, getUploadSubscriber());
                return false;
            }
        }).submit();
    }

    /**
     * An error hides the wait dialog and closes the correction panel; success sends an analytics
     * event, hides the dialog, shows a toast and posts RefreshPlotEvent so plot lists reload.
     */
    private AgErrorHandleSubscriber getUploadSubscriber() {
        return new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                attachActivity.hideWaitDialog();
                setCorrectionGroundCompOpen(false);
                isShowCorrection = false;
            }

            @Override
            public void onResult(ApiBaseResult ret) {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("航路规划.参照点纠偏.保存");
                attachActivity.hideWaitDialog();
                ToastContext.getInstance().toastShort(R.string.save_success);
                EventBus.getDefault().post(new RefreshPlotEvent());
            }

            @Override
            public void onNext(ApiBaseResult resp) {
                super.onNext(resp);
            }
        };
    }

    private static class PlanRouteThreadFactory implements ThreadFactory {
        private Thread currentThread;

        @Override
        public Thread newThread(Runnable runnable) {
            currentThread = new Thread(runnable);
            return currentThread;
        }
    }

}
