/*
 * Part of the fake drone stand-in (see FakeDrone): the FY remote controller at the ground end of the
 * link, whose own FY frames ("fengyingdianzi:" frames, built and parsed with the project's FYPacket
 * and FYParser) share the stream with the aircraft's. It answers its version and keeps the stick
 * mode, which it reports as the stick axes on channels 1 to 4.
 */
package com.nortetor.fakedrone;

import com.nortetor.message.fy.FYPacket;
import com.nortetor.message.fy.FYParser;
import com.nortetor.protocol.fy.FYMsgChannelData;
import com.nortetor.protocol.fy.FYMsgChannelType;
import com.nortetor.protocol.fy.FYMsgVersion;

public class FyRemote {
    private static final int X1 = 9, Y1 = 10, X2 = 11, Y2 = 12;
    /** Stick axes on channels 1 to 4 for stick modes 1 to 4. */
    private static final int[][] AXES = {{X2, Y2, Y1, X1}, {X2, Y1, Y2, X1}, {X1, Y1, Y2, X2}, {X1, Y2, Y1, X2}};

    private final FYParser parser = new FYParser();
    /** The stick mode, 1 to 4. */
    public volatile int stickMode = 2;

    synchronized void receive(byte[] data, Link link) {
        for (byte b : data) {
            FYPacket packet = parser.parse(b);
            if (packet != null) {
                handle(packet, link);
            }
        }
    }

    private void handle(FYPacket request, Link link) {
        int fun = request.getFun() & 0xFF;
        request.getData().resetIndex();
        if (fun == FYMsgVersion.FUN) {
            // software 1.0, hardware "FY1"
            send(link, fun, new byte[]{1, 0, 'F', 'Y', '1'});
        } else if (fun == FYMsgChannelType.FUN_SET) {
            // (1,0) mode 1, (0,1) mode 2, (0,0) mode 3, (1,1) mode 4; no reply
            int a = request.getData().getByte();
            int b = request.getData().getByte();
            stickMode = a == 1 ? (b == 1 ? 4 : 1) : (b == 1 ? 2 : 3);
        } else if (fun == FYMsgChannelData.FUN_REQUEST) {
            // per channel: type, min, mid and max in tens of microseconds, direction, output
            byte[] channels = new byte[6 * 12];
            for (int i = 0; i < 12; i++) {
                channels[i * 6] = (byte) (i < 4 ? AXES[stickMode - 1][i] : i - 3);
                channels[i * 6 + 1] = (byte) 110;
                channels[i * 6 + 2] = (byte) 150;
                channels[i * 6 + 3] = (byte) 190;
                channels[i * 6 + 4] = 1;
            }
            send(link, fun, channels);
        }
    }

    private static void send(Link link, int fun, byte[] payload) {
        FYPacket packet = new FYPacket(payload.length);
        packet.setFun((byte) fun);
        packet.getData().putByteArr(payload);
        packet.getData().fillPayload();
        link.send(packet.encodePacket());
    }
}
