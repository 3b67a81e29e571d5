/*
 * Keeps the WorkRequest beside the request envelope so the sequence can be derived from it: getSeq
 * returns the request id as a decimal string, so id 42 gives "42".
 */
package com.nortetor.message.apollo;

import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;

/**
 * @Description: apollo request packet
 */

public class ApolloRequestPacket extends ApolloPacket{

    ProtoWork.WorkRequest workRequest;

    public ApolloRequestPacket(ProtoAplProto.AplProto aplMsg,ProtoWork.WorkRequest workRequest) {
        super(aplMsg);
        this.workRequest = workRequest;
    }

    @Override
    public String getSeq() {
        return workRequest.getId() + "";
    }

    public ProtoWork.WorkRequest getWorkRequest() {
        return workRequest;
    }
}
