/*
 * Turns aircraft, mission, gimbal and camera calls into M2 protocol messages and sends them over
 * the M2Connection taken from the constructor. Four paths send messages with the same pattern: the
 * two sendProgramCmd overloads, sendMotorOptMsg and setTelemetryFrequency. Each checks the
 * connection first and sends with no listener when the callback is null. Otherwise the reply is
 * unpacked into the sent message, and its result code, a failure code or a timeout is passed to
 * the callback through the BaseApi helpers. Mission calls go to the route control API instead, and
 * some gimbal calls are throttled by timestamps kept in fields.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.internal.IControlApi;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.utils.PointF;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.control.M2MsgDeviceControl;
import com.nortetor.protocol.m2.control.M2MsgMotorOpt;
import com.nortetor.protocol.m2.control.M2MsgTelemetryFrequency;
import com.nortetor.protocol.m2.infoparams.M2MsgProgramCmd;

/**
 * 飞机控制相关类
 */
public class M2ControlApi extends BaseApi implements IControlApi {

    /**
     * The connection given to super, downcast once so M2-specific methods can be reached; the
     * constructor throws ClassCastException for any other AircraftConnection type.
     */
    M2Connection m2Connection;

    public M2ControlApi(AircraftConnection connection) {
        super(connection);
        m2Connection = (M2Connection) connection;
    }

    @Override
    public void takeOff(float altitude, ApiCallback callback) {
        // Altitude is scaled by 100 and truncated toward zero, so 1.5 becomes 150.
        M2BaseControlMsg takeOffPacket = M2MsgProgramCmd.newAutoTakeOffMsg((int) (altitude * 100));
        sendProgramCmd(takeOffPacket,callback);
    }

    @Override
    public void autoReturn(ApiCallback callback) {
        M2BaseControlMsg autoReturnPacket = M2MsgProgramCmd.newAutoRetrunMsg(1);
        sendProgramCmd(autoReturnPacket,callback);
    }

    @Override
    public void autoLand(ApiCallback callback) {
        M2BaseControlMsg autoLandPacket = M2MsgProgramCmd.newAutoLandMsg();
        sendProgramCmd(autoLandPacket,callback);
    }

    @Override
    public void clickFly(double latitude, double longitude, float high, float speed, ApiCallback callback) {
        M2BaseControlMsg clickFlyPacket = M2MsgProgramCmd.newClickFlyMsg(latitude, longitude, high);
        sendProgramCmd(clickFlyPacket,callback);
    }

    @Override
    public void virtualControl(double latitude, double longitude, float high, int speed, ApiCallback callback) {

    }

    @Override
    public void hover(ApiCallback callback) {
        M2BaseControlMsg hoverPacket = M2MsgProgramCmd.newAutoHoverMsg();
        sendProgramCmd(hoverPacket,callback);
    }

    @Override
    public void startMission(ApiCallback callback) {
        // The four mission methods differ only in the status integer passed, and their results
        // reach the callback through the route control API rather than through this class.
        m2Connection.getRouteControlApi().setRoutePointFollowFlyStatus(0, callback);
    }

    @Override
    public void pauseMission(ApiCallback callback) {
        m2Connection.getRouteControlApi().setRoutePointFollowFlyStatus(2, callback);
    }

    @Override
    public void resumeMission(ApiCallback callback) {
        m2Connection.getRouteControlApi().setRoutePointFollowFlyStatus(3, callback);
    }

    @Override
    public void stopMission(ApiCallback callback) {
        m2Connection.getRouteControlApi().setRoutePointFollowFlyStatus(1, callback);
    }

