package com.nortetor.open.connection;

import com.google.protobuf.ByteString;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.apollo.ApolloRequestPacket;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.message.apollo.ApolloResultCode;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * How replies find their commands.
 */
public class TXGCommandQueueTest {

    private static class Recorder extends Packetlistener {
        final List<Object> events = new ArrayList<>();

        Recorder() {
            super(10000, 1);
        }

        @Override
        public void onSuccess(Object msg) {
            events.add(msg);
        }

        @Override
        public void onFaild(int errorCode) {
            events.add("failed " + errorCode);
        }
    }

    private static M2LinkPacket m2(int cmd, int did) {
        M2LinkPacket packet = new M2LinkPacket(1);
        packet.setCmd(cmd);
        packet.setDid(did);
        return packet;
    }

    @Test
    public void m2RepliesWithTheSameSeqGoToTheCommandWithTheirCmdAndDid() {
        TXGCommandQueue queue = new TXGCommandQueue(null);
        Recorder params = new Recorder();
        Recorder motors = new Recorder();
        queue.onCommandSubmitted(m2(18, 3), params);
        queue.onCommandSubmitted(m2(64, 0x83), motors);

        M2LinkPacket motorReply = m2(64, 0x83);
        M2LinkPacket paramReply = m2(18, 3);
        queue.onCommandAck(motorReply);
        queue.onCommandAck(paramReply);
        queue.onCommandAck(m2(18, 3));

        assertEquals(1, params.events.size());
        assertEquals(paramReply, params.events.get(0));
        assertEquals(1, motors.events.size());
        assertEquals(motorReply, motors.events.get(0));
    }

    @Test
    public void apolloReplyWithAFailureStatusFailsItsRequest() {
        TXGCommandQueue queue = new TXGCommandQueue(null);
        Recorder ok = new Recorder();
        Recorder refused = new Recorder();
        queue.onCommandSubmitted(new ApolloRequestPacket(null, request(7)), ok);
        queue.onCommandSubmitted(new ApolloRequestPacket(null, request(8)), refused);

        queue.onCommandAck(new ApolloResponsePacket(null, response(8, ApolloResultCode.FILE_NOT_EXIST)));
        queue.onCommandAck(new ApolloResponsePacket(null, response(7, 0)));

        assertEquals("failed " + ApolloResultCode.FILE_NOT_EXIST, refused.events.get(0));
        assertEquals(1, ok.events.size());
        assertEquals(ApolloResponsePacket.class, ok.events.get(0).getClass());
    }

    private static ProtoWork.WorkRequest request(int id) {
        return ProtoWork.WorkRequest.newBuilder().setId(id).setCmd("/file/read").build();
    }

    private static ProtoWork.WorkResponse response(int id, int status) {
        return ProtoWork.WorkResponse.newBuilder().setId(id).setStatusCode(status).setResult(ByteString.EMPTY).build();
    }
}
