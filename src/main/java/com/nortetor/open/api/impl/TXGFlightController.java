/*
 * Base flight controller that maps flight commands onto the connection's control API and reads
 * airframe data through its params API, leaving protocol-specific queries to subclasses.
 * onConnectionSuccess sends two asynchronous requests that fill fccInfo with the FCU type, version
 * and copter type. hasGetFCUInfo reports whether the type-and-version reply has come back. Results
 * arrive through ApiCallback, where code 0 marks success.
 */
package com.nortetor.open.api.impl;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.model.TXGFccInfo;
import com.nortetor.open.api.model.TXGIBatInfo;
import com.nortetor.open.api.model.TXGNtripInfo;
import com.nortetor.protocol.model.CopterType;
import com.nortetor.protocol.model.FCUType;

import java.util.HashMap;

public abstract class TXGFlightController extends IFlightController {
    protected TXGFccInfo fccInfo = new TXGFccInfo();
    private boolean hasFcuInfo;

    public TXGFlightController(AircraftConnection aconnection) {
        super(aconnection);
    }

    @Override
    public void startTakeoff(ApiCallback cb) {
        // Takeoff without an altitude passes 5.0 to takeOff as the target.
        connection.getControlApi().takeOff(5.0f, cb);
    }

    @Override
    public void startTakeoff(float alt, ApiCallback cb) {
        connection.getControlApi().takeOff(alt, cb);
    }

    @Override
    public void hover(ApiCallback cb) {
        connection.getControlApi().hover(cb);
    }

    @Override
    public void startLanding(ApiCallback cb) {
        connection.getControlApi().autoLand(cb);
    }

    @Override
    public void turnOnMotors(ApiCallback cb) {
        // Turning the motors on is the control API unlock call with true; turnOffMotors uses lock.
        connection.getControlApi().unlock(true, cb);
    }

    @Override
    public void getMotorNum(final ApiCallback<Integer> cb) {
        // Without a params API, the callback, if given, receives packNotConnectResult and no
        // request is sent.
        if (connection.getParamsApi() == null) {
            if (cb != null)
                cb.onResult(packNotConnectResult());
            return;
        }
        connection.getParamsApi().getUavType(new ApiCallback<CopterType>() {
            @Override
            public void onResult(BaseResult<CopterType> result) {
                if (result.getCode() == 0) {
                    // Maps frame type to motor count: quad frames give 4, hex frames 6, octo
                    // frames 8, and any unlisted type keeps 0. For example, Hex_Y6 yields 6.
                    int num = 0;
                    switch (result.getData()) {
                        case Quad_X:
                        case Quad_P:
                            num = 4;
                            break;
                        case Hex_X:
                        case Hex_P:
                        case Hex_Y6R:
                        case Hex_4P:
                        case Hex_Y6:
                        case Hex_SP:
                            num = 6;
                            break;
                        case Oct_8H:
                        case Oct_X:
                        case Oct_P:
                        case Oct_2X:
                        case Oct_6X:
                            num = 8;
                            break;
                    }
                    // The count, including 0 for an unlisted type, goes to
                    // checkDefaultSuccessResult with cb.
                    checkDefaultSuccessResult(num, cb);
                } else {
                    checkDefaultFailResult(cb);
                }
            }
        });
    }

    @Override
    public void turnOffMotors(ApiCallback cb) {
        connection.getControlApi().lock(cb);
    }

    @Override
    public void startGoHome(ApiCallback cb) {
        connection.getControlApi().autoReturn(cb);
    }

    public boolean hasGetFCUInfo() {
        return hasFcuInfo;
    }

    public TXGFccInfo getFccInfo() {
        return fccInfo;
    }

    public void onConnectionSuccess() {
        // Neither request waits for the other, so fccInfo fields may fill in either order and only
        // after this method returns.
        getFCUTypeAndVersion(new ApiCallback<TXGFccInfo>() {
            @Override
            public void onResult(BaseResult<TXGFccInfo> result) {
                if (result.code == 0) {
                    fccInfo.setType(result.data.getType());
                    fccInfo.setVersion(result.data.getVersion());
                }
                // Set even when the reply failed, so it means the query has answered, not that the
                // type and version are valid.
                hasFcuInfo = true;
            }
        });
        // Copter type is requested only when a params API exists; otherwise fccInfo's copter type
        // is left unchanged.
        if (connection.getParamsApi() != null) {
            connection.getParamsApi().getUavType(new ApiCallback<CopterType>() {
                @Override
                public void onResult(BaseResult<CopterType> result) {
                    if (result.getCode() == 0) {
                        fccInfo.setCopterType(result.getData());
                    }
                }
            });
        }
    }

    /**
     * Subclasses implement these protocol-specific queries and settings, each reporting through
     * its callback.
     */
    public abstract void getFCUType(ApiCallback<FCUType> cb);

    public abstract void getFCUTypeAndVersion(ApiCallback<TXGFccInfo> cb);

    public abstract void getIBatAction(ApiCallback<Integer> cb);

    public abstract void getIBatDetect(ApiCallback<TXGIBatInfo> cb);

    public abstract void getIbatSN(ApiCallback<String> cb);

    public abstract void getModuleOnlineStatus(ApiCallback<HashMap<String, Integer>> cb);

    public abstract void getModuleVersion(int type, ApiCallback<String> cb);

    public abstract void getPreUnlock(ApiCallback<Integer> cb);

    public abstract void getRTKWorkInfo(TXGNtripInfo ntripInfo, ApiCallback<TXGNtripInfo> cb);

    public abstract void preUnlock(int motorIndex, ApiCallback cb);

    public abstract void resetBaseRTK(ApiCallback cb);

    public abstract void setIBatAction(int action, ApiCallback cb);

    public abstract void setIBatDetect(TXGIBatInfo info, ApiCallback cb);

    public abstract void setRTKWorkConfig(TXGNtripInfo ntripInfo, ApiCallback cb);
}
