/*
 * Gives an Apollo-type aircraft connection its control commands, split two ways. Flight commands
 * such as take-off, landing, missions and arming are handed unchanged to the control API of the
 * separate flight-controller connection that ApolloConnection exposes. Camera and gimbal commands
 * are each built as a protobuf WorkRequest: a path-like command string, a fresh id from
 * apolloConnection.getRequestSeqId(), and optional serialized arguments. That request is wrapped
 * in an uncompressed ApolloRequestMessage and sent through apolloConnection. Each reply is handled
 * by an anonymous Packetlistener, which turns the response status code, a failure code or a
 * timeout into a callback result through the BaseApi helpers. Besides the connection, the only
 * state kept between calls is the gimbal-rotation throttle timestamp.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.app.MappingApp;
import com.nortetor.open.api.internal.IControlApi;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.utils.PointF;
import com.nortetor.protocol.apollo.camera.V1.ProtoCameraSrv;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.ptz.V1.ProtoPtzSrv;

import java.util.HashMap;

/**
 * Implements IControlApi for Apollo hardware. Every camera and gimbal request below follows the
 * same pattern: build the arguments, wrap them in a WorkRequest and message, then send only if
 * checkConnection passes, so a failed check ends the call without sending anything.
 */
public class ApolloControlApi extends BaseApi implements IControlApi {
    private long lastCameraZoomTime;
    /**
     * The same object as the connection passed to the base class, kept as its concrete type so
     * Apollo-only calls (sendMessage, getRequestSeqId, getApolloAppManager, getFcuConnection) are
     * available without casting each time.
     */
    private ApolloConnection apolloConnection;

    /**
     * The connection must really be an ApolloConnection; any other AircraftConnection makes the
     * cast below throw ClassCastException, so the object is never built.
     */
    public ApolloControlApi(AircraftConnection connection) {
        super(connection);
        apolloConnection = (ApolloConnection) connection;
    }

    /**
     * Looked up again on each call rather than cached, so each command sees whatever
     * flight-controller connection ApolloConnection holds at that moment, including null.
     */
    private AircraftConnection getFcuConnection() {
        return apolloConnection.getFcuConnection();
    }

