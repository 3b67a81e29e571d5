/*
 * Shows a paged list of work records for a time range, a search keyword and popup filter values
 * (sn, teamId, userId, mode), with totals for area, time and count above it. The keyword box, the
 * start and end time pickers, the filter popup and the list's own paging all write the shared
 * fields and then call getDataList. getDataList sends all current fields to the ManageApi search
 * and applies the reply to the list, the empty view and the totals on the main thread. Search
 * keywords are stored and read through AgDataBaseManager. isClosed is false while a view exists
 * and true after onDestroyView, so late replies skip view updates.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.db.AgDataBaseManager;
import com.nortetor.agservice.services.app.db.SearchHistoryData;
import com.nortetor.agservice.services.app.model.FilterCriteria;
import com.nortetor.agservice.services.app.model.ScreenModel;
import com.nortetor.agservice.services.app.model.WorkDataModel;
import com.nortetor.agservice.services.app.ui.view.DataListView;
import com.nortetor.agservice.services.app.ui.view.DataScreenView;
import com.nortetor.agservice.services.app.ui.view.DataSearchHistoryView;
import com.nortetor.agservice.services.app.ui.view.EmptyDataView;
import com.nortetor.agservice.services.app.utils.GsonUtil;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

public class DataFragment extends BaseFragment {

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R2.id.data_list)
    DataListView mDataList;
    @BindView(R2.id.data_search_history)
    DataSearchHistoryView mDataSearchHistory;
    @BindView(R2.id.empty_data)
    EmptyDataView mEmptyData;
    @BindView(R2.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R2.id.tv_total_area)
    TextView mTvTotalArea;
    @BindView(R2.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R2.id.tv_total_sorties)
    TextView mTvTotalSorties;
    @BindView(R2.id.et_search)
    EditText mEtSearch;
    @BindView(R2.id.ll_date_picker)
    LinearLayout llDatePicker;
    @BindView(R2.id.view_top)
    View mViewTop;
    @BindView(R2.id.tv_screen)
    TextView mTvScreen;
    @BindView(R2.id.tv_start_time)
    RoundTextView mTvStart;
    @BindView(R2.id.tv_end_time)
    RoundTextView mTvEnd;
    @BindView(R2.id.ll_record)
    LinearLayout llRecord;
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    Unbinder unbinder;

    /**
     * Page size sent with every list request and passed to mDataList.onResult. For example, page 2
     * asks for rows 11 to 20.
     */
    private final int LIMIT = 10;
    /**
     * Created on the first openScreen and reused after that, together with dataScreenView.
     */
    PopupWindow ScreenPop;
    DataScreenView dataScreenView;
    /**
     * Current search keyword sent with every list request. It is set by the search action or a
     * history pick and cleared by cancel.
     */
    String keyWord = "";

    /**
     * Every handler that changes startDate or endDate also rewrites startTime and endTime, so the
     * request values match the dates shown.
     */
    SimpleDateFormat simpleDateFormat;
    Date startDate, endDate;

    //搜索历史数据
    List<SearchHistoryData> mSearchHistoryData;

    /**
     * Filter values from the popup. They stay empty until a filter is confirmed and go back to
     * empty on reset.
     */
    String sn = "";
    String teamId = "";
    String userId = "";
    String mode = "";

    long startTime, endTime;

    /**
     * Checked by both network callbacks, so replies that arrive after the view is destroyed do not
     * touch views that are already unbound.
     */
    private boolean isClosed = false;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Both are needed by getDataList and getScreenData, which call obtainRetrofitService and
        // build their error subscribers from them.
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();

        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        // Initialises the database so later searchHistoryDao calls have a database to use.
        AgDataBaseManager.getInstance().init(AppContext.getInstance());
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_manage, container, false);
        ButterKnife.bind(this, view);
        // Reset on every new view so that replies update a recreated view.
        isClosed = false;
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Clears the saved filter so it matches the empty sn, teamId and userId fields this screen
        // starts with.
        GsonUtil.deleteFilterInfo();
        // Must run before getDataList(1), because it sets the startTime and endTime that the first
        // request sends.
        initDatePicker();
        getDataList(1);
        // The list asks for further pages through this listener, which passes the page number to
        // getDataList.
        mDataList.setOnLoadListener(new DataListView.OnLoadListener() {
            @Override
            public void loadData(int pager) {
                getDataList(pager);
            }
        });

        mDataSearchHistory.setOnLoadListener(new DataSearchHistoryView.OnLoadListener() {
            @Override
            public void loadSearchData(int pager, String key) {
                //加载搜索数据
                keyWord = key;
                // A history pick fills the box, puts the cursor at the end, hides the history and
                // reloads from page 1.
                mEtSearch.setText(key);
                mEtSearch.setSelection(key.length());
                mDataSearchHistory.setVisibility(View.GONE);
                getDataList(1);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the keyword before the reload so the request goes out without it.
                // Clearing focus then runs the focus listener, which shows the list again.
                keyWord = "";
                getDataList(1);
                mEtSearch.setText("");
                mEtSearch.clearComposingText();
                mEtSearch.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                //获得焦点
                if (getActivity().isFinishing()) {
                    return;
                }
                // On focus, the history replaces the list and the empty view, and it is reloaded
                // from the database each time.
                if (b) {
                    mDataSearchHistory.setVisibility(View.VISIBLE);
                    mEmptyData.setVisibility(View.GONE);
                    mDataList.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.VISIBLE);
                    getSearchHistoryData();
                } else {
                    //失去焦点
                    mDataList.setVisibility(View.VISIBLE);
                    mEmptyData.setVisibility(View.GONE);
                    mDataSearchHistory.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                }

            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key is handled; returning false leaves other actions to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = mEtSearch.getText().toString();
                    getDataList(1);
                    mDataList.setVisibility(View.VISIBLE);
                    mEmptyData.setVisibility(View.GONE);
                    mDataSearchHistory.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                    mEtSearch.clearFocus();
                    // An empty keyword is searched but not stored. Deleting before saving keeps
                    // one entry per keyword: searching "abc" twice leaves a single "abc" row.
                    if (!TextUtils.isEmpty(keyWord)) {
                        SearchHistoryData data = new SearchHistoryData();
                        data.setHistoryKeyword(mEtSearch.getText().toString());
                        AgDataBaseManager.getInstance().getDataBase().searchHistoryDao().delete(keyWord);
                        AgDataBaseManager.getInstance().getDataBase().searchHistoryDao().save(data);
                    }
                    return true;
                }
                return false;
            }
        });

        mTvScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击筛选
                openScreen();
            }
        });
    }

    private void initDatePicker() {
        // Minutes always print as 00. A time of 14:37 on 3 March shows "03-03 14:00", while
        // startTime and endTime keep the exact minutes.
        simpleDateFormat = new SimpleDateFormat("MM-dd HH:00");

        final Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date());
        endDate = startCalendar.getTime();
        startDate = TimeUtils.beforeDate(-7);
        startTime = startDate.getTime();
        endTime = endDate.getTime();
        mTvStart.setText(simpleDateFormat.format(startDate));
        mTvEnd.setText(simpleDateFormat.format(endDate));

        // s and e preset each picker to the current selection; each is updated only by its own
        // picker.
        final Calendar s = Calendar.getInstance();
        s.setTime(startDate);
        final Calendar e = Calendar.getInstance();
        e.setTime(endDate);

        // Picker columns in order year, month, day, hour, minute, second: the first four are shown
        // and minute and second are hidden.
        boolean[] type = new boolean[]{true, true, true, true, false, false};
        mTvStart.setOnClickListener((View v) -> {
            TimePickerBuilder pvTime = new TimePickerBuilder(this.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The start must be at least 3,600,000 ms (one hour) before the end. With the
                    // end at 10:00, a start of 09:30 leaves 1,800,000 ms, so a toast shows and the
                    // old start stays. A start after the end gives a negative gap and is rejected
                    // the same way.
                    if (endDate.getTime() - date.getTime() < 60 * 1000 * 60) {
                        Toast.makeText(getContext(), R.string.time_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startDate = date;
                    s.setTime(startDate);
                    mTvStart.setText(simpleDateFormat.format(startDate));
                    startTime = startDate.getTime();
                    endTime = endDate.getTime();
                    getDataList(1);
                }
            }).setType(type).setDate(s);
            TimePickerView tpView = pvTime.build();
            tpView.show();
        });
        mTvEnd.setOnClickListener((View v) -> {

            TimePickerBuilder pvTime = new TimePickerBuilder(this.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The end must be more than one hour after the start; a gap of exactly
                    // 3,600,000 ms fails this check and shows the toast.
                    if (date.getTime() - startDate.getTime() > 60 * 1000 * 60) {
                        endDate = date;
                        e.setTime(endDate);
                        mTvEnd.setText(simpleDateFormat.format(endDate));
                        startTime = startDate.getTime();
                        endTime = endDate.getTime();
                        getDataList(1);
                    } else {
                        Toast.makeText(getContext(), R.string.time_tip, Toast.LENGTH_SHORT).show();
                    }
                }
            }).setType(type).setDate(e);
            TimePickerView tpView = pvTime.build();
            tpView.show();
        });
        llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the filter fields and the range to the record screen by route path;
                // keyword and mode are not included.
                FilterCriteria filterCriteria = new FilterCriteria();
                filterCriteria.setSn(sn);
                filterCriteria.setTeamId(teamId);
                filterCriteria.setUserId(userId);
                filterCriteria.setStartTime(startDate.getTime());
                filterCriteria.setEndTime(endDate.getTime());
                //点击全部记录
                ARouter.getInstance()
                        .build("/manage/FlightDataActivity")
                        .withSerializable("Record_Item", filterCriteria)
                        .navigation();
            }
        });
    }

    private void showScreenPop() {
        if (ScreenPop == null) {
            // On the first open this request starts before dataScreenView exists. Its reply is
            // delivered by a later main-thread callback, so the view is assigned by then, and
            // onResult checks for null in any case.
            getScreenData("", "", "");
            dataScreenView = new DataScreenView(getActivity());
            ScreenPop = new PopupWindow(dataScreenView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // Confirming the popup applies its range, so it starts from the range shown now.
        dataScreenView.setData(startDate, endDate);


        ScreenPop.setAnimationStyle(R.style.anim_fade_translate);//动画
        ScreenPop.setOutsideTouchable(false);
        ScreenPop.setBackgroundDrawable(new BitmapDrawable());
        // The listener is set on every show; it writes directly into the fragment's fields.
        dataScreenView.setOnScreenListener(new DataScreenView.OnScreenListener() {
            @Override
            public void loadScreenData(int pager, String sn, String teamId, String userId, long start, long end, String mode) {
                //获取数据
                DataFragment.this.sn = sn;
                DataFragment.this.teamId = teamId;
                DataFragment.this.userId = userId;
                DataFragment.this.mode = mode;
                startDate = new Date(start);
                endDate = new Date(end);
                startTime = start;
                endTime = end;
                mTvStart.setText(simpleDateFormat.format(startDate));
                mTvEnd.setText(simpleDateFormat.format(endDate));
                FilterCriteria filterCriteria = new FilterCriteria();
                filterCriteria.setSn(sn);
                filterCriteria.setTeamId(teamId);
                filterCriteria.setUserId(userId);
                GsonUtil.saveFilterInfo(filterCriteria);
                getDataList(1);
            }

            @Override
            public void getTagData(String sn, String teamId, String userId) {
                // The popup asks for filter options for its current selection; the reply is passed
                // to dataScreenView.setData.
                getScreenData(sn, teamId, userId);
            }

            @Override
            public void onScreen(String sn, String teamId, String userId) {
            }

            @Override
            public void dismiss() {
                ScreenPop.dismiss();
            }

            @Override
            public void onReset() {
                // Reset clears only the fields. The list is not reloaded and the saved filter is
                // unchanged until the next confirm.
                DataFragment.this.sn = "";
                DataFragment.this.teamId = "";
                DataFragment.this.userId = "";
                DataFragment.this.mode = "";
            }
        });

        ScreenPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Drops the popup down from mViewTop with no offset.
        PopupWindowCompat.showAsDropDown(ScreenPop, mViewTop, 0, 0, 5);
    }

    /**
     * 获取数据列表
     */
    final void getDataList(final int pager) {
        // All values go as strings: page "1", limit "10", and times as epoch milliseconds. The
        // subscription is tied to the fragment lifecycle, runs on io and delivers on the main
        // thread.
        mRepositoryManager.obtainRetrofitService(ManageApi.class).searchData(pager + "", LIMIT + "", sn, teamId, userId, startTime + "", endTime + "", mode, keyWord)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<WorkDataModel>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<WorkDataModel> data) {
                        // 数据更新
                        if (isClosed) {
                            return;
                        }
                        // A reply with null data changes nothing on screen.
                        if (data.data != null) {
                            mDataList.onResult(pager, data.data, LIMIT);
                            // A first page with no rows shows the empty view in the list's place.
                            boolean empty = pager == 1 && (data.data.getData() == null || data.data.getData().isEmpty());
                            mEmptyData.setVisibility(empty ? View.VISIBLE : View.GONE);
                            mDataList.setVisibility(empty ? View.GONE : View.VISIBLE);
                            if (data.data.getStatistics() != null) {
                                mTvTotalArea.setText(CommonUtil.getAreaFormat(getContext(), data.data.getStatistics().getTotalArea()));
                                // Total time is treated as milliseconds and cut to whole minutes:
                                // 150000 / 1000 / 60 = 2.5, shown as 2.
                                mTvTotalTime.setText((int) (data.data.getStatistics().getTotalTime() / 1000.0 / 60) + getResources().getString(R.string.public_minute));
                                mTvTotalSorties.setText(data.data.getStatistics().getTotalNum() + "");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // 加载错误
                        super.onError(t);
                        if (isClosed) {
                            return;
                        }
                        // On error, the list and history are hidden and the empty view keeps its
                        // current state.
                        mDataList.onError();
                        mDataList.setVisibility(View.GONE);
                        mDataSearchHistory.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取筛选条件数据
     */
    private void getScreenData(String sn, String teamId, String userId) {
        // The wait dialog is hidden in both the result path and the error path.
        WaitDialog.show_(getActivity());
        mRepositoryManager.obtainRetrofitService(ManageApi.class).filter(sn, teamId, userId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<ScreenModel>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<ScreenModel> data) {
                        // 筛选数据
                        WaitDialog.hide_();
                        // The reply may come when the popup view is not yet built or data is null;
                        // then it is dropped.
                        if (data.data != null && dataScreenView != null) {
                            dataScreenView.setData(data.data, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 加载错误
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });

    }

    /**
     * 显示筛选条件
     */
    public void openScreen() {
        // Hides the keyboard before the popup drops down over the screen.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        showScreenPop();
    }

    private void getSearchHistoryData() {
        // Reads the database on the calling thread, which is the main thread when called from the
        // focus listener.
        mSearchHistoryData = AgDataBaseManager.getInstance().getDataBase().searchHistoryDao().getSearchHistoryList();
        mDataSearchHistory.setData(mSearchHistoryData);
    }

    /**
     * Data passed from outside is ignored; the screen loads everything itself.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the unbinder so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before unbinding so callbacks that are still pending return early instead of using
        // fields that are now null.
        isClosed = true;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
