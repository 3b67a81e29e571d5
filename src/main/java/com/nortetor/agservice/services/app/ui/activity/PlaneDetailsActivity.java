/*
 * Shows one aircraft's details, loaded by the id passed in the launching intent, and lets the user
 * switch its lock, set or clear its password, and unbind it with an SMS verification code. Each
 * server action runs the same way: show a WaitDialog, call ManageApi through the repository
 * manager on the io scheduler, bind the call to the activity lifecycle, handle the result on the
 * main thread, and hide the dialog on both result and error. mPlaneItem is filled only when the
 * detail load returns data, and the lock and password buttons do nothing until then. View tags
 * hold the UI state, and lock changes are sent on EventBus as PlaneEvent and LockPermissionEvent.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.event.PlaneEvent;
import com.nortetor.agservice.services.app.model.PlaneModel;
import com.nortetor.agservice.services.app.ui.view.VerificationCodeView;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.UniDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.view.SwitchButtonView;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.http.ApiErrorException;
import com.nortetor.commonsdk.utils.AccountUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.commonservice.user.event.LockPermissionEvent;
import com.nortetor.commonservice.user.service.UserInfoService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * 飞行器详情页面
 */
@Route(path = "/manage/PlaneDetailsActivity")
public class PlaneDetailsActivity extends BaseActivity {
    /**
     * Taken from the AppComponent and passed to every AgErrorHandleSubscriber, so failed requests
     * are reported the same way across all calls here.
     */
    RxErrorHandler mErrorHandler;

    /**
     * Supplies the ManageApi Retrofit service for every request in this screen.
     */
    IRepositoryManager mRepositoryManager;
    @BindView(R2.id.tv_aerocraft_name) TextView mTvName;
    @BindView(R2.id.tv_aerocraft_state) TextView mTvState;
    @BindView(R2.id.tv_rack_number) TextView mTvRackNumber;
    @BindView(R2.id.tv_aerocraft_flight_control_id) TextView mTvFlightControlId;
    @BindView(R2.id.tv_aerocraft_model) TextView mTvModel;
    @BindView(R2.id.tv_activation_time) TextView mTvActivationTime;

    /**
     * Both encryption views are shown only while the aircraft has a password, and hidden when it
     * has none.
     */
    @BindView(R2.id.tv_aerocraft_encryption_hint) TextView mTvTvEncryptionHint;
    @BindView(R2.id.tv_aerocraft_encryption) TextView mTvEncryption;

    /**
     * Acts as both label and button. Its tag is "NHP" when no password is set, so a tap opens the
     * set-password dialog, and "HP" otherwise, so a tap asks to clear it.
     */
    @BindView(R2.id.tv_aerocraft_password) TextView mTvAerocraftPassword;
    /**
     * The tag is "unlock" when the server lock value is 1, so the next tap sends 0. Any other tag
     * makes the next tap send 1.
     */
    @BindView(R2.id.sbv_lock) SwitchButtonView mSbvLock;
    @BindView(R2.id.rtv_unbinding) RoundTextView mRtvUnbinding;
    GlobalMapView globalMapView;
    @BindView(2131494679) TxgToolBar mTxgToolBar;
    public static final int RESULT_CODE = 0;
    /**
     * Intent extra key under which callers pass the aircraft id read in setupActivityComponent.
     */
    public static final String PLANE_ID = "PlaneId";
    /**
     * Null until getPlaneInfo returns non-null data. The click listeners and unbinding check it
     * because they need its id, enable flag and current values.
     */
    PlaneModel mPlaneItem;
    /**
     * Built once in initData and restarted on each code send. It drives the resend label on
     * sendVerificationCode.
     */
    CountDownTimer mCountDownTimer;
    /**
     * settingPasswordDialog is rebuilt each time it opens. unbindingDialog is created once and
     * reused, so its code view and buttons keep their state between openings.
     */
    UniDialog settingPasswordDialog,unbindingDialog;
    /**
     * These three views are looked up from unbindingDialog in showUnbinding and stay null until it
     * first opens, which is why the timer and the unbinding error path check them for null.
     */
    RoundTextView sendVerificationCode;
    VerificationCodeView verificationCodeView;
    TextView mTvCodeError;

