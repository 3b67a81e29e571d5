/*
 * Shows a report of work data as a column chart plus a ranked list for one page type and team,
 * over a date range picked by day, week or month, for either area or duration. initData reads the
 * arguments, sets the default range from the first day of this year to now, wires the listeners
 * and runs the first query. Every picker or data-type switch rewrites the shared fields
 * mBeginCalendar, mEndCalendar, mTimeScaleType and mDataType, and queryReport sends those fields
 * to the server. Each result is first drawn as a chart in server order, then sorted and handed to
 * the rank adapter.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.adapter.RankAdapter;
import com.nortetor.agservice.services.app.model.DataReportModel;
import com.nortetor.agservice.services.app.ui.view.weekpicker.WeekPickerDialog;
import com.nortetor.agservice.services.app.ui.view.weekpicker.entity.Week;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.SegmentControlView;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.ToastContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * desc: 作业数据报表列表
 */
public class DataReportFragment extends BaseFragment {

    /**
     * Argument key for the page type; the team id uses the literal key "teamId" in both
     * newInstance and initData, so the two must stay in step.
     */
    private static final String PARAM_TYPE = "param_type";

    /**
     * Both are taken from the app component in setupFragmentComponent; queryReport uses the
     * manager to build the ManageApi service and the handler for its error-aware subscriber.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    @BindView(R2.id.scv_time_scale)
    SegmentControlView timeScaleScv; //时间范围
    @BindView(R2.id.ll_day_picker)
    LinearLayout dayPickerLayout;
    @BindView(R2.id.tv_week_month)
    TextView weekMonthTv;
    @BindView(R2.id.tv_begin_time)
    TextView beginTimeTv;
    @BindView(R2.id.tv_end_time)
    TextView endTimeTv;
    @BindView(R2.id.tv_unit)
    TextView unitTv; //单位
    @BindView(R2.id.rl_area)
    RelativeLayout areaLayout;
    @BindView(R2.id.tv_area)
    TextView areaTv; //作业面积
    @BindView(R2.id.rl_duration)
    RelativeLayout durationLayout;
    @BindView(R2.id.tv_duration)
    TextView durationTv; //作业时长
    @BindView(R2.id.v_duration_underline)
    View durationUnderlineView;
    @BindView(R2.id.chart)
    ColumnChartView chartView;
    @BindView(R2.id.recyclerView)
    RecyclerView rankRv;

    private RankAdapter mAdapter; //排行榜列表适配器
    /**
     * Page type from the arguments, sent unchanged as a query parameter; stays 0 when no arguments
     * are set.
     */
    private int mPageType;
    private int mDataType = 1; //数据类型（1作业面积、2作业时长）
    private int mTimeScaleType = 1; //时间范围类型 （0日、1周、2月）
    /**
     * Both calendars are shared by every picker and are read by queryReport through
     * TimeUtils.getDayBegin and getDayEnd; the week and month pickers change them in place, while
     * the day pickers replace them with new instances.
     */
    private Calendar mBeginCalendar; //开始日期
    private Calendar mEndCalendar; //结束日期
    private String teamId = ""; //团队id

    //传入不同的page类型，在某些不同类型下用作查询参数
    public static DataReportFragment newInstance(int pageType, String teamId){
        // The arguments go in a Bundle so that initData can read them back.
        DataReportFragment fragment = new DataReportFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, pageType);
        args.putString("teamId", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    /****************************************** LifeCycle begin *******************************************************/

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_data_report, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The arguments are read before queryReport runs because the page type and team id are
        // query parameters.
        if(getArguments() != null){
            mPageType = getArguments().getInt(PARAM_TYPE);
            teamId = getArguments().getString("teamId");
        }
        // Order matters: the calendars and the adapter must exist before queryReport, which reads
        // the former and fills the latter. showAreaLayout matches the default data type of 1.
        showAreaLayout();
        initCalendar();
        initRecyclerView();
        initListener();
        queryReport();
    }

    @Override
    public void setData(@Nullable Object data) {
        //nothing
    }

    /****************************************** LifeCycle end *******************************************************/

    /**
     * 初始化日历
     */
    private void initCalendar() {
        mBeginCalendar = Calendar.getInstance();
        // Setting day 1 of the year keeps the current year and time of day; the end date defaults
        // to now.
        mBeginCalendar.set(Calendar.DAY_OF_YEAR, 1); //开始日期默认当年的1月1日
        mEndCalendar = Calendar.getInstance();
        beginTimeTv.setText(TimeUtils.getYearMonthDay(mBeginCalendar));
        endTimeTv.setText(TimeUtils.getYearMonthDay(mEndCalendar));
    }

