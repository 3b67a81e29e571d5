/*
 * Holds the command paths for the ptz service as constants and plugs into the BaseApolloApp hooks
 * without handling anything, since both hooks return null for every message.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;

public class PTZApp extends BaseApolloApp {

    /**
     * Command paths for ptz requests; none of them is sent from this class.
     */
    public static final String CMD_CAMERA_PTZ_SPEED = "/ptz/rotate_once";
    public static final String CMD_CAMERA_PTZ_ANGLE = "/ptz/angle";
    public static final String CMD_CAMERA_PTZ_QUICKCAL = "/ptz/quick_cal";
    public static final String CMD_CAMERA_ONE_KEY_DOWN = "/ptz/look_down";
    public static final String CMD_CAMERA_ONE_KEY_CENTER = "/ptz/return_center";
    public static final String CMD_CAMERA_PTZ_GOANGLE = "/ptz/go_angle";
    public static final String CMD_CAMERA_FOLLOW_HEAD = "/ptz/follow_head";

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage workMessage, byte[] body) {
        return null;
    }

    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest workRequest, byte[] body) {
        return null;
    }


}
