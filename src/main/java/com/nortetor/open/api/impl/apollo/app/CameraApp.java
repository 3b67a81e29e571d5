/*
 * Camera app that only declares command paths. Its handlers for incoming requests and topic data
 * ignore their input and return null.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;

/**
 * 摄像头应用
 */
public class CameraApp extends BaseApolloApp {

    /**
     * These paths are not used inside this class. A caller can put one into an AppRequest and pass
     * it to the inherited sendRequest.
     */
    public static final String CMD_CAMERA_FOCUS = "/camera/focus";
    public static final String CMD_CAMERA_INIT = "/camera/init";
    public static final String CMD_CAMERA_START_REC = "/camera/start_rec";
    public static final String CMD_CAMERA_START_TRACK = "/camera/start_follow";
    public static final String CMD_CAMERA_STOP_FOCUS = "/camera/stop_focus";
    public static final String CMD_CAMERA_STOP_REC = "/camera/stop_rec";
    public static final String CMD_CAMERA_STOP_SHOOT = "/camera/stop_shoot";
    public static final String CMD_CAMERA_STOP_TRACK = "/camera/stop_follow";
    public static final String CMD_CAMERA_STOP_ZOOM = "/camera/stop_zoom";
    public static final String CMD_CAMERA_SHOOT = "/camera/shoot";
    public static final String CMD_CAMERA_ZOOM = "/camera/zoom";


    /**
     * No incoming request is answered; this always returns null.
     */
    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body) {
        return null;
    }

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage request, byte[] body) {
        return null;
    }
}
