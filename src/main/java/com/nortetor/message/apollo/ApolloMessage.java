/*
 * Wraps an AplProto envelope as a link message; pack hands the same envelope to an ApolloPacket,
 * which serializes it only when encoded.
 */
package com.nortetor.message.apollo;

import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;

/**
 * @Description: apollo message
 */

public class ApolloMessage extends TXGLinkMessage {

    protected ProtoAplProto.AplProto aplMsg;

    public ApolloMessage(ProtoAplProto.AplProto aplMsg) {
        this.aplMsg = aplMsg;
    }

    @Override
    public TXGLinkPacket pack() {
        return new ApolloPacket(aplMsg);
    }
}
