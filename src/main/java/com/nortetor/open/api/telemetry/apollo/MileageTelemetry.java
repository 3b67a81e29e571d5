package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.protocol.apollo.engine.V1.ProtoFlyMsg;

public class MileageTelemetry extends ApolloTelemetryBase {
    ProtoFlyMsg.Mileage mileage;
    public MileageTelemetry(String topic, ProtoFlyMsg.Mileage mileage) {
        super(topic);
        this.mileage = mileage;
    }

    public ProtoFlyMsg.Mileage getMileage() {
        return mileage;
    }
}
