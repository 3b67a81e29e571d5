/*
 * Turns flight and gimbal requests into T1 link messages and maps the aircraft's replies onto
 * ApiCallback results. Flight commands go through sendProgramCommandToFCU as a MsgCmd carrying a
 * command number and one integer parameter. Gimbal and camera requests go through
 * sendPTZCommandToFCU as a MsgPtzControl with a command number and four short parameters, while
 * clickFly and virtualControl build their own messages. Each path checks the connection first.
 * With a callback it sends with a Packetlistener that decodes the reply; without one it sends with
 * no listener and never reports back.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.internal.IControlApi;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.utils.PointF;
import com.nortetor.protocol.t1.operationalorder.MsgClickFly;
import com.nortetor.protocol.t1.operationalorder.MsgCmd;
import com.nortetor.protocol.t1.operationalorder.MsgControl;
import com.nortetor.protocol.t1.operationalorder.MsgPtzControl;
import com.nortetor.protocol.t1.type.MAV_RESULT;

public class T1ControlApi extends BaseApi implements IControlApi {
    /**
     * Same object as the connection handed to BaseApi, kept under its concrete type; the
     * constructor's cast throws ClassCastException for any other AircraftConnection.
     */
    private T1Connection t1Connection;

    public T1ControlApi(AircraftConnection connection) {
        super(connection);
        this.t1Connection = (T1Connection) connection;
    }

    /**
     * Shared path for flight commands: validates the command number, builds a MsgCmd and, when a
     * callback exists, turns the two-byte reply into a code and a localized message.
     */
    private void sendProgramCommandToFCU(int cmd, int param, final ApiCallback callback) {
        // Command numbers outside 0 to 14 are reported as a parameter error before the connection
        // is checked, so this error appears even when disconnected.
        if (cmd < 0 || cmd > 14) {
            checkParamsError(callback);
            return;
        }
        if (checkConnection(callback)) {
            MsgCmd msgCmd = new MsgCmd();
            msgCmd.cmdType = cmd;
            msgCmd.params = param;
            // A null callback means fire and forget: the message goes out with no listener and no
            // reply is decoded.
            if (callback != null) {
                t1Connection.sendMessage(msgCmd, new Packetlistener() {
                    @Override
                    public void onSuccess(Object msg) {
                        T1LinkPacket t1Packet = (T1LinkPacket) msg;
                        // Rewinds the payload so the reads below start at its first byte.
                        t1Packet.data.resetIndex();
                        // The reply must be exactly two bytes, the echoed command number then the
                        // result; any other length is reported as the default failure.
                        if (t1Packet.data.payloadLength != 2) {
                            checkDefaultFailResult(callback);
                            return;
                        }
                        // This local shadows the cmd argument, so the message and code are chosen
                        // from the command the aircraft echoed back, not from the one sent.
                        int cmd = t1Packet.data.getByte();
                        int result = t1Packet.data.getByte();

                        // Starts at -1, and only the command and result pairs listed below replace
                        // it; for example a temporarily rejected pause (4) or land (2), or a
                        // denied stop (7), keeps -1 with an empty message.
                        int code = -1;
                        String message = "";
                        // Accepted gives code 0 plus a command-specific string: echoed command 3
                        // yields the "on_fly_to_wps" text, while commands such as 7 or 8 fall
                        // through to "cmd_success".
                        if (result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                            code = 0;
                            if (cmd == 0) {
                                message = TXGLanguageResource.getString("start_throttle");
                            } else if (cmd == 3) {
                                message = TXGLanguageResource.getString("on_fly_to_wps");
                            } else if (cmd == 4) {
                                message = TXGLanguageResource.getString("mission_pause");
                            } else if (cmd == 5) {
                                message = TXGLanguageResource.getString("mission_resume");
                            } else if (cmd == 1) {
                                message = TXGLanguageResource.getString("on_turn_back");
                            } else if (cmd == 11) {
                                message = TXGLanguageResource.getString("has_turn_limit_mode"); //已开启限位飞行；
                            } else {
                                message = TXGLanguageResource.getString("cmd_success");
                            }
                        } else if (result == MAV_RESULT.MAV_RESULT_TEMPORARILY_REJECTED.ordinal()) {
                            if (cmd == 0) {
                                code = 1007;
                            }else if (cmd == 3) {
                                code = 1008;
                            } else if (cmd == 5) {
                                code = 1007;
                            } else if (cmd == 1) {
                                code = 1008;
                            } else if (cmd == 11) {
                                code = 1009;
                            }
                        } else if (result == MAV_RESULT.MAV_RESULT_DENIED.ordinal()) {
                            if (cmd == 0) {
                                code = 1010;
                            } else if (cmd == 3) {
                                code = 1011;
                            } else if (cmd == 4) {
                                code = 1012;
                            } else if (cmd == 5) {
                                code = 1013;
                            } else if (cmd == 1) {
                                code = 1014;
                            } else if (cmd == 2) {
                                code = 1016;
                            } else if (cmd == 11) {
                                code = 1015;
                            }
                        }
                        checkT1ResultCode(code, message, null, callback);
                    }

                    @Override
                    public void onFaild(int state) {
                        // The transport failure state is passed on as the result code, using the
                        // overload without a message.
                        checkT1ResultCode(state, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgCmd, null);
            }
        }
    }

    @Override
    public void setTelemetryFrequency(ApiCallback callback) {

    }

    @Override
    public void takeOff(float takeoffAlt, ApiCallback callback) {
        // Altitude is sent in tenths and truncated by the int cast: 12.57 becomes 125.
        int param = (int) (10 * takeoffAlt);
        sendProgramCommandToFCU(0, param, callback);
    }

    @Override
    public void autoReturn(ApiCallback callback) {
        sendProgramCommandToFCU(1, 0, callback);
    }

    @Override
    public void autoLand(ApiCallback callback) {
        sendProgramCommandToFCU(2, 0, callback);
    }

    @Override
    public void startMission(ApiCallback callback) {
        sendProgramCommandToFCU(3, 0, callback);
    }

    @Override
    public void pauseMission(ApiCallback callback) {
        sendProgramCommandToFCU(4, 0, callback);
    }

    @Override
    public void resumeMission(ApiCallback callback) {
        sendProgramCommandToFCU(5, 0, callback);
    }

    @Override
    public void stopMission(ApiCallback callback) {
        sendProgramCommandToFCU(7, 0, callback);
    }

    @Override
    public void hover(ApiCallback callback) {
        sendProgramCommandToFCU(8, 0, callback);
    }

    @Override
    public void snapshot(ApiCallback callback) {

    }

    @Override
    public void unlock(boolean polthheadkill, ApiCallback callback) {
        if (polthheadkill) {
            // The flag selects the unlock parameter: 255 when polthheadkill is true, otherwise 1.
            sendProgramCommandToFCU(9, 255, callback);
        } else {
            sendProgramCommandToFCU(9, 1, callback);
        }
    }

    @Override
    public void lock(ApiCallback callback) {
        sendProgramCommandToFCU(10, 0, callback);
    }

    @Override
    public void turnLimitMode(ApiCallback callback) {
        sendProgramCommandToFCU(11, 0, callback);
    }

    @Override
    public void clickFly(double targetLat, double targetLng, float targetAlt, float velocity, final ApiCallback callback) {

        // Nothing is built or sent unless checkConnection returns true.
        if (checkConnection(callback)) {
            MsgClickFly msgClickFly = new MsgClickFly();
            msgClickFly.lat = targetLat;
            msgClickFly.lon = targetLng;
            msgClickFly.alt = targetAlt;
            msgClickFly.velocity = velocity;
            if (callback != null) {
                // Unlike the two shared senders, this listener is built with DEFAULT_TIMEOUT and
                // DEFAULT_RESEND_COUNT.
                t1Connection.sendMessage(msgClickFly, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT){
                    @Override
                    public void onSuccess(Object msg) {
                        if (null == callback) {
                            return;
                        }
                        T1LinkPacket packet = (T1LinkPacket) msg;
                        packet.data.resetIndex();
                        // Reads the first payload byte as the result without checking the payload
                        // length.
                        byte resultCode = packet.data.getByte();
                        // Code starts at 0, so only a temporary rejection (1007) or a denial
                        // (1011) turns the reply into a non-zero code; acceptance adds the
                        // "fly_to_wp" message.
                        int code = 0;
                        String message = "";
                        if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == resultCode) {
                            message = TXGLanguageResource.getString("fly_to_wp");
                        } else if (MAV_RESULT.MAV_RESULT_TEMPORARILY_REJECTED.ordinal() == resultCode) {
                            code = 1007;
                        } else if (MAV_RESULT.MAV_RESULT_DENIED.ordinal() == resultCode) {
                            code = 1011;
                        }
                        checkT1ResultCode(code, message, null, callback);
                    }

                    @Override
                    public void onFaild(int state) {
                        checkT1ResultCode(state, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgClickFly, null);
            }
        }

    }

    /**
     * 发送虚拟摇杆控制指令
     * @param vel_x_d   前向控制值
     * @param vel_y_d   横向控制值
     * @param vel_z_d   升降控制值
     * @param r_yaw_d   航向控制值
     */
    @Override
    public void virtualControl(double vel_x_d, double vel_y_d, float vel_z_d, int r_yaw_d, final ApiCallback callback) {
        // The four stick values are copied into MsgControl as given, with no range check here.
        if (checkConnection(callback)) {
            MsgControl msgControl = new MsgControl();
            msgControl.vel_x_d = vel_x_d;
            msgControl.vel_y_d = vel_y_d;
            msgControl.vel_z_d = vel_z_d;
            msgControl.r_yaw_d = r_yaw_d;
            if (callback != null) {
                t1Connection.sendMessage(msgControl, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object msg) {
                        T1LinkPacket packet = (T1LinkPacket) msg;
                        packet.data.resetIndex();
                        // A reply that is not exactly two bytes is reported as code -1.
                        if (2 != packet.data.payloadLength) {
                            checkT1ResultCode(-1, null, callback);
                            return;
                        }
                        // The first byte is handed to checkT1ResultCode as the result code itself,
                        // without comparing it to MAV_RESULT.
                        int resultCode = packet.data.getByte();
                        checkT1ResultCode(resultCode, null, callback);
                    }

                    @Override
                    public void onFaild(int state) {
                        checkT1ResultCode(state, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgControl, null);
            }
        }
    }

    /**
     * Shared path for gimbal and camera commands: validates the command number, sends a
     * MsgPtzControl and reports only success or the default failure from the reply.
     */
    private void sendPTZCommandToFCU(int ptz_cmd, int param1, int param2, int param3, int param4, final ApiCallback<BaseResult> callback) {
        // Accepts command numbers 0 to 0xf0 (240); ptzOneKeyAdjust sends the upper bound itself.
        if (ptz_cmd < 0 || ptz_cmd > 0xf0) {
            checkParamsError(callback);
            return;
        }
        if (checkConnection(callback)) {
            MsgPtzControl msgPtzControl = new MsgPtzControl();
            // Each parameter is narrowed to short, so values past -32768 to 32767 wrap instead of
            // failing.
            msgPtzControl.setCmdAndParameters(ptz_cmd, (short) param1, (short) param2, (short) param3, (short) param4);
            if (callback != null) {
                t1Connection.sendMessage(msgPtzControl, new Packetlistener() {
                    @Override
                    public void onSuccess(Object msg) {
                        T1LinkPacket packet = (T1LinkPacket) msg;
                        packet.data.resetIndex();
                        // The reply must be four bytes, but only the first, the result, is read.
                        if (packet.data.payloadLength != 4) {
                            checkDefaultFailResult(callback);
                            return;
                        }
                        int result = packet.data.getByte();
                        // Only an accepted result counts as success; every other result byte
                        // becomes the default failure with no specific code.
                        if (result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                            checkDefaultSuccessResult(null, callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int state) {
                        checkT1ResultCode(state, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgPtzControl, null);
            }
        }
    }

    public void pztFingerZoom(float previousZoomScale, float zoomScale, ApiCallback<BaseResult> callback) {
        // Both zoom scales are sent in hundredths and truncated: 1.5 becomes 150.
        int param1 = (int) (previousZoomScale * 100);
        int param2 = (int) (zoomScale * 100);
        sendPTZCommandToFCU(1, param1, param2, 0, 0, callback);
    }

    public void ptzFollowNose(ApiCallback<BaseResult> callback) {
        sendPTZCommandToFCU(2, 0, 0, 0, 0, callback);
    }

    public void ptzOneKeyCenter(ApiCallback<BaseResult> callback) {
        sendPTZCommandToFCU(3, 0, 0, 0, 0, callback);
    }

    public void ptzOneKeyDown(ApiCallback<BaseResult> callback) {
        sendPTZCommandToFCU(7, 0, 0, 0, 0, callback);
    }

    /**
     * Time in milliseconds of the last ptzControl call that passed the throttle check.
     */
    private long lastPtzControlTime;

    /**
     *
     * @param yaw_d        -100 - 100
     * @param pitch_d      -100 - 100
     * @param callback
     */
    public void ptzControl(int yaw_d, int pitch_d, ApiCallback<BaseResult> callback) {

        long cur = System.currentTimeMillis();
        // Calls arriving less than 40 ms after the last accepted one are dropped silently, and the
        // callback is never invoked.
        if (cur - lastPtzControlTime < 40) {
            return;
        }
        // The timestamp is updated before the range check, so an out-of-range call also starts a
        // new 40 ms window.
        lastPtzControlTime = cur;

        if (yaw_d < -100 || yaw_d > 100 || pitch_d < -100 || pitch_d > 100) {
            checkParamsError(callback);
            return;
        }
        // Scaling by 100 maps -100 to 100 onto -10000 to 10000, which fits the short parameters.
        sendPTZCommandToFCU(4, yaw_d * 100, pitch_d * 100, 0, 0, callback);
    }

    public void ptzStartTrack(PointF startPoint, PointF endPoint, float previewWidth, float previewHeight, ApiCallback<BaseResult> callback) {
        // Maps preview pixels onto a 0 to 8191 grid: with a 1000 by 500 preview, start (100, 50)
        // becomes (819.1, 819.1) and end (300, 250) becomes (2457.3, 4095.5).
        PointF localStartPoint = new PointF(startPoint.x / previewWidth * 8191, startPoint.y / previewHeight * 8191);
        PointF localEndPoint = new PointF(endPoint.x / previewWidth * 8191, endPoint.y / previewHeight * 8191);

        float deltaX = localEndPoint.x - localStartPoint.x;
        float deltaY = localEndPoint.y - localStartPoint.y;

        // Sends the box centre and the box size divided by 16, each truncated: the example above
        // gives centre 1638, 2457 and size 102, 204.
        sendPTZCommandToFCU(5,
                (int) ((localStartPoint.x + localEndPoint.x) / 2),
                (int) ((localStartPoint.y + localEndPoint.y) / 2),
                (int) (deltaX / 16), (int) (deltaY / 16), callback);
    }

    public void ptzStopTrack(ApiCallback callback) {
        sendPTZCommandToFCU(6, 0, 0, 0, 0, callback);
    }

    public void ptzCameraTakePhotoOnce(ApiCallback callback) {
        // Command 16 carries the photo mode in the first parameter: 1 single shot, 2 continuous, 3
        // delayed, 4 stop.
        sendPTZCommandToFCU(16, 1, 0, 0, 0, callback);
    }

    public void ptzCameraTakePhotoContinuous(int timeMis, ApiCallback callback) {
        // The interval is passed without scaling, so it wraps once it exceeds 32767.
        sendPTZCommandToFCU(16, 2, timeMis, 0, 0, callback);
    }

    public void ptzCameraTakePhotoDelay(int delaySecond, ApiCallback callback) {
        sendPTZCommandToFCU(16, 3, delaySecond, 0, 0, callback);
    }

    public void ptzCameraStopTakePhoto(ApiCallback callback) {
        sendPTZCommandToFCU(16, 4, 0, 0, 0, callback);
    }

    public void ptzCameraStartTakeVideo(ApiCallback callback) {
        // Command 17 uses the first parameter to start (1) or stop (2) recording.
        sendPTZCommandToFCU(17, 1, 0, 0, 0, callback);
    }

    public void ptzCameraStopTakeVideo(ApiCallback callback) {
        sendPTZCommandToFCU(17, 2, 0, 0, 0, callback);
    }

    public void ptzCameraZoomIn(ApiCallback callback) {
        // Command 18 takes its zoom action from the first parameter: 1 in, 2 out, 3 stop, 4 to
        // one, 7 and 8 single steps in and out.
        sendPTZCommandToFCU(18, 1, 0, 0, 0, callback);
    }

    public void ptzCameraZoomOut(ApiCallback callback) {
        sendPTZCommandToFCU(18, 2, 0, 0, 0, callback);
    }

    public void ptzCameraZoomInOnce(ApiCallback callback) {
        sendPTZCommandToFCU(18, 7, 0, 0, 0, callback);
    }

    public void ptzCameraZoomOutOnce(ApiCallback callback) {
        sendPTZCommandToFCU(18, 8, 0, 0, 0, callback);
    }

    public void ptzCameraZoomToOne(ApiCallback callback) {
        sendPTZCommandToFCU(18, 4, 0, 0, 0, callback);
    }

    public void ptzCameraStopZoom(ApiCallback callback) {
        sendPTZCommandToFCU(18, 3, 0, 0, 0, callback);
    }

    public void ptzCameraFocusDistant(ApiCallback callback) {
        // Command 19 selects focus with the first parameter: 1 distant, 2 near, 3 stop, 4 auto.
        sendPTZCommandToFCU(19, 1, 0, 0, 0, callback);
    }

    public void ptzCameraFocusNear(ApiCallback callback) {
        sendPTZCommandToFCU(19, 2, 0, 0, 0, callback);
    }

    public void ptzCameraFocusStop(ApiCallback callback) {
        sendPTZCommandToFCU(19, 3, 0, 0, 0, callback);
    }

    public void ptzCameraFocusAuto(ApiCallback callback) {
        sendPTZCommandToFCU(19, 4, 0, 0, 0, callback);
    }

    public void ptzCameraFocusFinger(PointF fingerPoint, ApiCallback callback) {
        // No preview size is divided out here, so the point is scaled as given onto the 8191 grid:
        // (0.5, 0.25) is sent as 4095 and 2047 after truncation.
        PointF localPoint = new PointF(8191 * fingerPoint.x, 8191 * fingerPoint.y);
        // Focus area is a fixed 25 by 25 on that grid.
        int width = 25;
        int height = 25;
        sendPTZCommandToFCU(20, (int) localPoint.x, (int) localPoint.y, width, height, callback);
    }

    public void ptzSetCameraZoom(int param, ApiCallback callback) {
        // Command 8 with sub-action 3 sends the zoom in hundredths; a param of 400 gives 40000,
        // which wraps to -25536 as a short.
        sendPTZCommandToFCU(8, 3, param * 100, 0, 0, callback);
    }

    public void ptzSetYawAngle(int degree, ApiCallback callback) {
        // Angles are sent in tenths of a degree under command 8: sub-action 1 for yaw, 2 for
        // pitch, so 45 becomes 450.
        sendPTZCommandToFCU(8, 1, degree * 10, 0, 0, callback);
    }

    public void ptzSetPitchAngle(int degree, ApiCallback callback) {
        sendPTZCommandToFCU(8, 2, degree * 10, 0, 0, callback);
    }

    private long lastCameraZoomTime;

    public void ptzOneKeyAdjust(ApiCallback callback) {
        sendPTZCommandToFCU(240, 0, 0, 0, 0, callback);
    }

    /**
     * 预解锁。
     */
    public void preUnlock(int param, final ApiCallback callback) {
        // Uses command 14, the top of the allowed range, with the parameter passed unchanged.
        sendProgramCommandToFCU(14, param, callback);
    }
}
