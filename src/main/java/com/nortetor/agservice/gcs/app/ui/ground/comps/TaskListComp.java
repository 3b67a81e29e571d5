/*
 * Shows a paged, searchable list of tasks, where each row expands into a nested list of that
 * task's grounds, and passes the ground the user picks to the hosting ExecuteTaskActivity.
 * Requests go through AgriApi.taskList with a page number, a page size of 10 and the current
 * search keyword. Page 1 replaces the list and scrolls to the top, and later pages append to it.
 * curGroundItem holds the selected ground and is shared by goRouteSetting, cancelSelect and
 * getSelectItem, with the ground's checked flag marking the selection. EventBus registration lasts
 * from onAttach to onDetach so that a login can trigger a refresh, and a dialog lets the user
 * resume or discard a saved task for a ground.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.RxLifecycleUtils;
import com.marshalchen.ultimaterecyclerview.UltimateGridLayoutAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.db.OfflineGroundData;
import com.nortetor.agservice.gcs.app.db.RecoverTask;
import com.nortetor.agservice.gcs.app.event.GroundListRefreshFinishEvent;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.ReferencePoint;
import com.nortetor.agservice.gcs.app.model.TaskListModel;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.base.BaseListFragment;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.view.MCustomUltimateRecyclerview;
import com.nortetor.agservice.gcs.app.util.DateUtil;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.event.LoginEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Uses the base list fragment's dataList, mAdapter, listuv, mPage, mRepositoryManager and
 * mErrorHandler, and overrides its refresh and load-more hooks so that they fetch tasks from the
 * server.
 */
public class TaskListComp extends BaseListFragment implements BaseCompInterface{
    /**
     * Page size sent as a string with every task list request, for example "10".
     */
    private final int LIMIT = 10;
    /**
     * Ground currently chosen for route setting. Its checked flag is set to true when it is chosen
     * and set to false when it is replaced or cancelled.
     */
    GroundItem curGroundItem;

