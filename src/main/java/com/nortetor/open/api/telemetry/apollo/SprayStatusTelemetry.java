package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerMsg;

public class SprayStatusTelemetry extends ApolloTelemetryBase {
    ProtoSprayerMsg.SprayState sprayStatus;
    public SprayStatusTelemetry(String topic, ProtoSprayerMsg.SprayState sprayStatus) {
        super(topic);
        this.sprayStatus = sprayStatus;
    }

    public ProtoSprayerMsg.SprayState getSprayStatus() {
        return sprayStatus;
    }
}
