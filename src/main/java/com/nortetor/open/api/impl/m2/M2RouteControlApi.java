/*
 * Sends M2 route-control messages over the M2Connection and turns each acknowledgement into an
 * ApiCallback result. Each sending method builds a protocol message, checks the connection and
 * sends the message with a Packetlistener. That listener unpacks the reply into the same message
 * object before reading its result code. Timeouts go to checkTimeOut, and failure codes go through
 * checkM2ResultCode. The follow-me and hot-point methods have empty bodies and never invoke their
 * callback.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.internal.IRouteControl;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.route.M2MsgGotoSpecialRoutePoint;
import com.nortetor.protocol.m2.route.M2MsgResumeRoutePointFollowFly;
import com.nortetor.protocol.m2.route.M2MsgRoutePointTaskExecuteStatus;
import com.nortetor.protocol.m2.route.M2MsgStartRoutePointFollowFly;
import com.nortetor.protocol.m2.type.M2AckResult;

public class M2RouteControlApi extends BaseApi implements IRouteControl {
    /**
     * Cast once in the constructor, so constructing with any other AircraftConnection type throws
     * ClassCastException.
     */
    M2Connection m2Connection;

    public M2RouteControlApi(AircraftConnection connection) {
        super(connection);

        m2Connection  = (M2Connection)connection;
    }

    @Override
    public void updateFollowMeTask(double homeLon, double homeLat, double initAlt, double initHeight, ApiCallback callback) {

    }

    @Override
    public void uploadFollowMeTask(double homeLon, double homeLat, double initAlt, double initHeight, int mode, ApiCallback callback) {

    }

    @Override
    public void setFollowMeFlyStatus(int flyStatus, ApiCallback callback) {

    }

    @Override
    public void setHotPointFlyStatus(int flyStatus, ApiCallback callback) {
    }

    @Override
    public void setRoutePointTaskExecuteStatus(int routePointNo, int taskExecuteStatus, final ApiCallback callback) {
        // Only 0 and 1 are accepted; any other value reports a parameter error before a message is
        // built or sent.
        if (taskExecuteStatus != 0 && 1 != taskExecuteStatus) {
            checkParamsError(callback);
            return;
        }

        // Built before the connection check and captured by the listener, which unpacks the reply
        // into this same instance.
        final M2MsgRoutePointTaskExecuteStatus msg = new M2MsgRoutePointTaskExecuteStatus(routePointNo, taskExecuteStatus);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket) obj;
                    msg.unpack(packet);
                    M2RouteControlApi.this.checkM2ResultCode(msg.getResultCode(), (Object) null, callback);
                }

                public void onTimeout() {
                    M2RouteControlApi.this.checkTimeOut(callback);
                }

                public void onFaild(int faildCode) {
                    // Runs the Packetlistener default handling first, then reports the failure
                    // code through the normal result mapping.
                    super.onFaild(faildCode);
                    M2RouteControlApi.this.checkM2ResultCode(faildCode, (Object) null, callback);
                }
            });
        }

    }

    @Override
    public void getRoutePointTaskExecuteStatus(int routePointNo, ApiCallback callback) {
        final M2MsgRoutePointTaskExecuteStatus msg = new M2MsgRoutePointTaskExecuteStatus(routePointNo);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket)obj;
                    msg.unpack(packet);
                    // Only an accepted acknowledgement delivers the task execute status; any other
                    // code gives a generic failure rather than that code.
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        M2RouteControlApi.this.checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getTaskExecuteStatus(), callback);
                    } else {
                        M2RouteControlApi.this.checkDefaultFailResult(callback);
                    }
                }

                public void onTimeout() {
                    M2RouteControlApi.this.checkTimeOut(callback);
                }

                public void onFaild(int faildCode) {
                    super.onFaild(faildCode);
                    M2RouteControlApi.this.checkM2ResultCode(faildCode, (Object)null, callback);
                }
            });
        }


    }

    @Override
    public void setRoutePointFollowFlyStatus(int status, ApiCallback callback) {
        M2BaseControlMsg msg;
        // 0 start, 1 stop, 2 pause, 3 resume
        switch (status){
            case 0:
                msg = new M2MsgStartRoutePointFollowFly(true);
                break;
            case 1:
                msg = new M2MsgStartRoutePointFollowFly(false);
                break;
            case 2:
                msg = new M2MsgResumeRoutePointFollowFly(false);
                break;
            case 3:
                msg = new M2MsgResumeRoutePointFollowFly(true);
                break;
            default:
                // Unknown status values report a parameter error and send nothing.
                checkParamsError(callback);
                return;
        }

        sendRoutePointControlMsg( msg, callback );
    }

    @Override
    public void gotoSpecialRoutePoint(int routePointNo, boolean toLandingPoint, ApiCallback<BaseResult> callback) {
        // Operator type 1 targets the landing point and 2 the given point; routePointNo is passed
        // through unchanged in both cases.
        int operatorType = toLandingPoint ? 1 : 2;
        M2MsgGotoSpecialRoutePoint msg = new M2MsgGotoSpecialRoutePoint(operatorType, routePointNo);
        sendRoutePointControlMsg(msg, callback);
    }

    /**
     * Shared send path: on acknowledgement the callback gets the unpacked result code with a null
     * payload, and nothing is sent when the connection check fails.
     */
    private void sendRoutePointControlMsg(final M2BaseControlMsg msg, final ApiCallback callback) {
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                public void onSuccess(Object obj) {
                    M2LinkPacket packet = (M2LinkPacket)obj;
                    msg.unpack(packet);
                    M2RouteControlApi.this.checkM2ResultCode(msg.getResultCode(), (Object)null, callback);
                }

                public void onTimeout() {
                    M2RouteControlApi.this.checkTimeOut(callback);
                }

                public void onFaild(int faildCode) {
                    super.onFaild(faildCode);
                    M2RouteControlApi.this.checkM2ResultCode(faildCode, (Object)null, callback);
                }
            });
        }
    }
}
