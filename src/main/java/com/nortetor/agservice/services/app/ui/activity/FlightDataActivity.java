/*
 * Shows flight work data for a chosen time range, with a map above two tabbed pages (per aircraft
 * and per flight record) and overall totals. An optional FilterCriteria from the intent triggers a
 * delayed first getDataList call, which fetches the data, fills the totals and builds per-aircraft
 * records in filterData for the fragments. RouteBeanEvent events from the event bus go through
 * DrawRouteEvent, which fills planeMap or flightMap and moves the camera. Camera changes and
 * ZoomLevel events then call calculationMarker, which groups trail centres into a grid over the
 * visible region and either draws summed-area markers or individual lines, depending on zoomLimit.
 * pageIndex decides which of the two maps drives the markers, and isFrist makes the next camera
 * change after a programmatic move recompute them at once.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupWindowCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.gcs.app.event.ZoomLevel;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.adapter.TPFAdapter;
import com.nortetor.agservice.services.app.model.BasePoint;
import com.nortetor.agservice.services.app.model.FilterCriteria;
import com.nortetor.agservice.services.app.model.FlightAreaInfo;
import com.nortetor.agservice.services.app.model.FlightRouteBean;
import com.nortetor.agservice.services.app.model.MarkerAreaBean;
import com.nortetor.agservice.services.app.model.PlaneMarkerInfo;
import com.nortetor.agservice.services.app.model.PlaneWorkRecord;
import com.nortetor.agservice.services.app.model.RouteBeanEvent;
import com.nortetor.agservice.services.app.model.ScreenModel;
import com.nortetor.agservice.services.app.model.TaskListModel;
import com.nortetor.agservice.services.app.model.WorkRecordData;
import com.nortetor.agservice.services.app.ui.fragment.FlightRecordFragment;
import com.nortetor.agservice.services.app.ui.fragment.PlaneRecordFragment;
import com.nortetor.agservice.services.app.ui.view.DataScreenView;
import com.nortetor.agservice.services.app.ui.view.NoConflictViewPager;
import com.nortetor.agservice.services.app.utils.AnimationUtil;
import com.nortetor.agservice.services.app.utils.OSUtil;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.commonservice.gcs.mapservice.MapService;
import com.nortetor.commonservice.user.service.UserInfoService;
import com.nortetor.imap.core.listener.OnCameraChangeListener;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * ARouter registers the activity under this path so other modules can open it by path. It reads an
 * optional FilterCriteria extra stored under RECORD_ITEM.
 */
@Route(path = "/manage/FlightDataActivity")
public class FlightDataActivity extends BaseActivity {

    /**
     * Taken from the AppComponent in setupActivityComponent and given to each
     * AgErrorHandleSubscriber, so failures of both requests go through the shared RxErrorHandler.
     */
    RxErrorHandler mErrorHandler;

    /**
     * Supplies the ManageApi Retrofit service used by getScreenData and getDataList.
     */
    IRepositoryManager mRepositoryManager;

    @BindView(R2.id.toolbar)
    TxgToolBar mTxgToolBar;
    @BindView(R2.id.tv_screen)
    TextView tvScreen;
    @BindView(R2.id.tabRecord)
    TabLayout tabRecord;
    @BindView(R2.id.vp_record)
    NoConflictViewPager vpRecord;
    @BindView(R2.id.tv_start_time)
    RoundTextView tvStartTime;
    @BindView(R2.id.tv_end_time)
    RoundTextView tvEndTime;

    RoundTextView mRtvCompleteTask;
    @BindView(R2.id.rl_time)
    RelativeLayout rlTime;
    /**
     * 统计
     */
    @BindView(R2.id.ll_statistics)
    LinearLayout llStatistics;

    @BindView(R2.id.fl_map)
    FrameLayout mFlMap;

    /**
     * Created in mapLoad from MapService. Every line, marker and camera call goes through it, so
     * mapLoad must have run before any click, page or event handler touches it.
     */
    GlobalMapView globalMapView;
    /**
     * Non-cancelable spinner shared by getDataList and calculationMarker. Only explicit dismiss()
     * calls close it.
     */
    private ProgressDialog progressDialog;
    TaskListModel.DataBean mTaskItem;
    private UserInfoService userInfoService;

