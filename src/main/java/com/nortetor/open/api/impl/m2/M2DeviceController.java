/*
 * Adapts the generic device controller to an M2 connection. A telemetry listener keeps the
 * inherited obstacle-avoidance list and lidar map current from incoming M2 frames and notifies
 * callbacks after each update. Reading and setting a device switch are the only operations here
 * that talk to the aircraft: a numeric type code becomes an M2MsgDeviceSwitch, which is sent, and
 * the reply is unpacked into that same message object. Most other operations answer through
 * checkCmdUnsupport and send nothing.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.model.DiscSpreaderParams;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.PushParams;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.SDState;
import com.nortetor.open.api.model.SetParams;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.TXGAtomizerSpeed;
import com.nortetor.open.api.model.TXGLampState;
import com.nortetor.open.api.model.TXGLiquidScale;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.open.api.model.TXGRadarSensitivity;
import com.nortetor.open.api.telemetry.m2.M2AvoidObstacleData;
import com.nortetor.open.api.telemetry.m2.M2RadarData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.infoparams.M2MsgDeviceSwitch;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2DeviceType;

import java.util.List;

public class M2DeviceController extends IDeviceController {

    /**
     * The same object the superclass receives, kept with its M2 type so telemetry and sendMessage
     * calls need no cast at each use.
     */
    M2Connection m2Connection;

    //实时更新
    public M2DeviceController(AircraftConnection connection) {
        super(connection);
        // The cast throws ClassCastException for any connection that is not an M2Connection, so
        // this controller can only be built for M2 aircraft.
        this.m2Connection = (M2Connection) connection;

        // Registered once per controller. Every telemetry frame passes through this listener, and
        // frames of any other type fall through both branches unchanged.
        m2Connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {

            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                if (telemetry instanceof M2AvoidObstacleData) {

                    M2AvoidObstacleData obstacleData = (M2AvoidObstacleData) telemetry;

                    ObAvoidState state = new ObAvoidState();
                    state.obDirection = (obstacleData.getObDirection());
                    // The valid obstacle distance is cast to float to fit the field of
                    // ObAvoidState.
                    state.obDistance = ((float) obstacleData.getOb_dist_valid());
                    state.obLevel = obstacleData.getObLevel();
                    state.obPosition = obstacleData.getObPostion();

                    // Clearing before adding keeps the list at a single entry, the latest reading,
                    // so stale obstacles never sit beside new ones.
                    obAvoidStateList.clear();
                    obAvoidStateList.add(state);

                    // Callbacks are notified only after the list is replaced, so they read the new
                    // state.
                    notifyCallbackForObAvoidStateUpdate();
                } else if (telemetry instanceof M2RadarData) {

                    M2RadarData radarData = (M2RadarData) telemetry;

                    LidarState state = new LidarState();
                    state.setLidarAlt(radarData.getRangerDistValid());
                    state.setAltRaw(radarData.getRangerDistRaw());
                    state.setLidarNo(radarData.getRangerNo());
                    state.setLidarState(radarData.getRangerStatus());
                    state.setLidarActive(radarData.isRangerActive());
                    state.setLidarOn(radarData.isRangerOn());

                    // Entries are keyed by lidar number. A new reading from ranger 1 replaces the
                    // old ranger-1 entry and leaves the other rangers alone, so the map holds one
                    // latest state per ranger.
                    lidarStateMap.put(state.getLidarNo(), state);

                    notifyCallbackForLidarStateUpdate();
                }
            }

        });
    }

    @Override
    public void getWorkMode(ApiCallback<Integer> callback) {
        // Reports the command as unsupported without querying the aircraft.
        checkCmdUnsupport(callback);
    }

    @Override
    public int getWorkMode() {
        // The synchronous form always returns 0 and sends no request.
        return 0;
    }

    @Override
    public void getDeviceSwitch(int type, ApiCallback<Boolean> callback) {
        // If checkConnection returns false, the method returns before any message is built or
        // sent.
        if (!checkConnection(callback)) {
            return;
        }

        // Declared final so the anonymous listener can unpack the reply into this same object.
        final M2MsgDeviceSwitch m2MsgDeviceSwitch = new M2MsgDeviceSwitch();
        // Type codes map to devices as 2 LIDAR, 4 OPTICALFLOW, 5 OB_AVOID_BEFORE, 8 RTKPOSIT and 9
        // RTKDIRET. Any other value, such as 3, reports a parameter error and sends nothing.
        // setDeviceSwitch uses the same table, so a new type has to be added in both places.
        if (type == 2) {
            m2MsgDeviceSwitch.setDeviceType(M2DeviceType.LIDAR);
        }else if (type == 5) {
            m2MsgDeviceSwitch.setDeviceType(M2DeviceType.OB_AVOID_BEFORE);
        }else if (type == 4) {
            m2MsgDeviceSwitch.setDeviceType(M2DeviceType.OPTICALFLOW);
        }else if (type == 8) {
            m2MsgDeviceSwitch.setDeviceType(M2DeviceType.RTKPOSIT);
        }else if (type == 9) {
            m2MsgDeviceSwitch.setDeviceType(M2DeviceType.RTKDIRET);
        }else {
            checkParamsError(callback);
            return;
        }

        // With no callback the query is still sent, but the reply is never read.
        if (callback == null) {
            m2Connection.sendMessage(m2MsgDeviceSwitch, null);
            return;
        }

        m2Connection.sendMessage(m2MsgDeviceSwitch, new Packetlistener() {
            @Override
            public void onSuccess(Object obj) {
                M2LinkPacket m2Packet = (M2LinkPacket) obj;
                // Unpacking overwrites the message's fields with the reply, so afterwards
                // getResultCode and isOn describe the aircraft's answer, not the request.
                m2MsgDeviceSwitch.unpack(m2Packet);
                if (m2MsgDeviceSwitch.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                    // The switch state reaches the callback only on an accepted result. Any other
                    // code takes the default failure path and carries no data.
                    checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, m2MsgDeviceSwitch.isOn(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }

            @Override
            public void onFaild(int errAckCode) {
                // Base handling runs first, then the error ack code is passed to the callback with
                // no data.
                super.onFaild(errAckCode);
                checkM2ResultCode(errAckCode, null, callback);
            }
        });
    }

    @Override
    public void setDeviceSwitch(int type, boolean on, ApiCallback callback) {
        if (!checkConnection(callback)) {
            return;
        }

        // Starts as null and is assigned in exactly one branch. The else branch returns early, so
        // the message is non-null after the chain.
        M2MsgDeviceSwitch m2MsgDeviceSwitch = null;
        if (type == 2) {
            m2MsgDeviceSwitch = new M2MsgDeviceSwitch(M2DeviceType.LIDAR, on);
        }else if(type == 5) {
            m2MsgDeviceSwitch = new M2MsgDeviceSwitch(M2DeviceType.OB_AVOID_BEFORE, on);
        }else if(type == 4) {
            m2MsgDeviceSwitch = new M2MsgDeviceSwitch(M2DeviceType.OPTICALFLOW, on);
        }else if(type == 8) {
            m2MsgDeviceSwitch = new M2MsgDeviceSwitch(M2DeviceType.RTKPOSIT, on);
        }else if(type == 9) {
            m2MsgDeviceSwitch = new M2MsgDeviceSwitch(M2DeviceType.RTKDIRET, on);
        }else {
            checkParamsError(callback);
            return;
        }

        // Without a callback the switch command is sent and its reply is ignored.
        if (callback == null) {
            m2Connection.sendMessage(m2MsgDeviceSwitch, null);
            return;
        }
        // This final copy is needed because the local above is reassigned, so it is not
        // effectively final and the anonymous listener cannot capture it.
        final M2MsgDeviceSwitch finalDeviceSwitchMsg = m2MsgDeviceSwitch;
        m2Connection.sendMessage(m2MsgDeviceSwitch, new Packetlistener() {

            @Override
            public void onSuccess(Object obj) {
                M2LinkPacket m2LinkPacket = (M2LinkPacket) obj;
                finalDeviceSwitchMsg.unpack(m2LinkPacket);
                if (finalDeviceSwitchMsg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                    // Success carries no data; the caller only learns that the aircraft accepted
                    // the command.
                    checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }

            @Override
            public void onFaild(int errAckCode) {
                super.onFaild(errAckCode);
                checkM2ResultCode(errAckCode, null, callback);
            }
        });
    }

    /**
     * This method and most of the operations below answer through checkCmdUnsupport and send
     * nothing to the aircraft. Among these operations, only the two device-switch methods reach
     * the M2 link.
     */
    @Override
    public void setWorkMode(int mode, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getSpreaderType(ApiCallback<String> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setDiscSpreaderParams(DiscSpreaderParams params, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getDiscSpreaderParams(ApiCallback<DiscSpreaderParams> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void spreaderSwitch(boolean on, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void pushParams(PushParams scheduleParam, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setParams(List<SetParams> setParamsArr, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Pump, liquid-scale and atomize operations have no M2 message and are reported as
     * unsupported.
     */
    @Override
    public void pumpSwitch(boolean on, int pumpId, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setPumpParams(String mainName, int pumpMode, float flowValue, int mParmsMaxPressure, float pressureValue, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setPumpParams(TXGPumpParams pumpParams, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getPumpParams(ApiCallback<TXGPumpParams> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setLiquidScale(int index, String hospName, float hospScale, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getAllLiquidScale(ApiCallback<List<TXGLiquidScale>> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getLiquidScale(int index, ApiCallback<TXGLiquidScale> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setCurLinquidScaleIndex(int curGroupIndex, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getCurLinquidScaleIndex(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getLiquidOnline(ApiCallback<Boolean> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void emptyLiquid(int pumpId, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void atomizeTest(int atomizeId, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void customSwitch(boolean on, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getCustomSwitch(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Weighing calibration and the sensor-K query are reported as unsupported.
     */
    @Override
    public void tareCalibrate(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void weightCalibrate(int calibrateWeight, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void weightResetCalibrate(int weightID, int weightTare, int weightPack, int weightProduct, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void weightGetweightsensorK(ApiCallback<List<Integer>> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getRadarSensitivity(ApiCallback<TXGRadarSensitivity> callback) {

    }

    @Override
    public void getSpreadMaterialList(ApiCallback<List<SpreadMaterial>> callback) {

    }

    @Override
    public void setRadarSensitivity(TXGRadarSensitivity sensitivity, ApiCallback callback) {

    }

    @Override
    public void jetSeedsCalibrate(int index, ApiCallback callback) {

    }

    @Override
    public void SeedsCalibrateCancel(ApiCallback callback) {

    }

    @Override
    public void activateModule(int moduleType, int moduleValue, ApiCallback callback) {

    }

    @Override
    public void getCurrentSpreadMaterial(ApiCallback<SpreadMaterial> callback) {

    }

    @Override
    public void setSpreadMaterial(int index, int materialId, String materialName, ApiCallback callback) {

    }

    @Override
    public void getUpsSwitch() {

    }

    /**
     * Flow calibration, pump test and UPS switching are reported as unsupported without any
     * request.
     */
    @Override
    public void clearFlowCap(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void flowCalibrate(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void testPump(int pump, int testTime, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void upsSwitch(boolean on, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }


    /**
     * SD, remote-controller config, SIM and GSM queries are reported as unsupported without any
     * request.
     */
    @Override
    public void getSDState(ApiCallback<SDState> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setRomterConfig(RCConfig rcConfig, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getSimCardStatus(ApiCallback<SimCardStatus> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getGSMState(ApiCallback<GSMState> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Lamp commands are reported as unsupported.
     */
    @Override
    public void lampOn(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void lampOff(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void lampBright(int lampIndex, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getLampState(ApiCallback<TXGLampState> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * ESC work mode, sow clearing, allowance mode and atomizer speed are all reported as
     * unsupported.
     */
    @Override
    public void setEscWorkMode(int mode, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getEscWorkMode(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void clearAllSow(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAllowanceMode(int mode, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getAllowanceMode(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAtomizerSpeed(int index, int speed, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getAtomizerSpeed(int index, ApiCallback<TXGAtomizerSpeed> callback) {
        checkCmdUnsupport(callback);
    }
}
