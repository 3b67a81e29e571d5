/*
 * Shows the logged-in user's profile, work statistics and verification state, and links to the
 * account screens. initData draws the screen from the cached UserManager login user. getUserDetail
 * then fetches a fresh UserInfo, redraws it through initUserDetail and stores it back in
 * UserManager; onResume repeats that fetch. Logout asks for confirmation, calls the server and
 * clears the local session only after the server replies successfully. The team row first checks
 * that the server has any team before opening SelectTeamActivity by route, and the version row
 * asks UpdateManager whether an update exists.
 */
package com.nortetor.agservice.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.component.UpdateManager;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.LanguageUtil;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonsdk.utils.Utils;
import com.nortetor.commonservice.user.bean.Team;
import com.nortetor.commonservice.user.bean.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * des: 个人中心
 */
@Route(path = "/user/UserCenterActivity")
public class UserCenterActivity extends BaseActivity {
    /**
     * Given to each AgErrorHandleSubscriber so failed requests go through the app-wide handler;
     * set in setupActivityComponent together with mRepositoryManager.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    @BindView(R2.id.toolbar)
    TxgToolBar txgToolBar;
    @BindView(R2.id.tv_login_out)
    TextView loginOutTV;
    @BindView(R2.id.dir_select_team)
    DirectoryBar selectTeamBar;
    @BindView(R2.id.dir_check_version)
    DirectoryBar checkVersionBar;
    @BindView(R2.id.tv_user_name)
    TextView userNameTV;
    @BindView(R2.id.tv_user_identity)
    TextView userIdentityTV;
    @BindView(R2.id.tv_work_area_unit)
    TextView workAreaUnitTV;
    @BindView(R2.id.tv_work_count_num)
    TextView workCountNumTV;
    @BindView(R2.id.tv_work_ground_num)
    TextView workGroundNumTV;
    @BindView(R2.id.tv_work_time_num)
    TextView workTimeNumTV;
    @BindView(R2.id.dir_user_mobile)
    DirectoryBar userMobileBar;
    @BindView(R2.id.dir_verified_status)
    DirectoryBar verifiedBar;
    @BindView(R2.id.iv_qr_code)
    ImageView qrCodeIV;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_center;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        txgToolBar.setCenterTitle(getString(R.string.my));
        // The verification row is shown only when LanguageUtil reports mainland China.
        if(!LanguageUtil.isChinaLand(this)){
            verifiedBar.setVisibility(View.GONE);
        }else {
            verifiedBar.setVisibility(View.VISIBLE);
        }
        loginOutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the button listeners below can dismiss this same dialog
                // instance.
                final ConfirmDialog confirmDialog = new ConfirmDialog(UserCenterActivity.this);
                confirmDialog.setCancelBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setTitle(R.string.confirm_logout_title);
                confirmDialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // The dialog is dismissed before logout starts, so the wait dialog shown
                        // by logout is not stacked under it.
                        logout();
                    }
                });
                confirmDialog.setContent(getString(R.string.confirm_logout));
                confirmDialog.show();
            }
        });
        // The subtitle shows the installed app's version name.
        checkVersionBar.setSubTitleContent(DeviceUtils.getVersionName(getApplicationContext()));
        // The cached user is drawn first so the screen is filled while the fresh detail loads. A
        // null cached user fails at its first field read, and initUserDetail catches that.
        initUserDetail(UserManager.getInstance().getLoginUser());
        getUserDetail();
    }

    private void logout() {
        // The wait dialog is hidden in both onResult and onError, so it cannot stay on screen
        // after the request ends.
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(UserApi.class).logout()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        WaitDialog.hide_();
                        // The local session is cleared only after the server accepts the logout;
                        // on error the user stays logged in and the screen stays open.
                        UserManager.getInstance().logout();
                        UserCenterActivity.this.finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        WaitDialog.hide_();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the profile each time the screen returns to the foreground, for example after
        // a team change or a verification.
        getUserDetail();
    }

    @OnClick(R2.id.dir_select_team)
    public void openSelectTeamActivity(){
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(UserApi.class).getTeamList()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<Team>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<Team>> result) {
                        WaitDialog.hide_();
                        // These two branches cover every case, so exactly one of them runs. The
                        // team list itself is fetched again by SelectTeamActivity.
                        if(result.data!=null&&result.data.size()>0){
                            // The route string matches the Route path declared on
                            // SelectTeamActivity.
                            Utils.navigation("/user/SelectTeamActivity");
                        }else if(result.data==null||result.data.size()==0){
                            ToastContext.getInstance().toastShort(R.string.team_list_no_data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        WaitDialog.hide_();
                    }
                });

    }
    @OnClick(R2.id.dir_company_info)
    public void openCompanyInfoActivity(){
        this.startActivity(new Intent(this,CompanyInfoActivity.class));
    }
    @OnClick(R2.id.dir_verified_status)
    public void openVerifiedActivity(){
        Intent intent=new Intent(this,VerifiedActivity.class);
        Bundle bundle=new Bundle();
        // The value 1 is stored under "from" inside a bundle, which is passed under the
        // BUNDLE_KEY_ARGS extra.
        bundle.putInt("from",1);
        intent.putExtra("BUNDLE_KEY_ARGS",bundle);
        this.startActivity(intent);
    }
    @OnClick(R2.id.dir_modify_pwd)
    public void openModPasswordActivity(){
        this.startActivity(new Intent(this,ModifyPwdActivity.class));
    }

    @OnClick(R2.id.dir_feed_back)
    public void openFeedBackActivity(){
        this.startActivity(new Intent(this,FeedbackActivity.class));
    }
    @OnClick(R2.id.dir_check_version)
    public void checkVersion(){
        // Only noUpdate gives feedback from this class; the other callbacks are left empty here.
        UpdateManager.getInstance().check(new CheckCallback() {
            @Override
            public void hasUpdate(Update update) {

            }

            @Override
            public void noUpdate() {
                ToastContext.getInstance().toastShort(R.string.user_has_no_update);
            }

            @Override
            public void onCheckError(Throwable t) {

            }

            @Override
            public void onUserCancel() {

            }

            @Override
            public void onCheckIgnore(Update update) {

            }

            @Override
            public void onCheckStart() {

            }
        });
    }

    public void getUserDetail() {
        mRepositoryManager.obtainRetrofitService(UserApi.class).getUserDetail()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UserInfo>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<UserInfo> result) {
                        // A reply without data leaves both the screen and the cached user
                        // unchanged.
                        if(result.data!=null){
                            initUserDetail(result.data);
                            // The screen is redrawn before the cache is replaced, so a redraw that
                            // fails does not stop the cache update.
                            UserManager.getInstance().setLoginUser(result.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }
    @SuppressLint("CheckResult")
    public void initUserDetail(final UserInfo userInfo){
        // Any exception aborts the rest of the update, so fields after the failing step keep their
        // previous values.
        try {
            String name=userInfo.name;
            userNameTV.setText(name);
            // The QR code for the mobile number is encoded on an io thread at 150dp converted to
            // pixels, then set on the main thread. An empty mobile emits nothing, so the old image
            // stays and a toast is shown instead.
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    if(!TextUtils.isEmpty(userInfo.mobile)){
                        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(userInfo.mobile, BGAQRCodeUtil.dp2px(UserCenterActivity.this, 150));
                        emitter.onNext(bitmap);
                    }else{
                        ToastUtils.showShort("用户手机号暂未填写");
                    }
                }
            }).compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    // Guards against the image view having been unbound before the bitmap arrives.
                    if (qrCodeIV != null) {
                        qrCodeIV.setImageBitmap(bitmap);
                    }
                }
            });
            // A null current team throws here, and the catch then skips every field below:
            // statistics, mobile and verification state.
            String team=userInfo.getCurrentTeam().getTeamName();
            // An empty team name leaves both the team subtitle and the identity label as they
            // were.
            if(!TextUtils.isEmpty(team)){
                selectTeamBar.setSubTitleContent(team);
                String leader=userInfo.getLeader();
                // A leader value of 1 shows the captain label. Any other value, or none, shows the
                // member label.
                if("1".equals(leader)){
                    userIdentityTV.setText(getString(R.string.captain));
                }else {
                    userIdentityTV.setText(getString(R.string.team_member));
                }
            }
            AreaUtil.AreaUnit unit=AreaUtil.getAreaUnit();
            // The stored area is in square metres and is converted to the user's chosen unit, then
            // rounded to two decimals before it is shown.
            float area=(float)AreaUtil.convertAreaUnit((float) userInfo.getArea(),AreaUtil.AreaUnit.M2,unit);
            area= CommonUtil.keep2Decimal(area);
            workGroundNumTV.setText(StringUtils.doubleFixed(area));
            workAreaUnitTV.setText(CommonUtil.getAreaUnitName(unit));
            workTimeNumTV.setText(StringUtils.doubleFixed(userInfo.getTimes()));
            // The count is joined with an empty string so that setText gets text; an int passed to
            // setText would be read as a string resource id.
            workCountNumTV.setText(userInfo.getCount()+"");
            userMobileBar.setSubTitleContent(userInfo.getMobile());
            // A null validated value throws when it is unboxed on the next line and is caught
            // below. Values outside 0 to 3 leave the row's subtitle as it was.
            Integer validated=userInfo.getValidated();
            if(validated==0){
                verifiedBar.setSubTitleContent(getString(R.string.not_reviewed));
                verifiedBar.setSubTitleColor(getResources().getColor(R.color.public_red));
            }else if(validated==1){
                verifiedBar.setSubTitleContent(getString(R.string.pending_review));
                verifiedBar.setSubTitleColor(getResources().getColor(R.color.public_red));
            }else if(validated==2){
                verifiedBar.setSubTitleContent(getString(R.string.audit_passed));
                verifiedBar.setSubTitleColor(getResources().getColor(R.color.public_colorAccent));
            }else if(validated==3){
                verifiedBar.setSubTitleContent(getString(R.string.audit_failed));
                verifiedBar.setSubTitleColor(getResources().getColor(R.color.public_red));
            }
        } catch (Exception e) {
            // Failures are only printed; the user sees no message, and views already updated keep
            // their new values.
            e.printStackTrace();
        }
    }
}
