/*
 * Builds request messages through the nested Builder. The Builder takes a WorkRequest and a
 * compress flag, puts the request's serialized bytes into the body of a REQUEST-type AplProto
 * envelope, and produces a message whose pack yields an ApolloRequestPacket carrying both the
 * envelope and the original request. The WorkRequest must be set before build, since build
 * serializes it right away.
 */
package com.nortetor.message.apollo;

import com.google.protobuf.ByteString;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.utils.ZLibUtils;

/**
 * @Description: apollo request message
 */

public class ApolloRequestMessage extends ApolloMessage {

    ProtoWork.WorkRequest workRequest;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ApolloRequestMessage(ProtoAplProto.AplProto aplMsg,ProtoWork.WorkRequest workRequest) {
        super(aplMsg);
        this.workRequest = workRequest;
    }


    @Override
    public TXGLinkPacket pack() {
        return new ApolloRequestPacket(aplMsg, workRequest);
    }


    public ProtoWork.WorkRequest getWorkRequest() {
        return workRequest;
    }

    public static class Builder {

        ProtoAplProto.AplProto aplMsg;

        ProtoWork.WorkRequest workRequest;

        boolean isCompress;

        public ProtoWork.WorkRequest getWorkRequest() {
            return workRequest;
        }

        public void setWorkRequest(ProtoWork.WorkRequest workRequest) {
            this.workRequest = workRequest;
        }

        public boolean isCompress() {
            return isCompress;
        }

        public void setCompress(boolean compress) {
            isCompress = compress;
        }



        public ApolloRequestMessage build() {
            ProtoAplProto.AplProto.Builder builder = ProtoAplProto.AplProto.newBuilder();
            builder.setType(ProtoAplProto.AplProto.Type.REQUEST);
            // bodyLen always holds the uncompressed serialized size, even when the body set below
            // is the compressed bytes.
            int sorceLen = workRequest.toByteArray().length;
            builder.setBodyLen(sorceLen);
            if(isCompress) {
                byte[] compressBody = ZLibUtils.compress(workRequest.toByteArray());
                // When compression leaves the length unchanged, the plain serialized request is
                // used as the body; a compressed result of any other length is used as the body
                // instead.
                if(compressBody.length == sorceLen) {
                    builder.setBody(workRequest.toByteString());
                }else {
                    builder.setBody(ByteString.copyFrom(compressBody));
                }
            }else {
                builder.setBody(workRequest.toByteString());
            }
            aplMsg = builder.build();
            return new ApolloRequestMessage(aplMsg, workRequest);
        }
    }


}
