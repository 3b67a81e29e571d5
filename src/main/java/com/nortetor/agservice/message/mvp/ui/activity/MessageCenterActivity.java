/*
 * Shows the message center: two tabs, system messages (type 1) and task messages (type 2), in one
 * RecyclerView that pages ten items at a time from the message list endpoint. Each tab keeps its
 * own cached list and server total, and switching tabs swaps the adapter's data and recomputes the
 * next page from what is already cached. Pull-to-refresh and the Paginate scroll trigger both go
 * through requestMessageList, which reads the shared mPageNum and mMessageType. An edit mode adds
 * checkboxes and a bottom bar for deleting selected messages, and bus events for read and confirm
 * state patch single rows in place.
 */
package com.nortetor.agservice.message.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.paginate.Paginate;
import com.nortetor.agservice.message.R;
import com.nortetor.agservice.message.R2;
import com.nortetor.agservice.message.app.utils.MessageUtils;
import com.nortetor.agservice.message.mvp.model.api.service.MessageService;
import com.nortetor.agservice.message.mvp.model.entity.MessageInfo;
import com.nortetor.agservice.message.mvp.model.entity.MessageListResponse;
import com.nortetor.agservice.message.mvp.model.event.MessageApproveEvent;
import com.nortetor.agservice.message.mvp.model.event.MessageReadEvent;
import com.nortetor.agservice.message.mvp.ui.adapter.MessageAdapter;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

/**
 * 消息中心
 */
@Route(path = "/message/MessageCenterActivity")
public class MessageCenterActivity extends BaseActivity {

    /**
     * Sent as the page limit, and also used to derive the next page number from a cached list's
     * size when returning to a tab.
     */
    private static final int PAGE_LIMIT = 10;
    @BindView(R2.id.rl_sys_msg)
    RelativeLayout sysMsgLayout;

    @BindView(R2.id.rl_task_msg)
    RelativeLayout taskMsgLayout;

    @BindView(R2.id.rv_sys_msg)
    RecyclerView sysMsgRv;

    @BindView(R2.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R2.id.tv_sys_msg)
    TextView sysMsgTv;

    @BindView(R2.id.tv_task_msg)
    TextView taskMsgTv;

    @BindView(R2.id.view_sys_msg_underline)
    View sysMsgUnderlineView;

    @BindView(R2.id.view_task_msg_underline)
    View taskMsgUnderlineView;

    @BindView(R2.id.iv_back)
    ImageView headerBackIv;

    @BindView(R2.id.iv_delete)
    ImageView deleteIv;

    @BindView(R2.id.tv_header_title)
    TextView headerTitleTv;

    @BindView(R2.id.tv_header_right)
    TextView headerRightTv;

    @BindView(R2.id.ll_layout_bottom)
    LinearLayout bottomLayout;

    @BindView(R2.id.cb_select_all)
    CheckBox selectAllCb;

    @BindView(R2.id.tv_select_all)
    TextView selectAllTv;

    private MessageAdapter mMessageAdapter;
    /**
     * Per-tab caches: a page 1 result replaces the list, any later page is appended to it.
     */
    private List<MessageInfo> mSystemMessageList = new ArrayList<>(); //系统消息
    private List<MessageInfo> mTaskMessageList = new ArrayList<>(); //任务消息

    /**
     * Server totals from the last response for each tab; a tab has more pages while its total
     * exceeds its cached list size.
     */
    private int mSystemMessageCount; //系统消息总数
    private int mTaskMessageCount; //任务消息总数

    //加载更多
    private Paginate mPaginate;
    /**
     * Reported to Paginate as isLoading so it does not fire another load while a later page is in
     * flight; cleared on any result or error.
     */
    private boolean isLoadingMore; //是否正在loading
    /**
     * Returned to Paginate; true stops further load-more triggers. Reset after each response and
     * on each tab switch.
     */
    private boolean hasLoadedAllItems;

    /**
     * Next page to request, 1-based and shared by both tabs; advanced only after a response shows
     * more items remain.
     */
    private int mPageNum = 1;

