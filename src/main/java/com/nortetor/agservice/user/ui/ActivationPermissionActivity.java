/*
 * Runs a multi-page activation flow inside one activity, fading RelativeLayout pages in and out
 * while a stack records the page order so back steps return to the previous page. Page 1 shows the
 * logged-in mobile number and leads to the name-entry page, whose confirm button sends an
 * activation request. The result pushes a success page or a failed page. The success page counts
 * down five seconds on a background thread and then finishes. finish() posts
 * ActivationPermissionFail to EventBus unless activation succeeded or a retry was requested.
 */
package com.nortetor.agservice.user.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.ButtonUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonsdk.utils.Utils;
import com.nortetor.commonsdk.utils.VAlphaToggle;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.event.ActivationPermissionFail;
import com.nortetor.commonservice.user.event.ActivationPermissionSuccess;
import com.nortetor.commonservice.user.event.LogoutEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Stack;

import org.simple.eventbus.EventBus;

/**
 * Registered with ARouter under this path; the retry button on the failed page navigates to the
 * same path to start the flow again.
 */
@Route(path = "/user/ActivationPermissionActivity")
public class ActivationPermissionActivity extends BaseActivity {

    @BindView(R2.id.rl_activation_permission_1)
    RelativeLayout activationPermissionPage_1;
    @BindView(R2.id.rl_activation_permission_2)
    RelativeLayout activationPermissionPage_2;
    @BindView(R2.id.rl_activation_permission_3)
    RelativeLayout activationPermissionPage_3;
    @BindView(R2.id.rl_activation_permission_failed)
    RelativeLayout activationPermissionPage_failed;
    @BindView(R2.id.rl_activation_permission_success)
    RelativeLayout activationPermissionPage_success;

    @BindView(R2.id.iv_go)
    ImageView goIV;
    @BindView(R2.id.tv_back)
    TextView backTV;
    @BindView(R2.id.checkbox_protocol)
    CheckBox checkBoxProtocol;
    @BindView(R2.id.btn_confirm_protocol)
    Button confirmProtocolBtn;
    @BindView(R2.id.et_drone_name)
    EditText droneNameET;
    @BindView(R2.id.btn_confirm_drone_name)
    Button confirmDroneNameBtn;
    @BindView(R2.id.tv_close_success_page)
    TextView closeSuccessPageTV;
    @BindView(R2.id.tv_auto_close_tip)
    TextView autoCloseTipTV;
    @BindView(R2.id.tv_close_failed_page)
    TextView closeFailedPageTV;
    @BindView(R2.id.btn_activation_again)
    Button activationAgainBtn;
    @BindView(R2.id.tv_phone)
    TextView phoneTV;
    @BindView(R2.id.tv_change_account)
    TextView changeAccountTV;

    /**
     * Pages in the order they were opened, with the visible page on top; page 1 is the base, and
     * goNewPage and goBack do nothing while the stack is empty.
     */
    Stack<ViewGroup> pagesStack;

    /**
     * Seconds left before the success page closes; volatile because the countdown thread
     * decrements it while onDestroy and the posted runnables read or reset it on the main thread.
     */
    volatile int autoCloseTime;
    Thread autoCloseThread;

    /**
     * Set when the success page is shown; together with activationRestart it stops finish() from
     * posting the failure event.
     */
    boolean activationSuccess = false;
    /**
     * Set by the retry button so that finishing this instance after relaunching does not post a
     * failure.
     */
    boolean activationRestart = false;

