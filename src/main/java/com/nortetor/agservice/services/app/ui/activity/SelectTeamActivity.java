/*
 * Shows a list of teams with a checkbox per row and sends the checked ones back through an
 * EventBus SelectTeamEvent when confirm is pressed. The rows come from the task passed in the
 * intent when there is one; otherwise they are fetched from the server, and pull-to-refresh
 * fetches them again. Captains also get a toolbar button that checks or unchecks every row.
 * Selection is kept in each model's selection flag, and the adapter reads that flag when the
 * confirm button builds its result.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.SelectTeamAdapter;
import com.nortetor.agservice.services.app.event.SelectTeamEvent;
import com.nortetor.agservice.services.app.model.RelationTeamModel;
import com.nortetor.agservice.services.app.model.TaskListModel;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@Route(path = "/manage/SelectTeamActivity")
public class SelectTeamActivity extends BaseActivity {

    @BindView(R.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;
    @BindView(R.id.recycler_view)
    ManageModeListRecyclerView mRecyclerView;
    @BindView(R.id.rtv_confirm)
    RoundTextView mRtvConfirm;

    /**
     * Intent key for a boolean; when the extra is absent, the user is treated as a captain.
     */
    public static final String IS_CAPTAIN = "isCaptain";
    boolean isCaptain;
    /**
     * Intent key for a serialized TaskListModel.DataBean whose teams become the list rows.
     */
    public static final String TASK_ITEM = "taskItem";
    TaskListModel.DataBean mTaskItem;
    /**
     * 1全选，2全不选
     */
    private int buttonType = 1;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    @BindView(R.id.easy_refresh_view)
    EasyRefreshLayout mEasyRefreshView;
    /**
     * Starts empty and is filled by addTeamData before the adapter is created. A server load
     * replaces it with the new list.
     */
    List<RelationTeamModel> mList = new ArrayList<>();
    SelectTeamAdapter mAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // The intent extras are read here, so isCaptain and mTaskItem are set by the time initData
        // runs.
        isCaptain = getIntent().getBooleanExtra(IS_CAPTAIN, true);
        mTaskItem = (TaskListModel.DataBean) getIntent().getSerializableExtra(TASK_ITEM);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_crop_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SelectTeamActivity_ViewBinding. That class throws if
        // any of the four ids is missing from the window.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only captains get the right-hand all/none button. Other users see a toolbar with just
        // the title.
        if (isCaptain) {
            ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.assign_team),
                    AppContext.getResString(R.string.all_election),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label always names the next action, so after selecting all it
                            // changes to the "not all" text.
                            if (buttonType == 1) {
                                mTxgToolBar.setRightText(AppContext.getResString(R.string.not_all_election));
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    mAdapter.getData().get(i).setSelection(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                buttonType = 2;
                            } else {
                                mTxgToolBar.setRightText(AppContext.getResString(R.string.all_election));
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    mAdapter.getData().get(i).setSelection(false);
                                }
                                mAdapter.notifyDataSetChanged();
                                buttonType = 1;
                            }
                        }
                    });
        } else {
            ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.assign_team));
        }
        // A task supplies a fixed team list. Without a task, the list is loaded from the server,
        // and that result arrives on the main thread after this method has finished.
        if (mTaskItem != null) {
            addTeamData();
        } else {
            getTeamList();
        }
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder_1dp);
        mAdapter = new SelectTeamAdapter(R.layout.item_team_choose, mList);
        mAdapter.setCaptain(isCaptain);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter must be attached to the RecyclerView for getViewByPosition in the click
        // listener to find row views.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's checkbox and the model flag are flipped together, so the visible state
                // and the value read by getTeamModels stay in step.
                CheckBox cbClock = (CheckBox) mAdapter.getViewByPosition(position, R.id.cb_team);
                if (cbClock.isChecked()) {
                    cbClock.setChecked(false);
                    mAdapter.getData().get(position).setSelection(false);
                } else {
                    cbClock.setChecked(true);
                    mAdapter.getData().get(position).setSelection(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mRtvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the rows whose flag is set are sent. If none are checked, the event carries
                // an empty list, and the screen closes either way.
                EventBus.getDefault().post(new SelectTeamEvent(getTeamModels()));
                finish();
            }
        });
        // Pull-to-refresh reloads from the server only when the list was not supplied by a task.
        if (mTaskItem == null){
            mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {

                }

                @Override
                public void onRefreshing() {
                    getTeamList();
                }
            });
        }
        // Load-more is switched off, so onLoadMore is never used and the whole list arrives in one
        // request.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();
    }

    /**
     * Copies only id and name from each team of the task into a new RelationTeamModel. A task with
     * no team list leaves mList empty.
     */
    private void addTeamData() {
        if (mTaskItem.getTeam() == null) {
            return;
        }
        for (TaskListModel.DataBean.TeamBean itemTeam : mTaskItem.getTeam()) {
            RelationTeamModel tem = new RelationTeamModel();
            tem.set_id(itemTeam.get_id());
            tem.setName(itemTeam.getName());
            mList.add(tem);
        }
    }

    private void getTeamList() {
        // The request runs on the io scheduler and is delivered on the main thread. It is bound to
        // the activity lifecycle so the result is not delivered after the activity has gone.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .relationTeamList()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<RelationTeamModel>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<RelationTeamModel>> listApiBaseResult) {
                        // The refresh spinner is stopped on both success and error. A null data
                        // field keeps the rows already shown.
                        mEasyRefreshView.refreshComplete();
                        if (listApiBaseResult.data != null) {
                            mList = listApiBaseResult.data;
                            mAdapter.replaceData(listApiBaseResult.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is first handed to the shared RxErrorHandler through the
                        // parent subscriber.
                        super.onError(e);
                        mEasyRefreshView.refreshComplete();
                    }
                });
    }

    /**
     * 返回：已经选择的班组
     */
    private List<RelationTeamModel> getTeamModels() {
        // Walks the adapter's current data in display order. For example, if rows 0 and 2 of three
        // are checked, the result holds those two in that order.
        List<RelationTeamModel> mDataList = new ArrayList<>();
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).isSelection()) {
                mDataList.add(mAdapter.getData().get(i));
            }
        }
        return mDataList;
    }
}
