/*
 * Part of the fake drone stand-in (see FakeDrone): how the Apollo mission app flies an AB mission.
 * From A to B, over by the shift width to the side the mission names (right unless "left"), back
 * along that line, over again, and so on until the app stops it; the lines are laid a little
 * ahead of the aircraft as it goes. A height of 0 means the common work height.
 */
package com.nortetor.fakedrone;

import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;

class AbLines {
    private static final double METRES_PER_DEGREE = 111320.0;

    /** Lays the waypoints up to two past the one the aircraft flies to. */
    static void extend(DroneState state, ProtoMission.ABMission ab) {
        double north = (ab.getBLatitude() - ab.getALatitude()) * METRES_PER_DEGREE;
        double east = (ab.getBLongitude() - ab.getALongitude()) * METRES_PER_DEGREE * Math.cos(Math.toRadians(ab.getALatitude()));
        double length = Math.max(Math.hypot(north, east), 1e-9);
        double side = "left".equals(ab.getShiftOrientation()) ? -1 : 1;
        // one shift to the right of the heading A to B, in metres north and east
        double shiftNorth = -east / length * ab.getShiftWidth() * side;
        double shiftEast = north / length * ab.getShiftWidth() * side;
        double height = ab.getHeight() != 0 ? ab.getHeight() : state.missionCommon.getWpAttrib().getHeight();
        while (state.waypoints.size() < state.currentWaypoint + 3) {
            int n = state.waypoints.size();
            int line = n / 2;
            // even lines run A to B, odd lines B to A
            boolean atB = (line % 2 == 0) == (n % 2 == 1);
            double lat = (atB ? ab.getBLatitude() : ab.getALatitude()) + line * shiftNorth / METRES_PER_DEGREE;
            double lon = (atB ? ab.getBLongitude() : ab.getALongitude())
                    + line * shiftEast / (METRES_PER_DEGREE * Math.cos(Math.toRadians(ab.getALatitude())));
            state.waypoints.add(new double[]{lat, lon, height});
        }
    }

    /** What the aircraft does now: to A first, along a line to its B or A end, or over to the next line. */
    static ProtoMissionState.ABState state(DroneState state, ProtoMission.ABMission ab) {
        int wp = state.currentWaypoint;
        ProtoMissionState.ABState.ABStateType type = wp == 0 || wp % 2 == 1 && wp / 2 % 2 == 1
                ? ProtoMissionState.ABState.ABStateType.FLY_TO_A
                : wp % 2 == 1 ? ProtoMissionState.ABState.ABStateType.FLY_TO_B : ProtoMissionState.ABState.ABStateType.SHIFTING;
        return ProtoMissionState.ABState.newBuilder().setState(type)
                .setAbPos(ProtoMissionState.ABState.ABPos.newBuilder()
                        .setALatitude(ab.getALatitude()).setALongitude(ab.getALongitude())
                        .setBLatitude(ab.getBLatitude()).setBLongitude(ab.getBLongitude()))
                .build();
    }
}
