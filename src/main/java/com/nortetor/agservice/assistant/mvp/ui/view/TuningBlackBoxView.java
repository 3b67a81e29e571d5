/*
 * Lists black-box records from a connected aircraft for one chosen day and exports them to local
 * storage. initView builds the list, date label and tab strip, then runs a first search. Each tab
 * change, date pick or search-all click calls searchBlackBoxFiles, whose callback rebuilds
 * mBlackBoxFiles and hands it to the adapter. A tapped row goes through downloadBlackBoxFile: type
 * 1 rows download as a single file, while type 2 rows are grouped entries whose raw files are
 * looked up in mBlackBoxWorkFiles and fetched as a list. mHasDownloadTask refuses row taps while
 * an export runs, and the list download reports progress through a main-looper Handler.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.app.utils.TimeUtil;
import com.nortetor.agservice.assistant.mvp.ui.adapter.TuningApolloFileAdapter;
import com.nortetor.agservice.gcs.app.event.SwitchViewEvent;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.FileTransportRequest;
import com.nortetor.open.api.impl.apollo.ApolloBlackBoxApi;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.TXGBlackBoxFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

@SuppressLint("DefaultLocale")
public class TuningBlackBoxView extends ITuningSubView {
    private static final String TAG = "TuningBlackBoxView";
    /**
     * Used only for the storage-path label; export directories come from getBlockBoxFileDir, which
     * can fall back to the app's internal cache directory.
     */
    private static final String BLACK_BOX_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Blackbox";
    @BindView(R.id.mTuningFlightRecordRv)
    RecyclerView recordRv;
    @BindView(R.id.mTuningBlackBoxSearchAllTv)
    TextView mSearchAllTv;
    @BindView(R.id.mTuningBlackBoxExportAllTv)
    TextView mExportAllTv;
    @BindView(R.id.mTuningBlackBoxStoragePathTv)
    TextView mStoragePathTv;
    @BindView(R.id.mTuningBlackBoxCalendar)
    TextView mCalendarTv;
    @BindView(R.id.tuning_record_tab_nast)
    NavigationTabStrip navigationTabStrip;
    @BindView(R.id.mUpManageTv)
    TextView tvUpManage;
    TuningApolloFileAdapter mAdapter;
    /**
     * Rows shown by the adapter: raw type 1 files after a type 1 search, or one grouped entry per
     * index after a type 2 search.
     */
    List<TXGBlackBoxFile> mBlackBoxFiles = new ArrayList<>();
    /**
     * Raw type 2 files from the last type 2 search, kept so a grouped row can be expanded back
     * into its files by index.
     */
    List<TXGBlackBoxFile> mBlackBoxWorkFiles = new ArrayList<>();
    /**
     * Assigned only by downloadFlightData; onClosed and onDetachedFromWindow cancel it.
     */
    FileTransportRequest request;
    /**
     * True while an export is running, and row taps are refused while it is set. It is cleared by
     * a download's onDone and by every successful search.
     */
    boolean mHasDownloadTask;
    private Calendar mCalendar;
    /**
     * Kept for getBlockBoxFileDir, which reads the external and internal cache directories from
     * it.
     */
    private Context context = null;

    public TuningBlackBoxView(Context context) {
        super(context);
        this.context = context;
    }

    public TuningBlackBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TuningBlackBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_black_box;
    }

    @Override
    protected void initView() {
        // Must exist before initDatePicker and the first search, since both read the selected day
        // from it.
        mCalendar = Calendar.getInstance();
        mStoragePathTv.setText(getContext().getString(R.string.tuning_storage_path, BLACK_BOX_PATH));
        initRecyclerView();
        initDatePicker();
        // The first search uses type 1 and the day bounds TimeUtil derives from the current date.
        searchBlackBoxFiles(1, TimeUtil.getDayBegin(mCalendar), TimeUtil.getDayEnd(mCalendar));
        initNavigation();
    }

    /**
     * Search type sent with every search: the tab index plus one, so the first tab is 1 and the
     * second is 2. onSuccess also uses it to pick which list to fill.
     */
    int searchType = 1;

    private void initNavigation() {
        navigationTabStrip.setTabIndex(0, true);
        navigationTabStrip.setStripColor(getResources().getColor(R.color.StripColor));
        navigationTabStrip.setStripWeight(8.0f);
        navigationTabStrip.setStripFactor(2.0f);
        navigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        navigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        navigationTabStrip.setTypeface("fonts/typeface.ttf");
        navigationTabStrip.setCornersRadius(4.0f);
        navigationTabStrip.setAnimationDuration(300);
        navigationTabStrip.setInactiveColor(getResources().getColor(R.color.InactiveColor));
        navigationTabStrip.setActiveColor(getResources().getColor(R.color.ActiveColor));
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                // Example: tapping the second tab (index 1) sets type 2 and searches the currently
                // selected day again.
                searchType = index + 1;
                searchBlackBoxFiles(searchType, TimeUtil.getDayBegin(mCalendar), TimeUtil.getDayEnd(mCalendar));
            }
        });
    }

    private void initDatePicker() {
        mCalendarTv.setText(TimeUtil.getYearMonthDay(mCalendar));
        mCalendarTv.setOnClickListener(view -> showDatePickerDialog());
    }

    private void showDatePickerDialog() {
        // The listener receives the year, a zero-based month and the day, which match
        // Calendar.MONTH, so they are stored unchanged.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (datePicker, i, j, k) -> {
            // The date is applied only while the picker widget is shown; otherwise the calendar,
            // label and list stay as they were.
            if (datePicker.isShown()) {
                mCalendar.set(Calendar.YEAR, i);
                mCalendar.set(Calendar.MONTH, j);
                mCalendar.set(Calendar.DAY_OF_MONTH, k);

                mCalendarTv.setText(TimeUtil.getYearMonthDay(mCalendar));

                searchBlackBoxFiles(searchType, TimeUtil.getDayBegin(mCalendar), TimeUtil.getDayEnd(mCalendar));
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void initRecyclerView() {
        mAdapter = new TuningApolloFileAdapter(getContext());
        // Starts with no data; rows appear once the first search succeeds.
        mAdapter.setData(null);
        recordRv.setLayoutManager(new LinearLayoutManager(getContext()));
        recordRv.setHasFixedSize(true);
        recordRv.setAdapter(mAdapter);
    }

    @OnClick(R.id.mTuningBlackBoxExportAllTv)
    public void onExportAllClick(View view) {
        downloadAllBlackBoxFiles();
    }

    @OnClick(R.id.mUpManageTv)
    public void onUpManage(View view) {
        EventBus.getDefault().post(new SwitchViewEvent(11));
    }

    @OnClick(R.id.mTuningBlackBoxSearchAllTv)
    public void onSearchAllClick(View view) {
        // Passes 0 for both time bounds instead of the selected day's range and keeps the current
        // tab's type.
        searchBlackBoxFiles(searchType, 0l, 0l);
    }

    /**
     * Needs a live connection whose black-box API is an ApolloBlackBoxApi. Without a connection it
     * shows a toast and returns; with any other API it returns silently and shows no waiting
     * dialog. Results arrive later in the callback.
     */
    private void searchBlackBoxFiles(int type, long startTime, long endTime) {
        XLog.Log.i("TuningBlackBoxView", "searchBlackBoxFiles start : " + type + "----" + startTime + ", end : " + endTime);
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            return;
        }
        IBlackBoxApi api = TXGSdkManagerApollo.getInstance().getConnection().getBlackBoxApi();
        if (api == null || !(api instanceof ApolloBlackBoxApi)) {
            return;
        }
        showWaitingDialog(false);
        ApolloBlackBoxApi apolloApi = (ApolloBlackBoxApi) api;
        IBlackBoxApi.SearchFilter filter = new IBlackBoxApi.SearchFilter();
        filter.startTime = startTime;
        filter.endTime = endTime;
        filter.type = type;
        apolloApi.searchBlackBox(filter, new IBlackBoxApi.BlackBoxSearchCallback() {
            @Override
            public void onSuccess(List<TXGBlackBoxFile> lstBlackBoxFile) {
                XLog.Log.i("TuningBlackBoxView", "searchBlackBoxFiles success");
                hideWaitingDialog();
                // If the view was closed while the search ran, the result is discarded after the
                // dialog has been hidden.
                if (isClosed) {
                    return;
                }
                // A successful search resets the export guard and both lists, so a null or empty
                // result leaves the adapter with an empty list.
                mHasDownloadTask = false;
                mBlackBoxFiles.clear();
                mBlackBoxWorkFiles.clear();
                if (lstBlackBoxFile != null && !lstBlackBoxFile.isEmpty()) {
                    // Branches on the current searchType field, not on the type argument this
                    // search was started with.
                    if (1 == searchType) {
                        mBlackBoxFiles.addAll(lstBlackBoxFile);
                    } else if (2 == searchType) {
                        mBlackBoxWorkFiles.addAll(lstBlackBoxFile);
                        // Example: work files for index 5 sized 100 and 200 and for index 7 sized
                        // 50 become rows "5" (300) and "7" (50); the sort below orders them 7,
                        // then 5.
                        filterWorkData();
                    }
                    sortBlackBoxFileByID();
                }

                // Builds the adapter if none exists, so setData below has a target.
                if (mAdapter == null) {
                    mAdapter = new TuningApolloFileAdapter(getContext());
                    recordRv.setAdapter(mAdapter);
                }
                mAdapter.setData(mBlackBoxFiles);
                // The item listener is replaced on every successful search.
                mAdapter.setOnItemListener((seat, item) -> {
                    if (mHasDownloadTask) {
                        ToastContext.getInstance().toastShort(R.string.tuning_export_conflict);
                        return;
                    }
                    downloadBlackBoxFile(item);
                });
            }

            @Override
            public void onFailed() {
                XLog.Log.i("TuningBlackBoxView", "searchBlackBoxFiles failed");
                hideWaitingDialog();
                ToastContext.getInstance().toastShort(R.string.tuning_search_blackbox_fail);
            }
        });
    }

    private List<TXGBlackBoxFile> sortBoxFiles(List<TXGBlackBoxFile> list) {
        // 冒泡排序，按修改时间降序
        for (int i = 0; i < list.size(); i++) {
            // Each outer pass moves the oldest remaining entry to position size-1-i. Example:
            // times [1,3,2] become [3,1,2] and then [3,2,1] in the first pass.
            for (int j = 0; j < list.size() - 1 - i; j++) {
                if (list.get(j).getModifyTime() < list.get(j + 1).getModifyTime()) {
                    TXGBlackBoxFile temp = list.get(j + 1);
                    list.set(j + 1, list.get(j));
                    list.set(j, temp);
                }
            }
        }
        return list;
    }

    /**
     * Type 1 rows download directly. Type 2 rows are the grouped entries built by filterWorkData
     * and are expanded into their raw files first. Any other type is ignored.
     */
    final void downloadBlackBoxFile(TXGBlackBoxFile blackBoxFile) {
        if (1 == blackBoxFile.getType()) {
            downloadFlightData(blackBoxFile);
        } else if (2 == blackBoxFile.getType()) {
            // 通过ID 来找到所有工作记录
            List<TXGBlackBoxFile> lstBlackBoxFile = getWorkDataFilesByIndex(blackBoxFile.getIndex());
            // If there are no raw files for this index, for example after a type 1 search cleared
            // mBlackBoxWorkFiles, nothing is downloaded.
            if (null == lstBlackBoxFile || lstBlackBoxFile.isEmpty()) {
                return;
            }
            downloadWorkDataFile(lstBlackBoxFile, blackBoxFile);
        }
    }

    /**
     * Linear scan of mBlackBoxWorkFiles for type 2 entries with the given index. It returns an
     * empty list, not null, when none match.
     */
    private List<TXGBlackBoxFile> getWorkDataFilesByIndex(int id) {
        List<TXGBlackBoxFile> lstData = new ArrayList<>();
        for (TXGBlackBoxFile item : mBlackBoxWorkFiles) {
            if (item.getType() == 2 && item.getIndex() == id) {
                lstData.add(item);
            }
        }
        return lstData;
    }


    /**
     * Collapses mBlackBoxWorkFiles into one new type 2 row per index in mBlackBoxFiles, named by
     * the index. Each row takes the size and modify time of the first file seen, and each later
     * file's size is added to it. Expects mBlackBoxFiles to be cleared first, as onSuccess does.
     */
    final void filterWorkData() {
        for (TXGBlackBoxFile item : mBlackBoxWorkFiles) {
            TXGBlackBoxFile obj = hasAdd(item);
            if (null == obj) {
                TXGBlackBoxFile blackBoxFile = new TXGBlackBoxFile();
                blackBoxFile.setType(2);
                blackBoxFile.setIndex(item.getIndex());
                blackBoxFile.setName(item.getIndex() + "");
                blackBoxFile.setSize(item.getSize());
                blackBoxFile.setModifyTime(item.getModifyTime());
                mBlackBoxFiles.add(blackBoxFile);
            } else {
                obj.setSize(obj.getSize() + item.getSize());
            }
        }
    }

    /**
     * Sorts in place by index, highest first. Equal indexes compare as 0, and Collections.sort
     * keeps their existing order.
     */
    final void sortBlackBoxFileByID() {
        if (!mBlackBoxFiles.isEmpty())
            Collections.sort(mBlackBoxFiles, new Comparator<TXGBlackBoxFile>() {
                @Override
                public int compare(TXGBlackBoxFile o1, TXGBlackBoxFile o2) {
                    if (o1.getIndex() == o2.getIndex()) {
                        return 0;
                    }
                    return o1.getIndex() < o2.getIndex() ? 1 : -1;
                }
            });
    }

    /**
     * Returns the row in mBlackBoxFiles with the same index and type, or null for a null argument
     * or when nothing matches.
     */
    private TXGBlackBoxFile hasAdd(TXGBlackBoxFile obj) {
        if (null == obj || mBlackBoxFiles.isEmpty()) {
            return null;
        }

        for (TXGBlackBoxFile item : mBlackBoxFiles) {
            if (item.getIndex() == obj.getIndex() && item.getType() == obj.getType()) {
                return item;
            }
        }
        return null;
    }

    private void downloadFlightData(final TXGBlackBoxFile blackBoxFile) {
        if (blackBoxFile == null) {
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            return;
        }
        IBlackBoxApi api = TXGSdkManagerApollo.getInstance().getConnection().getBlackBoxApi();
        if (api == null || !(api instanceof ApolloBlackBoxApi)) {
            return;
        }
        ApolloBlackBoxApi apolloBlackBoxApi = (ApolloBlackBoxApi) api;
        // Set before the request is issued, so row taps are refused from this point on.
        mHasDownloadTask = true;
        String dir = getBlockBoxFileDir() + "/" + blackBoxFile.getIndex();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                ToastContext.getInstance().toastShort(R.string.tuning_export_fail);
                return;
            }
        }
        // The file is named by formatting getModifyTime() as milliseconds with yyyyMMddHHmmss and
        // appending .data, inside a folder named after the index.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date(blackBoxFile.getModifyTime()));
        String fileName = time + ".data";
        // The returned handle is kept in request so that closing or detaching the view can cancel
        // it.
        request = apolloBlackBoxApi.downloadBlackBoxFileRequest(blackBoxFile, dir + "/" + fileName, new IBlackBoxApi.BlackBoxFileDownloadCallback() {
            @Override
            public void onStartDownload() {
                // Once the view is closed, the start event changes no state and shows no toast.
                if (isClosed) {
                    return;
                }
                blackBoxFile.setState(2);
                ToastContext.getInstance().toastShort(R.string.tuning_export_start);
            }

            @Override
            public void onDownlaoding(int seat, String pos, int current, int total) {
                // Example: 512 of 2048 gives 25. The adapter reads the row's progress on the
                // refresh that follows.
                final int progress = Math.round(current * 100f / total);
                blackBoxFile.setState(2);
                blackBoxFile.setProgress(progress);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDone(boolean result) {
                mHasDownloadTask = false;
                ToastContext.getInstance().toastShort(result ? R.string.tuning_export_success : R.string.tuning_export_fail);
            }
        });
    }

    /**
     * Progress state for the running work-list download, reset by each downloadWorkDataFile call:
     * the total size of all files, the sizes of files already finished, and the list position of
     * the file currently being reported.
     */
    private int totalDataSize = 0;
    private int hasDownloadFileSize = 0;
    private int curIndex = 0;

    /**
     * Sums into a long and then casts to int, so a total above Integer.MAX_VALUE wraps.
     */
    private int calcTotalSize(List<TXGBlackBoxFile> lstFiles) {
        long totalSize = 0;
        for (TXGBlackBoxFile file : lstFiles) {
            totalSize += file.getSize();
        }
        return (int) totalSize;
    }

    /**
     * Builds one local path per raw file and downloads the whole list in a single call. The
     * callback only posts messages to handler, which does the UI work on the main looper.
     */
    private void downloadWorkDataFile(List<TXGBlackBoxFile> lstWorkDataFile, TXGBlackBoxFile blackBoxFile) {
        totalDataSize = calcTotalSize(lstWorkDataFile);
        hasDownloadFileSize = 0;
        curIndex = 0;
        if (null == lstWorkDataFile || lstWorkDataFile.isEmpty()) {
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            return;
        }
        AircraftConnection conn = TXGSdkManagerApollo.getInstance().getConnection();

        IBlackBoxApi.BlackBoxFileDownloadCallback callback = new IBlackBoxApi.BlackBoxFileDownloadCallback() {

            Message message = null;

            @Override
            public void onStartDownload() {
                mHasDownloadTask = true;
                blackBoxFile.setState(2);
                message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onDownlaoding(int seat, String pos, int current, int total) {
                // A change of seat means the previous file has finished, so its size is added to
                // hasDownloadFileSize. Reports for seat 0 after the position has moved on are
                // dropped.
                if (curIndex != seat) {
                    if (seat == 0) {
                        return;
                    }
                    hasDownloadFileSize += lstWorkDataFile.get(seat - 1).getSize();
                    curIndex = seat;
                }
                // Example: with sizes 100 and 300 (total 400), seat 0 at 50 gives 13; seat 1 at
                // 100 first adds 100 as finished, then gives (100 + 100) * 100 / 400 = 50.
                int value = Math.round((hasDownloadFileSize + current) * 100f / totalDataSize);
                blackBoxFile.setState(2);
                blackBoxFile.setProgress(value);
                message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }

            @Override
            public void onDone(boolean result) {
                mHasDownloadTask = false;
                message = new Message();
                message.what = 2;
                Bundle data = new Bundle();
                data.putBoolean("onDone", result);
                message.setData(data);
                handler.sendMessage(message);
            }
        };

        IBlackBoxApi api = conn.getBlackBoxApi();
        if (api != null && api instanceof ApolloBlackBoxApi) {
            ApolloBlackBoxApi apolloBlackBoxApi = (ApolloBlackBoxApi) api;
            List<String> files = new ArrayList<>();
            for (TXGBlackBoxFile file : lstWorkDataFile) {
                String fileName = null;
                // Keeps the part of the name after its last File.separator. A name without one is
                // replaced by its modify time, multiplied by 1000 into milliseconds, formatted as
                // yyyyMMddHHmmss and followed by log.
                int lastSeat = file.getName().lastIndexOf(File.separator);
                if (-1 == lastSeat) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time = format.format(new Date(file.getModifyTime() * 1000));
                    fileName = time + "log";
                } else {
                    fileName = file.getName().substring(lastSeat + 1);
                }
                // Example: index 5 saves into <base>5/Work/, because getBlockBoxFileDir already
                // ends in a slash.
                String dir = getBlockBoxFileDir() + file.getIndex() + File.separator + "Work" + File.separator;

                File path = new File(dir);
                if (!path.exists()) {
                    boolean ret = path.mkdirs();
                    if (!ret) {
                        // If a directory cannot be created, the whole export ends through the
                        // failure message before any file is requested.
                        callback.onDone(false);
                        return;
                    }
                }
                files.add(dir + fileName);
            }
            apolloBlackBoxApi.downloadBlackBoxFileList(lstWorkDataFile, files, callback);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastContext.getInstance().toastShort(R.string.tuning_export_start);
                    break;
                case 1:
                    if (null != mAdapter)
                        mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    Bundle res = msg.getData();
                    boolean result = res.getBoolean("onDone");
                    ToastContext.getInstance().toastShort(result ? R.string.tuning_export_success : R.string.tuning_export_fail);
                    break;
                default:
                    break;
            }
        }
    };

    @Deprecated
    private void downloadAllBlackBoxFiles() {
        if (mBlackBoxFiles == null || mBlackBoxFiles.isEmpty()) {
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            return;
        }
        IBlackBoxApi api = TXGSdkManagerApollo.getInstance().getConnection().getBlackBoxApi();
        if (api == null || !(api instanceof ApolloBlackBoxApi)) {
            return;
        }

        ApolloBlackBoxApi apolloBlackBoxApi = (ApolloBlackBoxApi) api;
        showWaitingDialog(false);
        List<String> files = new ArrayList<>();
        for (TXGBlackBoxFile file : mBlackBoxFiles) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = format.format(new Date(file.getModifyTime()));
            String fileName = time + ".data";
            String dir = getBlockBoxFileDir() + "/" + file.getIndex();
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    ToastContext.getInstance().toastShort(R.string.tuning_export_fail);
                    return;
                }
            }
            files.add(dir + "/" + fileName);
        }
        apolloBlackBoxApi.downloadBlackBoxFileList(mBlackBoxFiles, files, new IBlackBoxApi.BlackBoxFileDownloadCallback() {
            @Override
            public void onStartDownload() {
                ToastContext.getInstance().toastShort(R.string.tuning_export_start);
            }

            @Override
            public void onDownlaoding(int seat, String pos, int current, int total) {
                XLog.Log.i("TuningBlackBoxView", "Download all onDownlaoding name : " + pos + ", currentSize : " + current + ", totalSize : " + total);
                // Example: current 49 of total 200 gives 50 * 100 / 200 = 25, truncated by the int
                // cast.
                int progress = (int) ((current + 1) * 100.0f / total);
                if (mExportAllTv != null) {
                    mExportAllTv.setText(String.format("%d%%", progress));
                }
            }

            @Override
            public void onDone(boolean result) {
                hideWaitingDialog();
                // The toast reflects the download result.
                ToastContext.getInstance().toastShort(result ? R.string.tuning_export_success : R.string.tuning_export_fail);
            }
        });
    }

    @Override
    public int getTitleId() {
        return R.string.tuning_black_box;
    }

    /**
     * 获取黑匣子文件存储路径
     */
    private String getBlockBoxFileDir() {
        // The external storage root is used when media is mounted or not removable and the context
        // has an external cache dir. Every other case falls back to the app's internal cache dir.
        // Each result ends with /Blackbox/.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            //外部存储可用
            if (context.getExternalCacheDir() != null) {
                return Environment.getExternalStorageDirectory().getPath() + "/Blackbox/";
            } else {
                return context.getCacheDir().getPath() + "/Blackbox/";
            }
        } else {
            return context.getCacheDir().getPath() + "/Blackbox/";
        }
    }

    @Override
    public void onClosed() {
        // Only downloadFlightData assigns request, so this cancels that single-file export if one
        // was started.
        if (request != null) {
            request.cancel();
        }
        super.onClosed();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Same cancellation as onClosed, applied when the view leaves its window.
        if (request != null) {
            request.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected int getSubViewType() {
        return 6;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }
}
