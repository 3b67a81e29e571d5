/*
 * Edits the logged-in user's company name and address. The fields are prefilled from the user's
 * company map, and the toolbar's right-hand text posts both values to postCompanyInfo. On success
 * the same values are written into the cached user's company map and saved through UserManager,
 * then the screen closes. On failure the error goes to the base subscriber and the screen stays
 * open. setupActivityComponent must supply the repository manager and error handler before
 * initData uses them.
 */
package com.nortetor.agservice.user.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.bean.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CompanyInfoActivity extends BaseActivity{

    @BindView(R2.id.txg_tool_bar)
    TxgToolBar txgToolBar;
    @BindView(R2.id.et_company_name)
    EditText companyNameET;
    @BindView(R2.id.et_company_address)
    EditText companyAddressET;

    IRepositoryManager mRepositoryManager;
    RxErrorHandler mErrorHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_company_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Any exception during setup is caught and printed, which leaves the screen set up only as
        // far as it got.
        try {
            Map company = UserManager.getInstance().getLoginUser().getCompany();
            // The address is only filled in when a company name exists; a missing address shows as
            // empty text.
            if(company != null && company.get("companyName") != null) {
                companyNameET.setText(company.get("companyName").toString());
                companyAddressET.setText(company.get("companyAddress") != null ? company.get("companyAddress").toString() : "");
            }


            txgToolBar.setCenterTitle(getString(R.string.company_info));
            txgToolBar.setRightTextClickListener(getString(R.string.complete), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read at tap time and captured, so the cache update uses exactly
                    // what was sent even if the fields are edited while the request runs.
                    final String companyName = companyNameET.getText().toString();
                    final String companyAddress = companyAddressET.getText().toString();
                    mRepositoryManager.obtainRetrofitService(UserApi.class)
                            .postCompanyInfo(companyName, companyAddress)
                            .compose(RxLifecycleUtils.bindToLifecycle(CompanyInfoActivity.this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                                @Override
                                public void onResult(@NonNull ApiBaseResult result) {
                                    UserInfo newUserInfo = UserManager.getInstance().getLoginUser();
                                    // Updates the company map in place, then passes the same user
                                    // object to setLoginUser so the stored user carries the new
                                    // values.
                                    newUserInfo.getCompany().put("companyName", companyName);
                                    newUserInfo.getCompany().put("companyAddress", companyAddress);
                                    UserManager.getInstance().setLoginUser(newUserInfo);

                                    finish();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Only delegates to the base handler; the screen stays open so
                                    // the user can try again.
                                    super.onError(t);
                                }

                            });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