    @BindView(R.id.ultimate_recycler_view)
    MCustomUltimateRecyclerview mUltimateRecyclerView;
    @BindView(R.id.et_search)
    EditText searchET;
    @BindView(R.id.iv_search)
    ImageView searchIV;
    @BindView(R.id.iv_clear)
    ImageView clearIV;
    public static final int REQUEST_ADD_CODE = 1;
    public static final int PAGE_TYPE_LIST = 1;
    public static final int PAGE_TYPE_SEARCH = 2;
    BasicGridLayoutManager basicGridLayoutManager;
    //判断横竖屏的列数
    int columns = 1;
    int pager = 1;
    private String keyWord="";
    Unbinder unbinder;
    /**
     * Runs the delayed layout refresh posted from onResume. Its pending work is cleared in
     * onDestroyView.
     */
    Handler mHandler = new Handler();
    /**
     * Refers to the same list object as dataList after each successful load, and getSelectItem
     * searches it. It stays null until the first response arrives.
     */
    List<TaskListModel.DataBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_task;
    }

    @Override
    public easyRegularAdapter getListAdapter() {
        // The adapter wraps the base class's dataList, which is the same list that mList later
        // points to.
        return new TaskAdapter(dataList);
    }

    /**
     * Creates the fragment with an empty argument bundle. Nothing in this class reads those
     * arguments.
     */
    public static TaskListComp newInstance() {

        Bundle args = new Bundle();

        TaskListComp fragment = new TaskListComp();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        // Drops the pending onResume runnable so that it cannot touch the layout manager or the
        // adapter after the view is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Object context) {

    }

    //根据任务恢复点显示恢复提示框
    public void showRecoverTaskDialog(RecoverTask recoverTask, final GroundItem groundItem){
        // The dialog offers to resume or to discard, and both buttons finish by posting a
        // SettingProgressEvent with progress 0.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(R.string.recover_task);
        dialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resuming reaches the activity only when the host is an ExecuteTaskActivity. With
                // any other host, only the progress reset is posted.
                if(getActivity() instanceof ExecuteTaskActivity){
                    ((ExecuteTaskActivity)getActivity()).partialCommunication.invokeFunction("recoverTask",recoverTask);
                }
                //重置穿透显示进度为0
                SettingProgressEvent event = new SettingProgressEvent();
                event.setProgress(0);
                EventBus.getDefault().post(event);
            }
        });
        dialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Discarding deletes the stored recovery data keyed by this ground's id, then
                // starts route setting for the ground afresh.
                AgDataBaseManager.getInstance().getDataBase().recoverTaskDao().deleteByGroundId(recoverTask.getGroundid());
                // 重回航线设置
                goRouteSetting(groundItem);
                //重置穿透显示进度为0
                SettingProgressEvent event = new SettingProgressEvent();
                event.setProgress(0);
                EventBus.getDefault().post(event);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Returns curGroundItem only when it is still checked and an equal ground appears in some task
     * of mList; otherwise it returns null. Example: after cancelSelect clears the flag, the loop
     * still finds the match but the method returns null.
     */
    public GroundItem getSelectItem(){
        if (curGroundItem!=null){
            for (TaskListModel.DataBean dataBean : mList) {
                for (GroundItem groundItem:dataBean.getGround()) {
                    if(groundItem.equals(curGroundItem)){
                        if (curGroundItem.isChecked()){
                            return curGroundItem;
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Only clears the checked flag and keeps the reference in curGroundItem, so getSelectItem
     * returns null afterwards.
     */
    public void cancelSelect(){
        if (curGroundItem!=null){
            curGroundItem.setChecked(false);
        }
    }

    /*跳转航线设置*/
    public void goRouteSetting(GroundItem groundItem){
        // Does nothing unless the host is an ExecuteTaskActivity, so the selection stays unchanged
        // in any other host.
        if(getActivity() instanceof ExecuteTaskActivity){
            // The previous pick is unchecked before curGroundItem is overwritten. Doing this after
            // the reassignment would leave two grounds checked.
            if (curGroundItem!=null){
                curGroundItem.setChecked(false);
            }
            ((ExecuteTaskActivity) getActivity()).partialCommunication.invokeFunction(
                    "selectGroundItem", groundItem);
            curGroundItem = groundItem;
            curGroundItem.setChecked(true);
        }
    }

    public void show() {

    }

    public void hide() {

    }

    @Override
    public void initData() {

    }

    /**
     * This registration is paired with the unregister call in onDetach, so the LoginEvent
     * subscriber only receives events while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Turns off auto-measure on the outer list's layout manager once the base view setup has
        // finished.
        mUltimateRecyclerView.getLayoutManager().setAutoMeasureEnabled(false);

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed as the user types, and it is only sent when the search
                // icon, a refresh or a load-more calls getData.
                keyWord = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the trimmed keyword is non-empty, so a
                // field holding only spaces hides it.
                if(TextUtils.isEmpty(keyWord)){
                    clearIV.setVisibility(View.GONE);
                }else{
                    clearIV.setVisibility(View.VISIBLE);
                }
            }
        });
        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A search always restarts at page 1, so its results replace the current list.
                getData(1);
            }
        });
        clearIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the text and the keyword without reloading. The list keeps the
                // last results until the next search or refresh.
                searchET.setText("");
                keyWord = "";
                clearIV.setVisibility(View.GONE);
            }
        });
        // Calls the base class's doRefrsh once all the search listeners are in place.
        doRefrsh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the layout manager so that its span count is recomputed for the new
        // orientation.
        listuv.setLayoutManager(getLayoutManager());
    }

    public UltimateRecyclerView getListUrv() {
        return listuv;
    }

    //刷新数据
    @Override
    protected void sendRequestForRefresh() {
        super.sendRequestForRefresh();
        // A refresh always asks for page 1, which getListObserver treats as replacing the list.
        getData(1);
    }

    //加载更多数据
    @Override
    protected void sendRequestForLoadMore() {
        super.sendRequestForLoadMore();
        // Load-more asks for the page after mPage, for example page 3 when mPage is 2.
        getData(mPage+1);
    }

    private void getData(final int page) {
        // The arguments are all strings: the page, LIMIT, an empty third value and the current
        // keyword. The request runs on an IO thread, delivers its result on the main thread and is
        // tied to the fragment's lifecycle.
        mRepositoryManager.obtainRetrofitService(AgriApi.class).taskList(page+"",LIMIT+"","",keyWord)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getListObserver(page));
    }

    /**
     * The page number is captured so that one observer can tell a refresh (page 1) apart from a
     * load-more.
     */
    private AgErrorHandleSubscriber getListObserver(final int page){
        return new AgErrorHandleSubscriber<ApiBaseResult<TaskListModel>>(mErrorHandler) {
            @Override
            public void onResult(ApiBaseResult<TaskListModel> taskList) {
                //page为1时为刷新，否则为加载更多
                if (page == 1) {
                    onRefreshFinish(taskList.data.getData());
                    // After the data is replaced, the layout manager is reapplied, listeners are
                    // told through GroundListRefreshFinishEvent, and the list scrolls back to the
                    // first row.
                    listuv.setLayoutManager(getLayoutManager());
                    EventBus.getDefault().post(new GroundListRefreshFinishEvent());
                    listuv.scrollVerticallyToPosition(0);
                } else {
                    onLoadMoreFinish(taskList.data.getData());
                }
                // After either path, mList is pointed at dataList, so getSelectItem searches the
                // latest loaded tasks.
                mList = dataList;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Failures go first through the error handler in super.onError, then to the base
                // class's loadDataError with the exception's message.
                loadDataError(t.getMessage());
            }

            @Override
            public void onNext(ApiBaseResult<TaskListModel> result){
                super.onNext(result);
            }
        };
    }

    //将本地离线地块数据加入列表
    private void addOfflineGroundData(List<GroundItem> groundItemList){
        OfflineGroundData[] offlineGroundDatas = AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().loadAllOfflineGroundData();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if(offlineGroundDatas!=null && offlineGroundDatas.length > 0){
            for(int i=0;i<offlineGroundDatas.length;i++){
                OfflineGroundData offlineGroundData = offlineGroundDatas[i];
                GroundItem groundItem = new GroundItem();
                groundItem.setArea(offlineGroundData.getArea());
                groundItem.setCreateDate(offlineGroundData.getGroundId());
                groundItem.setName(offlineGroundData.getGroundName());
                groundItem.setType(offlineGroundData.getType());
                groundItem.setBorderPoints(gson.fromJson(offlineGroundData.getBorderPoints(),new TypeToken<List<BorderPoint>>(){}.getType()));
                groundItem.setReferencePoint(gson.fromJson(offlineGroundData.getReferencePoint(),new TypeToken<ReferencePoint>(){}.getType()));
                groundItem.setBarrierPoints(gson.fromJson(offlineGroundData.getObstaclePoints(),new TypeToken<List<BarrierPoint>>(){}.getType()));
                groundItem.setPolygonBarrierPoints(gson.fromJson(offlineGroundData.getPolygenObstaclePoints(),new TypeToken<List<PolygonBarrierPoint>>(){}.getType()));
                groundItem.setUrl(offlineGroundData.getSnapshotPath());
                groundItemList.add(i + 1,groundItem);
            }
        }
    }

    /**
     * Renders each ground of a task as its name, its creation date formatted as yyyy-MM-dd, and
     * its area formatted through CommonUtil.
     */
    public class GroundAdapter extends BaseQuickAdapter<GroundItem,BaseViewHolder>{

        public GroundAdapter(int layoutResId,@Nullable List<GroundItem> data){
            super(layoutResId,data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GroundItem item) {
            // For a null entry, the row's views are left as they were.
            if (item!=null){
                helper.setText(R.id.tv_ground_name,item.getName())
                        .setText(R.id.tv_time,DateUtil.getDate(item.getCreateDate(),"yyyy-MM-dd"))
                        .setText(R.id.tv_area,CommonUtil.getAreaFormat(TaskListComp.this.getContext(),item.getArea()));
            }
        }
    }

    /**
     * Each task row shows the task's name and creation date plus a collapsible nested list of its
     * grounds, all built in bindNormal.
     */
    public class TaskAdapter extends UltimateGridLayoutAdapter<TaskListModel.DataBean, TaskAdapter.TaskViewHolder>{
        public TaskAdapter(List<TaskListModel.DataBean> mainList) {
            super(mainList);
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_task_execute_work;
        }

        @Override
        protected TaskViewHolder newViewHolder(View view) {
            return new TaskViewHolder(view);
        }

        @Override
        protected void withBindHolder(TaskViewHolder holder, TaskListModel.DataBean data, int position) {

        }

        @Override
        protected void bindNormal(TaskViewHolder holder, final TaskListModel.DataBean data, int position) {
            holder.mTvTaskdName.setText(data.getTaskname());
            holder.mTvTime.setText(DateUtil.getDate(data.getCreateTime(),"yyyy-MM-dd"));
            // A new LinearLayoutManager and GroundAdapter are created on every bind, because
            // holders are recycled across different tasks.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            //这里我们使用纵向布局管理器
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.mRecyclerView.setLayoutManager(layoutManager);
            final GroundAdapter groundAdapter = new GroundAdapter(R.layout.item_task_ground,data.getGround());
            //设置RecyclerView 分割线
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_question_diveder_1dp));
            // Adds a vertical divider, drawn with the shape_question_diveder_1dp drawable, between
            // the rows of the nested ground list.
            holder.mRecyclerView.addItemDecoration(divider);
            holder.mRecyclerView.getLayoutManager().setAutoMeasureEnabled(false);
            holder.mRecyclerView.setAdapter(groundAdapter);
            // The checkbox is reset before the new listener is attached, so a recycled holder does
            // not keep the checked state of its previous row.
            holder.mCbHideShow.setChecked(false);
            holder.mCbHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        holder.mRecyclerView.setVisibility(View.VISIBLE);
                    }else{
                        holder.mRecyclerView.setVisibility(View.GONE);
                    }
                }
            });

            groundAdapter.bindToRecyclerView(holder.mRecyclerView);
            groundAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked ground is stamped with its task's id and passed to
                    // goRouteSetting, and then the nested list redraws to show the new checked
                    // state.
                    GroundItem mGroundItem = data.getGround().get(position);
                    mGroundItem.setTaskId(data.get_id());
                    data.getGround().get(position).setChecked(true);
                    goRouteSetting(mGroundItem);
                    groundAdapter.notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the row toggles the checkbox and sets the nested list's visibility
                    // to match, just as the checkbox listener does.
                    if (holder.mCbHideShow.isChecked()){
                        holder.mCbHideShow.setChecked(false);
                        holder.mRecyclerView.setVisibility(View.GONE);
                    }else {
                        holder.mCbHideShow.setChecked(true);
                        holder.mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });

        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // Only a BasicGridLayoutManager gets the span lookup; any other layout manager is left
            // unchanged.
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof BasicGridLayoutManager) {
                final BasicGridLayoutManager gridManager = (BasicGridLayoutManager) lm;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // 视图类型为1时占据整行
                        if (TaskAdapter.this.getItemViewType(position) == 1) {
                            // View type 1 takes every span, for example 3 of 3, and all other
                            // types take 1. Because getLayoutManager sets the span count to 1,
                            // each row fills the full width in either case.
                            return gridManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }


        }

        /**
         * Holds the four row views, which ButterKnife binds in the constructor.
         */
        class TaskViewHolder extends UltimateRecyclerviewViewHolder {
            @BindView(R.id.recycler_view)
            RecyclerView mRecyclerView;
            @BindView(R.id.tv_task_name)
            TextView mTvTaskdName;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.cb_hide_show)
            CheckBox mCbHideShow;

            public TaskViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }



    /**
     * 用户登录，刷新列表
     * @param event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // A login triggers a full refresh, which reloads from page 1 with the current keyword.
        sendRequestForRefresh();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Both orientation branches set columns to 1, so the span count is 1 in portrait and in
     * landscape. The manager is created on the first call with mAdapter, and later calls only
     * update its span count.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        //判断系统方向
        int orien = getResources().getConfiguration().orientation;
        if (orien == Configuration.ORIENTATION_LANDSCAPE) {
            XLog.Log.i("info", "landscape");
            int haveWidth;
            if (DensityUtil.getScreenWidth(getContext()) > DensityUtil.getScreenHeight(getContext())) {
                haveWidth = DensityUtil.getScreenHeight(getContext());
            } else {
                haveWidth = DensityUtil.getScreenWidth(getContext());
            }
            int haveHeight;
            if (DensityUtil.getScreenWidth(getContext()) < DensityUtil.getScreenHeight(getContext())) {
                haveHeight = DensityUtil.getScreenHeight(getContext());
            } else {
                haveHeight = DensityUtil.getScreenWidth(getContext());
            }
            columns = 1;
        } else if (orien == Configuration.ORIENTATION_PORTRAIT) {
            XLog.Log.i("info", "portrait");
            columns = 1;
        }
        // The manager is created only on the first call, so listuv keeps receiving the same
        // instance.
        if(basicGridLayoutManager == null){
            basicGridLayoutManager = new BasicGridLayoutManager(getActivity(),columns,mAdapter);
        }
        basicGridLayoutManager.setSpanCount(columns);
        return basicGridLayoutManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 100 ms, recomputes the span count on the shared manager and redraws the adapter if
        // it exists.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLayoutManager();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
    }
}
