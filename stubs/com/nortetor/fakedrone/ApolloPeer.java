/*
 * Part of the fake drone stand-in (see FakeDrone): the Apollo onboard computer. It speaks RMT
 * through the project's own ApolloDataClient, answers protobuf WorkRequests (AplProto envelope)
 * from its onboard apps, and passes EB90 frames to and from the flight controller behind it.
 */
package com.nortetor.fakedrone;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.protocol.apollo.ApolloDataCallback;
import com.nortetor.protocol.apollo.ApolloDataClient;
import com.nortetor.protocol.apollo.EB90Delegate;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;

import java.util.HashMap;
import java.util.Map;

public class ApolloPeer implements Fcu {
    /** Answers one command: the result bytes, or null for status NO_SERVICE. */
    interface App {
        byte[] handle(ProtoWork.WorkRequest request) throws InvalidProtocolBufferException;
    }

    private static final int STATUS_NO_SERVICE = 2;

    private final DroneState state;
    private final String fcuType;
    private final Fcu fcu;
    private final ApolloDataClient client;
    private final Map<String, App> apps = new HashMap<>();

    public ApolloPeer(DroneState state, final Link link, String fcuProtocol) {
        this.state = state;
        this.fcuType = "t1".equalsIgnoreCase(fcuProtocol) ? "T1" : "M2";
        this.client = new ApolloDataClient(new ApolloDataCallback() {
            @Override
            public void onSendData(byte[] sendData, Object delegate) {
                link.send(sendData);
            }

            @Override
            public void onReceiveData(byte[] receiveData, Object delegate) {
                if (delegate instanceof EB90Delegate) {
                    fcu.receive(receiveData);
                } else {
                    onApolloData(receiveData);
                }
            }
        });
        Link fcuLink = new Link() {
            @Override
            public void send(byte[] frame) {
                client.sendData(frame, frame.length);
            }
        };
        this.fcu = "T1".equals(fcuType) ? new T1Fcu(state, fcuLink) : new M2Fcu(state, fcuLink);
        apps.put("apl_state", request -> ProtoAplState.AplState.newBuilder()
                .setFcuType(fcuType)
                .setWorkStatus(ProtoAplState.AplState.StateType.READY)
                .build().toByteArray());
        apps.put("heartbeat", request -> new byte[0]);
    }

    @Override
    public void receive(byte[] data) {
        client.receiveData(data, data.length);
    }

    @Override
    public void tick() {
        fcu.tick();
    }

    private void onApolloData(byte[] data) {
        try {
            ProtoAplProto.AplProto proto = ProtoAplProto.AplProto.parseFrom(data);
            if (proto.getType() != ProtoAplProto.AplProto.Type.REQUEST) {
                return;
            }
            ProtoWork.WorkRequest request = ProtoWork.WorkRequest.parseFrom(proto.getBody());
            App app = apps.get(request.getCmd());
            byte[] result = app == null ? null : app.handle(request);
            ProtoWork.WorkResponse response = ProtoWork.WorkResponse.newBuilder()
                    .setCmd(request.getCmd())
                    .setId(request.getId())
                    .setStatusCode(result == null ? STATUS_NO_SERVICE : 0)
                    .setResult(ByteString.copyFrom(result == null ? new byte[0] : result))
                    .build();
            send(ProtoAplProto.AplProto.Type.RESPONSE, response.toByteString());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /** Pushes a topic, as the onboard apps do. */
    void publish(String topic, byte[] body) {
        ProtoWork.WorkMessage message = ProtoWork.WorkMessage.newBuilder()
                .setTopic(topic)
                .setBody(ByteString.copyFrom(body))
                .build();
        send(ProtoAplProto.AplProto.Type.MESSAGE, message.toByteString());
    }

    private void send(ProtoAplProto.AplProto.Type type, ByteString body) {
        byte[] frame = ProtoAplProto.AplProto.newBuilder()
                .setType(type)
                .setBody(body)
                .setBodyLen(body.size())
                .build().toByteArray();
        client.sendData(frame, frame.length);
    }
}
