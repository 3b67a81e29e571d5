/*
 * Shows the crop list fetched from the server as checkable rows, and on confirm posts the checked
 * crops in a CropTypeEvent and closes. getCropList runs at start and on each pull-to-refresh. Its
 * result replaces both mList and the adapter data, and on completion one blank CropModel is
 * appended as the last row. mList and the adapter stay aligned by position, which getCropModels
 * relies on when it reads each row's checkbox. Tapping a row toggles its checkbox only when the
 * adapter allows it.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
import com.nortetor.agservice.services.app.adapter.CropAdapter;
import com.nortetor.agservice.services.app.event.CropTypeEvent;
import com.nortetor.agservice.services.app.model.CropModel;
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

/**
 * 作物类型
 */
@Route(path = "/manage/CropTypeActivity")
public class CropTypeActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    ManageModeListRecyclerView mRecyclerView;
    @BindView(R.id.rtv_confirm)
    RoundTextView mRtvConfirm;
    @BindView(R.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;

    @BindView(R.id.easy_refresh_view)
    EasyRefreshLayout easyRefreshLayout;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    /**
     * Its rows mirror mList index for index.
     */
    CropAdapter mAdapter;

    /**
     * Backing list for the rows; replaced by the server list on each result and grown by one blank
     * entry on each completion.
     */
    List<CropModel> mList = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_crop_type;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.crop_type));
        mRecyclerView.setVerticalLinearLayoutManager();
        mRecyclerView.setItemDecoration(R.drawable.shape_question_diveder_1dp);
        mAdapter = new CropAdapter(R.layout.item_crop);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reloads the list; load-more does nothing and is switched off just below.
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                getCropList();
            }
        });
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        easyRefreshLayout.closeLoadView();

        // The request is asynchronous and its results arrive later on the main thread, so the next
        // line binds the adapter before they are applied.
        getCropList();
        // bindToRecyclerView lets getViewByPosition find row views, which both the click handler
        // and getCropModels need.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checked state lives only in the row views, not in CropModel.
                CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition(position, R.id.cb_crop);
                TextView textView = (TextView) mAdapter.getViewByPosition(position, R.id.tv_plane_name);

                // The adapter decides from the row's name view whether the row may be toggled; if
                // not, the tap is ignored.
                boolean b = mAdapter.isCanSelect(textView);
                if (!b) {
                    return;
                }

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        });


        mRtvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the checked crops to CropTypeEvent subscribers and closes; with nothing
                // checked an empty list is posted.
                EventBus.getDefault().post(new CropTypeEvent(getCropModels()));
                finish();
            }
        });

    }

    private void getCropList() {
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .cropList().compose(RxLifecycleUtils.bindToLifecycle(CropTypeActivity.this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<CropModel>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<CropModel>> result) {
                        // A null data field leaves the previous list in place.
                        if (result.data != null) {
                            // mList now shares the server's list object, so the blank row added in
                            // onComplete goes into that same list.
                            mList = result.data;
                            mAdapter.replaceData(result.data);
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        easyRefreshLayout.refreshComplete();
                        if (mList == null) {
                            mList = new ArrayList<>(1);
                        }
                        // Example: a server list of 3 crops becomes 4 rows, the last built from an
                        // empty CropModel.
                        mList.add(new CropModel());
                        mAdapter.replaceData(mList);
                    }
                });
    }


    private List<CropModel> getCropModels() {
        List<CropModel> list = new ArrayList<>();
        // Walks every index of mList, so the appended blank row is included whenever its checkbox
        // is checked.
        for (int i = 0; i < mList.size(); i++) {
            CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition(i, R.id.cb_crop);
            // A row with no bound view gives a null checkbox and is left out, as is any unchecked
            // row.
            if (checkBox != null && checkBox.isChecked()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }

}
