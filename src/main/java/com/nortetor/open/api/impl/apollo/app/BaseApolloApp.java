/*
 * Base for Apollo apps that talk over an ApolloConnection. sendRequest wraps a command and
 * optional argument bytes in a WorkRequest, sends it, and routes the reply, timeout or failure to
 * an ApiCallback as an AppRespose. sendCustomMessage sends raw bytes as an AplProto request with
 * no listener. Subclasses decode incoming requests and topic data through the two abstract
 * handlers. setApolloConnection must run before either send method, because both read the
 * connection's MTU.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.ByteString;
import com.nortetor.message.apollo.ApolloMessage;
import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.utils.ZLibUtils;

/**
 * apollo 应用抽象类
 */
public abstract class BaseApolloApp extends BaseApi {

    protected ApolloConnection apolloConnection;

    protected BaseApolloApp() {

    }

    public void setApolloConnection(ApolloConnection apolloConnection) {
        this.apolloConnection = apolloConnection;
        setConnection(apolloConnection);
    }


    public void sendRequest(
            AppRequest request,
            final ApiCallback<AppRespose> callback
    ) {
        ApolloRequestMessage.Builder apolloMessageBuilder = new ApolloRequestMessage.Builder();
        ProtoWork.WorkRequest.Builder workRequestBuilder = ProtoWork.WorkRequest.newBuilder();
        workRequestBuilder.setCmd(request.getCmd());
        workRequestBuilder.setId(apolloConnection.getRequestSeqId());
        if (request.getBody() != null) {
            workRequestBuilder.setArgs(ByteString.copyFrom(request.getBody()));
        }
        ProtoWork.WorkRequest workRequest = workRequestBuilder.build();
        int mtu = apolloConnection.getApolloTransport().getMtu();
        boolean needCompress = false;
        // Only the compress flag is set here; the request bytes themselves are left as they are.
        // The threshold is twice the MTU: with an MTU of 200, a 401-byte request is flagged and a
        // 400-byte one is not.
        if (workRequest.toByteArray().length > mtu * 2) {
            needCompress = true;
        }
        apolloMessageBuilder.setCompress(needCompress);
        apolloMessageBuilder.setWorkRequest(workRequest);
        // The connection is checked only after the message is built. When the check fails, the
        // method returns without sending anything or creating a listener.
        if (!checkConnection(callback)) {
            return;
        }

        Packetlistener listener = new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                ApolloResponsePacket responsePacket = (ApolloResponsePacket)object;
                ProtoWork.WorkResponse workResponse = responsePacket.getWorkResponse();
                // A successful reply carries the response's own cmd and its result bytes. An empty
                // result becomes an empty array, not null.
                checkDefaultSuccessResult(
                        new AppRespose(workResponse.getCmd(),workResponse.getResult().toByteArray()),
                        callback
                );
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }

            @Override
            public void onFaild(int errorCode) {
                super.onFaild(errorCode);
                // Failures report the transport error code with no data.
                checkApolloResultCode(errorCode, null, callback);
            }
        };
        apolloConnection.sendMessage(apolloMessageBuilder.build(), listener);
    }


    public void sendCustomMessage(byte[] data){
        ProtoAplProto.AplProto.Builder decoder= ProtoAplProto.AplProto.newBuilder();
        decoder.setType(ProtoAplProto.AplProto.Type.REQUEST);
        // bodyLen always holds the uncompressed length, even when the body below is
        // zlib-compressed.
        decoder.setBodyLen(data.length);
        int mtu = apolloConnection.getApolloTransport().getMtu();
        // This uses the same twice-the-MTU threshold as sendRequest, but here the bytes really are
        // compressed before sending.
        if(data.length > mtu*2){
            decoder.setBody(ByteString.copyFrom(ZLibUtils.compress(data)));
        }
        else {
            decoder.setBody(ByteString.copyFrom(data));
        }

        ApolloMessage apolloMessage = new ApolloMessage(decoder.build());
        apolloConnection.sendMessage(apolloMessage,null);

    }


    /**
     * Called with an incoming work request. Every app in this package returns null here.
     */
    public abstract ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body);

    /**
     * Turns pushed topic data into telemetry, or returns null when the topic is not handled or its
     * body fails to parse.
     */
    public abstract ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage request,byte[] body);


}
