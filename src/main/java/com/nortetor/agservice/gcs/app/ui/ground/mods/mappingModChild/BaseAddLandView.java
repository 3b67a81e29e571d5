/*
 * Builds a land plot on the map: border points, circular barriers, polygon barriers and an
 * optional reference point go into a GroundItem, and each change is mirrored on a ZoneMapFeature.
 * setNecessaryParams must run before init, because initView and every point method use the
 * activity and map feature it stores. New points come from the add button through
 * selectRadiobutton and a per-type agent that asks the subclass for a location, or from the
 * RoutePointAdjustmentView callbacks; tapping or dragging a marker edits it through curEditPoint.
 * save checks the geometry, takes a map snapshot, then uploads the plot with its image when online
 * or writes it to the offline database. Both save paths end by offering to map another plot or by
 * leaving through exitMapping. When the RTK connection is a TMarkConnection, most add paths send
 * it a true or false mark response.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.db.OfflineGroundData;
import com.nortetor.agservice.gcs.app.event.EFenceGotEvent;
import com.nortetor.agservice.gcs.app.event.RefreshPlotEvent;
import com.nortetor.agservice.gcs.app.map.MercatorProjection;
import com.nortetor.agservice.gcs.app.map.ZoneMapFeature;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPointUnit;
import com.nortetor.agservice.gcs.app.model.ReferencePoint;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.MappingMod;
import com.nortetor.agservice.gcs.app.ui.view.RoutePointAdjustmentView;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.util.TimeUtils;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.helpers.OrderedListPolygonHelper;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.UniDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.ClientConnectionFail;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.http.ApiErrorException;
import com.nortetor.commonsdk.utils.ImageFactory;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.tmark.TMarkConnection;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IOverlayDelegate;
import com.nortetor.imap.core.listener.OnSnapshotReadyListener;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.utils.IMapUtils;
import com.nortetor.newui.view.adapter.BaseAddLandPointAdapter;
import com.nortetor.newui.view.weight.LocateCenterVerticalView;
import com.nortetor.newui.view.weight.WorkUavInfoView;
import com.nortetor.open.android.utils.StorageUtils;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Abstract base of the add-land screens; subclasses supply getPointLocation and may override the
 * empty hooks (button visibility, save mode, connection state, barrier confirm button).
 */
public abstract class BaseAddLandView extends FrameLayout {
    /**
     * 底部控制View，共有属性
     */
    @BindView(R.id.add_land_info_distance) WorkUavInfoView addLandInfoDistance;
    @BindView(R.id.add_land_info_velocity) WorkUavInfoView addLandInfoVelocity;
    @BindView(R.id.add_land_info_height) WorkUavInfoView addLandInfoHeight;
    @BindView(R.id.add_land_info_layout) LinearLayout addLandInfoLayout;
    @BindView(R.id.add_point_btn) Button addPointBtn;
    @BindView(R.id.border_point_rbtn) RadioButton borderPointRB;
    @BindView(R.id.barrier_point_rbtn) RadioButton barrierPointRB;
    @BindView(R.id.reference_point_rbtn) RadioButton referencePointRB;
    /**
     * Vertical selector whose centred item sets curAddPointTypeNew through the listener wired in
     * initView.
     */
    @BindView(R.id.locateCenterVerticl_view) LocateCenterVerticalView baseAddLandPointRecycler;//打点选择相关
    @BindView(R.id.ll_plane_info) LinearLayout llPlaneInfo;

    protected int curAddPointType = 0;//当前打点模式
    /**
     * Codes used in the shown code: 0 border point, 2 polygon barrier vertex, 3 circular barrier,
     * 4 reference point. It drives addPointListener, onAdd and checkShowClearBtn.
     */
    protected int curAddPointTypeNew = 0;//当前打点模式，新标记
    protected int dotWay = 0;
    protected int curBarrierType = -1;//当前模式，用于区分多边形障碍物和圆形
    /**
     * hAcc and hDop are copied onto a new border point only when grountType is 10.
     */
    float hAcc = 0;
    float hDop = 0;

    /**
     * Subclasses return the coordinate for the next point; a null result makes each agent add
     * nothing and send no RTK response.
     */
    protected abstract ILatLng getPointLocation();

    /**
     * 适配模块公共
     */
    @BindView(R.id.layout_add_barrier) LinearLayout mLlAddBarrier;
    @BindView(R.id.tv_flight_status_top) TextView mTvFlightStatusTop;
    @BindView(R.id.tv_flight_status_bottom) TextView mTvFlightStatusBottom;
    @BindView(R.id.ll_content) FrameLayout mLlContent;
    @BindView(R.id.tv_cancel) TextView mTvCancel;
    @BindView(R.id.tv_save) TextView mTvSave;
    @BindView(R.id.tv_rename) TextView mTvRename;
    @BindView(R.id.clear_point) TextView clearPointTV;
    /**
     * Set by setNecessaryParams; initView dereferences it, so it must be set before init.
     */
    ExecuteTaskActivity attachActivity;
    IMapDelegate mIMap;
    @BindView(R.id.rb_type_selector) protected RadioGroup pointTypeRG;
    /**
     * Built on first use by notifyContinueToMapping and reused afterwards.
     */
    private AlertDialog continueMappingDialog = null;
    /**
     * A value of 10 makes addBorderPoint stamp hAcc and hDop onto each new point.
     */
    int grountType;
    /**
     * Map layer that draws every point; the add agents toast and refuse while it is null.
     */
    public @Nullable ZoneMapFeature mAddPointMapFeature;
    public RoutePointAdjustmentView mRoutePointAdjustmentView;
    /**
     * Polygon barrier still being drawn. Its vertices stay here until addPolyonBarrierPoint moves
     * the whole object into mGroundItem and starts a new one, and save refuses while it holds any
     * vertex.
     */
    private PolygonBarrierPoint curPolygonBarrierPoint = new PolygonBarrierPoint();
    /**
     * The plot under construction; its point lists are changed in place by the add, delete and
     * clear paths.
     */
    public @Nullable GroundItem mGroundItem = new GroundItem();
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mErrorHandler;
    /**
     * Delays the snapshot in save and posts the reference point confirm action.
     */
    public Handler mHandler = new Handler();
    /**
     * Point selected by a marker or overlay tap; onDelete and onEdit act on it and onHide clears
     * its checked flag, but it is not reset to null there.
     */
    public @Nullable BasePoint curEditPoint = null;
    boolean isCoverSave = true;
    boolean isSetSetUpGroundName = false;
    /**
     * When true, the save button goes through showGroundSaveMode, and a finished save exits
     * instead of offering to map another plot.
     */
    boolean isEditGroundMode = false;

    /**
     * When true, a finished save exits mapping in every case.
     */
    private boolean isFromTask = false;
    private boolean isCircleBarrier = false; // 是否编辑的是圆形障碍物

    /**
     * True when anything has been placed, including a lone reference point; the polygon still
     * being drawn is not counted. Cancel and back use it to decide whether to ask about saving.
     */
    public boolean isHasGround() {
        return mGroundItem.getBorderPoints().size() > 0
                ||
                mGroundItem.getBarrierPoints().size() > 0
                ||
                mGroundItem.getPolygonBarrierPoints().size() > 0
                ||
                mGroundItem.getReferencePoint() != null;
    }


    /**
     * Like isHasGround, but border points count only from three upward and the reference point is
     * ignored.
     */
    private boolean difisHasGround() {
        return mGroundItem.getBorderPoints().size() >= 3
                ||
                mGroundItem.getBarrierPoints().size() > 0
                ||
                mGroundItem.getPolygonBarrierPoints().size() > 0;
    }

    public BaseAddLandView(@NonNull Context context) {
        super(context);
    }

    public BaseAddLandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAddLandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the activity, map feature and map that the rest of the class needs; call it before
     * init.
     */
    public void setNecessaryParams(ExecuteTaskActivity activity, ZoneMapFeature addPointMapFeature, IMapDelegate iMapDelegate){
        this.attachActivity = activity;
        this.mAddPointMapFeature = addPointMapFeature;
        this.mIMap = iMapDelegate;
    }

    /**
     * initView binds the views and registers for events before initData runs, so subclass initData
     * can rely on bound views.
     */
    public void init(){
        initView();
        initData();
    }


    public void hideAddPointBtn() {
    }

    public void showAddPointBtn() {
    }


    /**
     * Hides the button only when border, circle and polygon barrier lists are all empty. A
     * reference point or an unfinished polygon does not keep it visible, and when any of the three
     * lists has points the call does nothing.
     */
    public void hideClearPointBtn() {
        if (clearPointTV != null) {
            if (mGroundItem.getBorderPoints().size() == 0
                    &&
                    mGroundItem.getBarrierPoints().size() == 0
                    &&
                    mGroundItem.getPolygonBarrierPoints().size() == 0) {
                clearPointTV.setVisibility(View.GONE);
            }
        }
    }

    public void showClearPointBtn() {
        if (clearPointTV != null) {
            clearPointTV.setVisibility(VISIBLE);
        }
    }


    /**
     * Static, so the window is shared by every instance; isFastClick rewrites it on each call and
     * addBorderPoint reads it for its message.
     */
    private static int MIN_DELAY_TIME = 2000;
    /**
     * Time of the last accepted click; it only moves forward when a click is accepted.
     */
    private static long lastClickTime;

