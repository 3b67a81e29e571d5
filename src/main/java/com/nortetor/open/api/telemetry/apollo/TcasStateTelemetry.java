package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.protocol.apollo.tcas.V1.ProtoTCASMsg;

public class TcasStateTelemetry extends ApolloTelemetryBase {
    ProtoTCASMsg.TCASState tcasState;

    public TcasStateTelemetry(String topic, ProtoTCASMsg.TCASState tcasState) {
        super(topic);
        this.tcasState = tcasState;
    }

    public ProtoTCASMsg.TCASState getTcasState() {
        return tcasState;
    }
}
