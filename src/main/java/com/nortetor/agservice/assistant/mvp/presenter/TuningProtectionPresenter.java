/*
 * Reads and writes two protection settings through the connection's IParamsApi, low-voltage
 * protection and out-of-control protection, and passes the results to TuningProtectionView. Each
 * setter calls its getter again after success, so the view shows the stored values. Failures
 * reported by the device are toasted. Only the low-voltage getter shows a waiting dialog and tells
 * the user to connect when there is no connection.
 */
package com.nortetor.agservice.assistant.mvp.presenter;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.contract.BasePresenter;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningProtectionView;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.protocol.model.LowVoltageProtection;

public class TuningProtectionPresenter implements BasePresenter {
    /**
     * The view is set once in the constructor and is the target of every callback.
     */
    private TuningProtectionView mView;

    /**
     * Registers this presenter with the view before any request can be made.
     */
    public TuningProtectionPresenter(TuningProtectionView view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    /**
     * When disconnected this getter, unlike the other methods, shows a connect toast. The waiting
     * dialog is shown only once paramsApi is known to be non-null, and both callback branches hide
     * it, so each show is paired with a hide.
     */
    public void getLowVoltageProtection(){
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            return;
        }
        if(TXGSdkManagerApollo.getInstance().getConnection() == null){
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            return;
        }
        // Sends 1 when the flight state reports isIBat() and 0 otherwise. The flight controller
        // and flight state are used without null checks.
        int batteryCellCount = TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getFlightState().isIBat() ? 1 : 0;
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            mView.showWaitingDialog(false);
            paramsApi.getLowVoltageProtection(batteryCellCount, result -> {
                if (result.getCode() == 0) {
                    mView.hideWaitingDialog();
                    LowVoltageProtection data = result.getData();
                    mView.setProtectionVoltage(data);
                } else {
                    mView.hideWaitingDialog();
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }

    }

    public void setLowVoltageProtection(LowVoltageProtection data){
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        if(TXGSdkManagerApollo.getInstance().getConnection() == null){
            return;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.setLowVoltageProtection(data, result -> {
                if (result.getCode() == 0) {
                    // After success it reads the values back, which shows the waiting dialog again
                    // until the new values arrive.
                    getLowVoltageProtection();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    public void getOutOfControlProtection(){
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        if(TXGSdkManagerApollo.getInstance().getConnection() == null){
            return;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            // Unlike the low-voltage getter, this one shows no waiting dialog. The result data is
            // cast to int before it is handed to setRemoterProtection.
            paramsApi.getOutOfControlProtection(result -> {
                if(result.getCode()==0){
                    int param  = (int) result.getData();
                    mView.setRemoterProtection(param);
                }else{
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    public void setOutOfControlProtection(int param){
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        if(TXGSdkManagerApollo.getInstance().getConnection() == null){
            return;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            // On success it reads the setting back. On failure the device's message is toasted and
            // the view is not reverted.
            paramsApi.setOutOfControlProtection(param, result -> {
                if(result.getCode()==0){
                    getOutOfControlProtection();
                }else{
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

}
