/*
 * Reads and writes drone tuning parameters over the SDK connection held by TXGSdkManagerApollo and
 * pushes the device's answers into TuningMainView. Every getter first checks that a connection
 * exists, then sends an asynchronous request to the work controller, params API or device
 * controller, and hands the data to the view inside the callback. The number or boolean a getter
 * returns is a fixed constant and never carries the fetched value. Most setters range-check their
 * input, send it, and on success call the matching getter so the view shows what the device
 * actually stored. The only state is mView, set once in the constructor.
 */
package com.nortetor.agservice.assistant.mvp.presenter;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.contract.BasePresenter;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningMainView;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.http.model.WorkData;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.NumberUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.TXGLiquidScale;

import java.util.List;

/**
 * 调参的逻辑
 */

public class TuningMainPresenter implements BasePresenter {

    /**
     * Log tag shared by every success and failure message in this presenter.
     */
    private static final String TAG = "Tuning";
    /**
     * The view that every asynchronous callback writes into. It is assigned only in the
     * constructor, so callbacks that arrive later still reach this same view.
     */
    private TuningMainView mView;


    /**
     * Registers this presenter with the view right away, so the view can call it as soon as
     * construction ends. A null view throws at setPresenter.
     */
    public TuningMainPresenter(TuningMainView view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    /**
     * Returns -1 when there is no connection and 0 otherwise, even when no work controller exists.
     * The real turn type reaches the view later through setTurnTypeView. A non-zero result code is
     * only logged, so the view keeps its previous value.
     */
    public int getTurningMethod() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return -1;
        }
        // hasConnected() and a non-null getConnection() are checked separately. Each of them is
        // enough to end the call.
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return -1;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.getTurnType(result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getTurningMethod success : " + result.getData());
                    mView.setTurnTypeView(result.getData());
                } else {
                    XLog.Log.d(TAG, "getTurningMethod fail : " + result.getMessage());
                }
            });
        }
        return 0;
    }

    /**
     * Does nothing and shows no toast when disconnected. The toast and the refresh happen only
     * inside the device callback.
     */
    public void setTurningMethod(int methodIndex) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        // UI index 0 maps to turn type 1, anything else to turn type 2
        int turnType;
        if (methodIndex == 0) {
            turnType = 1;
        } else {
            turnType = 2;
        }
        // The controller is fetched again from the connection instead of being cached, so a
        // connection that was replaced since the last call is picked up.
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            int finalTurnType = turnType;
            // The lambda logs the turn type that was sent, not the UI index. For example, an index
            // of 3 is sent and logged as 2.
            workController.setTurnType(turnType, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setTurningMethod success : " + finalTurnType);
                    ToastContext.getInstance().toastShort(R.string.tuning_set_turning_method_success);
                    // After a successful write the value is read back, so the view shows the
                    // device's stored turn type rather than the requested one.
                    getTurningMethod();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }


    /**
     * Returns -1d when disconnected and 3d otherwise. The fetched height arrives as data that is
     * passed through NumberUtil.safeParseDouble before it reaches setHeightOfReturnView. A failure
     * code is ignored without a log or a toast.
     */
    public Double getHeightOfReturn() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return -1d;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return -1d;
        }
        IParamsApi paramsApi =  TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.getReturnHeight(result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getHeightOfReturn success : " + result.getData());
                    mView.setHeightOfReturnView(NumberUtil.safeParseDouble(result.getData()));
                }
            });
        }
        return 3d;
    }

    /**
     * The accepted range is 3 to 20 inclusive, and it is checked before the connection. So 2.5 or
     * 20.1 raise the limit toast even when no drone is connected, while 3 and 20 pass on to the
     * connection checks.
     */
    public void setHeightOfReturn(double returnHeightSetting) {
        if (returnHeightSetting > 20 || returnHeightSetting < 3) {
            ToastContext.getInstance().toastShort(R.string.tuning_height_of_return_limit);
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.setReturnHeight(returnHeightSetting, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setHeightOfReturn success : " + returnHeightSetting);
                    ToastContext.getInstance().toastShort(R.string.tuning_set_height_of_return_success);
                    // Reads the height back after success so the view shows the device's value.
                    getHeightOfReturn();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }

    }

    /**
     * Returns -1 when disconnected and 0f otherwise. The speed limit reaches the view through
     * setMaximumFlyingSpeedView, and a failure code is dropped silently.
     */
    public float getMaximumFlyingSpeed() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return -1;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return -1f;
        }
        IWorkController workController =  TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.getSpeedHLimit(result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getMaximumFlyingSpeed success : " + result.getData());
                    mView.setMaximumFlyingSpeedView(result.getData());
                }
            });
        }
        return 0f;
    }

    /**
     * The accepted range is 2 to 15 inclusive and is checked before the connection. For example,
     * 1.9 is rejected with a toast and 15.0 is sent.
     */
    public void setMaximumFlyingSpeed(float maximumFlyingSpeedSetting) {
        if (maximumFlyingSpeedSetting > 15 || maximumFlyingSpeedSetting < 2) {
            ToastContext.getInstance().toastShort(R.string.tuning_maximum_flying_speed_limit);
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            // The first argument of setSpeedHLimit is always 0f, and only the second carries the
            // user's value.
            workController.setSpeedHLimit(0f, maximumFlyingSpeedSetting, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setMaximumFlyingSpeed success : " + maximumFlyingSpeedSetting);
                    ToastContext.getInstance().toastShort(R.string.tuning_set_maximum_flying_speed_success);
                    getMaximumFlyingSpeed();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    /**
     * Returns -1f when disconnected and 1f otherwise. The width reaches the view through
     * setSprayWidthView, and a failure code is ignored.
     */
    public float getSprayWidth() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return -1f;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return -1f;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.getWorkSprayWidth(result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getSprayWidth success : " + result.getData());
                    mView.setSprayWidthView(result.getData());
                }
            });
        }
        return 1f;
    }

    /**
     * The accepted range is 1 to 25 inclusive and is checked before the connection. For example,
     * 0.5 and 26 are rejected with a toast.
     */
    public void setSprayWidth(float sprayWidthSetting) {
        if (sprayWidthSetting > 25 || sprayWidthSetting < 1) {
            ToastContext.getInstance().toastShort(R.string.tuning_spray_setting_limit);
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.setSprayWidth(sprayWidthSetting,result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setSprayWidth success : " + sprayWidthSetting);
                    ToastContext.getInstance().toastShort(R.string.tuning_set_spray_setting_success);
                    // A spray-span work record is sent to TXGCloud only after the device confirms
                    // the write. It goes out before the read-back request, so failed writes are
                    // never recorded.
                    TXGCloud.getInstance().recordAppData(WorkData.newSetSpanWorkData(sprayWidthSetting));
                    getSprayWidth();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    /**
     * Returns -1 when disconnected and 0 otherwise. The action code is delivered through
     * setBreakingActionView, and failures are only logged.
     */
    public int getBreakingAction() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return -1;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return -1;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.getBreakPointAction(result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getBreakingAction success : " + result.getData());
                    mView.setBreakingActionView(result.getData());
                } else {
                    XLog.Log.d(TAG, "getBreakingAction fail : " + result.getMessage());
                }
            });
        }
        return 0;
    }

    /**
     * Like the other setters, it returns silently when disconnected.
     */
    public void setBreakingAction(int breakingActionSetting) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        // UI indices 0, 1, 2 map to the same action codes; anything else maps to 3
        int breakingAction;
        // Examples of the mapping: 2 is sent as 2, while 7 or -1 are both sent as 3.
        if (breakingActionSetting == 0) {
            breakingAction = 0;
        } else if (breakingActionSetting == 1) {
            breakingAction = 1;
        } else if (breakingActionSetting == 2) {
            breakingAction = 2;
        } else {
            breakingAction = 3;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            int finalBreakingAction = breakingAction;
            workController.setBreakPointAction(breakingAction, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setBreakingAction success : " + finalBreakingAction);
                    ToastContext.getInstance().toastShort(R.string.tuning_set_pesticide_breaking_action_success);
                    // Reads the action back after success so the view shows the stored code.
                    getBreakingAction();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }

    }

    /**
     * Reads the device's max flying radius and shows it as the spacing value. Returns -1 when
     * disconnected and 2 otherwise, and a failure code is ignored.
     */
    public int getSpacing() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return -1;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return -1;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.getMaxFlyingRadius(result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getSpacing success : " + result.getData());
                    mView.setSpacingView(result.getData());
                }
            });
        }
        return 2;
    }

    /**
     * Only a lower bound of 20 is checked, before the connection. For example, 19 gets the limit
     * toast, while 20 or any larger value is sent to setMaxFlyingRadius unchanged.
     */
    public void setSpacing(int spacingSetting) {
        if (spacingSetting < 20) {
            ToastContext.getInstance().toastShort(R.string.tuning_spacing_limit);
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IParamsApi paramsApi =  TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.setMaxFlyingRadius(spacingSetting, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setSpacing success : " + spacingSetting);
                    ToastContext.getInstance().toastShort(R.string.tuning_set_spacing_success);
                    getSpacing();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    /**
     * Always returns false. The real switch state for the given type arrives later through
     * mView.setDeviceSwitch(type, data). A failure is logged with the type and leaves the view
     * unchanged.
     */
    public boolean getDeviceSwitch(int type) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return false;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return false;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            deviceController.getDeviceSwitch(type, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "getDeviceSwitch success : " + type + ", " + result.getData());
                    mView.setDeviceSwitch(type, result.getData());
                } else {
                    XLog.Log.d(TAG, "getDeviceSwitch fail : " + type);
                }
            });
        }
        return false;
    }




    /**
     * 设置设备开关
     * @param type  开关类型
     * @param isOpen    是否打开  true = 打开，false = 关闭
     */
    public void setDeviceSwitch(int type, boolean isOpen) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            // On success the state of this switch type is read back. On failure the view is set to
            // !isOpen, which turns the toggle back to the state it had before the user flipped it,
            // and the device's message is toasted.
            deviceController.setDeviceSwitch(type, isOpen, result -> {
                if (result.getCode() == 0) {
                    XLog.Log.d(TAG, "setDeviceSwitch success : " + type + ", " + isOpen);
                    getDeviceSwitch(type);
                } else {
                    mView.setDeviceSwitch(type, !isOpen);
                    ToastContext.getInstance().toastShort(result.getMessage()) ;
                }
            });
        }

    }

    /**
     * 开始执行排空
     */
    public void startEmptyLiquid() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            // Sends code 1 to emptyLiquid to start draining. The callback is empty, so success or
            // failure gives no feedback in the UI.
            deviceController.emptyLiquid(1, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {

                }
            });
        }

    }

    /**
     * 停止执行排空
     */
    public void stopEmptyLiquid() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            // Sends code 2 to emptyLiquid to stop draining. As with starting, the result is
            // ignored.
            deviceController.emptyLiquid(2, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {

                }
            });
        }

    }

    /**
     * 设置残液量
     * @param mode 残液模式，0 对应 2，其余对应 1
     */
    public void setLiquidResidue(int mode) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        int allowanceMode;
        // For example, mode 0 is sent as allowance mode 2, and modes 1 or 5 are both sent as 1.
        if (mode == 0) {
            allowanceMode = 2;
        } else {
            allowanceMode = 1;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            deviceController.setAllowanceMode(allowanceMode, result -> {
                if (result.getCode() == 0) {
                    // On success it reads back the mode, so the view shows the device's value.
                    getLiquidResidue();
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    /**
     * 获取残液量
     */
    public int getLiquidResidue() {
        // Returns -1 when disconnected and 0 otherwise. The view receives the raw allowance mode
        // the device reports, which is not mapped back through the table in setLiquidResidue. So a
        // device mode of 2 reaches setLiquidResidueView as 2, not as UI mode 0.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return -1;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return -1;
        }
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            deviceController.getAllowanceMode(result -> {
                if (result.getCode() == 0) {
                    mView.setLiquidResidueView(result.getData());
                } else {
                    XLog.Log.d(TAG, "getLiquidResidue fail : " + result.getMessage());
                }
            });
        }
        return 0;
    }


    /**
     * 设置 ups 开关
     * @param isOpen 是否打开  true = 打开，false = 关闭
     */
    public void setUpsSwitch(boolean isOpen) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            // Only a failure is handled: the toggle reverts to !isOpen and the message is toasted.
            // A success neither reads the state back nor shows a toast.
            deviceController.upsSwitch(isOpen, result -> {
                if (result.getCode() != 0) {
                    mView.setUpsSwitch(!isOpen);
                    ToastContext.getInstance().toastShort(result.getMessage()) ;
                }
            });
        }

    }

    /**
     * 获取当前喷洒液体
     */
    public void getCurLiquidType() {
        // Takes two chained requests. First it fetches every liquid scale, then the index of the
        // current one, and the second request is made only inside the first callback.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            deviceController.getAllLiquidScale(new ApiCallback<List<TXGLiquidScale>>() {
                @Override
                public void onResult(BaseResult<List<TXGLiquidScale>> allresult) {
                    if (allresult.getCode() == 0) {
                        List<TXGLiquidScale> liquidScales = allresult.getData();
                        // An empty list skips the second request, so the view is not updated.
                        if (liquidScales.size() > 0) {
                            deviceController.getCurLinquidScaleIndex(new ApiCallback<Integer>() {
                                @Override
                                public void onResult(BaseResult<Integer> result) {
                                    if (result.getCode() == 0) {
                                        Integer index = result.getData();
                                        // Returns the first scale whose index equals the reported
                                        // current index. If none matches, the view is left
                                        // unchanged, and any failure code in either request is
                                        // dropped silently.
                                        for (TXGLiquidScale liquidScale : liquidScales) {
                                            if (liquidScale.index == index) {
                                                //是该套液箱
                                                mView.setCurLiquidType(liquidScale);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }

    }

    /**
     * 设置当前喷洒液体
     */
    public void setCurLiquidType(TXGLiquidScale liquidType) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) return;
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (deviceController != null) {
            // liquidType is dereferenced before the request, so it must not be null. Only its
            // index is sent, and on success the passed object itself is shown in the view without
            // reading it back from the device.
            deviceController.setCurLinquidScaleIndex(liquidType.index,new ApiCallback<Integer>() {
                @Override
                public void onResult(BaseResult<Integer> result) {
                    if (result.getCode() == 0) {
                        mView.setCurLiquidType(liquidType);
                    } else {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                }
            });

        }
    }



}
