/*
 * Part of the fake drone stand-in (see FakeDrone): the camera and gimbal apps of the Apollo
 * computer as a D640 camera on it takes them. Shooting (once, continuous or delayed) and
 * recording go on from their start until their stop; the gimbal keeps each command it is given,
 * its angles one for each axis. What the app sent is kept in DroneState.params under the command
 * ("/camera/shoot", "/camera/start_rec", "/ptz/look_down", "/ptz/angle/PITCH_LEVEL", ...).
 */
package com.nortetor.fakedrone;

import com.nortetor.protocol.apollo.ptz.V1.ProtoPtzSrv;

import java.util.Map;

class CameraService {

    CameraService(DroneState state, Map<String, ApolloPeer.App> apps) {
        String[][] startStop = {{"/camera/shoot", "/camera/stop_shoot"}, {"/camera/start_rec", "/camera/stop_rec"}};
        for (String[] pair : startStop) {
            apps.put(pair[0], request -> keep(state, pair[0], request.getArgs().toByteArray()));
            apps.put(pair[1], request -> {
                synchronized (state) {
                    state.params.remove(pair[0]);
                }
                return new byte[0];
            });
        }
        for (String cmd : new String[]{"/ptz/rotate_once", "/ptz/look_down", "/ptz/return_center", "/ptz/follow_head", "/ptz/quick_cal"}) {
            apps.put(cmd, request -> keep(state, cmd, request.getArgs().toByteArray()));
        }
        apps.put("/ptz/angle", request -> keep(state, "/ptz/angle/" + ProtoPtzSrv.GoAngleRequest.parseFrom(request.getArgs()).getType(),
                request.getArgs().toByteArray()));
    }

    private static byte[] keep(DroneState state, String key, byte[] sent) {
        synchronized (state) {
            state.params.put(key, sent);
        }
        return new byte[0];
    }
}
