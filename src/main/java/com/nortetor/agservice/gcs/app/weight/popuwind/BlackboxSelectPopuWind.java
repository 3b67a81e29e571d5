/*
 * Dialog for choosing one black-box log from the connected aircraft and uploading it with a
 * description. A chosen day in mCalendar becomes start and end bounds in seconds.
 * searchBlackBoxFiles queries the aircraft for that range and fills filesList and the parallel
 * label list blackboxDateList, so the spinner's selected index addresses both lists. On confirm,
 * the flight controller's unique id is fetched, the selected file goes through UpDataPopuWind, and
 * the returned URL, description and file time are posted to the server. A 200 reply is saved
 * locally under the file's creation time, which later searches use to mark that file's label as
 * uploaded.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.db.UploadRecord;
import com.nortetor.agservice.gcs.app.model.UpBlackBoxData;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.ApolloBlackBoxApi;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.TXGBlackBoxFile;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BlackboxSelectPopuWind extends Dialog {

    LinearLayout llDate;

    Button btnLeft;

    Button btnRight;

    MaterialSpinner spinner;

    TextView tvDate;

    EditText etDesc;

    /**
     * Holds the file picked in the spinner; only the item-selected listener installed in
     * searchBlackBoxFiles sets it, while the upload path reads filesList by index.
     */
    private  TXGBlackBoxFile blackBoxFile;

    /**
     * The day being browsed; starts at now and is changed by the date picker, and getDayBegin and
     * getDayEnd overwrite its time-of-day fields in place.
     */
    private Calendar mCalendar;

    long blackboxTime = 0;
    /**
     * Files from the latest successful search; the callback replaces the reference with its own
     * list, and index i matches label i in blackboxDateList because one loop fills both.
     */
    List<TXGBlackBoxFile> filesList = new ArrayList<>();

    SimpleDateFormat YEAR_MONTH_DAY = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * The one progress dialog shown while a search runs; showWaitingDialog replaces it and
     * hideWaitingDialog dismisses it.
     */
    private ProgressDialog mWaitingDialog;

    /**
     * Spinner labels, one per entry of filesList, each prefixed with the uploaded string when a
     * local upload record exists for that file's creation time.
     */
    private List<String> blackboxDateList = new ArrayList<>(); //飞行时间数据


    /**
     * Inflates the layout and binds every view before initView, since initView writes to tvDate
     * and starts a search whose callback fills the spinner.
     */
    public BlackboxSelectPopuWind(Context context) {
        super(context);
        setContentView(R.layout.blackbox_select_popu);

        llDate = (LinearLayout) findViewById(R.id.ll_date);
        btnLeft = (Button) findViewById(R.id.btn_left);
        btnRight = (Button) findViewById(R.id.btn_right);
        spinner = (MaterialSpinner) findViewById(R.id.spinner_select);
        tvDate = (TextView) findViewById(R.id.tv_date);
        etDesc = (EditText) findViewById(R.id.et_desc);
        initView();
    }

    private void initView(){
        // Starts on today and searches for today at once, so the spinner is filled before the user
        // picks any date.
        mCalendar = Calendar.getInstance();
        tvDate.setText(getYearMonthDay(mCalendar));

        // The same calendar goes to getDayBegin and then getDayEnd, leaving it at 23:59:59;
        // arguments are evaluated left to right, so the begin is read first and the range still
        // covers the whole day.
        searchBlackBoxFiles(1, getDayBegin(mCalendar),getDayEnd(mCalendar));

        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();

            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackboxSelectPopuWind.this.dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs only when there are labels; a selected label that contains the
                // uploaded string means the file was already sent, so the upload is refused.
                if(blackboxDateList.size()>0){
                    boolean contains = blackboxDateList.get(spinner.getSelectedIndex()).contains(getContext().getResources().getString(R.string.uploaded));
                    if(contains){
                        ToastContext.getInstance().toastShort(R.string.up_tip02);
                        return;
                    }
                }


                // The description is trimmed, so input made only of spaces counts as empty and
                // stops the upload.
                final String desc = etDesc.getText().toString().trim();
                if(desc.equals("")){
                    ToastContext.getInstance().toastShort(R.string.inout_hint);
                    return;
                }

                // Filled in stages across the nested callbacks: board id and text from the
                // controller reply, time from the chosen file, URL after the file transfer, and
                // only then posted.
                final UpBlackBoxData upBlackBoxData = new UpBlackBoxData();
                if (TXGSdkManagerApollo.getInstance().hasConnected()) {

                    AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
                    if (connection != null) {
                        // The reply comes back asynchronously, and only a code of 0 lets the
                        // upload continue.
                        connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                            @Override
                            public void onResult(BaseResult<String> result) {
                                if(result.code ==0){

                                    upBlackBoxData.setBoomId(result.data);
                                    upBlackBoxData.setContent(desc);

                                    if (filesList.size() > 0) {
                                        // The spinner index addresses filesList and
                                        // blackboxDateList alike because searchBlackBoxFiles
                                        // rebuilds both together.
                                        final TXGBlackBoxFile file = filesList.get(spinner.getSelectedIndex());
                                        // The file's modify time becomes the record time sent to
                                        // the server.
                                        upBlackBoxData.setTime(file.getModifyTime());
                                        // UpDataPopuWind performs the file transfer itself; its
                                        // listener reports success with the stored URL, or failure
                                        // with a message that is toasted.
                                        UpDataPopuWind upDataWind = new UpDataPopuWind(getContext(), file, new UpLoadListener() {
                                            @Override
                                            public void upLoad(boolean isSuccess, String url, String reMessage) {
                                                if (isSuccess) {
                                                    upBlackBoxData.setUrl(url);

                                                    // The metadata request runs on the io scheduler and
                                                    // its result arrives on the main thread, because the
                                                    // handlers dismiss dialogs and show toasts.
                                                    ApiFactory.getInstance().getAgriApi().upBalackboxData(upBlackBoxData)
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<ApiBaseResult<String>>() {
                                                                @Override
                                                                public void onSubscribe(Disposable d) {

                                                                }

                                                                @Override
                                                                public void onNext(ApiBaseResult<String> result) {
                                                                    // Only 200 counts as success; the record is keyed by
                                                                    // the file's creation time, the same key
                                                                    // searchBlackBoxFiles looks up, so the file is
                                                                    // labelled uploaded the next time the list is built.
                                                                    if(result.code ==200){
                                                                        //保存数据
                                                                        UploadRecord uploadRecord = new UploadRecord();
                                                                        uploadRecord.setId(""+file.getCreateTime());
                                                                        uploadRecord.setRecord(result.data);
                                                                        AgDataBaseManager.getInstance().getDataBase().uploadRecordDao().save(uploadRecord);

                                                                        AgDataBaseManager.getInstance().getDataBase().uploadRecordDao().loadUpLoadRecordByIds(""+upBlackBoxData.getTime());

                                                                        // This dialog closes before the result popup opens;
                                                                        // that popup shows the server's returned data and
                                                                        // does not close on an outside tap.
                                                                        dismiss();

                                                                        LogPopuWind logPopuWind = new LogPopuWind(getContext(),result.data);
                                                                        logPopuWind.showPopupWindow();
                                                                        logPopuWind.setOutSideDismiss(false);
                                                                        logPopuWind.showPopupWindow();
                                                                    }else {
                                                                        ToastContext.getInstance().toastShort(result.message);
                                                                    }


                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    // Falls back to toString when the throwable has no
                                                                    // message, so the toast always has text.
                                                                    ToastContext.getInstance().toastShort(e.getMessage() != null ? e.getMessage() : e.toString());
                                                                }

                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                } else {
                                                    ToastContext.getInstance().toastShort(reMessage);
                                                }
                                            }
                                        });
                                        // Taps outside the upload dialog do not cancel it.
                                        upDataWind.setCanceledOnTouchOutside(false);
                                        upDataWind.show();
                    } else {
                        // Reached when the search produced no files to choose from.
                        ToastContext.getInstance().toastShort(R.string.turning_please_select_log);
                    }
                }else {
                    // The same toast that searchBlackBoxFiles shows when there is no aircraft
                    // connection.
                    ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
                }

            }
        });
            }
        }
            }
        });


    }

    /**
     * Opens a picker seeded with mCalendar's day, with months zero-based on both sides as in
     * Calendar; on set it updates the calendar and label and searches again, which rebuilds both
     * lists.
     */
    private void showDatePickerDialog(){
        new  DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            if (view.isShown()) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, month);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tvDate.setText(getYearMonthDay(mCalendar));

                searchBlackBoxFiles(1, getDayBegin(mCalendar),getDayEnd(mCalendar));
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Returns an empty string for a null calendar, otherwise the day as year.month.day.
     */
    public String getYearMonthDay(Calendar calendar) {
        if (calendar == null)
            return "";

        return YEAR_MONTH_DAY.format(calendar.getTime());
    }

    /**
     * Passes type, startTime and endTime unchanged into the search filter; both callers pass type
     * 1 and the day bounds in seconds, and the search runs only with a live connection whose
     * black-box API is the Apollo implementation.
     */
    private void searchBlackBoxFiles(int type, long startTime, long endTime) {
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            showWaitingDialog(true);
            IBlackBoxApi blackBoxApi = TXGSdkManagerApollo.getInstance().getConnection().getBlackBoxApi();
            if (blackBoxApi != null && blackBoxApi instanceof ApolloBlackBoxApi) {
                final ApolloBlackBoxApi api = (ApolloBlackBoxApi) blackBoxApi;
                IBlackBoxApi.SearchFilter searchFilter = new IBlackBoxApi.SearchFilter();
                searchFilter.startTime = startTime; //开始时间
                searchFilter.endTime = endTime;//结束时间
                searchFilter.type = type;
                api.searchBlackBox(searchFilter, new IBlackBoxApi.BlackBoxSearchCallback() {
                    @Override
                    public void onSuccess(List<TXGBlackBoxFile> list) {
                        // Labels are rebuilt from scratch and filesList takes the returned list,
                        // so spinner and file list keep the same length; an empty result gives an
                        // empty spinner.
                        blackboxDateList.clear();
                        filesList = list;

                        for (TXGBlackBoxFile blackBoxFile : list) {
                            String dateToString = getDateToString(blackBoxFile.getCreateTime(), blackBoxFile.getModifyTime());

                            // One database lookup per file, keyed by the creation time as a
                            // decimal string, matching the id saved after a successful upload.
                            UploadRecord record = AgDataBaseManager.getInstance().getDataBase().uploadRecordDao().loadUpLoadRecordByIds("" + blackBoxFile.getCreateTime());

                            if(record!=null){
                                upTip = getContext().getResources().getString(R.string.uploaded);
                            }else {
                                upTip = "";
                            }

                            // upTip is empty when no record exists, so the label is just the
                            // formatted time range.
                            blackboxDateList.add(upTip + dateToString);
                        }

                        spinner.setItems(blackboxDateList);
                        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                // Reads from this search's list, so a selection always refers to
                                // the files currently shown.
                                blackBoxFile = list.get(position);
                            }
                        });

                        hideWaitingDialog();
                    }

                    @Override
                    public void onFailed() {
                        // On failure only the dialog is hidden, and the labels and filesList from
                        // the previous search remain.
                        hideWaitingDialog();
                    }
                });
            }
        }else {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
        }



    }

    /**
     * Sets the calendar in place to 00:00:00 of its day and returns epoch seconds; the millisecond
     * field is left as it was, but integer division by 1000 drops it, so a leftover 750 ms gives
     * the same result as 0.
     */
    public long getDayBegin(Calendar calendar) {
        if (calendar == null)
            return System.currentTimeMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTimeInMillis()/1000;
    }

    /**
     * Works like getDayBegin but sets 23:59:59, so on a day without a clock change the begin and
     * end taken from one calendar are 86399 seconds apart (23*3600 + 59*60 + 59).
     */
    public long getDayEnd(Calendar calendar) {
        if (calendar == null)
            return System.currentTimeMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        return calendar.getTimeInMillis()/1000;
    }

    /**
     * Scratch label prefix that each pass of the loop in searchBlackBoxFiles overwrites.
     */
    private String upTip;

    /**
     * Date reads both values as milliseconds; a zero begin formats only the end with its full
     * date, otherwise the result is the begin with its date, a hyphen, and the end's time of day
     * alone.
     */
    private String getDateToString(long beginTime, long endTime) {
        if (beginTime == 0) {
            // 开始时间为0时只显示endTime
            Date endDateTime = new Date(endTime);
            return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(endDateTime);
        } else {
            Date beginDate = new Date(beginTime);
            Date endDate = new Date(endTime);
            SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm:ss");
            return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(beginDate) + "-" + endFormat.format(endDate);
        }
    }

    /**
     * Dismisses any dialog that is showing so only one spinner is on screen, then builds a fresh
     * one each call; the search passes true, so the user can cancel it with back.
     */
    public void showWaitingDialog(boolean cancelable) {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

        mWaitingDialog = new ProgressDialog(getContext());
        mWaitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mWaitingDialog.setTitle(null);
        mWaitingDialog.setMessage(getContext().getString(R.string.turning_waiting_message));
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet, and keeps the field set after dismissing.
     */
    public void hideWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * 上传结果的接口回调
     */
    public interface UpLoadListener {
        /**
         * UpDataPopuWind calls this with the outcome: on success the uploaded file's URL, on
         * failure a message that this dialog toasts.
         */
        void upLoad(boolean isSuccess,String url,String reMessage);
    }

}