    /**
     * Zoom threshold for calculationMarker. Below 13 it removes all lines and draws one area
     * marker per grid cell; at 13 or above it draws the individual line of each item in view and
     * no markers.
     */
    int zoomLimit = 13;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // May be null when the intent carries no RECORD_ITEM extra. In that case initData skips
        // the time pickers and the delayed first load.
        filterCriteria = (FilterCriteria) getIntent().getSerializableExtra(RECORD_ITEM);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_flight_data;
    }

    /**
     * PopupWindow
     */
    private PopupWindow ScreenPop;
    DataScreenView dataScreenView;
    SimpleDateFormat simpleDateFormat;
    Date startDate, endDate;
    /**
     * Epoch-millisecond bounds of the current query. They are set from filterCriteria, updated by
     * the time pickers and passed to getDataList.
     */
    long startTime, endTime;
    /**
     * Current filter values. They start empty and are replaced by the screen popup's selection;
     * picking a new start time resets teamId, userId and mode to empty but keeps sn.
     */
    String sn = "";
    String teamId = "";
    String userId = "";
    String mode = "";

    /**
     * Intent extra key under which the FilterCriteria is passed in.
     */
    public static final String RECORD_ITEM = "Record_Item";
    public static final String TASK_GROUND = "taskGround";

    /**
     * Parallel to titles: index 0 is the aircraft page and index 1 the flight-record page.
     * pageIndex uses the same numbering.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Last zoom seen, either as the negated camera value or as the value of a ZoomLevel event.
     */
    private float zoomlevel;

    PlaneRecordFragment planeFragment;
    FlightRecordFragment flighRecordFragmnt;
    /**
     * Trails shown on the aircraft page, keyed by aircraft serial, with one FlightAreaInfo (raw
     * points plus area) per flight. PlaneLine fills it; calculationMarker, the locate button and
     * page switching read it.
     */
    HashMap<String, List<FlightAreaInfo>> planeMap = new HashMap<>();
    HashMap<String, PlaneMarkerInfo> planeMarkerMap = new HashMap<>();
    /**
     * Flight routes keyed by record index as a decimal string, holding raw points, area and
     * colour. flightLine fills it and calculationMarker draws from it.
     */
    HashMap<String, FlightRouteBean> flightMap = new HashMap<>();
    /**
     * Uses the same keys as flightMap but holds points already passed through
     * BasePoint.getLatLngForMap. It is used only to fit the camera.
     */
    HashMap<String, List<ILatLng>> flightMap2 = new HashMap<>();
    private FilterCriteria filterCriteria;//查询条件
    /**
     * Page currently selected in vpRecord. 0 makes calculationMarker use planeMap and anything
     * else makes it use flightMap.
     */
    private int pageIndex = 0;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.flight_data));
        planeFragment = new PlaneRecordFragment();
        flighRecordFragmnt = new FlightRecordFragment();
        titles.add(AppContext.getResString(R.string.aerocraft));
        titles.add(AppContext.getResString(R.string.flight_record));
        fragments.add(planeFragment);
        fragments.add(flighRecordFragmnt);

        // With only two pages, a limit of 2 keeps both fragments attached whichever page is shown.
        vpRecord.setOffscreenPageLimit(2);
        TPFAdapter adapter = new TPFAdapter(getSupportFragmentManager(), titles, fragments);
        vpRecord.setAdapter(adapter);

        tabRecord.setupWithViewPager(vpRecord);
        tabRecord.setTabMode(TabLayout.MODE_FIXED);
        // Gives each tab 35dip of margin on both sides through the reflective setIndicator.
        setIndicator(tabRecord, 35, 35);
        initListener();
        // The first load is posted 500 ms later through myHandler, which calls getDataList with
        // the criteria's own values. Without criteria, startDate and endDate stay null and the
        // time views get no click listeners.
        if (filterCriteria != null) {
            initDatePicker();
            myHandler.sendEmptyMessageDelayed(1, 500);
        }
        mapLoad(savedInstanceState);

        // The tag records which state the zoom toggle is in. The first tag value marks the normal
        // layout with a small map, and clicking switches between the two states.
        mIvZoom.setTag("缩");
        mIvZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIvZoom.getTag().equals("缩")) {
                    mIvZoom.setTag("放");
                    // Entering the enlarged state slides the map controls down, grows the map
                    // container and hides the content, pager and time row so the map fills the
                    // screen.
                    AnimationUtil.translationAnimation(mRlMapControl, OSUtil.dpToPixel(171f), OSUtil.getScreenHeight() - OSUtil.dpToPixel(405f - 5f), 300);
                    // Target height is twice the screen height minus 262dp. For example, if the
                    // screen is 2000 px tall and OSUtil.dpToPixel(262f) returns 786, the map
                    // animates to 2 × 1214 = 2428 px.
                    AnimationUtil.zoomAnimation(mFlMap, "height", (int) (2f * (OSUtil.getScreenHeight() - OSUtil.dpToPixel(131f + 131f))), 10);
                    llContent.setVisibility(View.GONE);
                    vpRecord.setVisibility(View.GONE);
                    rlTime.setVisibility(View.GONE);
                    mIvZoom.setImageResource(R.mipmap.icon_small);
                } else {
                    mIvZoom.setTag("缩");
                    // Restoring slides the controls back to offset 0 and returns the map to a
                    // fixed 218dp (131 + 87) height.
                    AnimationUtil.translationAnimation(mRlMapControl, OSUtil.getScreenHeight() - OSUtil.dpToPixel(5f), 0f, 300);
                    AnimationUtil.zoomAnimation(mFlMap, "height", OSUtil.dpToPixel(131f + 87f), 10);
                    llContent.setVisibility(View.VISIBLE);
                    vpRecord.setVisibility(View.VISIBLE);
                    rlTime.setVisibility(View.VISIBLE);
                    mIvZoom.setImageResource(R.mipmap.ic_enlarge);

                }
            }
        });
        // Fits the camera to every point of the current page. Page 0 converts each raw trail point
        // in planeMap through BasePoint. Page 1 uses flightMap2, which already holds converted
        // points, and does nothing when it is empty.
        mIvLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex == 0) {
                    List<ILatLng> list2 = new ArrayList<>();
                    for (String key : planeMap.keySet()) {
                        List<FlightAreaInfo> list = planeMap.get(key);
                        for (FlightAreaInfo item : list) {
                            for (ILatLng latLng : item.getList()) {
                                BasePoint basePoint = new BasePoint();
                                basePoint.initPointer(latLng.latitude, latLng.longitude, 1);
                                list2.add(basePoint.getLatLngForMap());
                            }
                        }
                    }
                    // Set before the camera move so the first camera change it causes recomputes
                    // markers immediately.
                    isFrist =true;
                    globalMapView.moveToPointList(list2);
                } else {
                    if (flightMap2.size() > 0) {
                        List<ILatLng> list = new ArrayList<>();
                        for (String key : flightMap2.keySet()) {
                            list.addAll(flightMap2.get(key));
                        }
                        isFrist =true;
                        globalMapView.moveToPointList(list);
                    }
                }
            }
        });

    }

    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.iv_local)
    ImageView mIvLocal;
    @BindView(R2.id.iv_zoom)
    ImageView mIvZoom;

    @BindView(R2.id.tv_total_area)
    TextView mTvTotalArea;
    @BindView(R2.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R2.id.tv_total_sorties)
    TextView mTvTotalSorties;
    @BindView(R2.id.rl_map_control)
    RelativeLayout mRlMapControl;


    /**
     * Reads the start and end from filterCriteria, shows them, and attaches one time picker to
     * each label. Both pickers reload data through getDataList after a valid pick.
     */
    private void initDatePicker() {
        // The literal 00 forces the minutes to display as zero. For example, 14:37 on 3 May shows
        // as "05-03 14:00".
        simpleDateFormat = new SimpleDateFormat("MM-dd HH:00");
        startDate = new Date(filterCriteria.getStartTime());
        endDate = new Date(filterCriteria.getEndTime());

        startTime = startDate.getTime();
        endTime = endDate.getTime();

        tvStartTime.setText(simpleDateFormat.format(startDate));
        tvEndTime.setText(simpleDateFormat.format(endDate));
        // These calendars hold the last picked dates so each picker reopens on its current value.
        // The lambdas capture them and only call setTime on them.
        Calendar calendarS = Calendar.getInstance();
        calendarS.setTime(startDate);
        Calendar calendarE = Calendar.getInstance();
        calendarE.setTime(endDate);
        final FlightDataActivity activity = this;

        tvStartTime.setOnClickListener(v -> {
            TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The start must be at least one hour before the current end. With the end at
                    // 10:00, picking 09:30 gives 30 minutes, which shows the toast and changes
                    // nothing.
                    if ((activity.endDate.getTime() - date.getTime()) < 1000 * 60 * 60) {
                        Toast.makeText(activity, R.string.time_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startDate = date;
                    calendarS.setTime(startDate);
                    tvStartTime.setText(simpleDateFormat.format(startDate));
                    // A new start clears the team, user and mode filters before reloading, while
                    // sn keeps its popup value.
                    teamId = "";
                    userId = "";
                    mode = "";
                    startTime = startDate.getTime();
                    endTime = endDate.getTime();
                    getDataList(sn, teamId, userId, startTime, endTime);
                }
            }
            ).setType(new boolean[]{true, true, true, true, false, false});
            TimePickerView pickerView = builder.setDate(calendarS).build();
            pickerView.show();
        });
        tvEndTime.setOnClickListener(v -> {
            TimePickerBuilder builder = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The end must be strictly more than one hour after the start. Start 08:00
                    // with end 09:00 gives exactly 3,600,000 ms, which matches neither the first
                    // nor the second test and lands in the last branch's toast. The start picker,
                    // by contrast, accepts exactly one hour.
                    if ((date.getTime() - startDate.getTime()) < 1000 * 60 * 60) {
                        Toast.makeText(activity, R.string.time_tip, Toast.LENGTH_SHORT).show();
                        return;
                    } else if ((date.getTime() - startDate.getTime()) > 1000 * 60 * 60) {
                        endDate = date;
                        calendarE.setTime(endDate);
                        tvEndTime.setText(simpleDateFormat.format(endDate));
                        startTime = startDate.getTime();
                        endTime = endDate.getTime();
                        // Unlike the start picker, this reload keeps the team and user filters.
                        getDataList(sn, teamId, userId, startTime, endTime);
                    } else {
                        Toast.makeText(activity, R.string.time_tip, Toast.LENGTH_SHORT).show();
                    }

                }
            }).setType(new boolean[]{true, true, true, true, false, false});
            TimePickerView pickerView = builder.setDate(calendarE).build();
            pickerView.show();
        });

    }

    private void initListener() {
        tvScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen();
            }
        });
        // On a page switch, clears area markers, records the page, removes the other page's lines
        // and fits the camera to the new page's points. isFrist makes the resulting camera change
        // redraw markers for the new page.
        vpRecord.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                globalMapView.cleanAreaMarker();
                pageIndex = i;
                if (i == 0) {
                    // Page 0 removes the flight-record route lines; the other branch removes
                    // aircraft lines. Only the selected page's lines stay on the map.
                    globalMapView.deleteAllRouteLine();
                    List<ILatLng> list2 = new ArrayList<>();
                    for (String key : planeMap.keySet()) {
                        List<FlightAreaInfo> list = planeMap.get(key);
                        for (FlightAreaInfo item : list) {
                            for (ILatLng latLng : item.getList()) {
                                BasePoint basePoint = new BasePoint();
                                basePoint.initPointer(latLng.latitude, latLng.longitude, 1);
                                list2.add(basePoint.getLatLngForMap());
                            }
                        }
                    }
                    isFrist =true;
                    globalMapView.moveToPointList(list2);
                } else {
                    globalMapView.deleteAllPlaneLine();
                    List<ILatLng> list = new ArrayList<>();
                    for (String key : flightMap2.keySet()) {
                        list.addAll(flightMap2.get(key));
                    }
                    isFrist =true;
                    globalMapView.moveToPointList(list);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Opens the filter popup through showScreenPop.
     */
    public void openScreen() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        showScreenPop();
    }

    /**
     * The popup and its DataScreenView are built once, on first open, and the first build requests
     * unfiltered options. The screen listener is reassigned on every open.
     */
    private void showScreenPop() {
        if (ScreenPop == null) {
            getScreenData("", "", "");
            dataScreenView = new DataScreenView(this);
            // startDate and endDate are null here when the activity was opened without criteria.
            dataScreenView.setData(startDate, endDate);
            ScreenPop = new PopupWindow(dataScreenView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        ScreenPop.setAnimationStyle(R.style.anim_fade_translate);
        ScreenPop.setOutsideTouchable(false);
        ScreenPop.setBackgroundDrawable(new BitmapDrawable());
        dataScreenView.setOnScreenListener(new DataScreenView.OnScreenListener() {
            @Override
            public void onScreen(String sn, String teamId, String userId) {
            }

            @Override
            public void dismiss() {
                ScreenPop.dismiss();
            }

            @Override
            public void onReset() {
            }

            // Re-requests the filter options narrowed by the current selection.
            @Override
            public void getTagData(String sn, String teamId, String userId) {
                getScreenData(sn, teamId, userId);
            }

            // Stores the chosen sn, team and user, then reloads with the activity's own startTime
            // and endTime rather than the times passed in.
            @Override
            public void loadScreenData(int type, String sn, String teamId, String userId, long startTime, long endTime, String mode) {
                FlightDataActivity.this.sn = sn;
                FlightDataActivity.this.teamId = teamId;
                FlightDataActivity.this.userId = userId;
                getDataList(sn, teamId, userId, FlightDataActivity.this.startTime, FlightDataActivity.this.endTime);

            }
        });
        ScreenPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // 5 is the value of Gravity.RIGHT, so the popup drops down from the toolbar aligned to its
        // right edge.
        PopupWindowCompat.showAsDropDown(ScreenPop, mTxgToolBar, 0, 0, 5);
    }

    /**
     * Shows WaitDialog and requests filter options for the given aircraft serial, department and
     * pilot. The result arrives on the main thread after showScreenPop has returned, so
     * dataScreenView already exists even for the first call, which is made before it is created.
     */
    private void getScreenData(String planeSn, String deptNo, String pilot) {
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .filter(planeSn, deptNo, pilot)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<ScreenModel>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<ScreenModel> apiBaseResult) {
                        WaitDialog.hide_();
                        // The dialog is already hidden, so an empty payload just leaves the
                        // popup's options unchanged.
                        if (apiBaseResult.data == null) {
                            return;
                        } else {
                            if (dataScreenView != null) {
                                dataScreenView.setData(apiBaseResult.data, false);
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * Clears both pages' maps and lines and unchecks both "all" boxes before requesting records
     * for the filters and time range. Times are sent as decimal strings of epoch milliseconds.
     */
    final void getDataList(String sn, String teamId, String userId, Long startTime, Long endTime) {
        planeMap.clear();
        planeMarkerMap.clear();
        globalMapView.deleteAllPlaneLine();
        flightMap2.clear();
        flightMap.clear();
        globalMapView.deleteAllRouteLine();
        flighRecordFragmnt.cbAll.setChecked(false);
        planeFragment.cbAll.setChecked(false);
        progressDialog.show();
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .FlightData(sn, teamId, userId, startTime + "", endTime + "")
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<WorkRecordData>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<WorkRecordData> workRecordModelApiBaseResult) {
                        // Must be stored before filterData runs, because filterData reads the
                        // colour list from workRecordData, and later flightLine reads records and
                        // colours from it.
                        workRecordData = workRecordModelApiBaseResult.data;
                        mTvTotalArea.setText(CommonUtil.getAreaFormat(FlightDataActivity.this, workRecordModelApiBaseResult.data.getStatistics().getTotalArea()));
                        // Converts milliseconds to whole minutes by truncation. For example,
                        // 185000 ms gives 3.08, shown as 3 followed by the minute unit.
                        mTvTotalTime.setText((int) (workRecordModelApiBaseResult.data.getStatistics().getTotalTime() / 1000.0 / 60) + getResources().getString(R.string.public_minute));//分钟
                        mTvTotalSorties.setText(workRecordModelApiBaseResult.data.getStatistics().getTotalNum() + "");
                        // The aircraft page gets the per-serial summaries built here, while the
                        // flight page gets the whole response.
                        planeFragment.notifyData(filterData(workRecordModelApiBaseResult.data.getData()));
                        flighRecordFragmnt.notifyData(workRecordModelApiBaseResult.data);
                        flighRecordFragmnt.cbAll.setChecked(true);
                        planeFragment.cbAll.setChecked(true);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        progressDialog.dismiss();
                    }
                });

    }

    private WorkRecordData workRecordData;

    private List<PlaneWorkRecord> planeWorkRecordList;
    HashMap<String, PlaneWorkRecord> planeWorkRecordMap = new HashMap<>();
    /**
     * Groups flight records by aircraft serial. It builds one PlaneWorkRecord per serial with
     * summed area, time and volume, a sortie count, and one FlightAreaInfo per flight. For
     * example, records for serials A, B, A give two entries, with A at two sorties and two trails.
     * The same objects are also stored in planeWorkRecordMap.
     */
    private List<PlaneWorkRecord> filterData(List<WorkRecordData.DataBean> allList) {
        List<PlaneWorkRecord> list = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        for (WorkRecordData.DataBean bean : allList) {
            // For a serial seen more than once, the last record's plane name wins. The HashMap's
            // key order, not the response order, decides the order of the resulting list.
            map.put(bean.getSn() + "", bean.getPlaneName() + "");
        }
        list2.clear();
        for (String key : map.keySet()) {
            PlaneWorkRecord planeWorkRecord = new PlaneWorkRecord();
            planeWorkRecord.setName(map.get(key));
            planeWorkRecord.setSn(key);
            list.add(planeWorkRecord);
            planeWorkRecordMap.put(key, planeWorkRecord);
        }

        for (WorkRecordData.DataBean bean : allList) {
            for (PlaneWorkRecord data : list) {
                if (bean.getSn().equals(data.getSn())) {
                    data.setArea(data.getArea() + bean.getWorkArea());
                    data.setTime(data.getTime() + bean.getWorkTime());
                    data.setVolume(data.getVolume() + bean.getTotalQuan());
                    data.setFlySortie(data.getFlySortie() + 1);
                    List<ILatLng> latLngs = new ArrayList<>();
                    List<ILatLng> list3 = new ArrayList<>();
                    for (List<Double> trail : bean.getTrail().getTrailPoints()) {
                        // Each trail point is stored as [longitude, latitude], so index 1 becomes
                        // latitude and index 0 longitude.
                        ILatLng latLng = new ILatLng(trail.get(1), trail.get(0));
                        latLngs.add(latLng);
                        BasePoint basePoint = new BasePoint();
                        basePoint.initPointer(latLng.latitude,latLng.longitude,1);
                        list3.add(basePoint.getLatLngForMap());
                    }
                    FlightAreaInfo info = new FlightAreaInfo();
                    info.setArea(bean.getWorkArea());
                    info.setList(latLngs);
                    data.getTrailList().add(info);
                }
            }
        }
        // Colours are assigned by position in the list, so the response must carry at least as
        // many colours as there are distinct serials.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setColor(workRecordData.getColors().get(i));
        }
        for (String key : planeWorkRecordMap.keySet()) {
            for (PlaneWorkRecord data : list) {
                if(data.getSn().equals(key)){
                    (planeWorkRecordMap.get(key)).setColor(data.getColor());
                }
            }
        }
        // Kept for allPlaneRoute, and for PlaneLine's check of whether every aircraft is shown.
        planeWorkRecordList = list;
        return list;
    }

    /**
     * When true, the next onCameraChanged call recomputes markers immediately and clears the flag.
     * It is set before each programmatic camera move.
     */
    private boolean isFrist = true;

    /**
     * Adds the map view from MapService to the container and forwards onCreate. The camera
     * listener is installed only after the map reports it has loaded.
     */
    private void mapLoad(Bundle savedInstanceState) {
        globalMapView = ARouter.getInstance().navigation(MapService.class).getMapView(this);
        globalMapView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFlMap.addView(globalMapView);
        globalMapView.onCreate(savedInstanceState);
        globalMapView.setOnMapLoadedListener(new Runnable() {
            @Override
            public void run() {
                globalMapView.getMapDelegate().setOnCameraChangeListener(new OnCameraChangeListener() {
                    @Override
                    public void onCameraChanged(ILatLng iLatLng, float v, double v1) {
                        //地图变化中
                        if(isFrist){
                            // The camera value is negated to get the zoom, so a value of -14 gives
                            // 14, which is at or above zoomLimit and draws lines. Mid-move changes
                            // only update zoomlevel unless isFrist is set.
                            calculationMarker(v * -1);
                            isFrist = false;
                        }
                        zoomlevel = v * -1;
                    }

                    @Override
                    public void onCameraChangedFinish(ILatLng iLatLng, float v, double v1) {
                        //地图变化完成
                        calculationMarker(v * -1);
                        zoomlevel = v * -1;
                    }
                });
            }
        });
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void ZoomEvent(ZoomLevel zoomLevel) {
        zoomlevel = zoomLevel.getZoomLevel();
        calculationMarker(zoomlevel);
    }

    /**
     * Dispatches by event type: 0 draws one aircraft, 1 one flight, 2 removes one flight and
     * refits, 3 draws all aircraft, 4 clears aircraft, 5 draws all flights, 6 clears flights, 7
     * removes one aircraft. Any other value only clears the area markers.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void DrawRouteEvent(RouteBeanEvent event) {
        globalMapView.cleanAreaMarker();
        isFrist =true;
        switch (event.getType()) {
            case 6:
                flightMap2.clear();
                flightMap.clear();
                globalMapView.deleteAllRouteLine();
                break;
            case 5:
                allRouteLine();
                break;
            case 4:
                planeMap.clear();
                planeMarkerMap.clear();
                globalMapView.deleteAllPlaneLine();
                break;
            case 3:
                allPlaneRoute();
                break;
            case 2:
                // Flight keys are the record index as a string, so "" + getIndexKey() matches the
                // entries flightLine made.
                flightMap.remove("" + event.getIndexKey());
                flightMap2.remove("" + event.getIndexKey());
                globalMapView.deleteRouteLine("" + event.getIndexKey());
                List<ILatLng> list2 = new ArrayList<>();
                for (String key : flightMap2.keySet()) {
                    list2.addAll(flightMap2.get(key));
                }
                globalMapView.moveToPointList(list2);
                break;
            case 1:
                flightLine(event, true);
                break;
            case 0:
                PlaneLine(event, true);
                break;
            case 7:
                deletePlaneLine(event);
                break;
        }
    }

    /**
     * Rebuilds the aircraft lines from planeWorkRecordList, so filterData must have run first.
     * Only the last aircraft moves the camera, so the camera is fitted once, after planeMap holds
     * every aircraft.
     */
    private void allPlaneRoute() {
        globalMapView.deleteAllPlaneLine();
        planeMap.clear();
        planeMarkerMap.clear();
        for (int i = 0; i < planeWorkRecordList.size(); i++) {
            RouteBeanEvent routeBeanEvent = new RouteBeanEvent();
            routeBeanEvent.setSn(planeWorkRecordList.get(i).getSn());
            routeBeanEvent.setTrailList(planeWorkRecordList.get(i).getTrailList());
            routeBeanEvent.setColor(planeWorkRecordList.get(i).getColor());
            routeBeanEvent.setArea(planeWorkRecordList.get(i).getArea());
            if(i == planeWorkRecordList.size()-1){
                PlaneLine(routeBeanEvent, true);
            }else {
                PlaneLine(routeBeanEvent, false);
            }

        }
    }

    /**
     * Groups the current page's trail centres into a 17-row by 27-column grid over the visible
     * region, counting items and summing their area per cell. Below zoomLimit it draws one marker
     * per non-empty cell; at or above it, it draws the line of each item in view. Any exception
     * only dismisses the spinner.
     */
    private void calculationMarker(float value) {
        double maxLatRange, minLatRange;
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        globalMapView.cleanAreaMarker();
        // Markers replace lines when zoomed out, so all lines are removed first.
        if(value < zoomLimit){
            globalMapView.deleteAllRouteLine();
            globalMapView.deleteAllPlaneLine();
        }
        int rows = 17;//行数
        int cols = 27;//列数
        try {
            float[] areaSum = new float[rows * cols];
            int[] count = new int[rows * cols];
            List<MarkerAreaBean> allList = new ArrayList<>();
            // Page 0 makes one item per trail, indexed by its position in the aircraft's list as a
            // string, and centred on the four extreme points from getCenter. Page 1 makes one item
            // per flight keyed by its map key.
            if (pageIndex == 0) {
                for (String key : planeMap.keySet()) {
                    List<FlightAreaInfo> list = planeMap.get(key);
                    for (int j = 0; j < list.size(); j++) {
                        MarkerAreaBean item = new MarkerAreaBean();
                        List<ILatLng> list2 = list.get(j).getList();
                        ILatLng centerLatlng = globalMapView.getCenterLatlng(getCenter(list2));
                        item.setiLatLng(centerLatlng);
                        item.setArea(list.get(j).getArea());
                        item.setIndex(j + "");
                        item.setSn(key);
                        allList.add(item);
                    }
                }

            } else {
                for (String key : flightMap.keySet()) {
                    MarkerAreaBean item = new MarkerAreaBean();
                    List<ILatLng> list2 = new ArrayList<>();
                    List<ILatLng> list = flightMap.get(key).getList();
                    if (list.size() <= 4) {
                        list2.addAll(list);
                    } else {
                        // For more than four points, only the bounding-box corners (north-east and
                        // south-west) are passed to getCenterLatlng.
                        double maxLat = list.get(0).latitude, minLat = list.get(0).latitude, maxlng = list.get(0).longitude, minlng = list.get(0).longitude;
                        for (int j = 0; j < list.size() - 1; j++) {
                            maxLat = Math.max(maxLat, list.get(j + 1).latitude);
                            minLat = Math.min(minLat, list.get(j + 1).latitude);
                            maxlng = Math.max(maxlng, list.get(j + 1).longitude);
                            minlng = Math.min(minlng, list.get(j + 1).longitude);
                        }
                        ILatLng topLeft = new ILatLng(maxLat, maxlng);
                        ILatLng rightBottom = new ILatLng(minLat, minlng);
                        list2.add(topLeft);
                        list2.add(rightBottom);
                    }
                    ILatLng centerLatlng = globalMapView.getCenterLatlng(list2);
                    item.setiLatLng(centerLatlng);
                    item.setArea(flightMap.get(key).getArea());
                    item.setIndex(key);
                    allList.add(item);
                }
            }
            ILatLngBounds latLngBounds = globalMapView.getVisibleRegion();
            ILatLng topLeft = new ILatLng(latLngBounds.getLatNorth(), latLngBounds.getLonWest());
            ILatLng rightBottom = new ILatLng(latLngBounds.getLatSouth(), latLngBounds.getLonEast());
            double pICylonDis = rightBottom.longitude - topLeft.longitude;
            maxLatRange = topLeft.latitude;
            minLatRange = rightBottom.latitude;
            double pICylonLong = maxLatRange - minLatRange;
            // Cell width and height in degrees. For a visible region 0.27° wide and 0.17° tall,
            // each cell is 0.01° by 0.01°.
            double bigSize = pICylonDis / (double) cols;
            double smallSize = pICylonLong / (double) rows;

            for (MarkerAreaBean item : allList) {
                ILatLng location = item.getiLatLng();
                if (location == null) {
                    continue;
                }
                // Only centres strictly inside the region count, which keeps col at most 26 and
                // row at most 16, within the arrays.
                if ((location.longitude - topLeft.longitude > 0) && (location.longitude - rightBottom.longitude < 0)
                        && (location.latitude - rightBottom.latitude > 0) && (location.latitude - topLeft.latitude < 0)) {
                    double newXDistance = location.longitude - topLeft.longitude;
                    double newYDistance = location.latitude - rightBottom.latitude;
                    // Rows count from the south edge. With 0.01° cells, a centre 0.055° east of
                    // the west edge and 0.03° north of the south edge lands in col 5, row 3, so
                    // num = 3 × 27 + 5 = 86.
                    int col = (int) Math.floor(newXDistance / bigSize);
                    int row = (int) Math.floor(newYDistance / smallSize);
                    int num = row * cols + col;
                    count[num] += 1;
                    areaSum[num] += item.getArea();
                   // When zoomed in, each in-view item draws its own line. Page 0 finds the trail
                   // by serial and by parsing the index back, and takes the colour from
                   // planeWorkRecordMap.
                   if (value >= zoomLimit) {

                        if (pageIndex == 0) {
                            List<ILatLng> list = planeMap.get(item.getSn()).get(Integer.parseInt(item.getIndex())).getList();
                            globalMapView.drawLine(list, item.getSn(), item.getIndex(), planeWorkRecordMap.get(item.getSn()).getColor());
                        } else if (pageIndex == 1) {
                            globalMapView.drawRouteLine(flightMap.get(item.getIndex()).getList(), item.getIndex(), flightMap.get(item.getIndex()).getColor());
                        }
                    }
                }
            }

            for (int m = 0; m < rows; m++) {
                for (int n = 0; n < cols; n++) {
                    // A marker sits at the centre of its cell, half a cell in from the cell's
                    // south-west corner.
                    double longitude = topLeft.longitude + n * bigSize + bigSize / 2;
                    double latitude = rightBottom.latitude + m * smallSize + smallSize / 2;
                    int num = m * cols + n;
                    if (count[num] != 0) {
                        ILatLng latLng = new ILatLng(latitude, longitude);
                        if (value < zoomLimit) {
                            globalMapView.drawAreaMarker(latLng, num + "", areaSum[num]);
                        }
                    }

                }
            }
            progressDialog.dismiss();
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Adds an aircraft's trails to planeMap and collects the getCenter points of every shown
     * aircraft for the camera. An aircraft already in planeMap is ignored. No lines are drawn
     * here; calculationMarker draws them on the next camera change.
     */
    private void PlaneLine(RouteBeanEvent event, boolean isMove) {
        if (planeMap.containsKey(event.getSn())) {
            return;
        }
        List<ILatLng> list = new ArrayList<>();
        for (FlightAreaInfo bean : event.getTrailList()) {
            // The first trail creates the serial's list and later trails append to it. Each trail
            // is copied into a new FlightAreaInfo.
            if (planeMap.containsKey(event.getSn())) {
                FlightAreaInfo info = new FlightAreaInfo();
                info.setList(bean.getList());
                info.setArea(bean.getArea());
                planeMap.get(event.getSn()).add(info);
            } else {
                //一个飞机多张条子
                List<FlightAreaInfo> list2 = new ArrayList<>();
                FlightAreaInfo info = new FlightAreaInfo();
                info.setArea(bean.getArea());
                info.setList(bean.getList());
                list2.add(info);
                planeMap.put(event.getSn(), list2);
            }
            for (String key : planeMap.keySet()) {
                List<FlightAreaInfo> list5 = planeMap.get(key);
                for (FlightAreaInfo item : list5) {
                    List<ILatLng> list2 = getCenter(item.getList());
                    for (ILatLng latLng : list2) {
                        BasePoint basePoint = new BasePoint();
                        basePoint.initPointer(latLng.latitude, latLng.longitude, 1);
                        list.add(basePoint.getLatLngForMap());
                    }
                }
            }
        }
        // planeWorkRecordList must already be set by filterData. When every aircraft is shown, the
        // fragment's checked state is set.
        if (planeMap.size() == planeWorkRecordList.size()) {
            planeFragment.setChecked();
        }
        if(isMove){
            globalMapView.moveToPointList(list);
        }

    }

    /**
     * Redraws all flights, with one event per record carrying its position as the index. Only the
     * last one moves the camera.
     */
    private void allRouteLine() {
        flightMap2.clear();
        flightMap.clear();
        globalMapView.deleteAllRouteLine();
        List<WorkRecordData.DataBean> allList = workRecordData.getData();
        for (int i = 0; i < allList.size(); i++) {
            WorkRecordData.DataBean.TrailBean bean = allList.get(i).getTrail();
            RouteBeanEvent routeBeanEvent = new RouteBeanEvent();
            routeBeanEvent.setBean(bean);
            routeBeanEvent.setIndex(i);
            if(i == allList.size()-1){
                flightLine(routeBeanEvent,true);
            }else {
                flightLine(routeBeanEvent,false);
            }

        }

    }


    /**
     * Removes one aircraft's trails and lines, then fits the camera to the extreme points of the
     * aircraft still shown.
     */
    private void deletePlaneLine(RouteBeanEvent event) {
        planeMap.remove(event.getSn());
        globalMapView.deletePlaneLine(event.getSn());
        List<ILatLng> list = new ArrayList<>();
        for (String key : planeMap.keySet()) {
            List<FlightAreaInfo> list5 = planeMap.get(key);
            for (FlightAreaInfo item : list5) {
                List<ILatLng> list2 = getCenter(item.getList());
                for (ILatLng latLng : list2) {
                    BasePoint basePoint = new BasePoint();
                    basePoint.initPointer(latLng.latitude, latLng.longitude, 1);
                    list.add(basePoint.getLatLngForMap());
                }
            }
        }
        globalMapView.moveToPointList(list);
    }

    /**
     * Converts the flight's [longitude, latitude] points, rewriting its map entries at each point
     * with the growing lists, so the final entries hold the whole route. Area comes from the
     * record at the event's index.
     */
    private void flightLine(RouteBeanEvent event,boolean isMove) {
        List<ILatLng> listLatlng = new ArrayList<>();
        List<ILatLng> list2 = new ArrayList<>();
        for (List<Double> trail : event.getBean().getTrailPoints()) {
            ILatLng latLng = new ILatLng(trail.get(1), trail.get(0));
            listLatlng.add(latLng);
            BasePoint basePoint = new BasePoint();
            basePoint.initPointer(latLng.latitude,latLng.longitude,1);
            list2.add(basePoint.getLatLngForMap());
            FlightRouteBean bean = new FlightRouteBean();
            bean.setList(listLatlng);
            bean.setArea(workRecordData.getData().get(event.getIndexKey()).getWorkArea());
            // An index past the colour list falls back to the colour at position 1, which then
            // requires at least two colours.
            if(event.getIndexKey() < workRecordData.getColors().size()){
                bean.setColor(workRecordData.getColors().get(event.getIndexKey()));
            } else {
                bean.setColor(workRecordData.getColors().get(1));
            }
            bean.setIndex(event.getIndexKey());
            flightMap.put(bean.getIndex() + "", bean);
            flightMap2.put(bean.getIndex() + "", list2);
        }
        // When every record is drawn, the fragment's checked state is set.
        if (flightMap.size() == workRecordData.getData().size()) {
            flighRecordFragmnt.setChecked();
        }
        for(String key : flightMap.keySet()){
            float area = flightMap.get(key).getArea();
        }
        // Fits the camera to all drawn flights, setting isFrist so markers follow immediately.
        if(isMove){
            List<ILatLng> list = new ArrayList<>();
            for (String key : flightMap2.keySet()) {
                list.addAll(flightMap2.get(key));
            }
            isFrist =true;
            globalMapView.moveToPointList(list);
        }

    }

    /**
     * Created on the main thread, so it runs there. Any message reloads data with the
     * filterCriteria values, and it is sent only when filterCriteria is non-null.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getDataList(filterCriteria.getSn(), filterCriteria.getTeamId(), filterCriteria.getUserId(), filterCriteria.getStartTime(), filterCriteria.getEndTime());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message first stops the delayed first load from running after the
        // activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Forwards the destroy to the map view created in mapLoad.
        globalMapView.onDestroy();
    }

    /**
     * Gives every tab view zero padding, an equal share of the width (width 0, weight 1), and the
     * given left and right margins. Dip values are converted with the system display metrics.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads TabLayout's private field slidingTabIndicator by reflection. A support library
            // without that field leaves the tabs as they are.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // For example, at a density of 3.0, 35 dip becomes 105 px for each margin.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * Returns the list itself for up to four points, otherwise the points with the
     * highest latitude, highest longitude, lowest latitude and lowest longitude.
     */
    public List<ILatLng> getCenter(List<ILatLng> list) {
        List<ILatLng> list2 = new ArrayList<>();
        if (list.size() <= 4) {
            list2.addAll(list);
            return list2;
        }
        ILatLng maxLat = list.get(0);
        ILatLng minLat = list.get(0);
        ILatLng maxlns = list.get(0);
        ILatLng minlns = list.get(0);
        // A point replaces an extreme only on a strict improvement, so ties keep the earliest
        // point. One point can fill more than one slot, for example when the northernmost point is
        // also the easternmost.
        for (int j = 0; j < list.size() - 1; j++) {
            ILatLng latLng1 = list.get(j + 1);
            if (maxLat.latitude >= latLng1.latitude) {

            } else {
                maxLat = latLng1;
            }
            if (minLat.latitude <= latLng1.latitude) {

            } else {
                minLat = latLng1;
            }
            if (maxlns.longitude >= latLng1.longitude) {

            } else {
                maxlns = latLng1;
            }
            if (minlns.longitude <= latLng1.longitude) {

            } else {
                minlns = latLng1;
            }
        }
        list2.add(maxLat);
        list2.add(maxlns);
        list2.add(minLat);
        list2.add(minlns);
        return list2;
    }


}
