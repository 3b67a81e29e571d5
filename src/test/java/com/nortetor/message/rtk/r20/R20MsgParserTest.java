/*
 * Feeds ASCII text from an RTK base station and its radio into R20MsgParser and checks the typed
 * messages that come out: a GGA sentence followed by an acknowledgement, and a radio information
 * reply.
 */
package com.nortetor.message.rtk.r20;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class R20MsgParserTest {

    /**
     * Hands the parser the same buffer once per index, in order, and keeps each non-null result,
     * so the list holds the messages completed as the bytes are walked.
     */
    private static List<R20Message> feed(R20MsgParser parser, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        List<R20Message> messages = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            R20Message m = parser.parse(i, bytes);
            if (m != null) {
                messages.add(m);
            }
        }
        return messages;
    }

    @Test
    public void ggaLineFromTheBaseStationGivesItsPosition() {
        R20MsgParser parser = new R20MsgParser();
        List<R20Message> messages = feed(parser,
                "$GPGGA,023042.00,3150.7821,N,12123.4560,E,4,16,0.8,25.3,M,8.1,M,1,0000*5C\r\n<OK\r\n");
        assertEquals(2, messages.size());
        R20MessageGpgga gga = (R20MessageGpgga) messages.get(0);
        // The latitude field is degrees and minutes: 3150.7821 gives 31 + 50.7821 / 60 =
        // 31.846368, and the longitude 12123.4560 gives 121 + 23.4560 / 60 = 121.390933.
        assertEquals(31.846368, gga.getLat(), 1e-6);
        assertEquals(121.390933, gga.getLon(), 1e-6);
        assertEquals(4, gga.gpsStatus);
        assertEquals(16, gga.gpsSatNum);
        assertTrue(messages.get(1) instanceof R20MessageAck);
    }

    @Test
    public void radioInfoReplyGivesItsOperatingMode() {
        List<R20Message> messages = feed(new R20MsgParser(),
                "p400-840 Microhard Systems, Inc.\r\nS101=2\r\nS105=2\r\nOK\r\n");
        // The four reply lines, closing OK included, make one message; unlike the <OK line in the
        // GGA test, this closing OK yields no separate ack.
        assertEquals(1, messages.size());
        assertEquals(2, ((R20MessageMircoInfoRes) messages.get(0)).s101);
    }
}
