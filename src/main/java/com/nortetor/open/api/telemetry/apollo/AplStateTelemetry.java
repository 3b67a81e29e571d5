/*
 * Pairs a topic with an AplState protobuf message in a private field; the inherited generic data
 * field is left null by this constructor.
 */
package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;

public class AplStateTelemetry extends ApolloTelemetryBase {

    private ProtoAplState.AplState aplState;

    public AplStateTelemetry(String topic, ProtoAplState.AplState aplState) {
        super(topic);
        this.aplState = aplState;
    }

    public ProtoAplState.AplState getAplState() {
        return aplState;
    }
}
