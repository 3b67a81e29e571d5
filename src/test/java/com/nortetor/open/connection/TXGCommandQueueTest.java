/*
 * Checks that TXGCommandQueue hands each acknowledgement to the listener of the command it
 * answers. Two M2 packets with different cmd and did values are submitted. Their replies are
 * acknowledged in reverse order, followed by one repeated reply. Each Recorder logs whatever
 * reaches it.
 */
package com.nortetor.open.connection;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.connection.callback.Packetlistener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * How replies find their commands: M2 frames all carry seq 0, so cmd and did tell them apart.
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
        // A further reply with cmd 18 and did 3 arrives after that command was already answered.
        // params must still hold a single event, so an answered command is no longer matched.
        queue.onCommandAck(m2(18, 3));

        assertEquals(1, params.events.size());
        // The acknowledgements came back in reverse order, so matching goes by cmd and did rather
        // than by submission order.
        assertEquals(paramReply, params.events.get(0));
        assertEquals(1, motors.events.size());
        assertEquals(motorReply, motors.events.get(0));
    }
}
