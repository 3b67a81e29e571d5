/*
 * Loader app that decodes upgrade-state telemetry from the /loader/upgrade_state topic and answers
 * no incoming requests.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.UpgradeStateTelemetry;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.loader.V1.ProtoLoader;

public class LoaderApp extends BaseApolloApp {
    /**
     * This is private, so callers cannot match this topic name through the class.
     */
    private static final String TOPIC_UPGRADE_STATE = "/loader/upgrade_state";

    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body) {
        // Incoming requests are never answered; this always returns null.
        return null;
    }

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage request, byte[] body) {
        // Any other topic gives null, and so does a body that fails to parse as UpgradeState,
        // after its parse error is printed.
        if (request.getTopic().equals(TOPIC_UPGRADE_STATE)) {
            try {
                ProtoLoader.UpgradeState state = ProtoLoader.UpgradeState.parseFrom(request.getBody().toByteArray());
                return new UpgradeStateTelemetry(request.getTopic(), state);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
