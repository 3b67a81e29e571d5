/*
 * Encodes the AplProto envelope as its parent does, and getSeq turns the WorkResponse id into a
 * string, so a response with id 7 reports the same sequence "7" as a request with id 7.
 */
package com.nortetor.message.apollo;

import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;

/**
 * @Description: apollo response packet
 */

public class ApolloResponsePacket extends ApolloPacket {

    ProtoWork.WorkResponse workResponse;

    public ApolloResponsePacket(ProtoAplProto.AplProto aplMsg, ProtoWork.WorkResponse workResponse) {
        super(aplMsg);
        this.workResponse = workResponse;
    }

    @Override
    public String getSeq() {
        return workResponse.getId() + "";
    }

    public ProtoWork.WorkResponse getWorkResponse() {
        return workResponse;
    }

}