    /**
     * Returns true when the click comes too soon. The window grows with s, the current border
     * point count: below 30 it is 0 ms, below 100 it is 1000 ms, below 200 it is 2000 ms,
     * otherwise 3000 ms. Example: with 50 points the window is 1000 ms, so a call 600 ms after the
     * last accepted one returns true. With a 0 ms window any non-negative span passes.
     */
    public static boolean isFastClick(int s) {
        if (s < 30) {
            MIN_DELAY_TIME = 0;
        } else if (s < 100) {
            MIN_DELAY_TIME = 1000;
        } else if (s < 200) {
            MIN_DELAY_TIME = 2000;
        } else {
            MIN_DELAY_TIME = 3000;
        }

        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        long span = curClickTime - lastClickTime;
        if (span >= MIN_DELAY_TIME) {
            flag = false;
            lastClickTime = curClickTime;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Subclasses return true to make save demand a reference point.
     */
    protected Boolean needReferencePoint() {
        return false;
    }

    /**
     * Hook defaulting to true that subclasses may override.
     */
    protected Boolean needBarrierPoint() {
        return true;
    }

    /**
     * Online path: checks for a name clash with offline records, uploads the snapshot, then posts
     * the plot with the returned image URL. Without a network it falls through to
     * saveOfflineGroundData as a new record.
     */
    public void uploadGround(final GroundItem groundItem, final Bitmap bitmap) {

        if (CommonUtil.isNetworkConnected(getContext())) {

            // A plot with the same name already stored offline blocks the upload.
            if (isSameGroundOffline(groundItem)) {
                ToastContext.getInstance().toastShort(R.string.offline_ground_same_name);
                // Proposes a time-based name as a hint; saveAsNewGround is true, so confirming the
                // dialog runs save again.
                showEditNameDialog(TimeUtils.getFileNameToTime(), true, true);
                attachActivity.hideWaitDialog();
                return;
            }

            // A missing snapshot ends the save silently apart from hiding the wait dialog.
            if (bitmap == null) {
                attachActivity.hideWaitDialog();
                return;
            }

            // The bitmap is scaled through ImageFactory with 640, encoded as PNG at quality 100,
            // and sent as multipart field "file" with a millisecond timestamp as its file name.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap tempBitmap = ImageFactory.compressPicture(bitmap, 640);
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), data);
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", requestFile);
            // Upload runs on the io scheduler; its errors go through the app's shared
            // RxErrorHandler.
            AgriApi imageApi = AppContext.getInstance().getAppComponent().repositoryManager().obtainRetrofitService(AgriApi.class);

            imageApi.uploadImage(file)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AgErrorHandleSubscriber<Map>(AppContext.getInstance().getAppComponent().rxErrorHandler()) {

                        @Override
                        public void onResult(Map map) {

                            // Locks on the anonymous subscriber itself while reading the response
                            // and starting the second request.
                            synchronized (this) {
                                // Expects the body as a map whose "data" entry is a map holding
                                // "imageUrl"; a response without either key throws inside
                                // onResult.
                                String url = ((Map) map.get("data")).get("imageUrl").toString();
                                groundItem.setUrl(url);

                                // The flatMap fills in area and creation time and switches to the
                                // addGround request, which runs on io and reports on the main
                                // thread.
                                Observable.just(bitmap).flatMap(new Function<Bitmap, ObservableSource<?>>() {

                                    @Override
                                    public ObservableSource<?> apply(Bitmap bitmap) throws Exception {
                                        List<ILatLng> points = new ArrayList<ILatLng>();
                                        for (BorderPoint p : groundItem.getBorderPoints()) {
                                            points.add(new ILatLng(p.getWgsLatLng().latitude, p.getWgsLatLng().longitude));
                                        }
                                        // Area comes from the WGS border coordinates and is
                                        // truncated to an int; for example 1234.9 is stored as
                                        // 1234.
                                        groundItem.setArea((int) IMapUtils.computeArea(points));
                                        groundItem.setCreateDate(System.currentTimeMillis());
                                        // Uses the repository manager fetched in initView, so init
                                        // must have run.
                                        return mRepositoryManager.obtainRetrofitService(AgriApi.class).addGround(groundItem);
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(getUploadSubscriber());
                            }

                        }

                        // A failed image upload only logs and hides the wait dialog; the plot is
                        // not saved offline as a fallback.
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LOG.logE("上传网络失败！", t);
                            attachActivity.hideWaitDialog();
                        }

                    });


        } else {
            // isAdd is true here, so the record is treated as new and gets a time-based id.
            saveOfflineGroundData(groundItem, bitmap, true);
        }


    }


    /**
     * Reads every offline record and compares names exactly with compareTo, so case differences
     * count as different names.
     */
    private boolean isSameGroundOffline(final GroundItem groundItem) {

        OfflineGroundData[] datas = AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().loadAllOfflineGroundData();

        boolean isSameName = false;
        for (OfflineGroundData data : datas) {
            if (data.getGroundName().compareTo(groundItem.getName()) == 0) {
                isSameName = true;
                break;
            }
        }

        return isSameName;
    }

    // 保存到离线地块
    public void saveOfflineGroundData(GroundItem groundItem, Bitmap bitmap, Boolean isAdd) {

        // Without a plot or a snapshot nothing is written; only the wait dialog is hidden.
        if (groundItem == null || bitmap == null) {
            attachActivity.hideWaitDialog();
            return;
        }

        // The name clash check applies only to new records; an edit may keep its existing name.
        if (isSameGroundOffline(groundItem) && isAdd) {
            ToastContext.getInstance().toastShort(R.string.offline_ground_same_name);
            showEditNameDialog(TimeUtils.getFileNameToTime(), true, true);
            attachActivity.hideWaitDialog();
            return;
        }

        // Takes the border points from the map feature's list so positions changed on the map are
        // the ones stored.
        groundItem.setBorderPoints(mAddPointMapFeature.getZonePointList());

        List<ILatLng> points = new ArrayList<ILatLng>();
        for (BorderPoint p : groundItem.getBorderPoints()) {
            points.add(new ILatLng(p.getWgsLatLng().latitude, p.getWgsLatLng().longitude));
        }
        // Area is computed from WGS coordinates and truncated, as in the online path.
        groundItem.setArea((int) IMapUtils.computeArea(points));

        long createDate = System.currentTimeMillis();


        // Only fields marked @Expose are written to the JSON columns.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        // Snapshots live in a Snapshot folder under the app cache directory, created on demand.
        String basePath = StorageUtils.getCacheDirectory(getContext()).getPath();
        File folder = new File(basePath + File.separator + "Snapshot");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The file is named after createDate, the same millisecond value used as the id of a new
        // record.
        String snapshotPath = saveBitmap(bitmap, folder.getPath(), createDate + ".png");

        // If the image cannot be written the record is not saved.
        if (snapshotPath == null) {
            attachActivity.hideWaitDialog();
            return;
        }

        OfflineGroundData offlineGroundData = new OfflineGroundData();
        offlineGroundData.setCreateTime(createDate);

        // The flag is stored as 1 for a new plot and 0 for an edited one.
        if (isAdd) {
            offlineGroundData.setIsAdd(1);
        } else {
            offlineGroundData.setIsAdd(0);
        }

        // New plots use createDate as id. Edits reuse the numeric _id, so a non-numeric _id makes
        // Long.parseLong throw, and they fall back to createDate when _id is null.
        if (isAdd) {
            offlineGroundData.setGroundId(createDate);
        } else {
            if (groundItem.get_id() != null) {
                offlineGroundData.setGroundId(Long.parseLong(groundItem.get_id()));
            } else {
                offlineGroundData.setGroundId(createDate);
            }

        }

        offlineGroundData.setSnapshotPath(snapshotPath);
        offlineGroundData.setGroundName(groundItem.getName());

        // Border points are serialized to JSON and also written to the debug log.
        String borderJson = gson.toJson(groundItem.getBorderPoints());
        Log.d("GroundDebug", borderJson);

        offlineGroundData.setBorderPoints(borderJson);
        offlineGroundData.setReferencePoint(gson.toJson(groundItem.getReferencePoint()));
        offlineGroundData.setObstaclePoints(gson.toJson(groundItem.getBarrierPoints()));
        offlineGroundData.setPolygenObstaclePoints(gson.toJson(groundItem.getPolygonBarrierPoints()));

        offlineGroundData.setType(groundItem.getType());
        offlineGroundData.setArea((int) IMapUtils.computeArea(points));


        // For an edit, rows keyed by both _id and id are deleted first, so the save replaces the
        // old offline record instead of adding a second one.
        if (!isAdd) {
            if (groundItem.get_id() != null) {
                AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().deleteByGroundId(Long.parseLong(groundItem.get_id()));
            }

            if (groundItem.getId() != null) {
                AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().deleteByGroundId(Long.parseLong(groundItem.getId()));
            }
        }

        AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().save(offlineGroundData);
        attachActivity.hideWaitDialog();

        // Lets plot lists reload after the offline save.
        EventBus.getDefault().post(new RefreshPlotEvent());

        // Same routing as the online success path, except edit mode also clears the points before
        // exiting.
        if (!isFromTask) {
            if (isEditGroundMode) {
                clearAllPoint();
                exitMapping();
            } else {
                notifyContinueToMapping();
            }

        } else {
            exitMapping();
        }


        return;
    }


    /**
     * Removes one offline row by its ground id and deletes its snapshot file when the path names
     * an existing regular file.
     */
    private void deleteUploadedGround(OfflineGroundData offlineGroundData) {

        if (offlineGroundData == null) {
            return;
        }

        Gson gson = new Gson();
        XLog.Log.d("GCS_APPLife_UploadGround3", gson.toJson(offlineGroundData));

        AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().deleteByGroundId(offlineGroundData.getGroundId());

        String snapshotPath = offlineGroundData.getSnapshotPath();

        if (snapshotPath != null && !snapshotPath.isEmpty()) {

            File file = new File(snapshotPath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }


    }

    /**
     * Writes the bitmap as PNG into an existing directory and returns the full path, or null on
     * bad arguments, a missing directory or an I/O exception. An existing file with the same name
     * is deleted first.
     */
    private String saveBitmap(Bitmap bitmap, String path, String fileName) {

        if (bitmap == null || path == null || path.isEmpty() || fileName == null || fileName.isEmpty()) {
            return null;
        }

        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }

        String filePath = path + File.separator + fileName;
        file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 保存地块
     */
    public void save() {
        // Debounced with the CommonUtil helper, not the border-point isFastClick of this class.
        if (CommonUtil.isFastClick()) {
            return;
        }

        // Without a name the dialog opens with saveAsNewGround false, so confirming it only sets
        // the name and the user must press save again.
        if (TextUtils.isEmpty(mGroundItem.getName())) {
            ToastContext.getInstance().toastShort(R.string.please_input_ground_name);
            showEditNameDialog(TimeUtils.getFileNameToTime(), false, true);
            return;
        }

        // Checks run in this order and stop at the first failure: at least 3 border points, no
        // unfinished polygon barrier, a reference point if required, non-crossing border, then at
        // least 1.0 between every pair of border points.
        if (mGroundItem.getBorderPoints().size() < 3) {
            ToastContext.getInstance().toastShort(R.string.min_3_border_point);
            return;
        } else if (curPolygonBarrierPoint.getPoly().size() > 0) {
            ToastContext.getInstance().toastShort(R.string.barrier_edit_not_finish);
            return;
        } else if (mGroundItem.getReferencePoint() == null && needReferencePoint()) {
            ToastContext.getInstance().toastShort(R.string.reference_point_not_set);
            return;
        }

        if (!checkGroundSlideNoCross()) {
            ToastContext.getInstance().toastShort(R.string.ground_side_no_cross);
            return;
        }

        if (!checkGroundBorderPointDistance()) {
            return;
        }

        // From here on every path must hide this dialog; each branch of uploadGround and
        // saveOfflineGroundData does so before returning.
        attachActivity.showWaitDialog();

        List<ILatLng> list = new ArrayList<ILatLng>();

        for (BorderPoint point : mGroundItem.getBorderPoints()) {
            list.add(point.getLatLngForMap());
        }
        // Distance labels, person and plane are removed and the camera is moved to the plot so the
        // snapshot shows the plot outline.
        mAddPointMapFeature.clearZoneDistanceMarker();
        mAddPointMapFeature.removePerson();
        mAddPointMapFeature.hidePlane();
        mAddPointMapFeature.moveToPointList();


        // The 500 ms delay gives the map time to redraw after the camera move before the snapshot
        // is taken.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mIMap.getSnapshot(new OnSnapshotReadyListener() {
                    @Override
                    public void onSnapshotReady(@Nullable Bitmap snapshot) {

                        // The snapshot may be null; both save paths then stop after hiding the
                        // wait dialog.
                        uploadGround(mGroundItem, snapshot);

                    }
                });


            }
        }, 500);


    }

    /**
     * Asks whether to map another plot. Yes clears the map, the model and the unfinished polygon
     * and blanks the name; No exits. Back can cancel it, but a touch outside cannot.
     */
    private void notifyContinueToMapping() {
        if (continueMappingDialog == null) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View dialogView = View.inflate(getContext(), R.layout.dialog_continue_mapping, null);
            builder.setView(dialogView);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.ground_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAddPointMapFeature.clearBorderPoints();
                    mAddPointMapFeature.clearBarrierPoints();
                    mAddPointMapFeature.clearPolygonBarrierPoints();
                    mAddPointMapFeature.clearReferencePoint();
                    mGroundItem.getBarrierPoints().clear();
                    mGroundItem.getBorderPoints().clear();
                    mGroundItem.getPolygonBarrierPoints().clear();
                    mGroundItem.setReferencePoint(null);
                    curPolygonBarrierPoint.getPoly().clear();
                    hideBarrierComfirmBtn();
                    checkShowClearBtn();
                    // A blank name makes the next save or map load ask for a name again.
                    mGroundItem.setName("");
                    mAddPointMapFeature.moveToPerson2();
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitMapping();
                }
            });

            continueMappingDialog = builder.create();
            continueMappingDialog.setCanceledOnTouchOutside(false);
            continueMappingDialog.setOnCancelListener(null);
        }

        if (!continueMappingDialog.isShowing()) {
            continueMappingDialog.show();
        }
    }


    /**
     * Result handler for addGround. The success voice prompt plays only for code 200, but refresh
     * and navigation run for any result unless the activity is finishing.
     */
    private AgErrorHandleSubscriber getUploadSubscriber() {

        return new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
            @Override
            public void onResult(ApiBaseResult apiBaseResult) {
                attachActivity.hideWaitDialog();
                if (apiBaseResult.code == 200) {
                    attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.save_ground_success), 3);
                    XLog.tag("ADD LAND").i("save land success");
                }
                if (attachActivity.isFinishing()) return;

                EventBus.getDefault().post(new RefreshPlotEvent());

                if (!isFromTask) {

                    if (isEditGroundMode) {
                        exitMapping();
                    } else {
                        notifyContinueToMapping();
                    }

                } else {
                    exitMapping();
                }


            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Code 40403 reopens the name dialog with a time-based hint and saves as new on
                // confirm; code 212 reopens it with the current name and does not save on confirm.
                if (t instanceof ApiErrorException && ((ApiErrorException) t).getCode() == 40403) {
                    showEditNameDialog(TimeUtils.getFileNameToTime(), true, true);
                }
                if (t instanceof ApiErrorException && ((ApiErrorException) t).getCode() == 212) {
                    showEditNameDialog(mGroundItem.getName(), false);
                }
                attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.save_ground_failed), 3);
                ToastContext.getInstance().toastShort(AppContext.getResString(R.string.save_ground_failed));
                attachActivity.hideWaitDialog();
            }

            @Override
            public void onNext(ApiBaseResult apiBaseResult) {
                super.onNext(apiBaseResult);
            }
        };
    }

    /**
     * Clears points, unregisters the EventBus subscription made in initView, pops this mode off
     * the activity and turns RTK mode off.
     */
    public void exitMapping() {
        XLog.tag("ADD LAND").i("exit add land");
        clearAllPoint();
        EventBus.getDefault().unregister(this);
        attachActivity.popMod();
        //关闭RTK
        attachActivity.getViewStatus().setRTKMode(false, false);
    }

    /**
     * Empties the map and every point list, including the unfinished polygon; the plot name is
     * kept.
     */
    public void clearAllPoint() {

        mAddPointMapFeature.clearAll();
        mGroundItem.getBarrierPoints().clear();
        mGroundItem.getPolygonBarrierPoints().clear();
        curPolygonBarrierPoint.getPoly().clear();
        mGroundItem.getBorderPoints().clear();
        mGroundItem.setReferencePoint(null);

        hideBarrierComfirmBtn();
    }

    public void clear() {

    }

    /**
     * Turns off the path line, asks for a name if the plot has none, then refreshes the clear
     * button.
     */
    public void onBaseMapLoaded() {
        mAddPointMapFeature.setDrawPathLine(false);
        if (mGroundItem != null && TextUtils.isEmpty(mGroundItem.getName())) {
            showEditNameDialog(TimeUtils.getFileNameToTime(), false, true);
        }
        checkShowClearBtn();
    }

    /**
     * Selects the tapped marker by the type of its attached object, opens the adjustment panel on
     * its coordinates and highlights it; other object types are ignored.
     */
    public void onMapMarkerClick(IMarkerDelegate marker) {
        Object object = marker.getObject();
        if (object instanceof BorderPoint) {
            isCircleBarrier = false; //多边形顶点

            BorderPoint borderPoint = (BorderPoint) object;
            borderPoint.setChecked(true);
            if (!mRoutePointAdjustmentView.isShow()) {
                mRoutePointAdjustmentView.show();
            }
            // The flag is false for border points and true for polygon barrier vertices.
            mRoutePointAdjustmentView.setEditRoutePointInfo(borderPoint.getWgsLatLng().latitude, borderPoint.getWgsLatLng().longitude, false);

            curEditPoint = (BasePoint) object;
            mAddPointMapFeature.updatePointCheckState(curEditPoint);
        } else if (object instanceof PolygonBarrierPointUnit) {
            isCircleBarrier = false;

            PolygonBarrierPointUnit p = (PolygonBarrierPointUnit) object;
            if (!mRoutePointAdjustmentView.isShow()) {
                mRoutePointAdjustmentView.show();
            }
            mRoutePointAdjustmentView.setEditRoutePointInfo(p.getWgsLatLng().latitude, p.getWgsLatLng().longitude, true);

            curEditPoint = (BasePoint) object;
            p.setChecked(true);
            mAddPointMapFeature.updatePointCheckState(curEditPoint);
        } else if (object instanceof BarrierPoint) {
            BarrierPoint p = (BarrierPoint) object;

            isCircleBarrier = true;

            if (!mRoutePointAdjustmentView.isShow()) {
                mRoutePointAdjustmentView.show();
            }
            // Circular barriers open the panel in circle mode with their radius.
            mRoutePointAdjustmentView.setEditCircleObPointInfo(p.getWgsLatLng().latitude, p.getWgsLatLng().longitude, p.getRadius());

            curEditPoint = p;
            p.setChecked(true);
            mAddPointMapFeature.updatePointCheckState(curEditPoint);
        }
    }

    /**
     * Validates a throwaway copy at the dragged position so the stored point moves only when the
     * copy passes; otherwise the marker is redrawn at the stored position.
     */
    public void onMarkerDrag(IMarkerDelegate marker) {
        Object object = marker.getObject();
        if (object instanceof BorderPoint) {
            BorderPoint pp = (BorderPoint) object;
            BorderPoint p = BorderPoint.build(pp.getWgsLatLng().latitude, pp.getWgsLatLng().longitude, 1);//防止更新当前点
            p.updateLatLngFromMap(marker.getPosition());
            // The copy keeps the dragged point's sequence number.
            p.no = pp.no;
            int index = mAddPointMapFeature.getZonePointList().indexOf(pp);

            if (checkBorderPoint(p)) {
                pp.updateLatLngFromMap(marker.getPosition());

                mAddPointMapFeature.drawZoneAndLine();
                mAddPointMapFeature.drawZoneArea();

                // Redraws the distance labels of the two edges that touch the moved vertex, index
                // and index + 1.
                mAddPointMapFeature.drawZoneDistance(index, 0.5F, 0.5F);
                mAddPointMapFeature.drawZoneDistance(index + 1, 0.5F, 0.5F);
            } else {
                mAddPointMapFeature.updateBorderPoint(index, pp);
            }
            mRoutePointAdjustmentView.setEditRoutePointInfo(pp.getWgsLatLng().latitude, pp.getWgsLatLng().longitude, false);


        } else if (object instanceof PolygonBarrierPointUnit) {
            PolygonBarrierPointUnit unit = (PolygonBarrierPointUnit) object;
            PolygonBarrierPointUnit p = PolygonBarrierPointUnit.build(unit.getWgsLatLng().latitude, unit.getWgsLatLng().longitude, 1);//防止更新当前点
            p.updateLatLngFromMap(marker.getPosition());
            // The tag holds the real unit's hashCode so checkPolygonBarrierPoint can find the
            // vertex the candidate replaces.
            p.setTag(unit.hashCode() + "");
            if (checkPolygonBarrierPoint(p)) {
                unit.updateLatLngFromMap(marker.getPosition());
                mAddPointMapFeature.updatePolygonBarrierPointUnit(unit.no, unit.index, unit);
                mAddPointMapFeature.drawZoneAndLineForBarrier();
            } else {
                // On failure the unit still holds its old position, so this redraw puts the marker
                // back.
                mAddPointMapFeature.updatePolygonBarrierPointUnit(unit.no, unit.index, unit);
                mAddPointMapFeature.drawZoneAndLineForBarrier();
            }
            mRoutePointAdjustmentView.setEditRoutePointInfo(unit.getWgsLatLng().latitude, unit.getWgsLatLng().longitude, true);
        } else if (object instanceof BarrierPoint) {
            BarrierPoint pp = (BarrierPoint) object;
            BarrierPoint p = BarrierPoint.build(pp.getWgsLatLng().latitude, pp.getWgsLatLng().longitude, pp.getRadius(), 1);//防止更新当前点
            p.updateLatLngFromMap(marker.getPosition());
            p.setTag(pp.hashCode() + "");

            // Only the radius is checked, and a drag does not change it, so a barrier with a valid
            // radius always accepts the new position.
            if (checkCircleBarrierPoint(p)) {
                pp.updateLatLngFromMap(marker.getPosition());
                int index = mGroundItem.getBarrierPoints().indexOf(pp);
                mAddPointMapFeature.updateBarrierPoint(index, pp);
            } else {
                int index = mGroundItem.getBarrierPoints().indexOf(pp);
                mAddPointMapFeature.updateBarrierPoint(index, pp);
            }
            mRoutePointAdjustmentView.setEditCircleObPointInfo(pp.getWgsLatLng().latitude, pp.getWgsLatLng().longitude, pp.getRadius());
        }
    }

    /**
     * Any tap on empty map closes the adjustment panel.
     */
    public void onMapClick(ILatLng latLng) {
        if (mRoutePointAdjustmentView.isShow()) {
            mRoutePointAdjustmentView.hide();
        }
    }

    /**
     * Circle overlays select their barrier just as a marker tap does; returning true marks the tap
     * as handled for every overlay.
     */
    public boolean onOverlayClick(IOverlayDelegate overlay) {
        Object object = overlay.getObject();
        if (object instanceof BarrierPoint) {
            BarrierPoint p = (BarrierPoint) object;

            isCircleBarrier = true;

            if (!mRoutePointAdjustmentView.isShow()) {
                mRoutePointAdjustmentView.show();
            }
            mRoutePointAdjustmentView.setEditCircleObPointInfo(p.getWgsLatLng().latitude, p.getWgsLatLng().longitude, p.getRadius());

            curEditPoint = p;
            p.setChecked(true);
            mAddPointMapFeature.updatePointCheckState(curEditPoint);
        }
        return true;
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(EFenceGotEvent event) {
        attachActivity.showEFence();
    }

    /**
     * On connecting, the subclass hook is told and the camera moves to the aircraft.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClientConnectionSuccess event) {
        setFccConnected(true);
        if (mAddPointMapFeature != null) {
            mAddPointMapFeature.moveToPlane();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClientConnectionFail event) {
        setFccConnected(false);
        if (mAddPointMapFeature != null) {
            mAddPointMapFeature.removePlane();
        }
    }

    /**
     * Each posture update redraws the aircraft marker at its position, rotated by getPsi.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(TXGPostureData postureData) {
        if (mAddPointMapFeature != null) {
            BasePoint point = new BasePoint();
            point.initPointer(postureData.getLat(), postureData.getLon(), 1);
            mAddPointMapFeature.showPlane(point, postureData.getPsi());
        }
    }

    public void showSaveOldGround() {
    }

    /**
     * Shorthand that prefills the field with the name instead of using it as a hint.
     */
    public void showEditNameDialog(String name, boolean saveAsNewGround) {
        showEditNameDialog(name, saveAsNewGround, false);
    }

    /**
     * With isTimeName the name is only a hint and remains the result while the field is empty;
     * otherwise it is prefilled text. The one-element array lets the listener replace the value.
     * OK sets the plot name, and when saveAsNewGround is true it also runs save.
     */
    public void showEditNameDialog(final String name, final boolean saveAsNewGround, final boolean isTimeName) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.layout.dialog_confirm_ground_name_and_crop);
        final EditText groundNameET = (EditText) confirmDialog.getViewById(R.id.et_ground_name);
        final String[] groundName = {name};
        if (isTimeName) {
            groundNameET.setHint(name);
        } else {
            groundNameET.setText(name);
        }
        groundNameET.requestFocus();
        groundNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with isTimeName true, typing "a" then deleting it puts the hint name
                // back; with isTimeName false, clearing the field leaves an empty string, which OK
                // rejects.
                if (isTimeName && TextUtils.isEmpty(s.toString())) {
                    groundName[0] = name;
                } else {
                    groundName[0] = s.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmDialog.setTitle(getString(R.string.ground_name));
        confirmDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(groundName[0])) {
                    ToastContext.getInstance().toastShort(R.string.please_input_ground_name);
                    return;
                }
                // The 64 limit counts the characters actually typed, so an accepted hint name is
                // not length-checked.
                if (groundNameET.getText().toString().length() > 64) {
                    ToastContext.getInstance().toastShort(R.string.ground_name_limit);
                    return;
                }

                mGroundItem.setName(groundName[0]);
                confirmDialog.dismiss();
                isSetSetUpGroundName = true;
                if (saveAsNewGround) {
                    save();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Save goes through showGroundSaveMode in edit mode, otherwise through save; No save exits and
     * drops the points; Cancel only closes the dialog.
     */
    public void showIsSaveGroundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.is_save_ground);
        builder.setPositiveButton(R.string.save,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        if (isEditGroundMode) {
                            showGroundSaveMode();
                        } else {
                            save();
                        }
                    }
                }
        );
        builder.setNegativeButton(R.string.no_save,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        exitMapping();
                    }
                }
        );
        builder.setNeutralButton(R.string.public_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                    }
                }
        );
        builder.show();
    }

    public void selectRadiobutton() {
        selectRadiobutton(0);
    }

    /**
     * Refreshes the clear button, shows the barrier confirm button when the unfinished polygon has
     * at least 3 vertices, then adds a point of the selected type.
     */
    public void selectRadiobutton(int dialogType) {
        log("点击了打点按钮或者rtk主动打点按钮！");
        checkShowClearBtn();
        hideBarrierComfirmBtn();

        if (curPolygonBarrierPoint.getPoly().size() >= 3) {
            showBarrierComfirmBtn();
        }
        addPointListener();

        log("打点监听结束！");
    }

    /**
     * Type codes other than 0, 2, 3 and 4 add nothing.
     */
    private void addPointListener() {
        log("打点监听类！");
        if (curAddPointTypeNew == 0) {//"添加边界";
            addBorderPointAgent();
        } else if (curAddPointTypeNew == 2 || curAddPointTypeNew == 3) {//"添加障碍物";
            addBarrierPointAgent();
        } else if (curAddPointTypeNew == 4) {//参照点
            //进入参照点模式
            addReferencePointAgent();
        }
    }

    /**
     * Adds a border point at the subclass location. While the map is missing it toasts and sends a
     * false mark response; a null location adds nothing.
     */
    @CallSuper
    public void addBorderPointAgent() {//边界点
        if (mAddPointMapFeature == null) {
            ToastContext.getInstance().toastShort(R.string.please_wait_map_loaded);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
            return;
        }
        ILatLng latLng = getPointLocation();
        if (latLng != null) {

            BorderPoint point = BorderPoint.build(latLng.latitude, latLng.longitude, 1);
            addBorderPoint(point);

            XLog.tag("ADD LAND").i("add border point=" + latLng.toString());

        }


    }

    /**
     * Type 3 only opens the panel for a circle at the location with radius 10.0, and it reports
     * success to the RTK device at once; the barrier itself is added later through onAdd. Type 2
     * adds a polygon vertex, and any other type reports failure.
     */
    @CallSuper
    public void addBarrierPointAgent() {
        if (mAddPointMapFeature == null) {
            ToastContext.getInstance().toastShort(R.string.please_wait_map_loaded);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
            return;
        }
        ILatLng latLng = getPointLocation();
        if (latLng != null) {

            if (curAddPointTypeNew == 3) {
                isCircleBarrier = true; // 当前 添加的圆形障碍物
                if (mRoutePointAdjustmentView != null) {
                    mRoutePointAdjustmentView.AddCircleBarrierPoint(latLng.latitude, latLng.longitude, 10.0F);
                }
                if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                    ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(true);
                }
            } else if (curAddPointTypeNew == 2) {
                isCircleBarrier = false; // 当前 添加的为多边形障碍物顶点

                PolygonBarrierPointUnit unit = PolygonBarrierPointUnit.build(latLng.latitude, latLng.longitude, 1);
                addPolyonBarrierPointUnit(unit);
            } else {
                if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                    ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
                }
            }
        }
    }

    /**
     * Builds the reference point only after the user confirms; the location is read before the
     * dialog opens, not when it is confirmed.
     */
    @CallSuper
    public void addReferencePointAgent() {
        log("打参照点：");
        if (mAddPointMapFeature == null) {
            ToastContext.getInstance().toastShort(R.string.please_wait_map_loaded);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
            return;
        }
        ILatLng latLng = getPointLocation();
        log("参照点坐标 latLng = " + latLng);
        if (latLng != null) {
            showAddReferenceConfirmDialog(new Runnable() {
                @Override
                public void run() {
                    ReferencePoint point = ReferencePoint.build(latLng.latitude, latLng.longitude, 1);
                    addReferencePoint(point);
                }
            });
        }

    }

    /**
     * OK posts the action to mHandler and then dismisses; cancelling dismisses without any RTK
     * response.
     */
    private void showAddReferenceConfirmDialog(final Runnable runnable) {

        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setContent(getString(R.string.confirm_reference_point));
        confirmDialog.setOkBtnText(AppContext.getResString(R.string.confirm)).setOkBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.post(runnable);
                confirmDialog.dismiss();

            }
        });

        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    /**
     * Only the radius is checked, inclusive from 1.0 to 50.0: 0.5 and 50.5 fail, 1.0 and 50.0
     * pass.
     */
    private boolean checkCircleBarrierPoint(BarrierPoint p) {
        if (null == p) {
            return false;
        }
        if (p.getRadius() < 1.0F || p.getRadius() > 50.0F) {
            ToastContext.getInstance().toastLong(R.string.barrier_radius_limit);
            return false;
        }
        return true;
    }

    /**
     * Rejects a point closer than 1.0, as measured by calculateLineDistance, to any stored border
     * point it is not equal to.
     */
    protected boolean checkBorderPoint(BorderPoint p) {
        for (BorderPoint point : mGroundItem.getBorderPoints()) {
            if (!p.equals(point)) {
                double dis = IMapUtils.calculateLineDistance(point.getWgsLatLng(), p.getWgsLatLng());
                if (dis < 1.0) {
                    ToastContext.getInstance().toastShort(R.string.border_points_limit);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Tests candidate p, whose tag names the vertex it replaces, against the polygon it belongs
     * to. A committed polygon with the tagged vertex becomes zp with p substituted. Otherwise zp
     * is the unfinished polygon, with p substituted or appended as a new vertex.
     */
    protected boolean checkPolygonBarrierPoint(PolygonBarrierPointUnit p) {
        Point mercatorPoint = p.getMercatorPointForMap();
        List<OrderedListPolygon> polys = new ArrayList<>();
        OrderedListPolygon zp = null;
        List<PolygonBarrierPointUnit> currentUnits = null;
        boolean hasEdit = false;
        for (PolygonBarrierPoint point : mGroundItem.getPolygonBarrierPoints()) {
            OrderedListPolygon zPolygon = new OrderedListPolygon();
            boolean hasThis = false;
            for (PolygonBarrierPointUnit unit : point.getPoly()) {
                if (p.getTag().equals(unit.hashCode() + "")) {
                    zPolygon.addPoint(p.getMercatorPointForMap());
                    hasThis = true;
                    hasEdit = true;
                } else {
                    zPolygon.addPoint(unit.getMercatorPointForMap());
                }
            }
            if (hasThis) {
                zp = zPolygon;
                currentUnits = point.getPoly();
            } else {
                polys.add(zPolygon);
            }
        }

        // No committed polygon held the tagged vertex, so p is a vertex of the unfinished polygon
        // or a new one.
        if (!hasEdit) {
            zp = new OrderedListPolygon();
            currentUnits = curPolygonBarrierPoint.getPoly();
            for (PolygonBarrierPointUnit unit : curPolygonBarrierPoint.getPoly()) {
                if (p.getTag().equals(unit.hashCode() + "")) {
                    zp.addPoint(p.getMercatorPointForMap());
                    hasEdit = true;
                } else {
                    zp.addPoint(unit.getMercatorPointForMap());
                }
            }
            if (!hasEdit) {
                zp.addPoint(p.getMercatorPointForMap());
            }
        } else {
            OrderedListPolygon edit = new OrderedListPolygon();
            for (PolygonBarrierPointUnit unit : curPolygonBarrierPoint.getPoly()) {
                edit.addPoint(unit.getMercatorPointForMap());
            }
            if (edit.getEdges().size() > 2) {
                polys.add(edit);
            }
        }

        // With more than 2 vertices the polygon must have no crossing edges, and with more than 3
        // it must be convex.
        if (zp.size() > 2 && !zp.isSimple()) {
            ToastContext.getInstance().toastShort(R.string.barrier_cannot_here);
            return false;
        }

        if (zp.size() > 3 && !OrderedListPolygonHelper.isConvexPolygon(zp)) {
            ToastContext.getInstance().toastShort(R.string.only_convex);
            return false;
        }

        List<PolygonBarrierPoint> currentPolygon = new ArrayList<>();
        currentPolygon.addAll(mGroundItem.getPolygonBarrierPoints());
        currentPolygon.add(curPolygonBarrierPoint);

        // Tracks the nearest and farthest other vertices of the same polygon; -1 means none seen
        // yet, so a first vertex passes both distance limits.
        double disMin = -1;
        double disMax = -1;
        for (PolygonBarrierPointUnit point : currentUnits) {
            if (p.getTag().equals(point.hashCode() + "")) {
                continue;
            }
            double dis = IMapUtils.calculateLineDistance(point.getWgsLatLng(), p.getWgsLatLng());
            if (disMin == -1) {
                disMin = dis;
            }
            if (disMax == -1) {
                disMax = dis;
            }
            if (dis < disMin) {
                disMin = dis;
            }
            if (dis > disMax) {
                disMax = dis;
            }
        }

        // Example: neighbours at 1.5 and 30 give disMin 1.5, which fails; neighbours at 5 and 120
        // give disMax 120, which also fails.
        if (disMin >= 0 && disMin < 2.0) {
            ToastContext.getInstance().toastShort(R.string.barrier_dis_limit);
            return false;
        }
        if (disMax > 100.0) {
            ToastContext.getInstance().toastShort(R.string.barrier_dis_limit);
            return false;
        }

        // A second convexity test builds the unfinished polygon without the tagged vertex, adds p,
        // and also tells the panel the position cannot change.
        List<Point> points = new LinkedList<Point>();
        for (PolygonBarrierPointUnit point : curPolygonBarrierPoint.getPoly()) {
            if (p.getTag().equals(point.hashCode() + "")) {
                continue;
            }
            point.init();
            points.add(point.getMercatorPointForMap());
        }
        p.init();
        points.add(p.getMercatorPointForMap());

        OrderedListPolygon orderedListPolygon = new OrderedListPolygon(points);
        if (points.size() > 3 && !OrderedListPolygonHelper.isConvexPolygon(orderedListPolygon)) {
            ToastContext.getInstance().toastShort(R.string.only_convex);
            mRoutePointAdjustmentView.setChangePosition(false);
            return false;
        }

        return true;
    }

    /**
     * Adds a border point after checking the 256-point cap, 1.0 spacing and the count-scaled click
     * interval; each rejection sends a false mark response. Points are numbered from 1, so the
     * fourth gets no 4.
     */
    public void addBorderPoint(BorderPoint point) {
        log("添加边界点！");
        if (mGroundItem.getBorderPoints().size() >= 256) {
            ToastContext.getInstance().toastShort(R.string.max_64_border_point);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
            return;
        }

        if (point != null) {

            // 边界点间距校验
            for (BorderPoint pointOld : mGroundItem.getBorderPoints()) {
                double dis = IMapUtils.calculateLineDistance(pointOld.getWgsLatLng(), point.getWgsLatLng());
                if (dis < 1.0) {
                    ToastContext.getInstance().toastShort(R.string.border_points_limit);
                    if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                        ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
                    }
                    return;
                }
            }


            // The interval window grows with the count, for example 1000 ms once 30 points exist.
            if (isFastClick(mGroundItem.getBorderPoints().size())) {
                String msg = String.format(getString(R.string.click_hint_min), MIN_DELAY_TIME / 1000);
                ToastContext.getInstance().toastShort(msg);
                if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                    ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
                }
                return;
            }

            point.no = mGroundItem.getBorderPoints().size() + 1;
            if (grountType == 10) {
                point.sethAcc(hAcc);
                point.sethDop(hDop);
            }
            // Added to the model before the map so both keep the same order.
            mGroundItem.getBorderPoints().add(point);
            mAddPointMapFeature.addBorderPoint(point);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(true);
            }
            // A crossing border is still added; only the voice prompt changes, and only from 3
            // points up.
            if (!checkGroundSlideNoCross() && mGroundItem.getBorderPoints().size() > 2) {
                attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.ground_side_no_cross), 3);
            } else {
                attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.border_point_success), 3);
            }
        }
        checkShowClearBtn();
    }

    /**
     * Circular and committed polygon barriers share one cap of 64. This path sends no mark
     * response because the agent already reported success.
     */
    public void addBarrierPoint(BarrierPoint point) {
        if (mGroundItem.getPolygonBarrierPoints().size() + mGroundItem.getBarrierPoints().size() >= 64) {
            ToastContext.getInstance().toastShort(R.string.max_5_barrier_point);
            return;
        }
        if (point != null) {
            mAddPointMapFeature.addBarrierPoint(point);
            mGroundItem.getBarrierPoints().add(point);
            barrierPointRB.setText(AppContext.getResString(R.string.barrier_point_btn));
            attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.add_circular_barrier_point), 3);
        }
        checkShowClearBtn();
    }

    /**
     * Appends a vertex to the unfinished polygon. Checks run in order: at most 10 vertices,
     * convexity with the new vertex, the shared 64-barrier cap, no exact duplicate coordinate,
     * then checkPolygonBarrierPoint.
     */
    public void addPolyonBarrierPointUnit(PolygonBarrierPointUnit p) {
        if (curPolygonBarrierPoint.getPoly().size() >= 10) {
            ToastContext.getInstance().toastShort(R.string.max_4_point);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
            return;
        }

        List<Point> points = new LinkedList<Point>();
        for (PolygonBarrierPointUnit point : curPolygonBarrierPoint.getPoly()) {
            point.init();
            points.add(point.getMercatorPointForMap());
        }
        p.init();
        points.add(p.getMercatorPointForMap());

        OrderedListPolygon orderedListPolygon = new OrderedListPolygon(points);
        if (points.size() > 3 && !OrderedListPolygonHelper.isConvexPolygon(orderedListPolygon)) {
            ToastContext.getInstance().toastShort(R.string.only_convex);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
            return;
        }

        if (mGroundItem.getPolygonBarrierPoints().size() + mGroundItem.getBarrierPoints().size() >= 64) {
            ToastContext.getInstance().toastShort(R.string.max_5_barrier_point);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
            return;
        }

        if (p != null) {

            // 校验点位置是否一致
            for (PolygonBarrierPoint polygonBarrierPoint : mGroundItem.getPolygonBarrierPoints()) {
                for (PolygonBarrierPointUnit point : polygonBarrierPoint.getPoly()) {
                    // Only exactly equal doubles count as duplicates; nearby points are left to
                    // the 2.0 minimum distance in checkPolygonBarrierPoint.
                    if (point.getWgsLatLng().longitude == p.getWgsLatLng().longitude &&
                            point.getWgsLatLng().latitude == p.getWgsLatLng().latitude) {
                        ToastContext.getInstance().toastShort(R.string.point_has_added);
                        if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                            ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
                        }
                        return;
                    }
                }
            }

            for (PolygonBarrierPointUnit point : curPolygonBarrierPoint.getPoly()) {
                if (point.getWgsLatLng().longitude == p.getWgsLatLng().longitude &&
                        point.getWgsLatLng().latitude == p.getWgsLatLng().latitude) {
                    ToastContext.getInstance().toastShort(R.string.point_has_added);
                    if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                        ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
                    }
                    return;
                }
            }

            if (!checkPolygonBarrierPoint(p)) {
                // checkPolygonBarrierPoint has already shown its own reason, so a second toast
                // follows.
                ToastContext.getInstance().toastShort(R.string.barrier_cannot_here);
                if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                    ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
                }
                return;
            }
            // no is the list position the polygon will take once committed and index is the vertex
            // position. Example: with 2 committed polygons and 3 vertices drawn, the new unit gets
            // no 2 and index 3.
            p.no = mGroundItem.getPolygonBarrierPoints().size();
            p.index = curPolygonBarrierPoint.getPoly().size();

            curPolygonBarrierPoint.getPoly().add(p);
            mAddPointMapFeature.addPolygonBarrierPointUnit(p);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(true);
            }
            attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.add_polygon_barrier_point), 3);

            // From 3 vertices the polygon can be committed, so the confirm button appears.
            if (curPolygonBarrierPoint.getPoly().size() >= 3) {
                showBarrierComfirmBtn();
            }
        }
        checkShowClearBtn();
    }

    /**
     * Replaces any existing reference point; a null point only sends a false mark response.
     */
    public void addReferencePoint(ReferencePoint referencePoint) {
        if (referencePoint != null) {
            mGroundItem.setReferencePoint(referencePoint);
            mAddPointMapFeature.addReferencePoint(referencePoint);
            attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.add_reference_point_btn), 3);
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(true);
            }
        } else {
            if (RTKManager.getInstance().isConnected() && RTKManager.getInstance().getRtkConnection() instanceof TMarkConnection) {
                ((TMarkConnection) RTKManager.getInstance().getRtkConnection()).sendMarkResponse(false);
            }
        }
        checkShowClearBtn();
    }

    public void hideBarrierComfirmBtn() {

    }

    public void showBarrierComfirmBtn() {

    }

    public void initData() {
    }

    /**
     * Inflates the layout into this view, binds it and registers for events (undone in
     * exitMapping), then wires buttons, the adjustment panel, the back handler and the type
     * selector.
     */
    public void initView() {
        inflate(getContext(), R.layout.view_base_add_land, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        XLog.tag("ADD LAND").i("start add land by" + getClass().getName());
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();


        // Cancel asks about saving only when something has been placed.
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHasGround()) {
                    showIsSaveGroundDialog();
                } else {
                    exitMapping();
                }
            }
        });

        mTvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isCoverSave = true;
                if (isEditGroundMode) {
                    showGroundSaveMode();
                } else {
                    save();
                }
            }
        });

        mTvRename.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditNameDialog(mGroundItem.getName(), false);
            }
        });

        clearPointTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearPointDialog();
            }
        });

        mRoutePointAdjustmentView = new RoutePointAdjustmentView(getContext());
        mLlContent.addView(mRoutePointAdjustmentView);
        mRoutePointAdjustmentView.setInputPointViewListener(new RoutePointAdjustmentView.InputPointViewListener() {


            // Deletes the selected point from the model and the map, then hides the panel in every
            // case.
            @Override
            public void onDelete() {
                if (curEditPoint != null) {
                    if (curEditPoint instanceof BorderPoint) {//多边形
                        // Remaining border points are renumbered from 1 so the numbers stay
                        // consecutive.
                        int index = mGroundItem.getBorderPoints().indexOf(curEditPoint);
                        if (index >= 0) {
                            mGroundItem.getBorderPoints().remove(index);
                            int no = 1;
                            for (BorderPoint point : mGroundItem.getBorderPoints()) {
                                point.no = no;
                                no++;
                            }
                            mAddPointMapFeature.removeBorderPoint(index, mGroundItem.getBorderPoints());
                            XLog.tag("ADD LAND").i("delete borderpoint = " + curEditPoint.toString());
                        }
                    } else if (curEditPoint instanceof PolygonBarrierPointUnit) {
                        PolygonBarrierPointUnit unit = (PolygonBarrierPointUnit) curEditPoint;
                        List<PolygonBarrierPoint> currentPolys = mGroundItem.getPolygonBarrierPoints();
                        // Units of the unfinished polygon carry no equal to the committed count
                        // when they were added, so they fail this test and go to the else branch.
                        if (unit.no < currentPolys.size()) {
                            PolygonBarrierPoint polygonBarrierPoint = currentPolys.get(unit.no);
                            if (unit.index < polygonBarrierPoint.getPoly().size()) {
                                List<PolygonBarrierPointUnit> units = polygonBarrierPoint.getPoly();
                                units.remove(unit.index);
                                int index = 0;
                                for (PolygonBarrierPointUnit u : units) {
                                    u.index = index;
                                    index++;
                                }
                                // A committed polygon left with fewer than 3 vertices is removed
                                // whole, and later polygons shift down. Example: deleting from
                                // polygon no 1 of three leaves the last one renumbered from 2 to
                                // 1.
                                if (units.size() < 3) {
                                    currentPolys.remove(unit.no);
                                    int noChange = 0;
                                    for (PolygonBarrierPoint barrierPoint : currentPolys) {
                                        for (PolygonBarrierPointUnit u : barrierPoint.getPoly()) {
                                            u.no = noChange;
                                        }
                                        noChange++;
                                    }
                                }

                                mAddPointMapFeature.removePolyonBarrierPointUnit(unit.no, unit.index, false);
                            }
                            XLog.tag("ADD LAND").i("delete polygon barrier point unit=" + curEditPoint.toString());
                        } else {

                            if (unit.index < curPolygonBarrierPoint.getPoly().size()) {
                                List<PolygonBarrierPointUnit> units = curPolygonBarrierPoint.getPoly();
                                units.remove(unit.index);
                                int index = 0;
                                for (PolygonBarrierPointUnit u : units) {
                                    u.index = index;
                                    index++;
                                }
                                mAddPointMapFeature.removePolyonBarrierPointUnit(unit.no, unit.index, true);
                                if (curPolygonBarrierPoint.getPoly().size() < 3) {
                                    hideBarrierComfirmBtn();
                                }
                                XLog.tag("ADD LAND").i("delete polygon barrier point unit=" + curEditPoint.toString());
                            }
                        }
                    } else if (curEditPoint instanceof BarrierPoint) {
                        int index = mGroundItem.getBarrierPoints().indexOf(curEditPoint);
                        if (index >= 0) {
                            mGroundItem.getBarrierPoints().remove(index);
                            mAddPointMapFeature.removeBarrierPoint(index);
                            XLog.tag("ADD LAND").i("delete circle barrier point" + curEditPoint.toString());
                        }
                    }
                    checkShowClearBtn();
                }

                if (mRoutePointAdjustmentView != null) {
                    mRoutePointAdjustmentView.hide();
                }
            }

            // Adds a point typed into the panel according to the selected type; polygon vertices
            // and circles are validated first, and the reference type is not handled here.
            @Override
            public void onAdd(ILatLng point, float radius) {
                if (point == null) {
                    return;
                }


                if (curAddPointTypeNew == 0) {
                    BorderPoint p = BorderPoint.buildFromEdit(point.latitude, point.longitude);
                    addBorderPoint(p);

                    XLog.tag("ADD LAND").i("add border point=" + point.toString());

                } else if (curAddPointTypeNew == 2) {
                    PolygonBarrierPointUnit p = PolygonBarrierPointUnit.buildFromEdit(point.latitude, point.longitude);
                    if (!checkPolygonBarrierPoint(p)) {
                        return;
                    }
                    addPolyonBarrierPointUnit(p);
                    XLog.tag("ADD LAND").i("add polygon barrier point unit=" + point.toString());

                } else if (curAddPointTypeNew == 3) {
                    BarrierPoint p = BarrierPoint.buildFromEdit(point.latitude, point.longitude, radius);
                    if (!checkCircleBarrierPoint(p)) {
                        return;
                    }
                    addBarrierPoint(p);
                    XLog.tag("ADD LAND").i("add circle barrier point=" + point.toString() + " radius=" + radius);
                }

                checkShowClearBtn();
            }

            // Applies a typed position or radius to the selected point. Border points are moved
            // without a spacing check; barriers are validated through a tagged copy, and the
            // result tells the panel whether position and radius may change.
            @Override
            public void onEdit(ILatLng point, float radius) {
                if (point == null) {
                    return;
                }

                if (curEditPoint != null && curEditPoint instanceof BorderPoint) {
                    curEditPoint.updateLatLngFromEdit(point.latitude, point.longitude);
                    int index = mGroundItem.getBorderPoints().indexOf(curEditPoint);
                    mAddPointMapFeature.updateBorderPoint(index, (BorderPoint) curEditPoint);
                } else if (curEditPoint != null && curEditPoint instanceof PolygonBarrierPointUnit) {
                    PolygonBarrierPointUnit currentUnit = (PolygonBarrierPointUnit) curEditPoint;
                    PolygonBarrierPointUnit editUnit = PolygonBarrierPointUnit.build(point.latitude, point.longitude, 1);
                    editUnit.setTag(currentUnit.hashCode() + "");
                    if (checkPolygonBarrierPoint(editUnit)) {
                        currentUnit.updateLatLngFromEdit(point.latitude, point.longitude);
                        mAddPointMapFeature.updatePolygonBarrierPointUnit(currentUnit.no, currentUnit.index, currentUnit);
                        mAddPointMapFeature.drawZoneAndLineForBarrier();

                        mRoutePointAdjustmentView.setChangePosition(true);
                        mRoutePointAdjustmentView.setChangeRadius(true);
                    } else {
                        mRoutePointAdjustmentView.setChangePosition(false);
                        mRoutePointAdjustmentView.setChangeRadius(false);
                    }
                } else if (curEditPoint != null && curEditPoint instanceof BarrierPoint) {
                    BarrierPoint currentBarrier = (BarrierPoint) curEditPoint;
                    BarrierPoint barrierPoint = BarrierPoint.build(point.latitude, point.longitude, radius, 1);
                    barrierPoint.setTag(currentBarrier.hashCode() + "");
                    if (checkCircleBarrierPoint(barrierPoint)) {
                        currentBarrier.updateLatLngFromEdit(point.latitude, point.longitude);
                        currentBarrier.setRadius(radius);
                        int index = mGroundItem.getBarrierPoints().indexOf(curEditPoint);
                        mAddPointMapFeature.updateBarrierPoint(index, currentBarrier);

                        mRoutePointAdjustmentView.setChangePosition(true);
                        mRoutePointAdjustmentView.setChangeRadius(true);
                    } else {
                        mRoutePointAdjustmentView.setChangePosition(false);
                        mRoutePointAdjustmentView.setChangeRadius(false);
                    }
                }
            }

            @Override
            public void onConfirm() {
                if (mRoutePointAdjustmentView != null) {
                    mRoutePointAdjustmentView.hide();
                }
                checkShowClearBtn();
            }


        });
        mRoutePointAdjustmentView.setHideViewListener(new RoutePointAdjustmentView.HideViewListener() {

            // Unchecks whichever point was selected and redraws its marker state.
            @Override
            public void onHide() {
                if (curEditPoint instanceof BorderPoint) {
                    ((BorderPoint) curEditPoint).setChecked(false);
                } else if (curEditPoint instanceof PolygonBarrierPointUnit) {
                    ((PolygonBarrierPointUnit) curEditPoint).setChecked(false);
                } else if (curEditPoint instanceof BarrierPoint) {
                    ((BarrierPoint) curEditPoint).setChecked(false);
                }
                if (mAddPointMapFeature != null && curEditPoint != null) {
                    mAddPointMapFeature.updatePointCheckState(curEditPoint);
                }
            }
        });

        // The back action follows the cancel button's logic, and false is always returned.
        attachActivity.getMod(MappingMod.class).setMappingListener(new MappingMod.MappingListener() {
            @Override
            public boolean onBack() {
                if (isHasGround()) {
                    showIsSaveGroundDialog();
                } else {
                    exitMapping();
                }
                return false;
            }
        });

        showClearPointBtn();
        hideAddPointBtn();


        // Reference point entry is hidden when the module flag in resources is off.
        if (!AppContext.getResBoolean(R.bool.module_ability_referencePoint)) {
            hideAddReferencePoint();
        }

        // Item ids match the curAddPointTypeNew codes; the colours are ARGB values.
        List<BaseAddLandPointAdapter.ItemProperty> itemProperties = new ArrayList<>();
        itemProperties.add(new BaseAddLandPointAdapter.ItemProperty(0, getString(R.string.border_point), 0xFF4BC2FF, null));
        itemProperties.add(new BaseAddLandPointAdapter.ItemProperty(2, getString(R.string.polygon_barrier_point_2), 0xFFE31E15, getString(R.string.confirm)));
        itemProperties.add(new BaseAddLandPointAdapter.ItemProperty(3, getString(R.string.circle_barrier_point), 0xFFF57B23, null));
        itemProperties.add(new BaseAddLandPointAdapter.ItemProperty(4, getString(R.string.reference_point_btn), 0xFFFFDC00, null));
        baseAddLandPointRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        final BaseAddLandPointAdapter recyclerViewAdapter = new BaseAddLandPointAdapter(itemProperties, 10);
        // Starts at 4 * 10 / 2 = 20, and 20 % 4 = 0 selects the border item, matching the default
        // type 0.
        baseAddLandPointRecycler.setInitPos(itemProperties.size() * 10 / 2);
        baseAddLandPointRecycler.setAdapter(recyclerViewAdapter);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(baseAddLandPointRecycler);
        baseAddLandPointRecycler.setOnSelectedPositionChangedListener(new LocateCenterVerticalView.OnSelectedPositionChangedListener() {
            @Override
            public void selectedPositionChanged(int selectedPosition) {
                // The position is taken modulo the item count; for example position 21 gives 21 %
                // 4 = 1, the polygon barrier item with id 2.
                int curType = recyclerViewAdapter.getData().get(selectedPosition % recyclerViewAdapter.getData().size()).getId();
                curAddPointTypeNew = curType;
            }
        });

        recyclerViewAdapter.setItemOnClick(new BaseAddLandPointAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int pos, int id) {
                baseAddLandPointRecycler.moveToPosition(pos);
            }

            @Override
            public void onButtonClick(int pos, int id) {
                // Only the polygon item has a button, which commits the unfinished polygon.
                if (id == 2) {
                    addPolyonBarrierPoint();
                }
            }
        });

        addPointBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRadiobutton();
            }
        });
    }

    public void setFccConnected(boolean connected) {

    }

    /**
     * Queries the SDK connection state and passes it to the subclass hook.
     */
    public void isFccConnected() {
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            setFccConnected(true);
        } else {
            setFccConnected(false);
        }
    }

    protected void hideAddReferencePoint() {
        referencePointRB.setVisibility(GONE);
    }

    protected void showAddReferencePoint() {
        referencePointRB.setVisibility(VISIBLE);
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public String getString(@StringRes int resId) {
        return AppContext.getResString(resId);
    }

    public void showGroundSaveMode() {
    }

    /**
     * Each row toggles its checkbox through a "select" or "unchecked" tag, and the checkboxes are
     * not clickable, so tapping the row is the only way to toggle. Confirm clears each checked
     * category from the map and the model.
     */
    public void showClearPointDialog() {
        final UniDialog dialog = new UniDialog(getContext(), R.layout.dialog_choose_clear_point_type);
        final LinearLayout boundaryLL = (LinearLayout) dialog.findViewById(R.id.dialog_ll_boundary_point);
        final LinearLayout obstaclePoint = (LinearLayout) dialog.findViewById(R.id.dialog_ll_obstacle_point);
        final LinearLayout borderPoint = (LinearLayout) dialog.findViewById(R.id.dialog_ll_border_point);
        final LinearLayout referencePoint = (LinearLayout) dialog.findViewById(R.id.dialog_ll_reference_point);

        final CheckBox boundaryCB = (CheckBox) dialog.getViewById(R.id.cb_boundary);
        final CheckBox obstacleCB = (CheckBox) dialog.getViewById(R.id.cb_obstacle);
        final CheckBox borderCB = (CheckBox) dialog.getViewById(R.id.cb_border);
        final CheckBox referenceCB = (CheckBox) dialog.getViewById(R.id.cb_reference);

        boundaryCB.setClickable(false);
        obstacleCB.setClickable(false);
        borderCB.setClickable(false);
        referenceCB.setClickable(false);

        boundaryLL.setTag("unchecked");
        boundaryLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (boundaryLL.getTag().equals("select")) {
                    boundaryLL.setBackgroundColor(AppContext.getResInteger(R.color.public_white));
                    boundaryCB.setChecked(false);
                    boundaryLL.setTag("unchecked");
                } else {
                    boundaryLL.setBackgroundResource(R.drawable.bg_choose_clear_type);
                    boundaryCB.setChecked(true);
                    boundaryLL.setTag("select");
                }
            }
        });

        obstaclePoint.setTag("unchecked");
        obstaclePoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (obstaclePoint.getTag().equals("select")) {
                    obstaclePoint.setBackgroundColor(AppContext.getResInteger(R.color.public_white));
                    obstacleCB.setChecked(false);
                    obstaclePoint.setTag("unchecked");
                } else {
                    obstaclePoint.setBackgroundResource(R.drawable.bg_choose_clear_type);
                    obstacleCB.setChecked(true);
                    obstaclePoint.setTag("select");
                }
            }
        });

        borderPoint.setTag("unchecked");
        borderPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (borderPoint.getTag().equals("select")) {
                    borderPoint.setBackgroundColor(AppContext.getResInteger(R.color.public_white));
                    borderCB.setChecked(false);
                    borderPoint.setTag("unchecked");
                } else {
                    borderPoint.setBackgroundResource(R.drawable.bg_choose_clear_type);
                    borderCB.setChecked(true);
                    borderPoint.setTag("select");
                }
            }
        });

        referencePoint.setTag("unchecked");
        referencePoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (referencePoint.getTag().equals("select")) {
                    referencePoint.setBackgroundColor(AppContext.getResInteger(R.color.public_white));
                    referenceCB.setChecked(false);
                    referencePoint.setTag("unchecked");
                } else {
                    referencePoint.setBackgroundResource(R.drawable.bg_choose_clear_type);
                    referenceCB.setChecked(true);
                    referencePoint.setTag("select");
                }
            }
        });

        dialog.getViewById(R.id.dialog_tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The boundary checkbox clears polygon barriers, both committed and unfinished,
                // and restores the barrier controls.
                if (boundaryCB.isChecked()) {
                    mAddPointMapFeature.clearPolygonBarrierPoints();
                    mGroundItem.getPolygonBarrierPoints().clear();
                    curPolygonBarrierPoint.getPoly().clear();
                    hideBarrierComfirmBtn();
                    barrierPointRB.setVisibility(VISIBLE);
                    mLlAddBarrier.setVisibility(GONE);
                    barrierPointRB.setText(AppContext.getResString(R.string.barrier_point_btn));
                    attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.clear_all_polygon_barrier_point), 3);
                }

                if (obstacleCB.isChecked()) {
                    mAddPointMapFeature.clearBarrierPoints();
                    mGroundItem.getBarrierPoints().clear();
                    attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.clear_all_circle_barrier_point), 3);
                }

                // The border checkbox is the one that clears the plot's border points.
                if (borderCB.isChecked()) {
                    mAddPointMapFeature.clearBorderPoints();
                    mGroundItem.getBorderPoints().clear();
                    attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.clear_all_border_point), 3);
                }

                if (referenceCB.isChecked()) {
                    mAddPointMapFeature.clearReferencePoint();
                    mGroundItem.setReferencePoint(null);
                    attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.clear_all_reference_point), 3);
                }

                hideClearPointBtn();
                dialog.dismiss();
            }
        });

        dialog.getViewById(R.id.dialog_tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Commits the unfinished polygon when it has at least 3 vertices and no crossing edges, tested
     * on Mercator coordinates, then starts a new empty one.
     */
    public void addPolyonBarrierPoint() {
        if (curPolygonBarrierPoint == null || curPolygonBarrierPoint.getPoly().size() < 3) {
            ToastContext.getInstance().toastShort(getString(R.string.polyon_barrier_point_hint));
            return;
        }
        List<Point> points = new LinkedList<Point>();
        List<ILatLng> list = new ArrayList<ILatLng>();
        for (PolygonBarrierPointUnit point : curPolygonBarrierPoint.getPoly()) {
            ILatLng latLng = point.getLatLngForMap();
            list.add(latLng);
            double x = MercatorProjection.longitudeToX(latLng.longitude);
            double y = MercatorProjection.latitudeToY(latLng.latitude);
            points.add(new Point(x, y));
        }

        OrderedListPolygon orderedListPolygon = new OrderedListPolygon(points);
        if (!orderedListPolygon.isSimple()) {
            ToastContext.getInstance().toastShort(R.string.barrier_side_no_cross);
            return;
        }

        mGroundItem.getPolygonBarrierPoints().add(curPolygonBarrierPoint);
        curPolygonBarrierPoint = new PolygonBarrierPoint();
        attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.add_polygon_barrier_rect), 3);
        hideBarrierComfirmBtn();
    }

    /**
     * Visibility depends only on the points of the selected type, for example border points while
     * type 0 is selected.
     */
    public void checkShowClearBtn() {

        log("检查是否显示清除按钮！");

        if (curAddPointTypeNew == 0) {
            if (mGroundItem.getBorderPoints().size() > 0) {
                showClearPointBtn();
            } else {
                hideClearPointBtn();
            }
        } else if (curAddPointTypeNew == 2 || curAddPointTypeNew == 3) {
            if (mGroundItem.getPolygonBarrierPoints().size() > 0 || curPolygonBarrierPoint.getPoly().size() > 0 || mGroundItem.getBarrierPoints().size() > 0) {
                showClearPointBtn();
            } else {
                hideClearPointBtn();
            }
        } else if (curAddPointTypeNew == 4) {
            if (mGroundItem.getReferencePoint() != null) {
                showClearPointBtn();
            } else {
                hideClearPointBtn();
            }
        }
    }

    /**
     * 检测区域是否交叉
     */
    public boolean checkGroundSlideNoCross() {
        // Projects border points to Mercator X/Y and reports whether the resulting polygon has no
        // crossing edges.
        List<Point> points = new LinkedList<Point>();
        List<ILatLng> list = new ArrayList<ILatLng>();
        for (BorderPoint point : mGroundItem.getBorderPoints()) {
            ILatLng latLng = point.getLatLngForMap();
            list.add(latLng);
            double x = MercatorProjection.longitudeToX(latLng.longitude);
            double y = MercatorProjection.latitudeToY(latLng.latitude);
            points.add(new Point(x, y));
        }

        OrderedListPolygon orderedListPolygon = new OrderedListPolygon(points);
        return orderedListPolygon.isSimple();

    }

    /**
     * Compares every pair of distinct border points, so each pair is checked twice; 256 points
     * mean 65,536 comparisons.
     */
    public boolean checkGroundBorderPointDistance() {

        for (BorderPoint pointNew : mGroundItem.getBorderPoints()) {
            for (BorderPoint pointOld : mGroundItem.getBorderPoints()) {

                if (!pointNew.equals(pointOld)) {

                    double dis = IMapUtils.calculateLineDistance(pointOld.getWgsLatLng(), pointNew.getWgsLatLng());
                    if (dis < 1.0) {
                        ToastContext.getInstance().toastShort(R.string.border_points_limit);
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Magnetic interference moves the info panel to a 160 dp left margin instead of 20 dp, with a
     * 15 dp bottom margin in both cases.
     */
    public void setMargin(boolean hasMagneticInterference) {
        if (hasMagneticInterference) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dp2px(getContext(), 160), 0, 0, DensityUtil.dp2px(getContext(), 15));
            layoutParams.gravity = Gravity.BOTTOM;
            llPlaneInfo.setLayoutParams(layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dp2px(getContext(), 20), 0, 0, DensityUtil.dp2px(getContext(), 15));
            layoutParams.gravity = Gravity.BOTTOM;
            llPlaneInfo.setLayoutParams(layoutParams);
        }
    }


    public void log(String msg) {
        LOG.logI("AddLand", msg);
    }
}
