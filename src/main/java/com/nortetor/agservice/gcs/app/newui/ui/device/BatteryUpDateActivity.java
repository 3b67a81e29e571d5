/*
 * Shows a battery firmware update screen and runs the update over the aircraft connection.
 * initDatas reads the upgrade info bean and a version string from the launching Intent and shows
 * either the update panel or the hint panel. Tapping the update button checks the SDK connection,
 * gets the Apollo system API, shows the progress bar, starts a 17 second timeout, and requests an
 * online update from the bean's URL. Transfer callbacks stop the timeout, and firmware callbacks
 * move the bar or report success or failure. The isUp flag blocks leaving while an update runs,
 * and the back key goes through the same check as the back icon.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.event.DeviceStateEvent;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BatteryDialog;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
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

/**
 *
 * 电池固件升级页面
 *
 */
public class BatteryUpDateActivity extends BaseActivity {

    /**
     * Fields are not private so the generated binding class can assign the views straight into
     * them.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.ll_hint)
    LinearLayout llHint;

    @BindView(R.id.tv_new_newsion)
    TextView tvNewNewsion;

    @BindView(R.id.btn_update)
    Button btnUpdate;

    @BindView(R.id.ll_up)
    LinearLayout llUp;

    @BindView(R.id.tv_content)
    TextView tvContent;
    BatteryDialog batteryDialog;
    private CommonUpGradeInfoBean commonUpGradeInfoBean;
    private ApolloSystemApi iSystemApi;
    private AircraftConnection connection;
    private String fwVersion;
    @BindView(R.id.pb_battery)
    ProgressBar progressBar;
    @BindView(R.id.ll_pb)
    LinearLayout llPb;
    /**
     * Created with the activity so that leaving before any update can still cancel it; each update
     * attempt replaces it.
     */
    Timer timer = new Timer();
    /**
     * True from the moment the update is requested until success, failure or timeout; while it is
     * true, leaving the screen is refused with a toast.
     */
    boolean isUp;
    private DeviceStateEvent deviceStateEvent;

    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_battery_updata;
    }

    @Override
    public void initDatas(JumpParameter param) {
        commonUpGradeInfoBean = (CommonUpGradeInfoBean) getIntent().getSerializableExtra("battery");
        fwVersion = getIntent().getStringExtra("batteryHw");
        // Only an update flag of exactly 1 shows the update panel; a missing bean or any other
        // value shows the hint panel.
        if (commonUpGradeInfoBean != null && commonUpGradeInfoBean.getUpdate()==1) {
            tvNewNewsion.setText(commonUpGradeInfoBean.getVersion());
            tvContent.setText(commonUpGradeInfoBean.getContent());
            llUp.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.GONE);
        }else {
            llUp.setVisibility(View.GONE);
            llHint.setVisibility(View.VISIBLE);
        }
        // Made once per screen; a successful update changes its device state to 1, and the event
        // is posted only when the user leaves.
        deviceStateEvent = new DeviceStateEvent(2, 0);
    }

    @Override
    public void setEvents() {

    }


    @Override
    public void initViews() {
        hideBottomUIMenu();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard against leaving mid-update; the back key also lands here through
                // onKeyDown.
                if(isUp){
                    ToastUtils.showShort(getString(R.string.upgrade_warm));
                }else {
                    // Cancels any pending timeout so its task cannot touch the views after finish.
                    timer.cancel();
                    timer = null;
                    EventBus.getDefault().post(deviceStateEvent);
                    // iSystemApi stays null until an update was started on a live connection, so
                    // the cleanup runs only then.
                    if(null!=iSystemApi) iSystemApi.cleanLeaks();
                    finish();
                }
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before any view changes, so a failed check leaves the
                // button visible and the flag cleared.
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    ToastContext.getInstance().toastShort(R.string.connect_fcc_tip);
                    isUp = false;
                    return;
                }
                connection = TXGSdkManagerApollo.getInstance().getConnection();
                if (connection == null) {
                    return;
                }
                iSystemApi = (ApolloSystemApi) connection.getSystemApi();
                if (iSystemApi == null) {
                    return;
                }
                // The flag and the views switch to the busy state before the timeout is armed and
                // the request is sent.
                isUp = true;
                llPb.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                btnUpdate.setVisibility(View.GONE);
                // A cancelled java.util.Timer cannot schedule again, so every attempt needs a new
                // one.
                timer = new Timer();
                // Fires after 17000 ms, which is 17 seconds, unless onSuccess or onFailed of the
                // transfer callback cancels it first; view changes are posted to the UI thread
                // because the task runs on the timer's thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //定时任务里面执行的逻辑
                        ToastUtils.showShort("电池固件下载超时！");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isUp=false;
                                llPb.setVisibility(View.GONE);
                                btnUpdate.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }, 17000);
                // Sends the fixed value 13 as the first argument, then the bean's URL, a transfer
                // callback and a firmware progress callback.
                iSystemApi.requestOnlyOnlineUpdate(13,
                        commonUpGradeInfoBean.getUrl(),
                        new Engine.FileTransportCallback() {
                            @Override
                            public void onProgress(int transportedPackets, int totalNumberOfPackets) {
                            }

                            @Override
                            public void onSuccess(String localFilePath) {
                                // A finished download only stops the timeout; the install result
                                // arrives later through onApolloUpdate.
                                timer.cancel();
                            }

                            @Override
                            public void onFailed(String message) {
                                // A transfer failure stops the timeout and puts back the update
                                // button.
                                timer.cancel();
                                llPb.setVisibility(View.GONE);
                                btnUpdate.setVisibility(View.VISIBLE);
                                isUp=false;
                                ToastContext.getInstance().toastShort(R.string.battery_failed);
                            }
                        }, new ISystemApi.FirmwareUpdateCallback() {

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onApolloUpdate(int moduleId, int state, int progress, int subState, String description, String result) {
                        // Success needs both progress 100 and state 0; state 1 means failure; any
                        // other report, such as state 0 with progress 40, only moves the bar to
                        // 40.
                        if (progress == 100 && state == 0 ) {
                            ToastContext.getInstance().preventDuplicationToast(R.string.battery_success);
                            llHint.setVisibility(View.VISIBLE);
                            llUp.setVisibility(View.GONE);
                            // Recorded now and posted later, when the user leaves the screen.
                            deviceStateEvent.setDeviceState(1);
                            isUp = false;
                        } else if (state == 1) {
                            ToastContext.getInstance().preventDuplicationToast(R.string.battery_failed);
                            llPb.setVisibility(View.GONE);
                            btnUpdate.setVisibility(View.VISIBLE);
                            isUp = false;
                        } else {
                            progressBar.setProgress(progress);

                        }

                    }

                    @Override
                    public void onSetAttr() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailed(String reason) {
                        // Every failure path clears the flag and swaps the progress bar back for
                        // the button, so the user can retry.
                        isUp=false;
                        llPb.setVisibility(View.GONE);
                        btnUpdate.setVisibility(View.VISIBLE);
                        ToastContext.getInstance().preventDuplicationToast(reason);
                    }

                    @Override
                    public void onCheckFailure() {
                        llPb.setVisibility(View.GONE);
                        btnUpdate.setVisibility(View.VISIBLE);
                        isUp = false;
                        ToastContext.getInstance().preventDuplicationToast(R.string.battery_failed);

                    }

                    @Override
                    public void onModuleOffine(List<Integer> lostModuleIds) {

                    }

                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onUpdate(int module, int progress) {

                    }

                    @Override
                    public void onUpgrade(int status) {

                    }
                });

            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is routed through the back icon's handler; repeat events from a
        // held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ivBack.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
