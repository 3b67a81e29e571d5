/*
 * Checks the Apollo link end to end without a network: a work request is wrapped in an envelope,
 * optionally zlib-compressed, carried in an RMT frame, and read back the way the receiving side
 * does. Further tests drive ApolloDataClient with raw wire bytes and collect its callbacks in
 * blocking queues. These cover acks for reliable frames, single delivery, and EB90 frames that the
 * M2 parser also accepts. They also cover corrupt or split input and a listener that throws.
 */
package com.nortetor.protocol.apollo;

import com.google.protobuf.ByteString;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.M2LinkParser;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly;
import com.nortetor.utils.ZLibUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApolloFramingTest {

    /**
     * Builds the fixed request that every round trip here compares against: command path, id 42
     * and serialized simulation arguments.
     */
    private static ProtoWork.WorkRequest simulationRequest() {
        ProtoFly.SetSimulationRequest args = ProtoFly.SetSimulationRequest.newBuilder()
                .setIswork(true).setLatitude(22.5).setLongitude(113.9).build();
        return ProtoWork.WorkRequest.newBuilder()
                .setCmd("/fly/setsimulation").setId(42).setArgs(args.toByteString()).build();
    }

    /**
     * Wraps the request in an ApolloRequestMessage and returns the encoded envelope bytes; with
     * compress true the body inside is expected to be zlib data.
     */
    private static byte[] envelope(boolean compress) {
        ApolloRequestMessage.Builder builder = new ApolloRequestMessage.Builder();
        builder.setWorkRequest(simulationRequest());
        builder.setCompress(compress);
        return builder.build().pack().encodePacket();
    }

    /** Reads an envelope back as the receiving side does: zlib when body_len differs. */
    private static ProtoWork.WorkRequest readRequest(byte[] envelope) throws Exception {
        ProtoAplProto.AplProto apl = ProtoAplProto.AplProto.parseFrom(envelope);
        assertEquals(ProtoAplProto.AplProto.Type.REQUEST, apl.getType());
        byte[] body = apl.getBody().toByteArray();
        // A compressed body is stored with the uncompressed length in body_len, so a mismatch is
        // the only sign that inflation is needed; equal lengths mean the body is read as is.
        if (apl.getBodyLen() != body.length) {
            body = ZLibUtils.decompress(body);
        }
        return ProtoWork.WorkRequest.parseFrom(body);
    }

    private static void assertSimulationRequest(ProtoWork.WorkRequest request) throws Exception {
        assertEquals("/fly/setsimulation", request.getCmd());
        assertEquals(42, request.getId());
        ProtoFly.SetSimulationRequest args = ProtoFly.SetSimulationRequest.parseFrom(request.getArgs());
        assertTrue(args.getIswork());
        assertEquals(113.9, args.getLongitude(), 0);
    }

    @Test
    public void requestEnvelopeTravelsInAnRmtFrame() throws Exception {
        byte[] envelope = envelope(false);
        // addData returns the delegate itself, so the frames it produced can be read straight
        // away; a request this small is expected to fit in a single frame.
        RMTDelegate delegate = new RMTDelegate().addData(okio.ByteString.of(envelope));
        List<byte[]> frames = delegate.getSendData();
        assertEquals(1, frames.size());
        byte[] wire = frames.get(0);

        // the receiving side: C0 C0, big-endian length counting the 4-byte prefix, frame, CRC
        assertEquals((byte) 0xC0, wire[0]);
        assertEquals((byte) 0xC0, wire[1]);
        // Bytes 2 and 3 give the length big-endian and it covers the whole wire; 0x00 0x50 means
        // 80 bytes, leaving 76 bytes of frame from offset 4.
        int length = ((wire[2] & 0xff) << 8) | (wire[3] & 0xff);
        assertEquals(wire.length, length);
        okio.ByteString frameBytes = okio.ByteString.of(wire, 4, length - 4);
        assertTrue(RMTDelegate.isValid(frameBytes, length - 4));

        RMTFrame frame = RMTFrame.decode(frameBytes);
        assertEquals(RMTFrame.FrameType.DATA, frame.getHeader().getType());
        assertTrue(frame.getHeader().isReliable());
        // The first data frame a delegate emits carries the sequence number it started from.
        assertEquals(delegate.getStartFZXH(), frame.getHeader().getFzxh());
        assertSimulationRequest(readRequest(frame.getContent().toByteArray()));

        // Flipping a single bit four bytes from the end must make the same validity check fail.
        wire[wire.length - 4] ^= 0x01;
        assertFalse(RMTDelegate.isValid(okio.ByteString.of(wire, 4, length - 4), length - 4));
    }

    @Test
    public void compressedEnvelopeIsReadBack() throws Exception {
        assertSimulationRequest(readRequest(envelope(true)));
    }

    @Test(timeout = 10000)
    public void truncatedCompressedBodyIsHandedBackUnread() {
        byte[] compressed = ZLibUtils.compress(simulationRequest().toByteArray());
        byte[] truncated = Arrays.copyOf(compressed, compressed.length / 2);
        // Decompressing half a zlib stream must give back the input bytes unchanged; the test
        // timeout also fails the run if the call never returns.
        assertArrayEquals(truncated, ZLibUtils.decompress(truncated));
    }

    @Test
    public void reliableFrameIsAckedAndDeliveredOnceThroughTheClient() throws Exception {
        final BlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        ApolloDataClient client = new ApolloDataClient(new ApolloDataCallback() {
            @Override
            public void onSendData(byte[] sendData, Object state) {
                sent.add(sendData);
            }

            @Override
            public void onReceiveData(byte[] receiveData, Object state) {
                received.add(receiveData);
            }
        });
        RMTDelegate peer;
        // A new delegate may start at a different sequence number each time, so new ones are made
        // until one starts at 256 or above.
        do {
            // sequence numbers past 255, so both bytes of the ack's count matter
            peer = new RMTDelegate().addData(okio.ByteString.of(envelope(false)));
        } while (peer.getStartFZXH() < 0x100);
        byte[] wire = peer.getSendData().get(0);
        // The client is expected to answer through onSendData with an ack and to report the
        // request through onReceiveData.
        client.receiveData(wire, wire.length);

        byte[] ack = sent.poll(5, TimeUnit.SECONDS);
        assertNotNull(ack);
        int length = ((ack[2] & 0xff) << 8) | (ack[3] & 0xff);
        okio.ByteString ackFrame = okio.ByteString.of(ack, 4, length - 4);
        assertTrue(RMTDelegate.isValid(ackFrame, length - 4));
        RMTFrame frame = RMTFrame.decode(ackFrame);
        assertEquals(RMTFrame.FrameType.ACK, frame.getHeader().getType());
        assertEquals(peer.getStartFZXH(), frame.getHeader().getFzxh());
        // the content carries the highest sequence number received, low byte first
        assertEquals(peer.getStartFZXH() & 0xff, frame.getContent().getByte(0) & 0xff);
        assertEquals(peer.getStartFZXH() >> 8, frame.getContent().getByte(1) & 0xff);

        assertSimulationRequest(readRequest(received.poll(5, TimeUnit.SECONDS)));
        // A second delivery within 200 ms would mean the frame reached the listener twice.
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
    }

    /**
     * Each test frame carries one content byte, the low byte of its sequence number, so frames can
     * be told apart.
     */
    private static RMTFrame dataFrame(int fzxh, boolean begin, boolean end) {
        RMTFrame frame = new RMTFrame();
        frame.getHeader().setBegin(begin);
        frame.getHeader().setEnd(end);
        frame.getHeader().setFzxh(fzxh);
        frame.setContent(okio.ByteString.of((byte) fzxh));
        return frame;
    }

    @Test
    public void ackStopsReportingAFrameOnceItArrives() throws Exception {
        RMTDelegate delegate = new RMTDelegate();
        // Frame 5 opens the message and frame 7 closes it, so the ack must cover a gap until 6
        // turns up last.
        delegate.addData(dataFrame(5, true, false));
        delegate.addData(dataFrame(7, false, true));
        // frame 6 was late, not lost
        delegate.addData(dataFrame(6, false, false));
        byte[] ack = delegate.getSendData().get(0);
        RMTFrame frame = RMTFrame.decode(okio.ByteString.of(ack, 4, ack.length - 4));
        assertEquals(RMTFrame.FrameType.ACK, frame.getHeader().getType());
        // only the highest sequence number received, no missing ones after it
        assertEquals(2, frame.getContent().size());
    }

    @Test
    public void eb90FrameIsAnM2FrameAndPassesThroughTheClient() throws Exception {
        EB90Frame frame = new EB90Frame();
        frame.getHeader().setSeq(0x0203);
        frame.setCmd(0x13);
        frame.setDid(0x90);
        frame.setData(new byte[]{1, 2, 3, 4, 5});
        byte[] wire = frame.toByteArray();

        // the flight controller's M2 parser reads it: same layout, same CRC
        M2LinkParser parser = new M2LinkParser();
        M2LinkPacket packet = null;
        // The parser is handed the whole array with an advancing index and returns a packet only
        // once a frame completes; the last non-null one is kept.
        for (int i = 0; i < wire.length; i++) {
            TXGLinkPacket p = parser.txglinkParse(i, wire);
            if (p != null) {
                packet = (M2LinkPacket) p;
            }
        }
        assertNotNull(packet);
        assertEquals(0x13, packet.getCmd());
        assertEquals(0x90, packet.getDid());
        assertEquals(0x0203, packet.getSeqNo());
        assertEquals(5, packet.getData().size());

        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        ApolloDataClient client = new ApolloDataClient(new ApolloDataCallback() {
            @Override
            public void onSendData(byte[] sendData, Object state) {
            }

            @Override
            public void onReceiveData(byte[] receiveData, Object state) {
                assertTrue(state instanceof EB90Delegate);
                received.add(receiveData);
            }
        });
        byte[] corrupt = wire.clone();
        // One flipped bit makes the first copy fail its check, so the stream starts with a frame
        // the client must skip.
        corrupt[15] ^= 0x01;
        byte[] stream = new byte[corrupt.length + wire.length];
        System.arraycopy(corrupt, 0, stream, 0, corrupt.length);
        System.arraycopy(wire, 0, stream, corrupt.length, wire.length);
        // delivered in two reads that split the second frame
        client.receiveData(stream, corrupt.length + 5);
        client.receiveData(java.util.Arrays.copyOfRange(stream, corrupt.length + 5, stream.length), wire.length - 5);

        // Only the intact frame is delivered, byte for byte, and nothing follows it.
        assertArrayEquals(wire, received.poll(5, TimeUnit.SECONDS));
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));
        assertEquals(0x0203, EB90Frame.decode(new Buffer().write(wire), true).getHeader().getSeq());
    }

    @Test
    public void aListenerThatFailsOnOneFrameStillGetsTheNext() throws Exception {
        EB90Frame frame = new EB90Frame();
        frame.setCmd(0x13);
        frame.setDid(0x90);
        frame.setData(new byte[]{1, 2, 3});
        byte[] wire = frame.toByteArray();

        final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        ApolloDataClient client = new ApolloDataClient(new ApolloDataCallback() {
            @Override
            public void onSendData(byte[] sendData, Object state) {
            }

            @Override
            public void onReceiveData(byte[] receiveData, Object state) {
                received.add(receiveData);
                // The listener throws only on its first call; the second receiveData must still
                // reach it.
                if (received.size() == 1) {
                    throw new IllegalStateException("the first frame's handler failed");
                }
            }
        });
        client.receiveData(wire, wire.length);
        assertArrayEquals(wire, received.poll(5, TimeUnit.SECONDS));
        client.receiveData(wire, wire.length);
        assertArrayEquals(wire, received.poll(5, TimeUnit.SECONDS));
    }
}
