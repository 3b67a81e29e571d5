/*
 * Shows one flight's details and replays its recorded track on a map. The flight id from the
 * launching intent drives a DetailInfo request, and its result becomes dataItem. handleData then
 * wires the toolbar, play, pause and seek bar, and requests dataDetail to fill the summary text
 * views. Pressing play loads the record list from ACache under a key built from flight id and
 * boomId, or downloads it in pages and caches it. Replay runs on a Handler: playRecord draws frame
 * index and posts nextRunRecord to advance, sharing index, progress and flightRecordList with the
 * seek and stop paths.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.model.DataItem;
import com.nortetor.agservice.services.app.model.FlightRecord;
import com.nortetor.agservice.services.app.model.FlightRecordData;
import com.nortetor.agservice.services.app.utils.GsonUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.commonservice.gcs.mapservice.MapService;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.utils.TextUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Registered with ARouter under this path so it can be opened by path; the view fields below are
 * filled by ButterKnife in onCreate.
 */
@Route(path = "/manage/FlightRecordActivity")
public class FlightRecordActivity extends BaseActivity {
    /**
     * Intent extra key for the flight id; it is read with getSerializableExtra and cast to String,
     * so the caller must put a String under it.
     */
    public static final String DATA_ID = "DataItem";
    @BindView(R2.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;
    @BindView(R2.id.fl_map)
    FrameLayout mFlMap;
    @BindView(R2.id.ll_flight_record_summary_info)
    LinearLayout mLlFlightRecordSummaryInfo;
    @BindView(R2.id.tv_task_num)
    TextView mTvTaskNum;
    @BindView(R2.id.tv_flight_record_num)
    TextView mTvFlightRecordNum;
    @BindView(R2.id.tv_work_mode)
    TextView mTvWorkMode;
    @BindView(R2.id.tv_local)
    TextView mTvLocal;
    @BindView(R2.id.tv_start_fly_time)
    TextView mTvStartFlyTime;
    @BindView(R2.id.tv_work_ground)
    TextView mTvWorkGround;
    @BindView(R2.id.tv_work_acre)
    TextView mTvWorkAcre;
    @BindView(R2.id.tv_pesticides_type)
    TextView mTvPesticidesType;
    @BindView(R2.id.tv_work_team)
    TextView mTvWorkTeam;
    @BindView(R2.id.tv_worker)
    TextView mTvWorker;
    @BindView(R2.id.tv_aerocraft_name)
    TextView mTvAerocraftName;
    /**
     * The play and pause icons are swapped by the replay methods: starting or continuing shows
     * pause and hides play, stopping does the reverse.
     */
    @BindView(R2.id.iv_play)
    ImageView playIV;
    @BindView(R2.id.iv_stop)
    ImageView pauseIV;
    /**
     * Its max is set to the number of records and its progress to the index of the next frame, so
     * a value equal to the size means replay has passed the end.
     */
    @BindView(R2.id.progress_seek_bar)
    SeekBar seekBar;
    @BindView(R2.id.tv_time)
    TextView timeTV;
    @BindView(R2.id.tv_fly_time)
    TextView flyTimeTV;
    @BindView(R2.id.tv_spray_total)
    TextView sprayTotalTV;
    @BindView(R2.id.tv_fly_height)
    TextView flyHeightTV;
    @BindView(R2.id.tv_spacing)
    TextView spacingTV;
    @BindView(R2.id.tv_speed)
    TextView speedTV;



    /**
     * Taken from AppComponent in setupActivityComponent; both must be set before initData issues
     * its first request.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    /**
     * Null if the caller put no extra; used only for the DetailInfo request.
     */
    private String flightId;
    /**
     * Result of dataDetail, used only to fill the summary text views; dataItem below is a separate
     * field.
     */
    DataItem mDataItem;

    /**
     * Map view obtained from MapService; this activity adds it to mFlMap and forwards onCreate and
     * onDestroy to it.
     */
    GlobalMapView globalMapView;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        Intent intent = getIntent();
        flightId = (String) intent.getSerializableExtra(DATA_ID);
    }
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_flight_record_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The map is built before the request is sent, so globalMapView already exists by the time
        // handleData can start a replay.
        mTxgToolBar.setCenterTitle(getString(R.string.flight_record));
        mapLoad(savedInstanceState);

