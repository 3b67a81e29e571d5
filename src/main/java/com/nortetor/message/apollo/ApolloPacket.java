/*
 * Carries an AplProto envelope as a link packet whose encoding is the envelope's protobuf bytes;
 * its sequence is an empty string, which the request and response subclasses replace with a work
 * id.
 */
package com.nortetor.message.apollo;

import com.nortetor.message.TXGLinkPacket;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;

/**
 * @Description: apollo packet
 */

public class ApolloPacket implements TXGLinkPacket {
    ProtoAplProto.AplProto aplMsg;

    public ApolloPacket(ProtoAplProto.AplProto aplMsg) {
        this.aplMsg = aplMsg;
    }

    @Override
    public byte[] encodePacket() {
        return aplMsg.toByteArray();
    }

    public ProtoAplProto.AplProto getAplMsg() {
        return aplMsg;
    }

    @Override
    public String getSeq() {
        return "";
    }
}
