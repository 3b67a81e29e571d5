package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.protocol.apollo.mapping.V1.ProtoMappingMsg;

public class PicPosTelemetry extends ApolloTelemetryBase {

    ProtoMappingMsg.PicPosInfo picPosInfo;

    public PicPosTelemetry(String topic, ProtoMappingMsg.PicPosInfo picPosInfo) {
        super(topic);
        this.picPosInfo = picPosInfo;
    }

    public ProtoMappingMsg.PicPosInfo getPicPosInfo() {
        return picPosInfo;
    }
}
