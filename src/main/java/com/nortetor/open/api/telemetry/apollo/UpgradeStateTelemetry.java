package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.protocol.apollo.loader.V1.ProtoLoader;

public class UpgradeStateTelemetry extends ApolloTelemetryBase {
    private ProtoLoader.UpgradeState upgradeState;

    public UpgradeStateTelemetry(String topic, ProtoLoader.UpgradeState upgradeState) {
        super(topic);
        this.upgradeState = upgradeState;
    }

    public ProtoLoader.UpgradeState getUpgradeState() {
        return upgradeState;
    }
}