        mRepositoryManager
                .obtainRetrofitService(ManageApi.class)
                .DetailInfo(flightId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<DataItem>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<DataItem> result) {
                        // Stores into dataItem, whose boomId, flight id and _id later requests and
                        // the cache key depend on.
                        dataItem = result.data;
                        handleData();
                    }
                });
    }

    /**
     * Set only by the DetailInfo result; the click listeners installed in handleData read it when
     * they run.
     */
    DataItem dataItem;
    private void handleData() {
        // The flight id is passed as a String by concatenating it with an empty string, while
        // boomid is passed as returned.
        mTxgToolBar.setRightTextClickListener(getString(R.string.services_data_analysis), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlightRecordActivity.this,DataAnalysisActivity.class);
                intent.putExtra("boomid",dataItem.getBoomId());
                intent.putExtra("flightid",""+dataItem.getFlightId());
                startActivity(intent);
            }
        });
        getDataDetail();
        playIV.setOnClickListener((view)->{

            // An empty list means no record has been loaded yet, so the cache is tried first and
            // the server only on a miss.
            if (flightRecordList.size() == 0) {
                int id = dataItem.getFlightId();
                String boomId = dataItem.getBoomId();
                ACache aCache = ACache.get(this);
                // Same key downloadFlightRecord writes; for flight id 12 and boomId "B7" it is
                // "flight_record12B7".
                String localRecord = aCache.getAsString("flight_record" + id + boomId);
                if (!TextUtils.isEmpty(localRecord)) {
                    flightRecordList = (List<FlightRecord>) GsonUtil.convertJson2Object(localRecord, new TypeToken<List<FlightRecord>>() {
                    }.getType());
                    startRecordPlay();
                } else {
                    // Start 0 makes downloadFlightRecord clear the list; each page asks for up to
                    // 10000 records.
                    downloadFlightRecord(id, boomId, 0, 10000);
                }
            } else {
                // With records already in memory, continueRecordPlay rewinds index and progress to
                // 0, so play starts over from the first frame.
                continueRecordPlay();
            }
        });

        pauseIV.setOnClickListener((view)->{
            stopRecordPlay();
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user count; the setProgress calls made by each replay tick
                // report fromUser false and so do not restart playback.
                if(fromUser) {
                    FlightRecordActivity.this.progress = progress;
                    // startRecordPlay cancels the pending tick and leaves progress alone, so
                    // playRecord resumes from the dragged position.
                    startRecordPlay();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    /**
     * Needs dataItem to be set, since the request is keyed by its _id; a null result leaves the
     * summary views unchanged.
     */
    private void getDataDetail() {
        mRepositoryManager
                .obtainRetrofitService(ManageApi.class)
                .dataDetail(dataItem.get_id())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<DataItem>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<DataItem> result) {
                        if (result.data != null) {

                            mDataItem = result.data;
                            mTvTaskNum.setText(mDataItem.getTaskNum());
                            mTvFlightRecordNum.setText(""+mDataItem.getFlightId());

                            // Work types 0 to 3 pick a label; any other value leaves the text view
                            // as it was.
                            switch (mDataItem.getWorkType()) {
                                case 0:
                                    mTvWorkMode.setText(R.string.other);
                                    break;
                                case 1:
                                    mTvWorkMode.setText(R.string.manual_operation);
                                    break;
                                case 2:
                                    mTvWorkMode.setText(R.string.ab_point);
                                    break;
                                case 3:
                                    mTvWorkMode.setText(R.string.area_fly);
                                    break;
                            }
                            mTvLocal.setText(mDataItem.getPosition());
                            mTvStartFlyTime.setText(StringUtils.timeFixed(mDataItem.getStartTime()));
                            mTvWorker.setText(mDataItem.getUserName());
                            mTvAerocraftName.setText(mDataItem.getPlaneName());
                            mTvWorkTeam.setText(mDataItem.getTeamName());
                            mTvPesticidesType.setText(mDataItem.getMedName());
                            mTvWorkAcre.setText(CommonUtil.getAreaFormat(FlightRecordActivity.this,mDataItem.getWorkArea()));
                            mTvPesticidesType.setText(mDataItem.getMedName());
                            mTvWorkGround.setText(mDataItem.getGroundName());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * The map view fills mFlMap, receives the saved state through onCreate, and once loaded is
     * given an empty point list through intRoute.
     */
    private void mapLoad(Bundle savedInstanceState) {
        globalMapView = ARouter.getInstance().navigation(MapService.class).getMapView(this);
        globalMapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFlMap.addView(globalMapView);
        globalMapView.onCreate(savedInstanceState);
        globalMapView.setOnMapLoadedListener(new Runnable() {
            @Override
            public void run() {
                globalMapView.intRoute(new ArrayList<ILatLng>());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }
    @Override
    protected void onDestroy() {
        // The pending tick is removed before the map is destroyed, so no frame is drawn on a
        // destroyed map view.
        stopRecordPlay();
        if (globalMapView != null) {
            globalMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The single pending tick, or null when nothing is scheduled; it is set only after handler
     * exists, which is why stopRecordPlay can use handler whenever this is non-null.
     */
    Runnable nextRunRecord;
    Handler handler;

    /**
     * Replay state: the records in the order received or cached, index as the next frame to draw,
     * and progress as the position set by a tick or a seek; playRecord copies progress into index.
     */
    List<FlightRecord> flightRecordList = new ArrayList<>();
    int index = 0;
    int progress = 0;

    // Downloads the record page by page, appending each page until the total is reached
    void downloadFlightRecord(int id,String boomId,int start,int count){
        // Shown again on every page request and hidden only on the last page, a failed code or an
        // error.
        WaitDialog.show_(FlightRecordActivity.this);
        if (start == 0) {
            flightRecordList.clear();
        }
        mRepositoryManager.obtainRetrofitService(ManageApi.class).getFlightRecord(id,boomId,start,count).compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FlightRecordData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FlightRecordData recordData) {

                        if(recordData.getCode()!=0) {
                            WaitDialog.hide_();
                            ToastContext.getInstance().toastShort(R.string.download_failed);
                        }else{
                            flightRecordList.addAll(recordData.getData());
                            if(recordData.getEnd() < recordData.getTotal_num()){
                                downloadFlightRecord(id,boomId,recordData.getEnd(),count);
                            }else{
                                WaitDialog.hide_();
                                ACache aCache = ACache.get(FlightRecordActivity.this);
                                aCache.put("flight_record" + id + boomId, GsonUtil.convertObject2Json(flightRecordList));
                                startRecordPlay();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.hide_();
                        ToastContext.getInstance().toastShort(R.string.download_failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns early on an empty list. Setting index to 0 has no lasting effect, since playRecord
     * replaces it with progress, so playback begins at the last seek or tick position.
     */
    void startRecordPlay(){
        if (flightRecordList.size() == 0) {
            return;
        }
        playIV.setVisibility(View.GONE);
        pauseIV.setVisibility(View.VISIBLE);

        // Cancels any pending tick so that two replay chains never run at once.
        if (nextRunRecord != null) {
            handler.removeCallbacks(nextRunRecord);
            nextRunRecord = null;
        }

        index = 0;

        seekBar.setMax(flightRecordList.size());

        // Whole-flight length in minutes with integer division: first time 1000000 and last
        // 1750000 give 750000 / 1000 = 750 seconds, and 750 / 60 = 12.
        int minute = (int) ((flightRecordList.get(flightRecordList.size() - 1).getTime() - flightRecordList.get(0).getTime()) / 1000) / 60;
        flyTimeTV.setText(""+minute);

        playRecord();
    }

    void continueRecordPlay(){
        index = 0;
        progress = 0;
        seekBar.setMax(flightRecordList.size());
        seekBar.setProgress(0);

        playIV.setVisibility(View.GONE);
        pauseIV.setVisibility(View.VISIBLE);

        if (nextRunRecord != null) {
            handler.removeCallbacks(nextRunRecord);
            nextRunRecord = null;
        }
        playRecord();
    }

    /**
     * Draws one frame and schedules the next. Once index reaches the list size, it stops and
     * leaves progress at the size, so a later startRecordPlay stops at once until a seek or
     * continueRecordPlay moves progress back.
     */
    void playRecord() {
        if (handler == null) {
            handler = new Handler();
        }

        // progress wins, so a seek made since the last tick moves playback to the dragged frame.
        if (index != progress) {
            index = progress;
        }
        if (flightRecordList.size() > 0 && index < flightRecordList.size()) {
            long delay;
            if (flightRecordList.size() > 2) {
                // Frame delay is the average gap between records: 11 records spanning 20000 ms
                // give 20000 / 10 = 2000 ms. With two or fewer records it is fixed at 1000 ms.
                delay = (flightRecordList.get(flightRecordList.size() - 1).getTime() - flightRecordList.get(0).getTime()) / (flightRecordList.size() - 1);
            } else {
                delay = 1000;
            }
            playOneFrame(index);
            index ++;
            // The tick writes the advanced index back into progress and the seek bar before
            // drawing the next frame.
            nextRunRecord = ()->{
                progress = index;
                seekBar.setProgress(progress);;
                playRecord();
            };
            handler.postDelayed(nextRunRecord, delay);
        } else {
            stopRecordPlay();
        }
    }

    /**
     * Redraws the whole path from the first record up to position on every tick, so each frame's
     * work grows with position. Each spray entry is a map with keys "latLng" and "isPumpOn" for
     * drawSprayLine.
     */
    void playOneFrame(int position){
        List<FlightRecord> pastRecord = flightRecordList.subList(0, position + 1);
        List<ILatLng> latLngList = new ArrayList<>();
        List<Map> recordSprayList = new ArrayList<>();
        for (FlightRecord flightRecord : pastRecord) {
            ILatLng expectLatLng = new ILatLng(flightRecord.getF_lat(),flightRecord.getF_lng());
            latLngList.add(expectLatLng);

            Map data = new HashMap<>();
            data.put("latLng",expectLatLng);
            data.put("isPumpOn",flightRecord.isIs_pump_on());
            recordSprayList.add(data);

        }
        globalMapView.drawPathLine(latLngList);
        globalMapView.drawSprayLine(recordSprayList);

        FlightRecord r = pastRecord.get(position);
        globalMapView.showPlane(new ILatLng(r.getF_lat(),r.getF_lng()),r.getF_yaw());
        // Elapsed seconds since the first record, shown as m:ss; 125 seconds gives "2:05" because
        // DecimalFormat("00") pads the seconds.
        int time = (int) ((flightRecordList.get(position).getTime() - flightRecordList.get(0).getTime()) / 1000);
        int minute = time / 60;
        int second = time % 60;
        String formatSecond = new DecimalFormat("00").format(second);
        timeTV.setText(minute+":"+formatSecond);
        sprayTotalTV.setText(""+(int)(r.getFlow_speed()));
        spacingTV.setText(""+r.getSpan());
        // Ground speed from the east and north velocity parts: 3 and 4 give 5.
        double speed = Math.sqrt(r.getF_vel_e() * r.getF_vel_e() + r.getF_vel_n() * r.getF_vel_n());
        speedTV.setText(StringUtils.doubleFixed(speed));
        flyHeightTV.setText(StringUtils.doubleFixed(r.getF_alt()));
        // Only on the first frame does the map move to the plane.
        if (position == 0) {
            globalMapView.moveToPlane(18);
        }
    }

    /**
     * Keeps index and progress, so a later seek resumes from the dragged point, while the play
     * button with records loaded goes through continueRecordPlay and starts over.
     */
    void stopRecordPlay(){
        playIV.setVisibility(View.VISIBLE);
        pauseIV.setVisibility(View.GONE);
        if(nextRunRecord!=null) {
            handler.removeCallbacks(nextRunRecord);
            nextRunRecord = null;
        }
    }
}