    /**
     * Forwards the take-off altitude and callback as they are. When no flight-controller
     * connection exists the method returns quietly and the callback is never invoked, so callers
     * should not wait on it in that state; the same holds for every forwarding method below.
     */
    @Override
    public void takeOff(float takeoffAltitude, ApiCallback callback) {
        // getFcuConnection() is called twice here, once for the null check and once for the call,
        // so the connection is read a second time before forwarding.
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().takeOff(takeoffAltitude, callback);
        }
    }

    /**
     * Return-to-home request, forwarded unchanged; nothing happens and no callback fires when
     * there is no flight-controller connection.
     */
    @Override
    public void autoReturn(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().autoReturn(callback);
        }
    }

    /**
     * Landing request, forwarded unchanged to the flight-controller control API.
     */
    @Override
    public void autoLand(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().autoLand(callback);
        }
    }

    /**
     * Coordinates, height and speed are passed on as given; no range checks happen on this side.
     */
    @Override
    public void clickFly(double pLatitude, double pLongitude,
                         float pHeight, float pSpeed, ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().clickFly(pLatitude, pLongitude, pHeight, pSpeed, callback);
        }
    }

    /**
     * Mission start, pause, resume and stop all forward to the flight controller in the same way;
     * mission state is not tracked here.
     */
    @Override
    public void startMission(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().startMission(callback);
        }
    }

    /**
     * Forwarded pause; like the others it is silent when no flight-controller connection exists.
     */
    @Override
    public void pauseMission(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().pauseMission(callback);
        }
    }

    /**
     * Forwarded resume with no local state check that a mission was paused.
     */
    @Override
    public void resumeMission(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().resumeMission(callback);
        }
    }

    /**
     * Forwarded stop; no local mission state is cleared.
     */
    @Override
    public void stopMission(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().stopMission(callback);
        }
    }

    /**
     * Forwarded hover request.
     */
    @Override
    public void hover(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().hover(callback);
        }
    }

    /**
     * The motor-speed flag is passed through unchanged to the flight-controller unlock call.
     */
    @Override
    public void unlock(boolean toastUpdateMotorSpeed, ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().unlock(toastUpdateMotorSpeed, callback);
        }
    }

    /**
     * Forwarded lock request, the counterpart of unlock above.
     */
    @Override
    public void lock(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().lock(callback);
        }
    }

    /**
     * Forwarded limit-mode toggle; any mode state belongs to the flight-controller side.
     */
    @Override
    public void turnLimitMode(ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().turnLimitMode(callback);
        }
    }

    /**
     * controlMode is passed through as a raw int; its meaning is defined by the flight-controller
     * implementation, not here.
     */
    @Override
    public void virtualControl(double pLatitude, double pLongitude,
                               float pHeight, int controlMode, ApiCallback callback) {
        if(getFcuConnection() != null){
            getFcuConnection().getControlApi().virtualControl(pLatitude, pLongitude, pHeight, controlMode, callback);
        }
    }

    /**
     * Unlike the flight commands, a snapshot goes through the app manager's camera app. When the
     * connection check fails, checkConnection handles the callback. When it passes but no camera
     * app is registered, the caller is told the command is unsupported instead of getting silence.
     */
    @Override
    public void snapshot(ApiCallback callback) {
        if(checkConnection(callback)){
            MappingApp mappingApp = apolloConnection.getApolloAppManager().getCameraApp();
            if(mappingApp!=null){
                mappingApp.snapshot(callback);
            }else{
                checkCmdUnsupport(callback);
            }
        }

    }

    @Override
    public void setTelemetryFrequency(ApiCallback callback) {
    }

    /**
     * Sends "/camera/init" with every key/value pair from params copied into the Init message. An
     * empty map still sends the request with no parameters. The connection is checked before the
     * message is built and again just before sending.
     */
    public void init(HashMap<String, String> params, final ApiCallback<BaseResult> callback) {
        if(checkConnection(callback)){
            ProtoCameraSrv.Init.Builder initBuilder = ProtoCameraSrv.Init.newBuilder();
            // putAllParam copies the entries into the protobuf builder, so later changes to the
            // caller's HashMap do not affect this request.
            initBuilder.putAllParam(params);
            ApolloRequestMessage.Builder builder = new ApolloRequestMessage.Builder();
            builder.setCompress(false);
            ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
            workRequest.setCmd("/camera/init");
            // Each request takes a new sequence id from the connection; the same pattern appears
            // in every request below.
            workRequest.setId(apolloConnection.getRequestSeqId());
            workRequest.setArgs(initBuilder.build().toByteString());
            builder.setWorkRequest(workRequest.build());
            if(checkConnection(callback)) {
                // The listener arguments (6000, 1) are shared by every request in this class, so
                // any change to timing or retry behaviour has to be made at each call site.
                apolloConnection.sendMessage(builder.build(), new Packetlistener(6000, 1) {
                    @Override
                    public void onSuccess(Object data) {
                        // The reply data is cast to ApolloResponsePacket; only its work-response
                        // status code is used, and null is passed as the result payload, so
                        // callers receive success or failure and no data.
                        int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                        checkApolloResultCode(resultCode, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int code) {
                        // The base listener's failure handling runs first, then the raw failure
                        // code goes through the same code mapping as a device status code.
                        super.onFaild(code);
                        checkApolloResultCode(code, null, callback);
                    }
                });
            }
        }
    }

    /**
     * Reports unsupported at once; no request is built or sent and the coordinates are ignored.
     */
    public void pztFingerZoom(float x, float y, ApiCallback<BaseResult> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Sends "/ptz/follow_head" with an empty FollowHeadRequest as arguments. The message and its
     * sequence id are built before checkConnection runs, so an id is drawn even when nothing is
     * sent.
     */
    public void ptzFollowNose(final ApiCallback<BaseResult> callback) {
        ProtoPtzSrv.FollowHeadRequest.Builder builder = ProtoPtzSrv.FollowHeadRequest.newBuilder();
        ApolloRequestMessage.Builder messageBuilder = new ApolloRequestMessage.Builder();
        messageBuilder.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/ptz/follow_head");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        messageBuilder.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(messageBuilder.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    // Status code mapping is the same as in init: the device's code decides
                    // success or error, with no result data.
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/ptz/return_center" with an empty ReturnCenterRequest; the gimbal's return is handled
     * on the device, and this method only reports whether the command was accepted.
     */
    public void ptzOneKeyCenter(final ApiCallback<BaseResult> callback) {
        ProtoPtzSrv.ReturnCenterRequest.Builder builder = ProtoPtzSrv.ReturnCenterRequest.newBuilder();
        ApolloRequestMessage.Builder messageBuilder = new ApolloRequestMessage.Builder();
        messageBuilder.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/ptz/return_center");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        messageBuilder.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(messageBuilder.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/ptz/look_down" with an empty LookDownRequest; structure and callback handling match
     * the other argument-less gimbal commands.
     */
    public void ptzOneKeyDown(final ApiCallback<BaseResult> callback) {
        ProtoPtzSrv.LookDownRequest.Builder builder = ProtoPtzSrv.LookDownRequest.newBuilder();
        ApolloRequestMessage.Builder messageBuilder = new ApolloRequestMessage.Builder();
        messageBuilder.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/ptz/look_down");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        messageBuilder.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(messageBuilder.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Time in epoch milliseconds of the last ptzControl call that got past the throttle; it starts
     * at 0, so the first call is always let through.
     */
    private long lastPtzControlTime;
    /**
     * Sends one "/ptz/rotate_once" step with yaw and pitch speeds. Calls are throttled to at most
     * one per 40 ms, which suits continuous input such as a joystick sending frequent updates.
     */
    public void ptzControl(int yaw, int pitch, final ApiCallback<BaseResult> callback) {
        long timeStamp = System.currentTimeMillis();
        // A throttled call returns with no callback at all. For example, a call at 1000 ms is
        // accepted, one at 1030 ms is dropped silently because 30 < 40, and one at 1041 ms is
        // accepted.
        if(timeStamp - lastPtzControlTime < 40L)
            return;
        // The timestamp is stored before the range check, so an out-of-range call also restarts
        // the 40 ms window and can cause a valid call right after it to be dropped.
        lastPtzControlTime = timeStamp;
        // Both axes must lie in -100..100 inclusive; for example yaw 100 with pitch -100 passes,
        // while yaw 101 reports a parameter error and sends nothing.
        if(!( (-100<=yaw && 100>=yaw)
                && (-100<=pitch && 100>=pitch)))
        {
            checkParamsError(callback);
            return;
        }
        ProtoPtzSrv.RotateOnceRequest.Builder builder = ProtoPtzSrv.RotateOnceRequest.newBuilder();
        builder.setYaw(yaw);
        builder.setPitch(pitch);
        ApolloRequestMessage.Builder messageBuilder = new ApolloRequestMessage.Builder();
        messageBuilder.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/ptz/rotate_once");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        messageBuilder.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(messageBuilder.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Turns a rectangle picked on the video view into a tracking target. Both corners are scaled
     * from view pixels onto the 0..8191 range used in the request, and the rectangle is sent as
     * centre plus size with "/camera/start_follow".
     */
    public void ptzStartTrack(PointF firstPoint, PointF secondPoint,
                              float videoWidth, float videoHeigth,
                              final ApiCallback<BaseResult> callback) {
        // Each coordinate is divided by the view size and multiplied by 8191. For example, on a
        // 1920x1080 view the point (480, 270) becomes (2047.75, 2047.75) and (960, 540) becomes
        // (4095.5, 4095.5).
        PointF pixelFirstPoint = new PointF(firstPoint.x / videoWidth * 8191f, firstPoint.y / videoHeigth * 8191f);
        PointF pixelSecondPoint = new PointF(secondPoint.x / videoWidth * 8191f, secondPoint.y / videoHeigth * 8191f);
        // Centre of the rectangle, truncated toward zero: with the example above, (2047.75 +
        // 4095.5) / 2 = 3071.625, which becomes 3071 for both x and y.
        int xOffset = (int) ((pixelFirstPoint.x + pixelSecondPoint.x) / 2f);
        int yOffset = (int) ((pixelFirstPoint.y + pixelSecondPoint.y) / 2f);
        // Size is second minus first corner, so the first point is expected to be the top-left
        // one; with the example, 4095.5 - 2047.75 = 2047.75 truncates to 2047. Reversed corners
        // give negative values, which are sent as they are.
        int length = (int) (pixelSecondPoint.x - pixelFirstPoint.x);
        int width = (int) (pixelSecondPoint.y - pixelFirstPoint.y);
        ProtoCameraSrv.StartFollow.Rectangle.Builder rectangle = ProtoCameraSrv.StartFollow.Rectangle.newBuilder();
        rectangle.setXOffset(xOffset);
        rectangle.setYOffset(yOffset);
        rectangle.setLength(length);
        rectangle.setWidth(width);

        ProtoCameraSrv.StartFollow.Builder builder = ProtoCameraSrv.StartFollow.newBuilder();
        builder.setRect(rectangle);

        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/start_follow");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/camera/stop_follow" with no arguments set on the WorkRequest; only the command and
     * sequence id identify it.
     */
    public void ptzStopTrack(final ApiCallback callback) {
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/stop_follow");
        workRequest.setId(apolloConnection.getRequestSeqId());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Single photo: "/camera/shoot" with work type ONCE; neither a count nor a delay is set.
     */
    public void ptzCameraTakePhotoOnce(final ApiCallback callback) {
        ProtoCameraSrv.Shoot.Builder builder = ProtoCameraSrv.Shoot.newBuilder();
        builder.setWork(ProtoCameraSrv.Shoot.WorkType.ONCE);
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/shoot");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Burst shooting: the same "/camera/shoot" command with work type CONTINUOUS and the count
     * passed through unchecked, so zero or negative values go to the device as they are.
     */
    public void ptzCameraTakePhotoContinuous(int numbers, final ApiCallback callback) {
        ProtoCameraSrv.Shoot.Builder builder = ProtoCameraSrv.Shoot.newBuilder();
        builder.setWork(ProtoCameraSrv.Shoot.WorkType.CONTINUOUS);
        builder.setNumbers(numbers);
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/shoot");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Delayed shot: "/camera/shoot" with work type DELAY and the caller's value written into the
     * delay field without conversion or range check.
     */
    public void ptzCameraTakePhotoDelay(int microseconds, final ApiCallback callback) {
        ProtoCameraSrv.Shoot.Builder builder = ProtoCameraSrv.Shoot.newBuilder();
        builder.setWork(ProtoCameraSrv.Shoot.WorkType.DELAY);
        builder.setDelay(microseconds);
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/shoot");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/camera/stop_shoot" with an empty StopShoot message as arguments, ending whatever
     * shoot mode the device is in.
     */
    public void ptzCameraStopTakePhoto(final ApiCallback callback) {
        ProtoCameraSrv.StopShoot.Builder builder = ProtoCameraSrv.StopShoot.newBuilder();
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/stop_shoot");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/camera/start_rec" with no arguments; the reply only tells whether recording was
     * accepted.
     */
    public void ptzCameraStartTakeVideo(final ApiCallback callback) {
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/start_rec");
        workRequest.setId(apolloConnection.getRequestSeqId());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/camera/stop_rec" with no arguments; as with start, no recording state is kept on
     * this side.
     */
    public void ptzCameraStopTakeVideo(final ApiCallback callback) {
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/stop_rec");
        workRequest.setId(apolloConnection.getRequestSeqId());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * The five zoom entry points differ only in the Zoom work type handed to
     * sendCameraZoomRequest. The continuous types are paired with ptzCameraStopZoom, which ends
     * the zoom on the device.
     */
    public void ptzCameraZoomIn(final ApiCallback callback) {
        sendCameraZoomRequest(ProtoCameraSrv.Zoom.WorkType.ZOOM_IN_CONTINUOUS, callback);
    }

    public void ptzCameraZoomOut(final ApiCallback callback) {
        sendCameraZoomRequest(ProtoCameraSrv.Zoom.WorkType.ZOOM_OUT_CONTINUOUS, callback);
    }

    public void ptzCameraZoomInOnce(final ApiCallback callback) {
        sendCameraZoomRequest(ProtoCameraSrv.Zoom.WorkType.ZOOM_IN, callback);
    }

    public void ptzCameraZoomOutOnce(final ApiCallback callback) {
        sendCameraZoomRequest(ProtoCameraSrv.Zoom.WorkType.ZOOM_OUT, callback);
    }

    public void ptzCameraZoomToOne(final ApiCallback callback) {
        sendCameraZoomRequest(ProtoCameraSrv.Zoom.WorkType.RESTORE_DEFAULT, callback);
    }

    /**
     * Builds a Zoom message holding only the work type and sends it as "/camera/zoom"; the reply
     * is handled the same way as every other request here.
     */
    private void sendCameraZoomRequest(ProtoCameraSrv.Zoom.WorkType type, final ApiCallback callback){
        ProtoCameraSrv.Zoom.Builder builder = ProtoCameraSrv.Zoom.newBuilder();
        builder.setWork(type);
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/zoom");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/camera/stop_zoom" with no arguments, the counterpart to the continuous zoom
     * commands.
     */
    public void ptzCameraStopZoom(final ApiCallback callback) {
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/stop_zoom");
        workRequest.setId(apolloConnection.getRequestSeqId());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Distant, near and auto focus pass 0, 0 as coordinates, but sendCameraFocusRequest attaches a
     * point only for the POINT type, so those zeros are never sent.
     */
    public void ptzCameraFocusDistant(final ApiCallback callback) {
        sendCameraFocusRequest(ProtoCameraSrv.Focus.WorkType.DISTANT, 0, 0, callback);
    }

    public void ptzCameraFocusNear(final ApiCallback callback) {
        sendCameraFocusRequest(ProtoCameraSrv.Focus.WorkType.CLOSER, 0, 0, callback);
    }

    public void ptzCameraFocusAuto(final ApiCallback callback) {
        sendCameraFocusRequest(ProtoCameraSrv.Focus.WorkType.AUTO, 0, 0, callback);
    }

    /**
     * Expects coordinates already normalized to 0..1, since they are multiplied by 8191 without
     * dividing by a view size as ptzStartTrack does; for example (0.5, 0.25) becomes (4095.5,
     * 2047.75) and then 4095 and 2047 after the int casts.
     */
    public void ptzCameraFocusFinger(PointF pointF, final ApiCallback callback) {
        PointF pixelFirstPoint = new PointF(pointF.x * 8191f, pointF.y * 8191f);
        sendCameraFocusRequest(ProtoCameraSrv.Focus.WorkType.POINT,
                (int)pixelFirstPoint.x, (int)pixelFirstPoint.y, callback);
    }

    /**
     * Sends "/camera/focus" with the work type, adding the x/y point only when the type is POINT;
     * any other type sends no point, whatever offsets were given.
     */
    private void sendCameraFocusRequest(ProtoCameraSrv.Focus.WorkType type,
                                        int xOffside, int yOffside, final ApiCallback callback){
        ProtoCameraSrv.Focus.Builder builder = ProtoCameraSrv.Focus.newBuilder();
        builder.setWork(type);
        if(ProtoCameraSrv.Focus.WorkType.POINT == type){
            ProtoCameraSrv.Focus.Point.Builder point = ProtoCameraSrv.Focus.Point.newBuilder();
            point.setXOffset(xOffside);
            point.setYOffset(yOffside);
            builder.setPoint(point);
        }
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/focus");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/camera/stop_focus" with no arguments, ending a focus action started by one of the
     * focus commands.
     */
    public void ptzCameraFocusStop(final ApiCallback callback) {
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/camera/stop_focus");
        workRequest.setId(apolloConnection.getRequestSeqId());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Reports unsupported at once; the requested zoom multiple is ignored and nothing is sent.
     */
    public void ptzSetCameraZoom(int multiple, final ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Yaw and pitch angle commands share sendPtzGoToAngleRequest and differ only in rotate type;
     * the int angle is widened to float with no range check.
     */
    public void ptzSetYawAngle(int angle, final ApiCallback callback) {
        sendPtzGoToAngleRequest(ProtoPtzSrv.GoAngleRequest.RotateType.YAW_HEAD, angle, callback);
    }

    public void ptzSetPitchAngle(int angle, final ApiCallback callback) {
        sendPtzGoToAngleRequest(ProtoPtzSrv.GoAngleRequest.RotateType.PITCH_LEVEL, angle, callback);
    }

    /**
     * Sends "/ptz/angle" with the rotate type and target angle. The angle goes to the device as
     * given, so limits are enforced there, if at all.
     */
    private void sendPtzGoToAngleRequest(ProtoPtzSrv.GoAngleRequest.RotateType type,
                                         float angle, final ApiCallback callback){
        ProtoPtzSrv.GoAngleRequest.Builder builder = ProtoPtzSrv.GoAngleRequest.newBuilder();
        builder.setType(type);
        builder.setAngle(angle);
        ApolloRequestMessage.Builder builder1 = new ApolloRequestMessage.Builder();
        builder1.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/ptz/angle");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        builder1.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(builder1.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }

    /**
     * Sends "/ptz/quick_cal"; its arguments are an empty ReturnCenterRequest, so the command
     * string alone tells the device which action to run.
     */
    public void ptzOneKeyAdjust(final ApiCallback callback) {
        ProtoPtzSrv.ReturnCenterRequest.Builder builder = ProtoPtzSrv.ReturnCenterRequest.newBuilder();
        ApolloRequestMessage.Builder messageBuilder = new ApolloRequestMessage.Builder();
        messageBuilder.setCompress(false);
        ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("/ptz/quick_cal");
        workRequest.setId(apolloConnection.getRequestSeqId());
        workRequest.setArgs(builder.build().toByteString());
        messageBuilder.setWorkRequest(workRequest.build());
        if(checkConnection(callback)) {
            apolloConnection.sendMessage(messageBuilder.build(), new Packetlistener(6000, 1) {
                @Override
                public void onSuccess(Object data) {
                    int resultCode = ((ApolloResponsePacket) data).getWorkResponse().getStatusCode();
                    checkApolloResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkApolloResultCode(code, null, callback);
                }
            });
        }
    }
}
