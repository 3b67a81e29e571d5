/*
 * Pairs a topic with a MissionState protobuf message kept in its own field; this constructor
 * leaves the inherited generic data field null.
 */
package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;

public class AplMissionStateTelemetry extends ApolloTelemetryBase {
    ProtoMissionState.MissionState missionState;
    public AplMissionStateTelemetry(String topic, ProtoMissionState.MissionState ms) {
        super(topic);
        missionState = ms;
    }

    public ProtoMissionState.MissionState getMissionState() {
        return missionState;
    }
}