    /**
     * Builds a motor message carrying only cmdType; unlock and lock both use it and differ only in
     * that value.
     */
    private void sendMotorOptMsg(int cmdType,  ApiCallback callback){
        final M2MsgMotorOpt msgMotorOpt = new M2MsgMotorOpt();
        msgMotorOpt.setCmdType(cmdType);
        // When checkConnection returns false, nothing is sent.
        if(checkConnection(callback)){
            if (callback == null){
                m2Connection.sendMessage(msgMotorOpt,null);
            }else {
                m2Connection.sendMessage(msgMotorOpt, new Packetlistener() {
                    @Override
                    public void onSuccess(Object packet) {
                        M2LinkPacket m2LinkPacket = (M2LinkPacket) packet;
                        // The reply is unpacked into the same message object that was sent, so
                        // getResultCode reads the reply's code. This is why the message is
                        // captured as a final local.
                        msgMotorOpt.unpack(m2LinkPacket);
                        checkM2ResultCode(msgMotorOpt.getResultCode(), null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int errCode) {
                        // The listener's default failure handling runs before the error code is
                        // mapped for the callback.
                        super.onFaild(errCode);
                        checkM2ResultCode(errCode, null, callback);
                    }
                });
            }
        }
    }

    @Override
    public void unlock(boolean checkUnlockAircraft, ApiCallback callback) {
        sendMotorOptMsg(1, callback);
    }

    @Override
    public void lock(ApiCallback callback) {
        sendMotorOptMsg(3, callback);
    }

    @Override
    public void snapshot(ApiCallback callback) {
        // Sends nothing and reports the command as unsupported to the callback.
        checkCmdUnsupport(callback);
    }

    @Override
    public void turnLimitMode(ApiCallback callback) {
    }

    public void pztFingerZoom(float factorX, float factorY, ApiCallback<BaseResult> callback){
        // Factors are scaled by 100 and truncated, so 1.25 becomes 125. The result is later
        // narrowed to short in sendProgramCmd.
        int param1 = (int) (factorX * 100);
        int param2 = (int) (factorY * 100);
        sendProgramCmd(1, param1, param2, 0, 0,callback);
    }

    public void ptzFollowNose(ApiCallback<BaseResult> callback) {
        sendProgramCmd(2, 0, 0, 0, 0, callback);
    }

    public void ptzOneKeyCenter(ApiCallback<BaseResult> callback) {
        sendProgramCmd(3, 0, 0, 0, 0, callback);
    }

    public void ptzOneKeyDown(ApiCallback<BaseResult> callback) {
        sendProgramCmd(7, 0, 0, 0, 0, callback);
    }

    /**
     * Time of the last accepted ptzControl call, in milliseconds. It starts at 0, so the first
     * call always passes the throttle.
     */
    private long lastPtzControlTime;

    public void ptzControl(int pitchSpeed, int yawSpeed, ApiCallback<BaseResult> callback) {
        long now = System.currentTimeMillis();
        // A call within 40 ms of the last accepted one is dropped silently, and the callback is
        // not invoked.
        if (now - lastPtzControlTime < 40) {
            return;
        }
        // The timestamp is updated before the range check, so a rejected call also starts a new 40
        // ms window.
        lastPtzControlTime = now;
        // Both speeds must lie in -100..100. After scaling by 100 the values fit in a short, for
        // example pitch 50 is sent as 5000.
        if (-100 <= pitchSpeed && 100 >= pitchSpeed && -100 <= yawSpeed && 100 >= yawSpeed){
            sendProgramCmd(4, pitchSpeed * 100, yawSpeed * 100, 0, 0, callback);
        } else {
            checkParamsError(callback);
        }
    }


    public void ptzStartTrack(PointF p1, PointF p2, float viewWidth, float viewHeight, ApiCallback<BaseResult> callback) {
        // Scale view coordinates to the 0..8191 range
        PointF point1 = new PointF(p1.x / viewWidth * 8191, p1.y / viewHeight * 8191);
        PointF point2 = new PointF(p2.x / viewWidth * 8191, p2.y / viewHeight * 8191);
        // Sends the box centre and a size divided by 16. Example for a 1000x1000 view with
        // p1=(100,200) and p2=(300,400): the scaled points are (819.1,1638.2) and (2457.3,3276.4),
        // the centre is (1638,2457) and each size is 102. If p2 lies left of or above p1, the size
        // comes out negative.
        int param1 = (int) ((point1.x + point2.x) / 2);
        int param2 = (int) ((point1.y + point2.y) / 2);
        int param3 = (int) ((point2.x - point1.x) / 16);
        int param4 = (int) ((point2.y - point1.y) / 16);
        sendProgramCmd(5, param1, param2, param3, param4, callback);
    }

    public void ptzStopTrack(ApiCallback callback) {
        sendProgramCmd(6, 0, 0, 0, 0, callback);
    }

    /**
     * The photo, video, zoom and focus methods each use one command value and tell their actions
     * apart by the first parameter.
     */
    public void ptzCameraTakePhotoOnce(ApiCallback callback) {
        sendProgramCmd(16, 1, 0, 0, 0,callback);
    }

    public void ptzCameraTakePhotoContinuous(int param2, ApiCallback callback) {
        sendProgramCmd(16, 2, param2, 0, 0, callback);
    }

    public void ptzCameraTakePhotoDelay(int param2, ApiCallback callback) {
        sendProgramCmd(16, 3, param2, 0, 0, callback);
    }

    public void ptzCameraStopTakePhoto(ApiCallback callback) {
        sendProgramCmd(16, 4, 0, 0, 0, callback);
    }

    public void ptzCameraStartTakeVideo(ApiCallback callback) {
        sendProgramCmd(17, 1, 0, 0, 0,callback);
    }

    public void ptzCameraStopTakeVideo(ApiCallback callback) {
        sendProgramCmd(17, 2, 0, 0, 0, callback);
    }

    /**
     * Shared by the four stepping zoom methods, so a zoom in also blocks a zoom out for the next
     * 50 ms. Zoom-to-one and stop zoom are not throttled.
     */
    private long lastCameraZoomTime;

    public void ptzCameraZoomIn(ApiCallback callback) {
        long now = System.currentTimeMillis();
        // A call within 50 ms of the last accepted zoom returns without sending anything or
        // invoking the callback.
        if (now - lastCameraZoomTime < 50) {
            return;
        }
        lastCameraZoomTime = now;
        sendProgramCmd(18, 1, 0, 0, 0,callback);
    }

    public void ptzCameraZoomOut(ApiCallback callback) {
        long now = System.currentTimeMillis();
        if (now - lastCameraZoomTime < 50) {
            return;
        }
        lastCameraZoomTime = now;
        sendProgramCmd(18, 2, 0, 0, 0,callback);
    }

    public void ptzCameraZoomInOnce(ApiCallback callback) {
        long now = System.currentTimeMillis();
        if (now - lastCameraZoomTime < 50) {
            return;
        }
        lastCameraZoomTime = now;
        sendProgramCmd(18, 7, 0, 0, 0,callback);
    }

    public void ptzCameraZoomOutOnce(ApiCallback callback) {
        long now = System.currentTimeMillis();
        if (now - lastCameraZoomTime < 50) {
            return;
        }
        lastCameraZoomTime = now;
        sendProgramCmd(18, 8, 0, 0, 0,callback);
    }

    public void ptzCameraZoomToOne(ApiCallback callback) {
        sendProgramCmd(18, 4, 0, 0, 0,callback);
    }

    public void ptzCameraStopZoom(ApiCallback callback) {
        sendProgramCmd(18, 3, 0, 0, 0,callback);
    }

    public void ptzCameraFocusDistant(ApiCallback callback) {
        sendProgramCmd(19, 1, 0, 0, 0,callback);
    }

    public void ptzCameraFocusNear(ApiCallback callback) {
        sendProgramCmd(19, 2, 0, 0, 0,callback);
    }

    public void ptzCameraFocusStop(ApiCallback callback) {
        sendProgramCmd(19, 3, 0, 0, 0,callback);
    }

    public void ptzCameraFocusAuto(ApiCallback callback) {
        sendProgramCmd(19, 4, 0, 0, 0,callback);
    }

    public void ptzCameraFocusFinger(PointF p, ApiCallback callback) {
        // The point is multiplied by 8191 with no view-size division, unlike ptzStartTrack, so
        // coordinates in 0..1 map onto 0..8191. For example, 0.5 becomes 4095.
        PointF point = new PointF(p.x * 8191, p.y * 8191);
        sendProgramCmd(20, (int) point.x, (int) point.y, 25, 25, callback);
    }

    public void ptzSetCameraZoom(int param2, ApiCallback callback) {
        // The zoom value is scaled by 100 before the short cast, so only -327..327 keeps its
        // value.
        sendProgramCmd(8, 3, param2 * 100, 0, 0,callback);
    }

    public void ptzSetYawAngle(int param2, ApiCallback callback) {
        // Angles are scaled by 10, for example 45 is sent as 450. Only -3276..3276 survives the
        // short cast unchanged.
        sendProgramCmd(8, 1, param2 * 10, 0, 0,callback);
    }

    public void ptzSetPitchAngle(int param2, ApiCallback callback) {
        sendProgramCmd(8, 2, param2 * 10, 0, 0,callback);
    }

    public void ptzOneKeyAdjust(ApiCallback callback) {
        sendProgramCmd(240, 0, 0, 0,0,callback);
    }

    /**
     * Builds a device-control message from one command and four parameters. All gimbal and camera
     * methods above send through this overload.
     */
    private void sendProgramCmd(int cmd, int param1, int param2, int param3, int param4, ApiCallback callback) {
        if (checkConnection(callback)) {
            M2MsgDeviceControl msg = new M2MsgDeviceControl();
            // Each parameter is narrowed to short, keeping only its low 16 bits, so values outside
            // -32768..32767 wrap.
            msg.setCmdAndParameters(cmd,(short)param1,(short)param2,(short)param3, (short)param4);

            // With a null callback the message is fire-and-forget: no listener is registered and
            // the reply is never unpacked.
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
            } else {
                m2Connection.sendMessage(msg, new Packetlistener() {
                    @Override
                    public void onSuccess(Object packet) {
                        M2LinkPacket m2LinkPacket = (M2LinkPacket) packet;
                        // Unpacking into msg lets getResultCode report the reply's result rather
                        // than the value set before sending.
                        msg.unpack(m2LinkPacket);
                        checkM2ResultCode(msg.getResultCode(), null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int errCode) {
                        super.onFaild(errCode);
                        checkM2ResultCode(errCode, null, callback);
                    }
                });
            }
        }
    }

    /**
     * Overload for messages already built, such as those from the M2MsgProgramCmd factories. It
     * handles replies the same way as the parameter form.
     */
    private void sendProgramCmd(final M2BaseControlMsg cmd, ApiCallback callback) {
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(cmd, null);
            } else {
                m2Connection.sendMessage(cmd, new Packetlistener() {
                    @Override
                    public void onSuccess(Object packet) {
                        M2LinkPacket m2LinkPacket = (M2LinkPacket) packet;
                        cmd.unpack(m2LinkPacket);
                        // The reply overwrites the fields of the message passed in, so one message
                        // instance should not be reused for concurrent sends.
                        checkM2ResultCode(cmd.getResultCode(), null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int errCode) {
                        super.onFaild(errCode);
                        checkM2ResultCode(errCode, null, callback);
                    }
                });
            }
        }
    }

    @Override
    public void setTelemetryFrequency(ApiCallback callback) {
        // A new default-constructed message is sent, since no fields are set here, so every call
        // sends the same request.
        final M2MsgTelemetryFrequency cmd = new M2MsgTelemetryFrequency();
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(cmd, null);
            } else {
                m2Connection.sendMessage(cmd, new Packetlistener() {
                    @Override
                    public void onSuccess(Object packet) {
                        M2LinkPacket m2LinkPacket = (M2LinkPacket) packet;
                        cmd.unpack(m2LinkPacket);
                        // As in the other send paths, the result code comes from the reply
                        // unpacked into cmd.
                        checkM2ResultCode(cmd.getResultCode(), null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int errCode) {
                        super.onFaild(errCode);
                        checkM2ResultCode(errCode, null, callback);
                    }
                });
            }
        }
    }
}
