/*
 * Presenter that reads and writes the ground radar's up and down sensitivity through the SDK
 * connection's params API, and reports the outcome to its TuningSensitivityView or with a toast.
 * The constructor registers the presenter with the view, so the view can call back into it. Both
 * operations first check that a connection exists and otherwise show a please-connect toast. A
 * successful write is also copied into the view's static CUSTOM_SENSITIVITY array.
 */
package com.nortetor.agservice.assistant.mvp.presenter;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.contract.BasePresenter;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningSensitivityView;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.type.GroundRadarSensitivity;

public class TuningSensitivityPresenter implements BasePresenter {

    private static final String TAG = "Tuning";

    private TuningSensitivityView mView;

    public TuningSensitivityPresenter(TuningSensitivityView view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Shows the waiting dialog before the asynchronous read, and the callback hides it on both the
     * success and the failure path, so each started read clears the dialog once its result
     * arrives.
     */
    public void getRadarSensitivity() {
        if(TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
            if(paramsApi != null) {
                mView.showWaitingDialog(true);
                paramsApi.getGroundRadarSensitivity(result -> {
                    // A result code of 0 is success; any other code shows the result's message as
                    // a toast.
                    if (result.getCode() == 0) {
                        XLog.Log.d(TAG, "getRadarSensitivity success.");
                        mView.hideWaitingDialog();
                        GroundRadarSensitivity sensitivity = result.data;
                        mView.setSensitivityView(sensitivity);
                    } else {
                        XLog.Log.d(TAG, "getRadarSensitivity fail.");
                        mView.hideWaitingDialog();
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                });
            }
        } else {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
        }
    }

    /**
     * Sends up and down together as one GroundRadarSensitivity object; unlike the read, this shows
     * no waiting dialog.
     */
    public void setRadarSensitivity(int up, int down) {
        if(TXGSdkManagerApollo.getInstance().hasConnected() && TXGSdkManagerApollo.getInstance().getConnection() != null) {
            IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
            if(paramsApi != null) {
                GroundRadarSensitivity sensitivity = new GroundRadarSensitivity();
                sensitivity.up = up;
                sensitivity.down = down;
                paramsApi.setGroundRadarSensitivity(sensitivity, result -> {
                    if (result.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.tuning_setting_success);
                        // The static array keeps the last values written, index 0 for up and index
                        // 1 for down. It changes only after the device reports success, so a
                        // failed write leaves the previous values in place.
                        TuningSensitivityView.CUSTOM_SENSITIVITY[0] = up;
                        TuningSensitivityView.CUSTOM_SENSITIVITY[1] = down;
                    } else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                });
            }
        } else {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
        }
    }
}
