/*
 * Shows a paged list of grounds from ManageApi.groundList, ten per request, with pull-to-refresh
 * restarting at page 1 and the adapter's load-more fetching the next page. pager holds the next
 * page to request; a full page advances it and a shorter one ends load-more. Tapping an item's
 * content opens its details, and tapping its right-hand area deletes it when it has no tasks and
 * belongs to the signed-in user. Every request is tied to the fragment's lifecycle, runs on the io
 * scheduler and delivers results on the main thread.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.adapter.GroundAdapter;
import com.nortetor.agservice.services.app.model.GroundModel;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;
import com.nortetor.agservice.services.app.ui.view.TXGHeader;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.service.UserInfoService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class GroundFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    ManageModeListRecyclerView mRecyclerView;
    @BindView(R.id.easy_refresh_view)
    EasyRefreshLayout mEasyRefreshView;

    /**
     * Both taken from the AppComponent in setupFragmentComponent; the request methods dereference
     * them, so that must have run first.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    GroundAdapter mAdapter;
    Unbinder unbinder;
    /**
     * 1-based number of the next page to fetch. E.g. a first page of 10 items moves it to 2; if
     * page 2 then returns 4 items, load-more ends and it stays 2.
     */
    int pager = 1;
    /**
     * Page size sent to the server and the threshold for deciding that no further page exists.
     */
    private final int LIMIT = 10;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_ground_list, container, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder);
        // Starts with no data; the first getGroundList call fills it.
        mAdapter = new GroundAdapter(R.layout.item_ground_list, null);
        mAdapter.setSelectLayout(false);
        mRecyclerView.setAdapter(mAdapter);
        mEasyRefreshView.setRefreshHeadView(new TXGHeader(getActivity()));
        initListener();
        getGroundList();
        // The refresh layout's own load-more is switched off; later pages come only from the
        // adapter's load-more listener set in initListener.
        mEasyRefreshView.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshView.closeLoadView();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Requests the next page when the list is scrolled to within one item of its end.
        mAdapter.setPreLoadNumber(1);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getGroundList();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole item as a Serializable extra, so the item type must be
                // serializable or the cast throws.
                if (view.getId() == R.id.cl_content) {
                    ARouter.getInstance().build("/manage/GroundDetailsActivity").withSerializable("groundItem", (Serializable) mAdapter.getData().get(position)).navigation();
                }

                UserInfoService userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
                // Runs on every child click, including cl_content, so each item needs a non-null
                // task list and user, and a user must be signed in. Delete is offered only for a
                // ground with no tasks whose user id equals the current user's.
                if (mAdapter.getData().get(position).getTask().size() == 0 && mAdapter.getData().get(position).getUser().getId().equals(userInfoService.getUserInfo().getId())) {
                    if (view.getId() == R.id.ll_right) {

                        deleteGround(mAdapter.getData().get(position).get_id(), position);
                    }
                    return;
                }
            }
        });
        mEasyRefreshView.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Refresh restarts at page 1 and re-enables load-more, which a short page may have
                // ended.
                pager = 1;
                mAdapter.setEnableLoadMore(true);
                getGroundList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    private void deleteGround(String id, final int position) {
        // The wait dialog stays up until the response or the error callback hides it.
        WaitDialog.show_(getActivity());
        mRepositoryManager.obtainRetrofitService(ManageApi.class).deleteGround(id)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        WaitDialog.hide_();
                        // Only code 200 removes the row, at the position captured on click; the
                        // server's message is toasted either way.
                        if (apiBaseResult.code == 200) {
                            mAdapter.getData().remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastContext.getInstance().toastShort(apiBaseResult.message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        WaitDialog.hide_();
                    }
                });
    }


    /**
     * 场地列表
     */
    private void getGroundList() {

        // Page and size are sent as strings, e.g. "1" and "10"; the four remaining arguments are
        // empty strings.
        mRepositoryManager.obtainRetrofitService(ManageApi.class).groundList(pager + "", LIMIT + "", "", "", "", "")
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<GroundModel>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<GroundModel> groundModelApiBaseResult) {
                        // Ends the refresh spinner for any result; when data is null the list and
                        // paging state are left as they were.
                        mEasyRefreshView.refreshComplete();
                        if (groundModelApiBaseResult.data != null) {

                            // Page 1 replaces the list, so a refresh drops old rows; later pages
                            // append.
                            if (pager == 1) {
                                mAdapter.replaceData(groundModelApiBaseResult.data.getList());
                            } else {
                                mAdapter.addData(groundModelApiBaseResult.data.getList());
                            }

                            // A page under LIMIT items is taken as the last and ends load-more; a
                            // full page advances pager for the next request.
                            if (groundModelApiBaseResult.data.getList().size() < LIMIT) {
                                mAdapter.loadMoreComplete();
                                mAdapter.loadMoreEnd();
                            } else {
                                pager++;
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mEasyRefreshView.refreshComplete();
                        // Marks load-more failed without moving pager, so a retry asks for the
                        // same page again.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again so the Unbinder is kept for onDestroyView; initView's own binding result is
        // not stored.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView after the base class tears down the view.
        unbinder.unbind();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

}
