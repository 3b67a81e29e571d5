/*
 * Activates the battery module on the connected aircraft and keeps a server record in step with
 * the device for some batteries. Tapping activate calls getSn, which reads the battery serial
 * number from the flight controller into uuid. A serial starting with "TB" is first checked with
 * the server in getBatteryActTime; any other serial goes straight to activationBattery.
 * activationBattery sends the activate command and, for a "TB" serial, records the activation
 * through setActBattery. If that server request fails, setActBattery sends the deactivate command
 * back to the device. The uuid field carries the serial across these asynchronous callbacks, so
 * each step reads the value stored by the last getSn.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.ActivationModule;
import com.nortetor.agservice.gcs.app.model.ModuleResult;
import com.nortetor.agservice.gcs.app.model.ModuleSn;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.util.JumpParameter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ActivationBatteryActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.btn_cancel)
    Button btnCancel;
    @BindView(R2.id.btn_activation)
    Button btnAct;

    /**
     * Fetched again from the app component before each server request and handed to the
     * subscriber, which uses it for its error handling.
     */
    private RxErrorHandler mErrorHandler;
    /**
     * Starts empty, so the "TB" branches are skipped until getSn has stored a real serial. It is
     * overwritten on every getSn call, including with null when the result carries no data.
     */
    private String uuid = "";

    @Override
    public void initDatas(JumpParameter jumpParameter) {

    }


    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_battery_ctivation;
    }


    @Override
    public void initViews() {
        hideBottomUIMenu();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivationBatteryActivity activity = this;
        // A click is dropped when CommonUtil.isFastClick(2500) reports a repeat. Without this
        // check, a burst of taps could start several serial reads and device commands at once.
        btnAct.setOnClickListener(view->{
            if (CommonUtil.isFastClick(2500)) {
                return;
            }
            // No serial is read and no device command is sent unless the network is up. This
            // applies even to serials that never reach the server.
            if (! com.nortetor.commonsdk.utils.CommonUtil.isNetworkConnected(activity)) {
                ToastUtils.showShort(R.string.no_network);
                return;
            }
            getSn();
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the activate command to the device, then either records the activation on the server
     * or finishes. If there is no live connection or no device controller, it returns without any
     * message.
     */
    private void activationBattery() {
        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null) {
                // module 13 is the battery
                deviceController.activateModule(13, 1, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        // Code 0 means the device accepted the command.
                        if (result.getCode() == 0) {
                            List<ActivationModule> module = new ArrayList<ActivationModule>();
                            // The record pairs the serial with state 1 and an empty first field,
                            // matching the rollback in setActBattery, which sends state 0.
                            module.add(new ActivationModule("", uuid, 1));
                            // Only "TB" serials are also recorded on the server. Any other serial
                            // counts as done as soon as the device accepts the command.
                            if (uuid != null && ! uuid.equals("") && uuid.startsWith("TB")) {//新电池接口
                                setActBattery(module);
                            } else {
                                ToastUtils.showShort(R.string.activation_success);
                                finish();
                            }
                        } else {
                            // On failure the device's message is shown and the screen stays open,
                            // so the user can try again.
                            ToastContext.getInstance().toastShort(result.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setEvents() {

    }

    /**
     * Asks the server about this serial before touching the device. A null or empty result list
     * does nothing. For example, a first entry with id 5 and isActive 0 goes on to
     * activationBattery, while id 0 or isActive 1 only shows a hint.
     */
    private void getBatteryActTime(String sn) {
        List<ModuleSn> list = new ArrayList();
        list.add(new ModuleSn("", sn));
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        ApiFactory.getInstance().getAgriApi()
                .getactivationBattery(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<ModuleResult>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<ModuleResult>> result) {
                        if (result.data != null && result.data.size() >= 1) {
                            if (result.data.get(0).getId() == 0 || result.data.get(0).getIsActive() == 1) {
                                ToastUtils.showShort(R.string.battery_activation_hint2);
                            } else {
                                activationBattery();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Records the activation on the server once the device has accepted it. Success closes the
     * screen; failure tells the user and sends the deactivate command, so the device does not stay
     * active without a server record.
     */
    public void setActBattery(List<ActivationModule> list) {
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        ApiFactory.getInstance().getAgriApi()
                .activationBattery(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        ToastUtils.showShort(R.string.activation_success);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showShort(R.string.activation_fail_net);
                        if (TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
                            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
                            if (deviceController != null) {
                                // roll back the battery activation on the device
                                deviceController.activateModule(13, 0, new ApiCallback() {
                                    @Override
                                    public void onResult(BaseResult result) {

                                    }
                                });
                            }
                            super.onError(t);
                        }

                    }
                });
    }


    /**
     * Reads the serial only when the current connection is an ApolloConnection; any other
     * connection type does nothing. A null result is ignored. A null or empty serial, or one
     * without the "TB" prefix, goes straight to device activation.
     */
    public void getSn() {
        final AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        if (connection instanceof ApolloConnection) {
            if (connection != null) {
                ApolloFlightController flightController = (ApolloFlightController) connection.getFlightController();
                flightController.getIbatSN(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> result) {
                        if (result != null) {
                            uuid = result.getData();
                            if (uuid != null && !uuid.equals("") && uuid.startsWith("TB")) {
                                getBatteryActTime(uuid);
                            } else {
                                activationBattery();
                            }

                        }
                    }
                });
            }
        }
    }
}
