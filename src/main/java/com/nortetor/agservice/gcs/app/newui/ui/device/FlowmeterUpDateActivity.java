/*
 * Lets the user send a new flowmeter firmware package to the connected aircraft and follow its
 * progress. initDatas reads the package info and the current version from the launching Intent and
 * decides whether the upgrade view offers an upgrade or shows the already-up state. The upgrade
 * button checks the connection, starts a 17-second timeout and calls requestOnlyOnlineUpdate with
 * two callbacks that drive the upgrade view and the isUp flag. While isUp is true, both the back
 * icon and the hardware back key refuse to leave. On leaving, a DeviceStateEvent is posted through
 * EventBus, and it carries state 1 only after a reported successful update.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.DeviceStateEvent;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.newui.ui.views.CommonUpGradeView;
import com.nortetor.agservice.gcs.app.util.FileUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.newui.view.weight.CommonTitleView;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.ISystemApi;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.util.JumpParameter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class FlowmeterUpDateActivity extends BaseActivity {

    @BindView(R.id.title_view)
    CommonTitleView titleView;

    @BindView(R.id.up_grade_view)
    CommonUpGradeView commonUpGradeView;

    /**
     * Package description read from the "FLOWMETER" extra; when it is null, initDatas shows the
     * already-up state instead of offering an upgrade.
     */
    private CommonUpGradeInfoBean flowmeterInfoBean;

    /**
     * Set only when the upgrade button is pressed with a live connection, so it stays null if no
     * upgrade was started, and onDestroy checks for that before calling cleanLeaks.
     */
    private ApolloSystemApi iSystemApi;
    private AircraftConnection connection;

    /**
     * Current version from the "FLOWMETER_HW" extra, compared as a plain string with the package
     * version in initDatas.
     */
    private String fwVersion;

    /**
     * Created in initDatas with arguments (10, 0), switched to state 1 by a successful
     * onApolloUpdate, and posted when the page is left through the back handler.
     */
    private DeviceStateEvent deviceStateEvent;

    //是否正在升级
    boolean isUp;
    /**
     * Shared by the upgrade button, which replaces it for each attempt, the transfer callbacks
     * that cancel it, and the back handler that cancels and nulls it.
     */
    Timer timer = new Timer();

    @Override
    public void initViews() {
        // 隐藏手机屏幕的虚拟按键
        hideBottomUIMenu();

        // Blocks exit while isUp is true; otherwise stops any pending timeout, posts the device
        // state event so listeners learn the result, and finishes.
        titleView.getIvBack().setOnClickListener(v -> {

            if (isUp) {
                ToastUtils.showShort(getString(R.string.upgrade_warm));
                return;
            }
            // Cancelling here keeps a pending timeout task from toasting and touching the view
            // after the page has closed.
            timer.cancel();
            timer = null;
            EventBus.getDefault().post(deviceStateEvent);

            finish();

        });
        commonUpGradeView.getUpButton().setOnClickListener(v -> {
            // Without a live connection only a hint is shown; if the connection or its system API
            // is null, nothing happens and isUp stays false.
            if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                connection = TXGSdkManagerApollo.getInstance().getConnection();
                if (connection != null) {
                    iSystemApi = (ApolloSystemApi) connection.getSystemApi();
                    if (iSystemApi != null) {
                        // Set before the request so back is blocked from the start; the timeout,
                        // failure and success paths set it back to false.
                        isUp = true;
                        commonUpGradeView.showProgress(0);

                        // A fresh Timer is needed for each attempt because a java.util.Timer that
                        // has been cancelled throws IllegalStateException on schedule; the delay
                        // is (2 + 15) * 1000 = 17000 ms.
                        timer = new Timer();
                        //固件下载超时时长,17秒
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer's own thread, so the view reset and the
                                // flag change are posted to the UI thread with runOnUiThread.
                                ToastContext.getInstance().toastShort(getString(R.string.flowmeter_firmware_download_timeout));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isUp = false;
                                        commonUpGradeView.resetUpGradeView();
                                    }
                                });
                            }
                        }, (2 + 15) * 1000L);

                        // The first callback reports the file transfer, the second the firmware
                        // install. The timeout covers only the transfer: it is cancelled in the
                        // transfer's onSuccess or onFailed, so a transfer that ends within 17 s
                        // never triggers it.
                        iSystemApi.requestOnlyOnlineUpdate(38, flowmeterInfoBean.getUrl(), new Engine.FileTransportCallback() {
                            @Override
                            public void onSuccess(String s) {
                                // A finished transfer only cancels the timeout; the view keeps
                                // showing progress until onApolloUpdate reports a result.
                                Log.d("catfishtt", "onSuccess");
                                if (timer != null) {
                                    timer.cancel();
                                }
                            }

                            @Override
                            public void onProgress(int i, int i1) {

                            }

                            @Override
                            public void onFailed(String s) {
                                if (timer != null) {
                                    timer.cancel();
                                }
                                commonUpGradeView.resetUpGradeView();
                                isUp = false;
                                ToastContext.getInstance().toastShort(getString(R.string.flowmeter_update_fail_retry));
                                LOG.logE("test", "流量计固件更新失败:" + s);
                            }
                        }, new ISystemApi.FirmwareUpdateCallback() {
                            @Override
                            public void onPrepare() {

                            }

                            @Override
                            public void onModuleOffine(List<Integer> list) {

                            }

                            @Override
                            public void onSetAttr() {

                            }

                            @Override
                            public void onCheckFailure() {
                                // A failed check resets the view like other failures, and
                                // preventDuplicationToast is used for its message.
                                commonUpGradeView.resetUpGradeView();
                                isUp = false;
                                ToastContext.getInstance().preventDuplicationToast(getString(R.string.flowmeter_update_fail_retry));
                                LOG.logE("test", "流量计固件更新失败:检查失败");
                            }

                            @Override
                            public void onFailed(String s) {
                                isUp = false;
                                commonUpGradeView.resetUpGradeView();
                                // The SDK's own failure text is shown as the toast.
                                ToastContext.getInstance().preventDuplicationToast(s);
                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onUpgrade(int i) {

                            }

                            @Override
                            public void onUpdate(int i, int i1) {

                            }

                            @Override
                            public void onDone() {

                            }

                            @Override
                            public void onApolloUpdate(int i, int state, int progress, int i3, String s, String msg) {

                                // State 0 with progress 100 counts as success; state 1 at any
                                // progress counts as failure; anything else only moves the bar.
                                // For example, state 0 with progress 40 shows 40, and state 2 with
                                // progress 100 shows 100 without finishing.
                                if (progress == 100 && state == 0) {
                                    ToastContext.getInstance().preventDuplicationToast(getString(R.string.flowmeter_update_success));
                                    commonUpGradeView.showAlreadyUp();
                                    // Marks the device state as 1 so the event posted on back
                                    // reports the update.
                                    deviceStateEvent.setDeviceState(1);
                                    isUp = false;
                                } else if (state == 1) {
                                    ToastContext.getInstance().preventDuplicationToast(getString(R.string.flowmeter_update_fail_retry));
                                    LOG.logE("test", "流量计固件更新失败 state == 1");
                                    commonUpGradeView.resetUpGradeView();
                                    isUp = false;
                                } else {
                                    commonUpGradeView.showProgress(progress);
                                }
                            }
                        });
                    }
                }
            } else {
                ToastContext.getInstance().toastShort(R.string.connect_fcc_tip);
                isUp = false;
            }
        });

    }

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        Intent intent = getIntent();
        flowmeterInfoBean = (CommonUpGradeInfoBean) intent.getSerializableExtra("FLOWMETER");
        fwVersion = intent.getStringExtra("FLOWMETER_HW");
        if (flowmeterInfoBean != null) {

            // Any string difference offers the upgrade, so "1.0" against "1.0.0" counts as a
            // different version.
            if (!fwVersion.equals(flowmeterInfoBean.getVersion())) {
                LOG.logE("test", "flowmeterInfoBean = " + flowmeterInfoBean.toString());
                // The size from the package info is formatted by FileUtil before it is shown.
                String size = FileUtil.getFileSize(flowmeterInfoBean.getSize());
                commonUpGradeView.showUpGrade(size, flowmeterInfoBean.getContent(), flowmeterInfoBean.getVersion());
            } else {
                commonUpGradeView.showAlreadyUp();
            }

        } else {
            commonUpGradeView.showAlreadyUp();
        }

        // Starts at state 0, so leaving without a successful update posts state 0.
        deviceStateEvent = new DeviceStateEvent(10, 0);
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_flowmeter_updata;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕获返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Routing through the back icon's click applies the same isUp guard and event posting;
            // a repeat count of 0 ignores held-key repeats, and returning true stops the default
            // handling from closing the page past the guard.
            titleView.getIvBack().callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // iSystemApi is null unless an upgrade was started, hence the check.
        if (iSystemApi != null) {
            iSystemApi.cleanLeaks();
        }

    }
}