    /**
     * Nothing is injected here; activationPermission takes its AppComponent from AppContext
     * instead.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_activation_permission;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The stack must exist before the page set-up calls, because initPage_1 pushes the base
        // page onto it.
        pagesStack = new Stack<>();

        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        initPage_1();
        initPage_2();
        initPage_3();

    }

    void initPage_1(){
        activationPermissionPage_1.setVisibility(View.VISIBLE);
        pagesStack.add(activationPermissionPage_1);

        // Moves the arrow up 20 pixels and back over two seconds. A repeat count of 2 gives three
        // runs in all, starting half a second after setup.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(goIV, "TranslationY", new float[]{0, -20.0f,0});
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(2);
        goIV.postDelayed(new Runnable() {
            @Override
            public void run() {
                objectAnimator.start();
            }
        }, 500);

        // Tapping the arrow pushes the name-entry page (page 3) on top of page 1.
        goIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNewPage(activationPermissionPage_3);
            }
        });
        // getLoginUser() is dereferenced directly, so a logged-in user must exist when this page
        // is set up.
        phoneTV.setText(UserManager.getInstance().getLoginUser().mobile);
        changeAccountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(ActivationPermissionActivity.this);
                confirmDialog.setTitle(getString(R.string.change_account));
                confirmDialog.setContent(getString(R.string.change_account_content));
                // Confirming posts LogoutEvent and closes; because neither flag is set, finish()
                // also posts ActivationPermissionFail.
                confirmDialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                    }
                });
                confirmDialog.setCancelBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });

    }

    void initPage_2(){

        // 协议确认按钮,确认后去 第3页
        confirmProtocolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow only moves on when the checkbox is ticked; otherwise a short toast asks
                // for confirmation and the page stays.
                if(checkBoxProtocol.isChecked()) {
                    goNewPage(activationPermissionPage_3);
                }else{
                    ToastContext.getInstance().toastShort(getString(R.string.confirm_protocol));
                }
            }
        });

    }

    void initPage_3(){

        // 输入框获得焦点时隐藏提示文字
        droneNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // unbind nulls this field, so the listener returns instead of touching a cleared
                // view.
                if(droneNameET == null){
                    return;
                }
                if (hasFocus) {
                    droneNameET.setHint("");
                } else {
                    droneNameET.setHint(R.string.please_input_plane_name);
                }
            }
        });

        // 设备名称输入确认按钮
        confirmDroneNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps rejected by isNotFastDoubleClick are ignored. A null or empty name shows a
                // toast instead of sending a request.
                if(ButtonUtil.isNotFastDoubleClick(confirmDroneNameBtn)) {
                    Editable editable = droneNameET.getText();
                    if (editable == null || TextUtils.isEmpty(editable)) {
                        ToastContext.getInstance().toastShort(getString(R.string.input_plane_name));
                    } else {
                        activationPermission();
                    }
                }
            }
        });

    }

    /**
     * Sends the FCC id and the entered name to activationPlane. The request runs on an io thread,
     * its result is handled on the main thread, and the subscription is bound to the activity
     * lifecycle. The id bytes become a String through the platform default charset.
     */
    void activationPermission(){
        // 激活,绑定
        AppComponent appComponent = AppContext.getInstance().getAppComponent();
        // Read once and captured, so the success handler caches the same id that was sent.
        final byte[] planeIdBytes = TXGSdkManagerApollo.getInstance().getFccInfo().getId();
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .activationPlane(new String(planeIdBytes), droneNameET.getText().toString())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UserInfo>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onResult(@NonNull ApiBaseResult<UserInfo> result) {

                        // Success is posted before the page switch; goNewPage then pushes the
                        // success page above the name-entry page.
                        EventBus.getDefault().post(new ActivationPermissionSuccess());

                        goNewPage(activationPermissionPage_success);
                        initPage_success();
                        // Appends this id to a comma-separated list cached under
                        // Param_PlaneActivation. With nothing stored, id X is saved as ",X"; if
                        // "A" is stored, the result is "A,X". Activating the same id again appends
                        // it a second time.
                        String planeActivationNumber_old = ACache.get(ActivationPermissionActivity.this).getAsString("Param_PlaneActivation");
                        if(TextUtils.isEmpty(planeActivationNumber_old)){
                            planeActivationNumber_old = "";
                        }
                        ACache.get(ActivationPermissionActivity.this).put("Param_PlaneActivation", planeActivationNumber_old + "," + new String(planeIdBytes));

                        // With back hidden, onBackPressed finishes directly instead of popping
                        // back to the name page.
                        backTV.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hands the error to the base subscriber, which was built with the app's
                        // RxErrorHandler, before the failed page is shown.
                        super.onError(t);
                        goNewPage(activationPermissionPage_failed);
                        initPage_failed();
                        backTV.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Marks success and starts a one-second ticker from 5 down to 0. Each tick updates the tip on
     * the UI thread, and finish is posted after the last tick.
     */
    void initPage_success(){
        activationSuccess = true;
        autoCloseTime = 5;

        closeSuccessPageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        autoCloseThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: starting at 5, five sleeps bring the count to 0; that tick shows 0 and
                // posts finish, and the loop condition then ends the thread.
                while (autoCloseTime > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy ends the thread without posting another
                        // finish.
                        return;
                    }

                    autoCloseTime--;

                    // If the page field has been nulled, ticks still count down but nothing is
                    // posted, including the final finish.
                    if(activationPermissionPage_success == null){
                        continue;
                    }
                    activationPermissionPage_success.post(new Runnable() {
                        @Override
                        public void run() {
                            if(autoCloseTipTV == null){
                                return;
                            }
                            // autoCloseTime is read when the runnable runs, not when it is posted,
                            // so the number shown can already be lower than the tick that posted
                            // it.
                            String autoCloseTip = String.format(getString(R.string.jump_later), autoCloseTime);
                            autoCloseTipTV.setText(autoCloseTip);
                        }
                    });

                    if(autoCloseTime <= 0){
                        activationPermissionPage_success.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                }
            }
        });
        autoCloseThread.start();
    }

    /**
     * Both buttons finish the activity. Retry sets activationRestart first, so finish() posts no
     * failure event, and relaunches this route as a new instance.
     */
    void initPage_failed(){
        closeFailedPageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        activationAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activationRestart = true;
                Utils.navigation("/user/ActivationPermissionActivity");
                finish();
            }
        });
    }

    /**
     * Pops the top page and fades in the one below it. With one page left, it pops that page and
     * finishes the activity. With none, it does nothing.
     */
    void goBack(){
        if(pagesStack == null || pagesStack.size() <= 0){
            return;
        }

        if(pagesStack.size() == 1){
            pagesStack.pop();
            finish();
            return;
        }

        // Pop runs before peek so that the page revealed is the one beneath the closed page; both
        // fades take 200 ms.
        VAlphaToggle.closeView(pagesStack.pop(), 200, new DecelerateInterpolator(), null);
        VAlphaToggle.openView(pagesStack.peek(), 200, new DecelerateInterpolator(), null);

    }

    /**
     * Fades out the current top, pushes newPage and fades it in. A page already on the stack is
     * pushed again, so going back may reveal the same page twice.
     */
    void goNewPage(ViewGroup newPage){
        if(pagesStack == null || pagesStack.size() <= 0){
            return;
        }

        VAlphaToggle.closeView(pagesStack.peek(), 200, new DecelerateInterpolator(), null);
        pagesStack.add(newPage);
        VAlphaToggle.openView(pagesStack.peek(), 200, new DecelerateInterpolator(), null);
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the countdown from its sleep so it returns; zeroing the count also
        // stops the loop if the thread is between sleeps.
        if(autoCloseThread != null){
            autoCloseThread.interrupt();
            autoCloseTime = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the back label is visible, the system back key also steps back one page; once a
        // result has hidden the label, back just closes the activity.
        if(backTV.getVisibility() == View.VISIBLE) {
            goBack();
        }else{
            finish();
        }
    }

    @Override
    public void finish(){

        // Any finish without success or retry reports failure, including the logout path and
        // closing the failed page.
        if(!activationSuccess && !activationRestart){
            EventBus.getDefault().post(new ActivationPermissionFail());
        }
        super.finish();
    }

}
