/*
 * Part of the fake drone stand-in (see FakeDrone): the onboard fly app's mileage (Apollo): the
 * distance the aircraft has flown and its time in the air, pushed on /fly/mileage once a second.
 */
package com.nortetor.fakedrone;

import com.nortetor.protocol.apollo.engine.V1.ProtoFlyMsg;

class MileageService {
    private static final double METRES_PER_DEGREE = 111320.0;
    /** FakeDrone's tick */
    private static final float TICK_SECONDS = 0.2f;

    private final DroneState state;
    private final ApolloPeer peer;
    private double metres;
    private float seconds;
    private double lastLat = Double.NaN;
    private double lastLon;
    private int ticks;

    MileageService(DroneState state, ApolloPeer peer) {
        this.state = state;
        this.peer = peer;
    }

    void tick() {
        synchronized (state) {
            if (state.armed && !Double.isNaN(lastLat)) {
                metres += Math.hypot((state.lat - lastLat) * METRES_PER_DEGREE,
                        (state.lon - lastLon) * METRES_PER_DEGREE * Math.cos(Math.toRadians(state.lat)));
                seconds += TICK_SECONDS;
            }
            lastLat = state.lat;
            lastLon = state.lon;
        }
        if (++ticks % 5 != 0) {
            return;
        }
        peer.publish("/fly/mileage", ProtoFlyMsg.Mileage.newBuilder().setDistance((float) metres)
                .setTime((int) seconds).build().toByteArray());
    }
}