    /**
     * Replaced by the intent extra in setupActivityComponent. If the extra is absent,
     * getStringExtra returns null and that null is sent to planeDetail.
     */
    String planeId = "";
    /**
     * Countdown length in seconds. With 120 the timer runs 120000 ms and ticks every 1000 ms.
     */
    long countTime = 120;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // Read here so planeId is set before initData calls getPlaneInfo.
        planeId = getIntent().getStringExtra(PLANE_ID);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aerocraft_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar is set up first, then the detail request starts. The timer and listeners are
        // created while that request is still in flight.
        ToolbarUtil.initToolbar(mTxgToolBar, getString(R.string.services_plane_detail));
        getPlaneInfo();
        // Each tick shows whole seconds left followed by the resend suffix. For example, 87400 ms
        // remaining becomes 87. onFinish sets the tag back to "Unsent", which lets the send button
        // fire again.
        mCountDownTimer = new CountDownTimer(countTime*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendVerificationCode != null){
                    sendVerificationCode.setText((millisUntilFinished/1000) + getString(R.string.services_resend_after));
                }
            }
            @Override
            public void onFinish() {
                if (sendVerificationCode != null){
                    sendVerificationCode.setText(R.string.services_resend);
                    sendVerificationCode.setTag("Unsent");
                }
            }
        };
        initListener();
    }

    private void initListener() {
        mSbvLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the details have loaded, because setLock needs mPlaneItem's
                // id.
                if (mPlaneItem == null){
                    return;
                }
                // A tag of "unlock" (server lock 1) sends 0. Any other tag sends 1.
                if (mSbvLock.getTag().equals("unlock")){
                    setLock(0);
                }else {
                    setLock(1);
                }
            }
        });
        mTvAerocraftPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaneItem == null){
                    return;
                }
                // "NHP" means no password is set, so the tap opens the set dialog. Otherwise it
                // opens the clear confirmation.
                if (mTvAerocraftPassword.getTag().equals("NHP")){
                    showSettingPassword();
                }else {
                    showClearPassword();
                }
            }
        });
        mRtvUnbinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No mPlaneItem check here. unbinding performs that check itself before sending
                // anything.
                showUnbinding();
            }
        });
    }

    private void getPlaneInfo(){
        // The WaitDialog is hidden in both onResult and onError, so it does not stay on screen
        // after a failure.
        WaitDialog.show_(this);
         mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .planeDetail(planeId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<PlaneModel>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<PlaneModel> result) {
                        WaitDialog.hide_();
                        // A null data field leaves every view unchanged and mPlaneItem null, so
                        // the lock and password buttons stay inactive.
                        if (result.data != null){
                        mPlaneItem = result.data;
                        mTvName.setText(mPlaneItem.getName());

                        // A state of 1 shows the offline string. Every other value shows online.
                        mTvState.setText(mPlaneItem.getState() == 1? R.string.offline:R.string.online);

                        mTvRackNumber.setText(mPlaneItem.getRackNum());

                        mTvFlightControlId.setText(mPlaneItem.getSn());

                        mTvModel.setText(mPlaneItem.getPlaneModel());

                        mTvActivationTime.setText(TimeUtils.stampToDate(mPlaneItem.getModifyTime()));

                        // The lock value is broadcast right away so other listeners know the lock
                        // state as soon as the details load.
                        LockPermissionEvent event = new LockPermissionEvent();
                        event.lock = mPlaneItem.getLock();
                        EventBus.getDefault().post(event);

                        // The switch is turned on and tagged "unlock" only for lock value 1. This
                        // matches how setLock's success handler sets them.
                        if (mPlaneItem.getLock() == 1){
                            mSbvLock.setCurrentState(true);
                            mSbvLock.setTag("unlock");
                        }else {
                            mSbvLock.setCurrentState(false);
                            mSbvLock.setTag("lock");
                        }

                        // An empty or null password selects the "set password" label, the blue
                        // color and the "NHP" tag. Otherwise it selects the "clear password"
                        // label, the red color and the "HP" tag. setPlanPassword's success handler
                        // repeats the same two branches.
                        if (TextUtils.isEmpty(mPlaneItem.getPassword())){
                            mTvAerocraftPassword.setText(AppContext.getResString(R.string.setting_password));

                            mTvAerocraftPassword.setTextColor(AppContext.getResInteger(R.color.public_blue_1074E9));

                            mTvTvEncryptionHint.setVisibility(View.GONE);
                            mTvEncryption.setVisibility(View.GONE);
                            mTvAerocraftPassword.setTag("NHP");
                        }else {
                            mTvAerocraftPassword.setText(AppContext.getResString(R.string.clear_password));
                            mTvAerocraftPassword.setTextColor(AppContext.getResInteger(R.color.public_red_FF0B0B));

                            mTvTvEncryptionHint.setVisibility(View.VISIBLE);
                            mTvEncryption.setVisibility(View.VISIBLE);
                            mTvAerocraftPassword.setTag("HP");
                        }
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
     * 设置解锁状态
     */
    private void setLock(final int lock){
        // Runs only from the lock switch listener, after mPlaneItem has been checked, so get_id is
        // safe to call. The value is sent as the string "0" or "1".
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                    .setLock(mPlaneItem.get_id(),lock+"")
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void onResult(ApiBaseResult result) {
                            WaitDialog.hide_();
                            // The switch and its tag change only on code 200. On any other code or
                            // an error they keep their previous state.
                            if (result.code == 200) {
                                // PlaneEvent is posted first, then a LockPermissionEvent carrying
                                // the lock value that was requested.
                                EventBus.getDefault().post(new PlaneEvent());
                                LockPermissionEvent event = new LockPermissionEvent();
                                event.lock = lock;
                                EventBus.getDefault().post(event);

                                // lock 1 shows the lock-success toast and tags the switch
                                // "unlock", so the next tap requests 0. This mirrors how
                                // getPlaneInfo reads the loaded value.
                                if (lock == 1){
                                    ToastContext.getInstance().toastShort(R.string.services_lock_success);
                                    mSbvLock.setTag("unlock");
                                    mSbvLock.setCurrentState(true);
                                }else {
                                    ToastContext.getInstance().toastShort(R.string.services_unlock_success);
                                    mSbvLock.setTag("lock");
                                    mSbvLock.setCurrentState(false);
                                }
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
     * 设置/清除密码
     */
    private void setPlanPassword(final String password){
        // Used both to set a password and to clear one. Clearing passes an empty string. The
        // aircraft's current enable flag is sent back unchanged along with the password.
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .setPlanPassword(mPlaneItem.get_id(),mPlaneItem.getEnable() + "",password)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        WaitDialog.hide_();
                        // Only a 200 closes the set-password dialog and updates the button. On
                        // other codes the dialog stays open so the user can retry.
                        if (result.code == 200) {
                            if (settingPasswordDialog != null){
                                settingPasswordDialog.dismiss();
                            }
                            // The empty-password case is the clear request from showClearPassword.
                            // It restores the "NHP" state, while any non-empty password switches
                            // to "HP".
                            if (TextUtils.isEmpty(password)){
                                mTvAerocraftPassword.setText(AppContext.getResString(R.string.setting_password));

                                mTvAerocraftPassword.setTextColor(AppContext.getResInteger(R.color.public_blue_1074E9));

                                mTvTvEncryptionHint.setVisibility(View.GONE);
                                mTvEncryption.setVisibility(View.GONE);
                                mTvAerocraftPassword.setTag("NHP");
                            }else {
                                mTvAerocraftPassword.setText(AppContext.getResString(R.string.clear_password));

                                mTvAerocraftPassword.setTextColor(AppContext.getResInteger(R.color.public_red_FF0B0B));

                                mTvTvEncryptionHint.setVisibility(View.VISIBLE);
                                mTvEncryption.setVisibility(View.VISIBLE);
                                mTvAerocraftPassword.setTag("HP");
                            }
                        }
                        // The server message is toasted whatever the code is, so it reports both
                        // success and rejection.
                        Toast.makeText(PlaneDetailsActivity.this, result.message, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendCode(final String phone){
        // Only sends the SMS. The countdown and the tag change to "send" are done by the caller in
        // showUnbinding.
        WaitDialog.show_(this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .getSms(phone)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        WaitDialog.hide_();
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                        // A failed send cancels the countdown. Because cancel skips onFinish, the
                        // label and tag are left as the last tick set them.
                        if (mCountDownTimer != null){
                            mCountDownTimer.cancel();
                            countTime = 120;
                        }
                    }
                });
    }

    /**
     * 解绑飞行器
     * @param code 验证码
     */
    private void unbinding(String code){
        // The unbind request needs the aircraft id, so it is skipped before any dialog shows if
        // the details never loaded.
        if (mPlaneItem == null){
            return;
        }
        WaitDialog.show_(this);
        UserInfoService userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .unbind(mPlaneItem.get_id(),userInfoService.getUserInfo().getId() + "",code)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        WaitDialog.hide_();
                        // On 200 the unbinding dialog closes and a result dialog opens with
                        // isFinish true. Dismissing that dialog ends the activity.
                        if (result.code == 200){
                            if (unbindingDialog != null){
                                unbindingDialog.dismiss();
                                unbindingToast(R.mipmap.ic_unbind_success,getString(R.string.services_unbind_success),true);
                            }
                        }else{
                            // A non-200 code inside a normal result also opens the result dialog
                            // with isFinish true, showing the server message.
                            unbindingToast(R.mipmap.ic_unbind_success,result.getMessage(),true);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                        // Only ApiErrorException is handled further. Any other error is left to
                        // the base subscriber and the dialog stays open.
                        if (t instanceof ApiErrorException){
                            int code = ((ApiErrorException) t).getCode();
                            // For code 208 the dialog stays open: the error text is shown and the
                            // input is cleared for a new entry. Every other API code opens the
                            // result dialog with the fail icon and isFinish false, so the activity
                            // stays open.
                            if (code == 208){//验证码错误
                                if (mTvCodeError != null){
                                    mTvCodeError.setVisibility(View.VISIBLE);
                                }
                                if (verificationCodeView != null){
                                    verificationCodeView.clearInputContent();
                                }
                            }else {
                                unbindingToast(R.mipmap.ic_unbind_fail,t.getMessage(),false);
                            }

                        }
                    }
                });
    }

    /**
     * 设置密码弹框
     */
    private void showSettingPassword(){
        // A new dialog is built each time it opens, so the field starts empty and hidden, and the
        // listeners capture this dialog's views.
        settingPasswordDialog = new UniDialog(this,R.layout.dialog_setting_password);
        EditText password = (EditText) settingPasswordDialog.getViewById(R.id.et_password);
        ImageView ivShowPas = (ImageView) settingPasswordDialog.getViewById(R.id.iv_show_pas);
        View tvConfirm = settingPasswordDialog.getViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts at least 6 characters that also pass AccountUtil.isNum. For example,
                // "12345" fails the length check and only shows the toast, with no request.
                if (password.getText().toString().length() < 6 || !AccountUtil.isNum(password.getText().toString())){
                    ToastContext.getInstance().toastShort(R.string.password_wrongful);
                    return;
                }
                setPlanPassword(password.getText().toString());
            }
        });
        View ivClose = settingPasswordDialog.getViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPasswordDialog.dismiss();
            }
        });
        // The tag starts at "hide" to match the masked input type.
        ivShowPas.setTag("hide");
        settingPasswordDialog.getViewById(R.id.iv_show_pas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // An empty field ignores the eye toggle, so nothing changes until there is text.
            if (password.length() <= 0){
                return;
            }
            if (ivShowPas.getTag().equals("hide")){
                // Changing the input type moves the cursor, so setSelection puts it back at the
                // end of the text each time.
                password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                password.setSelection(password.length());
                ivShowPas.setImageResource(R.mipmap.ic_pwd_visible);
                ivShowPas.setTag("show");
            }else {
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivShowPas.setTag("hide");
                password.setSelection(password.length());
                ivShowPas.setImageResource(R.mipmap.ic_pwd_gone);
                password.setSelection(password.length());
            }
            }
        });
        settingPasswordDialog.show();
    }

    /**
     * 清除密码弹框
     */
    private void showClearPassword(){
        // Clearing is confirmed first. OK sends an empty password and closes the confirmation
        // right away, without waiting for the result.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContent(AppContext.getResString(R.string.confirm_clear_password));
        confirmDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlanPassword("");
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 解绑飞行器弹框
     */
    private void showUnbinding(){
        // Creating the dialog only once keeps the entered code and the send-button countdown
        // across openings. The views and listeners are still fetched and reattached on every call.
        if (unbindingDialog == null){
            unbindingDialog = new UniDialog(this,R.layout.dialog_unbinding);
        }
        unbindingDialog.setCanceledOnTouchOutside(false);
        verificationCodeView = (VerificationCodeView) unbindingDialog.getViewById(R.id.vcv_verification_code);
        sendVerificationCode = (RoundTextView) unbindingDialog.getViewById(R.id.rtv_send_verification_code);
        TextView tvPhone = (TextView) unbindingDialog.getViewById(R.id.tv_verification_phone);
        mTvCodeError = (TextView) unbindingDialog.getViewById(R.id.tv_code_error);
        // Resets the tag to "Unsent" on every opening, so a send is allowed again even while an
        // earlier countdown is still running.
        sendVerificationCode.setTag("Unsent");
        UserInfoService userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
        // Shows the logged-in user's mobile number, which is the same number the send button uses.
        tvPhone.setText(getString(R.string.services_send_code_to) + userInfoService.getUserInfo().mobile);
        unbindingDialog.getViewById(R.id.rtv_send_verification_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap works only while the tag is "Unsent". The tag is set to "send" right away,
                // so repeated taps during the countdown send nothing until onFinish resets it.
                if (sendVerificationCode.getTag().equals("Unsent")){
                    sendCode(userInfoService.getUserInfo().mobile);//发送验证码
                    mCountDownTimer.start();
                    sendVerificationCode.setTag("send");
                }
            }
        });

        verificationCodeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Only a completed 4-character entry triggers the unbind request. Shorter content
                // is ignored.
                if (verificationCodeView.getInputContent().length() == 4){
                    unbinding(verificationCodeView.getInputContent());
                }
            }
            @Override
            public void deleteContent() {

            }
        });
        unbindingDialog.show();
    }

    /**
     * 解绑飞行器结果弹框
     */
    private void unbindingToast(int resIcon,String msg,boolean isFinish){
        // Shows the unbinding outcome. When isFinish is true, dismissing it posts PlaneEvent and
        // closes this activity.
        UniDialog unbindingResultDialog = new UniDialog(this,R.layout.toast_unbinding);
        ImageView ivIcon = (ImageView) unbindingResultDialog.getViewById(R.id.iv_icon);
        TextView tvHint = (TextView) unbindingResultDialog.getViewById(R.id.tv_hint);
        ivIcon.setImageResource(resIcon);
        tvHint.setText(msg);
        unbindingResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unbindingResultDialog.dismiss();
                // PlaneEvent is posted before finish, so listeners learn about the unbinding as
                // this screen closes.
                if (isFinish){
                    EventBus.getDefault().post(new PlaneEvent());
                    finish();
                }
            }
        });
        unbindingResultDialog.show();
    }
}