    //消息类型: 从1开始
    private int mMessageType = 1;

    //是否编辑
    private int mEditMode = 0; //0, 1

    /**
     * Both are filled in setupActivityComponent, which must run before initData issues any
     * request.
     */
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mErrorHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.message_activity_center;
    }

    /**
     * Order matters: the adapter must exist before initListener registers on it, and Paginate must
     * be built before the first request, because its result calls setHasMoreDataToLoad.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initHeaderView();
        initRecyclerView();
        initPaginate();
        initListener();

        requestMessageList();
    }

    /**
     * Fetches page mPageNum of the current tab. Page 1 shows the refresh spinner, later pages only
     * set isLoadingMore. The tab type is captured so that a response arriving after a tab switch
     * is dropped.
     */
    private void requestMessageList() {
        //加载更多
        if (mPageNum > 1) {
            isLoadingMore = true;
        } else {
            // Page 1 covers the first load, pull-to-refresh, tab switches to an empty tab and
            // reloads after delete, so all of them show the spinner.
            swipeRefreshLayout.setRefreshing(true);
            isLoadingMore = false;
        }

        // Captured now so onResult can compare it with the tab shown when the response arrives.
        final int type = mMessageType;

        // Bound to the activity lifecycle, requested on the IO scheduler and delivered on the main
        // thread, where the list, count and view fields are all touched.
        mRepositoryManager.obtainRetrofitService(MessageService.class)
                .queryMessageList(mPageNum, PAGE_LIMIT, type, null)
                .compose(RxLifecycleUtils.bindToLifecycle(MessageCenterActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<MessageListResponse>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<MessageListResponse> messageListResponseApiBaseResult) {

                        // Spinner and loading flag are cleared before the stale-type check, so a
                        // dropped response still ends the loading state.
                        swipeRefreshLayout.setRefreshing(false);
                        isLoadingMore = false;

                        //忽略切换消息类型之前发出的请求结果
                        if (type != mMessageType) {
                            return;
                        }

                        MessageListResponse response = messageListResponseApiBaseResult.data;
                        // A null data field leaves the lists, counts and page number unchanged.
                        if (null != response) {
                            List<MessageInfo> messageList = MessageUtils.mapResponseToMessageInfo(response);

                            if (mMessageType == 1) {
                                //系统消息
                                mSystemMessageCount = response.count;

                                // Page 1 replaces the cache; any other page appends to it.
                                if (mPageNum == 1) {
                                    mSystemMessageList = messageList;
                                } else {
                                    mSystemMessageList.addAll(messageList);
                                }

                                // Example: total 23. After page 1 the list holds 10, 23 > 10, so
                                // the page becomes 2 and loading stays on; after page 3 the list
                                // holds 23, which is not more than 23, so loading stops.
                                if (response.count > mSystemMessageList.size()) {
                                    mPageNum++;
                                    hasLoadedAllItems = false;
                                    mPaginate.setHasMoreDataToLoad(true);
                                } else {
                                    hasLoadedAllItems = true;
                                    mPaginate.setHasMoreDataToLoad(false);
                                }

                                // Rebinds the whole accumulated list, not only the newly fetched
                                // page.
                                mMessageAdapter.setData(mSystemMessageList, false);

                            } else {
                                //任务消息
                                mTaskMessageCount = response.count;

                                if (mPageNum == 1) {
                                    mTaskMessageList = messageList;
                                } else {
                                    mTaskMessageList.addAll(messageList);
                                }

                                // Same page arithmetic as the system branch, measured against the
                                // task total.
                                if (response.count > mTaskMessageList.size()) {
                                    mPageNum++;
                                    hasLoadedAllItems = false;
                                    mPaginate.setHasMoreDataToLoad(true);
                                } else {
                                    hasLoadedAllItems = true;
                                    mPaginate.setHasMoreDataToLoad(false);
                                }

                                mMessageAdapter.setData(mTaskMessageList, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error; mPageNum is not advanced, so the
                        // next scroll or refresh asks for the same page again.
                        super.onError(t);
                        swipeRefreshLayout.setRefreshing(false);
                        isLoadingMore = false;
                    }
                });
    }

    private void initRecyclerView() {
        // Refresh always restarts at page 1 of the current tab, which replaces that tab's cached
        // list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mPageNum = 1;
            requestMessageList();
        });

        mMessageAdapter = new MessageAdapter(this);
        sysMsgRv.setLayoutManager(new LinearLayoutManager(this));
        sysMsgRv.setHasFixedSize(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_inset_recyclerview_divider));
        sysMsgRv.addItemDecoration(dividerItemDecoration);

        sysMsgRv.setAdapter(mMessageAdapter);
        // Binds the still empty system list, since the screen opens on tab 1.
        mMessageAdapter.setData(mSystemMessageList, false);
    }

    private void initPaginate() {

        // Guarded so Paginate is attached to the RecyclerView only once.
        if (null == mPaginate) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    requestMessageList();
                }

                @Override
                public boolean isLoading() {
                    return isLoadingMore;
                }

                @Override
                public boolean hasLoadedAllItems() {
                    return hasLoadedAllItems;
                }
            };
            // Trigger offset 0 from the end of the list, so load-more fires only once the last row
            // is reached.
            mPaginate = Paginate.with(sysMsgRv, callbacks)
                    .setLoadingTriggerThreshold(0)
                    .build();

            // Starts with load-more disabled until a response reports that more pages exist.
            hasLoadedAllItems = true;
            mPaginate.setHasMoreDataToLoad(false);
        }
    }

    private void initHeaderView(){
        headerTitleTv.setText(R.string.message_center_title);
        headerRightTv.setVisibility(View.VISIBLE);
        headerRightTv.setText(R.string.message_center_edit);
    }

    private void initListener() {
        mMessageAdapter.setOnItemListener(new MessageAdapter.OnItemListener() {
            @Override
            public void onItemClickListener(int position, List<MessageInfo> messageInfoList) {
                if (null != messageInfoList
                        && position < messageInfoList.size()
                        && null != messageInfoList.get(position)) {
                    MessageInfo messageInfo = messageInfoList.get(position);

                    //非编辑模式
                    if (mEditMode == 0) {
                        // Outside edit mode, opens the detail screen with the parcelled message,
                        // its id and the current tab type.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("message_info", messageInfo);
                        bundle.putString("message_id", messageInfo._id);
                        bundle.putInt("message_type", mMessageType);
                        ARouter.getInstance().build("/message/MessageDetailActivity")
                                .with(bundle)
                                .navigation(MessageCenterActivity.this);
                    } else {
                        //编辑模式
                        messageInfo.isChecked = !messageInfo.isChecked;
                        mMessageAdapter.notifyDataSetChanged();

                        // Toggling one row can complete or break a full selection, so the
                        // select-all box follows the adapter's isSelectAll and is set only when
                        // its state differs.
                        if (mMessageAdapter.isSelectAll()) {
                            if (!selectAllCb.isChecked()) {
                                selectAllCb.setChecked(true);
                            }
                        } else {
                            if (selectAllCb.isChecked()) {
                                selectAllCb.setChecked(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void OnCheckSelectListener(boolean selectAll) {
                if (selectAll) {
                    if (!selectAllCb.isChecked()) {
                        selectAllCb.setChecked(true);
                    }
                } else {
                    if (selectAllCb.isChecked()) {
                        selectAllCb.setChecked(false);
                    }
                }
            }
        });

        // isPressed filters out the programmatic setChecked calls elsewhere, which only mirror the
        // row selection and must not overwrite it.
        selectAllCb.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (null != mMessageAdapter
                    && null != mMessageAdapter.getMessageList()
                    && compoundButton.isPressed()) {
                List<MessageInfo> messageList = mMessageAdapter.getMessageList();
                if (checked) {
                    for (MessageInfo info : messageList) {
                        if (null == info) {
                            continue;
                        }
                        info.isChecked = true;
                    }
                } else {
                    for (MessageInfo info : messageList) {
                        if (null == info) {
                            continue;
                        }
                        info.isChecked = false;
                    }
                }
                // One full redraw after all rows have changed.
                mMessageAdapter.notifyDataSetChanged();
            }
        });

        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllCb.performClick();
            }
        });
    }

    /**
     * Deletion runs only from the OK button; cancel just dismisses the dialog.
     */
    private void showDeleteConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelBtnListener(view -> {
            dialog.dismiss();
        });
        dialog.setOkBtnListener(view -> {
            deleteMessage();
            dialog.dismiss();
        });
        dialog.setTitle(getResources().getString(R.string.message_delete));
        dialog.setContent(getResources().getString(R.string.message_delete_confirm));
        dialog.show();
    }

    @OnClick(R2.id.iv_back)
    public void onHeaderBackClick(View view) {
        finish();
    }

    @OnClick(R2.id.iv_delete)
    public void onDeleteBtnClick(View view) {

        showDeleteConfirmDialog();
    }

    @OnClick(R2.id.tv_header_right)
    public void onHeaderRightClick(View view) {
        switchEditMode();
    }

    @OnClick(R2.id.rl_sys_msg)
    public void onSystemMessageTabClick(View view) {
        // Tab styling is applied on every tap, even when this tab is already selected.
        sysMsgTv.setTextColor(getResources().getColor(R.color.blue_1074e9));
        sysMsgUnderlineView.setVisibility(View.VISIBLE);
        taskMsgTv.setTextColor(getResources().getColor(R.color.black_333333));
        taskMsgUnderlineView.setVisibility(View.GONE);

        sysMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.message_tab_text_checked));
        taskMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.message_tab_text_default));

        // Re-tapping the current tab changes nothing beyond the styling.
        if (mMessageType == 1) {
            return;
        }

        // Load-more is switched off before the adapter shows this tab's list, and switched on
        // below only if this tab still has pages to fetch.
        hasLoadedAllItems = true;
        mPaginate.setHasMoreDataToLoad(false);

        mMessageAdapter.setData(mSystemMessageList, false);

        // Set before any request so the captured type matches, and so a response still in flight
        // for the task tab is dropped.
        mMessageType = 1;
        if (null != mSystemMessageList && !mSystemMessageList.isEmpty()) {
            //还有下一页数据
            if (mSystemMessageCount > mSystemMessageList.size()) {
                // Example: 20 cached out of a total of 35 gives page 20 / 10 + 1 = 3, the first
                // page not yet fetched.
                mPageNum = mSystemMessageList.size() / PAGE_LIMIT + 1;
                hasLoadedAllItems = false;
                mPaginate.setHasMoreDataToLoad(true);
            } else {
                hasLoadedAllItems = true;
                mPaginate.setHasMoreDataToLoad(false);
            }
        } else {
            // An empty cache means the tab was never loaded or loaded nothing, so it is fetched
            // again from page 1.
            mPageNum = 1;
            requestMessageList();
        }
    }

    @OnClick(R2.id.rl_task_msg)
    public void onTaskMessageTabClick(View view) {
        sysMsgTv.setTextColor(getResources().getColor(R.color.black_333333));
        sysMsgUnderlineView.setVisibility(View.GONE);
        taskMsgTv.setTextColor(getResources().getColor(R.color.blue_1074e9));
        taskMsgUnderlineView.setVisibility(View.VISIBLE);

        sysMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.message_tab_text_default));
        taskMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.message_tab_text_checked));

        if (mMessageType == 2) {
            return;
        }

        hasLoadedAllItems = true;
        mPaginate.setHasMoreDataToLoad(false);

        mMessageAdapter.setData(mTaskMessageList, false);

        mMessageType = 2;
        if (null != mTaskMessageList && !mTaskMessageList.isEmpty()) {
            //还有下一页数据
            if (mTaskMessageCount > mTaskMessageList.size()) {
                // Example: 10 cached out of 12 gives page 10 / 10 + 1 = 2.
                mPageNum = mTaskMessageList.size() / PAGE_LIMIT + 1;
                hasLoadedAllItems = false;
                mPaginate.setHasMoreDataToLoad(true);
            } else {
                hasLoadedAllItems = true;
                mPaginate.setHasMoreDataToLoad(false);
            }
        } else {
            mPageNum = 1;
            requestMessageList();
        }
    }

    /**
     * Collects the ids of the adapter's selected messages, skipping null entries, and sends them
     * in one request; with no selection nothing is sent.
     */
    private void deleteMessage() {
        List<MessageInfo> messageList = mMessageAdapter.getSelectMessageList();
        if (null == messageList || messageList.isEmpty()) {
            return;
        }

        List<String> ids = new ArrayList<>();
        for (MessageInfo info : messageList) {
            if (null == info) {
                continue;
            }
            ids.add(info._id);
        }

        // Each id becomes a repeated _id[] form field in a single PUT.
        mRepositoryManager.obtainRetrofitService(MessageService.class)
                .deleteMessage(ids.toArray(new String[ids.size()]))
                .compose(RxLifecycleUtils.bindToLifecycle(MessageCenterActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<Object>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<Object> objectApiBaseResult) {
                        // On success, leaves edit mode, which clears the checks, then reloads page
                        // 1 of the current tab. On failure only the base subscriber's error
                        // handling runs and edit mode stays on.
                        switchEditMode();
                        mPageNum = 1;
                        requestMessageList();
                    }
                });

    }

    /**
     * Bus subscriber: finds the first row in the adapter's current list whose id matches, ignoring
     * case, marks it read (2) and redraws only that row.
     */
    @Subscriber
    private void onMessageReadEvent(MessageReadEvent event) {
        if (null == mMessageAdapter || null == event) {
            return;
        }
        List<MessageInfo> messageList = mMessageAdapter.getMessageList();
        if (null != messageList && !messageList.isEmpty()) {
            for (int i = 0; i < messageList.size(); ++i) {
                MessageInfo info = messageList.get(i);
                if (null != info && null != info._id && info._id.equalsIgnoreCase(event._id)) {
                    info.isRead = 2;
                    mMessageAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Same lookup as the read event; marks the row as needing confirmation (isApprove 1), copies
     * the new approveState and redraws only that row.
     */
    @Subscriber
    private void onMessageApproveEvent(MessageApproveEvent event) {
        if (null == mMessageAdapter || null == event) {
            return;
        }
        List<MessageInfo> messageList = mMessageAdapter.getMessageList();
        if (null != messageList && !messageList.isEmpty()) {
            for (int i = 0; i < messageList.size(); ++i) {
                MessageInfo info = messageList.get(i);
                if (null != info && null != info._id && info._id.equalsIgnoreCase(event._id)) {
                    info.isApprove = 1;
                    info.approveState = event.approveState;
                    mMessageAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Flips mEditMode between 0 and 1 with XOR. Leaving edit mode hides the bottom bar, unchecks
     * select-all and clears isChecked in both tab caches before the adapter is told the new mode.
     */
    private void switchEditMode(){
        mEditMode ^= 1;
        if (mEditMode == 1) {
            headerRightTv.setText(R.string.message_center_edit_cancel);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            headerRightTv.setText(R.string.message_center_edit);
            bottomLayout.setVisibility(View.GONE);

            // Unchecked here so that the next entry into edit mode starts with select-all off.
            if (selectAllCb.isChecked()) {
                selectAllCb.setChecked(false);
            }

            //全部取消选中
            if (null != mSystemMessageList) {
                for (MessageInfo info : mSystemMessageList) {
                    if (null == info) {
                        return;
                    }
                    info.isChecked = false;
                }
            }

            if (null != mTaskMessageList) {
                for (MessageInfo info : mTaskMessageList) {
                    if (null == info) {
                        return;
                    }
                    info.isChecked = false;
                }
            }
        }

        // The adapter gets the new mode last, after the selections have been cleared.
        mMessageAdapter.setEditMode(mEditMode);
    }
}
