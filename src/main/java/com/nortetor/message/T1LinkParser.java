/*
 * Reassembles T1 frames from a byte stream one byte per call, using a state machine keyed on the
 * STX pair that then reads four receiver ID bytes, control, length, payload and two CRC bytes into
 * a T1LinkPacket. When the CRC arrives the packet's own generateCRC is recomputed and checked low
 * byte, then high byte. txglinkParse returns the packet only on the call that accepts the high CRC
 * byte and null otherwise. The end bytes are not checked; like any other byte they fall through
 * UNINIT until the next STX pair.
 */
package com.nortetor.message;

import com.nortetor.utils.Log;

public class T1LinkParser {
    private T1LinkPacket packet;
    TXG_states state = TXG_states.TXGLINK_PARSE_STATE_UNINIT;
    private int rxIndex = 0;
    private boolean msg_received;
    /**
     * Byte from the previous call; with the current byte it detects the STX pair even across
     * buffer boundaries.
     */
    int before = 0x00;


    public TXGLinkPacket txglinkParse(int index, byte[] rec_data) {
        msg_received = false;
        int b = rec_data[index] & 0xFF;
        boolean pof_received = false;

        // Checked in every state, so an STX pair inside a payload restarts the frame; the switch
        // then handles the second STX byte in IDLE, creating the packet so the next byte lands in
        // RX_ID[0].
        if (b == (T1LinkPacket.TXGLINK_STX[1]) && before == (T1LinkPacket.TXGLINK_STX[0])) pof_received = true;
        if(pof_received) state = TXG_states.TXGLINK_PARSE_STATE_IDLE;

        switch(state)
        {
            case TXGLINK_PARSE_STATE_IDLE:
                packet = new T1LinkPacket();
                rxIndex = 0;
                state = TXG_states.TXGLINK_PARSE_STATE_GOT_STX;
                break;

            case TXGLINK_PARSE_STATE_GOT_STX:
                //此处的before为rec_data[index-1];
                packet.RX_ID[rxIndex] = b;
                if (rxIndex == 3){
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_RXID;
                    rxIndex = 0;
                }else {
                    rxIndex ++;
                }
                break;
            case TXGLINK_PARSE_STATE_GOT_RXID:
                packet.control = b;
                state = TXG_states.TXGLINK_PARSE_STATE_GOT_CONTROL;
                break;

            case TXGLINK_PARSE_STATE_GOT_CONTROL:
                packet.initPayload(b);
                // A length of 0 skips the payload, and the next byte is the low CRC byte.
                if (packet.length == 0){
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_DATA;
                }else {
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_LENGTH;
                }
                break;
            case TXGLINK_PARSE_STATE_GOT_LENGTH:
                packet.data.add((byte) b);
                if(packet.payloadIsFilled()) {
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_DATA;
                }
                break;
            case TXGLINK_PARSE_STATE_GOT_DATA:
                packet.generateCRC();
                // On a low-byte mismatch the state moves to IDLE, so the next byte, whatever it
                // is, opens a new packet. If the mismatched byte is the first STX byte the state
                // instead waits in GOT_STX, where a following second STX byte triggers the marker
                // reset above.
                if (b != packet.crc.getLSB()){
                    msg_received = false;
                    state = TXG_states.TXGLINK_PARSE_STATE_IDLE;
                    if (b == T1LinkPacket.TXGLINK_STX[0]){
                        state = TXG_states.TXGLINK_PARSE_STATE_GOT_STX;
                        packet.crc.start_checksum();
                    }
                    Log.d("crcError="+packet.control);
                }else {
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_CRC1;
                }
                break;
            case TXGLINK_PARSE_STATE_GOT_CRC1:
                // On a high-byte mismatch the parser waits in UNINIT for the next STX pair, with
                // the same first-STX-byte handling as for the low byte.
                if (b != packet.crc.getMSB()){
                    msg_received = false;
                    state = TXG_states.TXGLINK_PARSE_STATE_UNINIT;
                    if (b == T1LinkPacket.TXGLINK_STX[0]){
                        state = TXG_states.TXGLINK_PARSE_STATE_GOT_STX;
                        packet.crc.start_checksum();
                    }
                    Log.d("crcError="+packet.control);
                }else {
                    msg_received = true;
                    state = TXG_states.TXGLINK_PARSE_STATE_UNINIT;
                }
                break;


            default:
                break;
        }

        before = b;

        if(msg_received) {
            return packet;
        }
        return null;
    }


    /* Possible parser states */
    enum TXG_states
    {
        TXGLINK_PARSE_STATE_UNINIT,
        TXGLINK_PARSE_STATE_IDLE,
        TXGLINK_PARSE_STATE_GOT_STX,
        TXGLINK_PARSE_STATE_GOT_RXID,
        TXGLINK_PARSE_STATE_GOT_CONTROL,
        TXGLINK_PARSE_STATE_GOT_LENGTH,
        TXGLINK_PARSE_STATE_GOT_DATA,
        TXGLINK_PARSE_STATE_GOT_CRC1,
        TXGLINK_PARSE_STATE_GOT_CRC2,
        TXGLINK_PARSE_STATE_GOT_END
    }
}