    /**
     * 初始化排行榜
     */
    private void initRecyclerView() {
        mAdapter = new RankAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rankRv.setLayoutManager(layoutManager);
        rankRv.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.services_inset_recyclerview_divider));
        rankRv.addItemDecoration(decoration);
        rankRv.setAdapter(mAdapter);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        //切换时间范围类型
        timeScaleScv.setOnSegmentChangedListener(scaleType -> {
            // Switching the scale only stores the type and swaps which picker is visible; no query
            // runs until a new day, week or month is chosen.
            mTimeScaleType = scaleType;
            if(scaleType == 0){ //日
                dayPickerLayout.setVisibility(View.VISIBLE);
                weekMonthTv.setVisibility(View.GONE);
            }else{ //周、月
                dayPickerLayout.setVisibility(View.GONE);
                weekMonthTv.setVisibility(View.VISIBLE);
            }
        });
        //开始时间
        beginTimeTv.setOnClickListener(v -> showBeginDayPickerDialog());
        //结束时间
        endTimeTv.setOnClickListener(v -> showEndDayPickerDialog());
        //周、月选择
        weekMonthTv.setOnClickListener(v -> {
            // With type 0 this text view is hidden by the scale listener, so neither branch runs
            // for day scale.
            if(mTimeScaleType == 1){ //周
                showWeekPickerDialog();
            }else if(mTimeScaleType == 2){ //月
                showMonthPickerDialog();
            }
        });
        //作业面积
        areaLayout.setOnClickListener(view -> {
            // Tapping the already selected type returns early, so no duplicate query is sent.
            if(mDataType == 1) return;
            mDataType = 1;
            showAreaLayout();
            queryReport();
        });
        //作业时长
        durationLayout.setOnClickListener(view -> {
            if(mDataType == 2) return;
            mDataType = 2;
            showDurationLayout();
            queryReport();
        });
    }

    /**
     * 查询报表数据
     */
    private void queryReport() {
        // The wait dialog is hidden in both onResult and onError, so either outcome closes it.
        WaitDialog.show_(getContext());
        // bindToLifecycle ties the request to this fragment's lifecycle; the network call runs on
        // the io scheduler and the result arrives on the main thread so the views can be updated.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .queryReport(TimeUtils.getDayBegin(mBeginCalendar), TimeUtils.getDayEnd(mEndCalendar), mTimeScaleType,
                        mPageType, mDataType, teamId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<DataReportModel>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<DataReportModel>> result) {
                        WaitDialog.hide_();
                        // A null data field leaves the chart and list showing the previous result.
                        if(result.data != null){
                            List<DataReportModel> reportList = result.data;
                            // The chart is drawn before sorting, so bars keep the server's order;
                            // Collections.sort then reorders the same list in place by
                            // DataReportModel's natural order for the rank list, which is given
                            // mDataType as well.
                            showChartView(reportList);
                            Collections.sort(reportList);
                            mAdapter.setData(reportList, mDataType);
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
     * 日期选择框:开始时间
     */
    private void showBeginDayPickerDialog() {
        android.app.DatePickerDialog.OnDateSetListener listener = (view, y, m, day) -> {
            // The callback acts only while the picker view is still shown.
            if (view.isShown()) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.YEAR, y);
                newCalendar.set(Calendar.MONTH, m);
                newCalendar.set(Calendar.DATE, day);
                // The new begin date must be strictly before the current end, otherwise a toast is
                // shown and the range stays as it was. newCalendar carries the current time of
                // day, which also takes part in the comparison.
                if(newCalendar.before(mEndCalendar)){
                    mBeginCalendar = newCalendar;
                    beginTimeTv.setText(TimeUtils.getYearMonthDay(mBeginCalendar));
                    queryReport();
                }else{
                    ToastContext.getInstance().toastShort(R.string.begin_time_limit);
                }
            }
        };

        // The dialog opens on the currently selected begin date.
        int y = mBeginCalendar.get(Calendar.YEAR);
        int m = mBeginCalendar.get(Calendar.MONTH);
        int d = mBeginCalendar.get(Calendar.DAY_OF_MONTH);
        android.app.DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, y, m, d);
        dialog.show();
    }

    /**
     * 日期选择框:结束时间
     */
    private void showEndDayPickerDialog() {
        android.app.DatePickerDialog.OnDateSetListener listener = (view, y, m, day) -> {
            if (view.isShown()) {
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.YEAR, y);
                newCalendar.set(Calendar.MONTH, m);
                newCalendar.set(Calendar.DATE, day);
                // Mirror of the begin picker: the new end must be strictly after the begin, or a
                // toast is shown and the range stays.
                if(newCalendar.after(mBeginCalendar)){
                    mEndCalendar = newCalendar;
                    endTimeTv.setText(TimeUtils.getYearMonthDay(mEndCalendar));
                    queryReport();
                }else{
                    ToastContext.getInstance().toastShort(R.string.end_time_limit);
                }
            }
        };

        // The dialog opens on the currently selected end date.
        int y = mEndCalendar.get(Calendar.YEAR);
        int m = mEndCalendar.get(Calendar.MONTH);
        int d = mEndCalendar.get(Calendar.DAY_OF_MONTH);
        android.app.DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, y, m, d);
        dialog.show();
    }

    /**
     * 周选择框
     */
    private void showWeekPickerDialog() {
        // The week dialog opens on today; a null week resets the label to the prompt and leaves
        // the range unchanged, otherwise both calendars take the week's first and last dates
        // before the query runs.
        WeekPickerDialog dialog = new WeekPickerDialog(getActivity(), Calendar.getInstance(), new WeekPickerDialog.OnWeekSelectListener() {
            @Override
            public void onWeekSelect(Week week) {
                if(week == null) {
                    weekMonthTv.setText(R.string.services_please_select_time);
                    return;
                }
                weekMonthTv.setText(week.getSelectWeekBeginAndEnd());
                mBeginCalendar.setTime(week.getWeekBeginDate());
                mEndCalendar.setTime(week.getWeekEndDate());
                queryReport();
            }
        });
        dialog.show();
    }

    /**
     * 月选择框
     */
    private void showMonthPickerDialog() {
        int y = mBeginCalendar.get(Calendar.YEAR);
        int m = mBeginCalendar.get(Calendar.MONTH);
        int d = mBeginCalendar.get(Calendar.DAY_OF_MONTH);
        // A date dialog is reused as a month picker: it gets the holo light dialog theme and no
        // listener, and the overrides below change its layout, track the chosen month and run the
        // query.
        final android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(new ContextThemeWrapper(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar), null, y, m, d) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Looks up the platform picker views by their android ids at runtime and rebuilds
                // the row as year then month; any lookup may return null, so each step is guarded.
                LinearLayout pickers = (LinearLayout) findViewById(
                        getContext().getResources().getIdentifier("android:id/pickers", null, null));
                if (pickers != null) {
                    NumberPicker monthPicker = (NumberPicker) findViewById(
                            getContext().getResources().getIdentifier("android:id/month", null, null));
                    NumberPicker yearPicker = (NumberPicker) findViewById(
                            getContext().getResources().getIdentifier("android:id/year", null, null));
                    pickers.removeAllViews();
                    if (yearPicker != null) {
                        pickers.addView(yearPicker);
                    }
                    if (monthPicker != null) {
                        pickers.addView(monthPicker);
                    }
                }

                // Hiding the day column leaves only year and month visible.
                View dayPicker = findViewById(getContext().getResources().getIdentifier("android:id/day", null, null));
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                super.onDateChanged(view, year, month, dayOfMonth);
                // Runs on every change of a picker wheel, so the calendars follow the wheels even
                // before the dialog is confirmed. The begin is set to the first day of the chosen
                // month.
                mBeginCalendar.set(Calendar.YEAR, year);
                mBeginCalendar.set(Calendar.MONTH, month);
                mBeginCalendar.set(Calendar.DAY_OF_MONTH, mBeginCalendar.getMinimum(Calendar.DAY_OF_MONTH));
                // Day 1 is set first because getActualMaximum resolves the pending fields; with
                // day 31 left in place, choosing February would roll into March and the maximum
                // would be 31. With day 1 the end lands on the last day of February, 28 or 29.
                mEndCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mEndCalendar.set(Calendar.YEAR, year);
                mEndCalendar.set(Calendar.MONTH, month);
                mEndCalendar.set(Calendar.DAY_OF_MONTH, mEndCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }

            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                // Only the positive button queries; other buttons close the dialog without a new
                // request.
                if(which == DatePickerDialog.BUTTON_POSITIVE){
                    queryReport();
                }
            }
        };

        dialog.setTitle(getString(R.string.please_choose_month));
        dialog.show();
    }

    /**
     * 显示作业面积
     */
    private void showAreaLayout(){
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
        // The label joins the area unit string with the name of the current AreaUtil unit; the two
        // text colours mark area as the selected type.
        unitTv.setText(getResources().getString(R.string.area_unit) + CommonUtil.getAreaUnitName(areaUnit));
        areaTv.setTextColor(getContext().getResources().getColor(R.color.public_blue_1074E9));
        durationTv.setTextColor(getContext().getResources().getColor(R.color.public_black_66));
    }

    /**
     * 显示作业时长
     */
    private void showDurationLayout(){
        // Same as showAreaLayout with the colours swapped so duration is marked as selected.
        unitTv.setText(R.string.duration_unit);
        areaTv.setTextColor(getContext().getResources().getColor(R.color.public_black_66));
        durationTv.setTextColor(getContext().getResources().getColor(R.color.public_blue_1074E9));
    }

    /**
     * 显示图表
     */
    private void showChartView(List<DataReportModel> dataList) {
        // A null or empty list clears the chart by setting null data.
        if(dataList != null && !dataList.isEmpty()){
            int total = dataList.size();
            List<Column> columns = new ArrayList<Column>();
            List<AxisValue> xValues = new ArrayList<>();
            // One sub-column per column, so each model becomes one blue bar whose height is its
            // totalCount.
            final int numSubColumns = 1;
            float maxData = 0;
            for (int i = 0; i < total; ++i) {
                DataReportModel model = dataList.get(i);
                // A null model is skipped but i still advances, so its x position stays empty and
                // later labels keep their index.
                if(model == null) continue;
                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                for (int j = 0; j < numSubColumns; ++j) {
                    SubcolumnValue value = new SubcolumnValue(model.totalCount, Color.parseColor("#1074E9"));
                    value.setLabel(model.name);
                    values.add(value);
                    // maxData tracks the largest totalCount and starts at 0, so with no positive
                    // value every y tick sits at 0.
                    if(model.totalCount > maxData){
                        maxData = model.totalCount;
                    }
                }

                AxisValue axisValue = new AxisValue(i).setLabel(model.name);
                xValues.add(axisValue);
                Column column = new Column(values);
                column.setHasLabels(false); //隐藏每根柱子上面的值
                column.setHasLabelsOnlyForSelected(false); //关闭仅选中时显示标签
                columns.add(column);
            }

            ColumnChartData data = new ColumnChartData(columns);
            // Bars fill half of each slot's width.
            data.setFillRatio(0.5f); //柱子宽度
            Axis xAxis = new Axis(xValues).setTextColor(Color.parseColor("#666666")).setHasLines(true);
            xAxis.hasTiltedLabels();
            xAxis.setHasTiltedLabels(true);
            // X labels are tilted and sized for 6 characters; y labels below are sized for 5.
            xAxis.setMaxLabelChars(6);
            data.setAxisXBottom(xAxis);

            Axis yAxis = new Axis().setHasLines(true);
            yAxis.setMaxLabelChars(5);

            List<AxisValue> yValues = new ArrayList<>();
            // Builds five y ticks at maxData divided by 5, 4, 3, 2 and 1. For duration with
            // maxData 500 the ticks sit at 100, 125, 166.67, 250 and 500, and the labels read 100,
            // 125, 166, 250 and 500 after int truncation.
            for(int i = 5; i >= 1; i--){
                AxisValue value = new AxisValue(maxData / i);
                AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
                // Tick positions stay in raw values. For area data each label converts maxData from
                // square metres to the chosen area unit, divides it by i and truncates it to an int.
                double area = mDataType == 1 ? AreaUtil.convertAreaUnit(maxData, AreaUtil.AreaUnit.M2, areaUnit) : maxData;
                value.setLabel(String.valueOf((int) (area / i)));
                yValues.add(value);
            }
            yAxis.setValues(yValues);

            data.setAxisYLeft(yAxis);
            // Replaces any chart data from the previous query.
            chartView.setColumnChartData(data);
        }else{
            chartView.setColumnChartData(null);
        }
    }
}
