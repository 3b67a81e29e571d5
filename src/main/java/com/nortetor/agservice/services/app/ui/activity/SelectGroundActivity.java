/*
 * Lists plots of ground and lets the user pick some of them, delivering the picked plots as a
 * SelectGroundEvent on the EventBus. The plots come from the task item passed in the intent when
 * one is given, otherwise from the relationGroundList request, which pull-to-refresh repeats. The
 * shared buttonType field decides what a tap does: in browse mode a row opens the ground details
 * screen, and in selection mode it toggles the row's checkbox. The toolbar's right button and a
 * confirmed return from the details screen both switch into selection mode.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.content.Intent;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.GroundAdapter;
import com.nortetor.agservice.services.app.event.SelectGroundEvent;
import com.nortetor.agservice.services.app.model.GroundItem;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * 地块选择
 */
@Route(path = "/manage/SelectGroundActivity")
public class SelectGroundActivity extends BaseActivity {

    @BindView(R.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;

    @BindView(R.id.easy_refresh_view)
    EasyRefreshLayout mEasyRefreshView;

    @BindView(R.id.recycler_view)
    ManageModeListRecyclerView mRecyclerView;

    @BindView(R.id.rtv_confirm)
    RoundTextView mRtvConfirm;

    /**
     * Intent extra keys read in setupActivityComponent.
     */
    public final static String IS_SELECT_LAYOUT = "isSelectLayout";
    public static final String TASK_ID = "TaskId";
    public final static String TASK_ITEM = "taskItem";

    /**
     * When true, the toolbar gets the mode-switching right button and the details screen is opened
     * with layoutType 1.
     */
    boolean isSelectLayout;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;


    int pager = 1;
    private final int LIMIT = 10;


    GroundAdapter mAdapter;
    List<GroundItem> mList;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();

        // mTaskItem is null when no task item extra was sent, which makes initData fetch the list
        // from the server instead.
        mTaskItem = (TaskListModel.DataBean) getIntent().getSerializableExtra(TASK_ITEM);
        isSelectLayout = getIntent().getBooleanExtra(IS_SELECT_LAYOUT, false);
        taskId = getIntent().getStringExtra(TASK_ID);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_select_ground;
    }

    /**
     * Row whose details screen was opened last; onActivityResult marks that row as selected.
     */
    int selectedPosition;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


        if (isSelectLayout) {
            ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.relation_ground), AppContext.getResString(R.string.relation), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Three-state cycle for the right button. From 0 (browse) it shows the
                    // checkboxes and the confirm button and moves to 1. From 1 it marks every row
                    // selected and moves to 2. From 2 it clears every row and moves back to 1. For
                    // example, three taps from 0 go 0→1→2→1, ending with no rows selected and the
                    // all_election label shown.
                    if (buttonType == 0) {
                        mTxgToolBar.setRightText(AppContext.getResString(R.string.all_election));
                        mRtvConfirm.setVisibility(View.VISIBLE);
                        buttonType = 1;
                        mAdapter.setSelectLayout(true);
                        mAdapter.notifyDataSetChanged();

                    } else if (buttonType == 1) {
                        mTxgToolBar.setRightText(AppContext.getResString(R.string.not_all_election));

                        // Selection is stored on each GroundItem, which is what getGroundItems
                        // reads, and notifyDataSetChanged redraws the rows from it.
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
            ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.relation_ground));
        }

        // mList must exist before addGroundData fills it and before it is handed to the adapter
        // below.
        mList = new ArrayList<>();

        if (mTaskItem != null) {
            // With a task item the plots are copied from it, no request is made, and no refresh
            // listener is added further down.
            addGroundData();
        } else {
            // mAdapter is only created below, but the response is delivered on the main thread
            // after this method returns, so onResult finds the adapter assigned.
            getGroundList();
        }

        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder);
        mAdapter = new GroundAdapter(R.layout.item_select_ground_list, mList);
        mAdapter.setSelectLayout(false);

        mRecyclerView.setAdapter(mAdapter);
        // Binding the adapter to the RecyclerView lets getViewByPosition find a row's checkbox in
        // the click handler.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_content) {


                    int layoutType = 0;
                    if (isSelectLayout) {
                        layoutType = 1;
                    }

                    // In browse mode the tap opens the details screen for a result with request
                    // code 1; in either selection state it toggles the row instead.
                    if (buttonType == 0) {
                        ARouter.getInstance().build("/manage/GroundDetailsActivity")
                                .withInt("layoutType", layoutType)
                                .withSerializable("groundItem", (Serializable) mAdapter.getData().get(position))
                                .navigation(SelectGroundActivity.this, 1);

                        selectedPosition = position;
                    } else {
                        // The visible checkbox and the item's selection flag are toggled together,
                        // so the screen and getGroundItems agree.
                        CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition(position, R.id.cb_ground);
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            mAdapter.getData().get(position).setSelection(false);
                        } else {
                            checkBox.setChecked(true);
                            mAdapter.getData().get(position).setSelection(true);
                        }

                    }

                }
            }
        });

        if (mTaskItem == null) {
            // Refresh resets pager to 1 and reloads the whole list; the load-more callback is
            // empty and load-more is turned off below.
            mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {

                }

                @Override
                public void onRefreshing() {
                    pager = 1;
                    getGroundList();
                }
            });
        }

        mRtvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts whatever rows are selected, possibly none, then closes.
                EventBus.getDefault().post(new SelectGroundEvent(getGroundItems()));
                finish();
            }
        });

        // Disables the load-more footer, so only pull-to-refresh remains.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();
    }

    /**
     * 0 is browse, 1 is selection with the all_election label, 2 is everything selected with the
     * not_all_election label.
     */
    private int buttonType = 0;

    private void addGroundData() {

        if (mTaskItem != null) {
            // Appends the task's plots to mList, which the adapter later shows directly.
            mList.addAll(mTaskItem.getGround());
        }
    }

    String taskId;

    private void getGroundList() {

        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .relationGroundList()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<GroundItem>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<GroundItem>> result) {
                        // The refresh spinner is stopped on each delivered result; a null data
                        // field leaves the current rows in place.
                        mEasyRefreshView.refreshComplete();
                        if (result.data != null) {
                            // replaceData swaps the adapter's rows wholesale, so any selection
                            // made on the old rows is no longer shown or collected.
                            mAdapter.replaceData(result.data);
                        }
                    }
                });
    }

    private List<GroundItem> getGroundItems() {
        // Collects selected rows in list order; the result is empty when no row is selected.
        List<GroundItem> itemList = new ArrayList<>();

        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).isSelection()) {
                itemList.add(mAdapter.getData().get(i));
            }
        }
        return itemList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the details screen marks the row remembered in selectedPosition as
        // selected and switches into selection mode the same way as the toolbar's first tap, with
        // buttonType set to 1.
        if (resultCode == RESULT_OK) {
            mAdapter.getData().get(selectedPosition).setSelection(true);
            mTxgToolBar.setRightText(AppContext.getResString(R.string.all_election));
            mRtvConfirm.setVisibility(View.VISIBLE);
            buttonType = 1;
            mAdapter.setSelectLayout(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Task whose plots are shown; null unless passed as TASK_ITEM.
     */
    TaskListModel.DataBean mTaskItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated binding class.
        ButterKnife.bind(this);
    }
}
