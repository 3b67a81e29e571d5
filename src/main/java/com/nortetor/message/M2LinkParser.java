/*
 * Rebuilds framed packets from a byte stream one byte per call, using a state machine that waits
 * for the two-byte POF marker. After the marker it reads, in order, length, a header byte, a
 * little-endian sequence number, an encryption byte, a version byte, two reserved pairs, command,
 * device id, payload and a two-byte CRC into an M2LinkPacket. The fields hold the partial frame
 * between calls, so the caller must feed one instance each byte of one stream in order. A finished
 * frame is checked against packet.generateCRC(), counted and reported to the optional
 * ParseListener whether or not it matched, and txglinkParse returns it only when the CRC matched
 * and null on every other call.
 */
package com.nortetor.message;

import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

public class M2LinkParser {
    private M2LinkPacket packet;
    TXG_states state = TXG_states.TXGLINK_PARSE_STATE_UNINIT;
    /**
     * Byte fed on the previous call; paired with the current byte to spot the POF marker,
     * including a marker split across two buffers when index is 0.
     */
    int before = 0x00;
    private boolean msg_received;
    ParseListener parseListener;
    /**
     * crcErrorCount and totalPacket count failed and checked frames over the parser's lifetime;
     * nothing shown resets them.
     */
    int crcErrorCount;
    int totalPacket;
    /**
     * seqIndex and seq accumulate the two sequence bytes; res2, res3 and crcD with their indices
     * do the same for the reserved pairs and the received CRC.
     */
    int seqIndex = 0;
    int seq;
    /**
     * Each two-byte buffer is replaced with a fresh array once handed to the packet, so the next
     * frame never writes into an array the previous packet holds.
     */
    byte[] res2 = new byte[2];
    byte[] res3 = new byte[2];
    byte[] crcD = new byte[2];
    int res2Index;
    int res3Index;
    int crcDIndex;


    public void setParseListener(ParseListener parseListener){
        this.parseListener = parseListener;
    }

    public TXGLinkPacket txglinkParse(int index, byte[] rec_data) {
        msg_received = false;
        int b = rec_data[index] & 0xFF;
        boolean pof_received = false;
        // While waiting for a frame, the preceding byte is taken from the buffer itself rather
        // than from the last byte fed, so the marker is matched against its real neighbour in this
        // buffer.
        if (index > 0 && TXG_states.TXGLINK_PARSE_STATE_UNINIT == state){
            before = rec_data[index-1] & 0xFF;
        }

        // The marker is checked in every state, so a matching pair inside a payload restarts
        // framing and clears all partial counters.
        if (b == (M2LinkPacket.POF[1]) && before == (M2LinkPacket.POF[0])) pof_received = true;
        if(pof_received) {
            state = TXG_states.TXGLINK_PARSE_STATE_IDLE;
            seqIndex = 0;
            seq = 0;
            res2Index = 0;
            res3Index = 0;
            crcDIndex = 0;
        }

        // On a marker the switch runs IDLE for the marker's second byte itself, so the very next
        // byte is read as the length.
        switch(state)
        {
            case TXGLINK_PARSE_STATE_IDLE:
                packet = new M2LinkPacket();
                state = TXG_states.TXGLINK_PARSE_STATE_GOT_POF;
                break;

            case TXGLINK_PARSE_STATE_GOT_POF:
                if(msg_received)
                {
                    msg_received = false;
                    state = TXG_states.TXGLINK_PARSE_STATE_IDLE;
                }
                else
                {
                    // The payload is given b - 2 bytes, so 10 gives 8; a length of 2 or less
                    // abandons the frame and waits for the next marker.
                    if (b > 2){
                        packet.initPayload(b - 2);
                        state = TXG_states.TXGLINK_PARSE_STATE_GOT_LENGTH;
                    }else {
                        state = TXG_states.TXGLINK_PARSE_STATE_UNINIT;
                    }
                }
                break;

            case TXGLINK_PARSE_STATE_GOT_LENGTH:
                // Example: 0x3A gives session 10, ack 1 and res0 1 (bits 5-7, as packHead3 packs
                // them).
                packet.setSession(b & 0x0f);
                packet.setAck((b >> 4) & 0x01);
                packet.setRes0((b >> 5) & 0x07);
                state = TXG_states.TXGLINK_PARSE_STATE_GOT_HEAD3;
                break;
            case TXGLINK_PARSE_STATE_GOT_HEAD3:
                if (seqIndex < 2){
                    // Little-endian: bytes 0x34 then 0x12 give seq 0x1234.
                    seq |= b << (seqIndex *8);
                    if (seqIndex == 1){
                        packet.setSeqNo(seq);
                        seqIndex = 0;
                        seq = 0;
                        state = TXG_states.TXGLINK_PARSE_STATE_GOT_SEQ;
                    }else {
                        seqIndex++;
                    }
                }

                break;
            case TXGLINK_PARSE_STATE_GOT_SEQ:
                // 加密，保留
                packet.setEnc(b & 0x07);
                packet.setRes1((b >> 3) & 0x1F);
                state = TXG_states.TXGLINK_PARSE_STATE_GOT_ENC;
                break;

            case TXGLINK_PARSE_STATE_GOT_ENC:
                packet.setPv(b);
                state = TXG_states.TXGLINK_PARSE_STATE_GOT_PV;
                break;

            case TXGLINK_PARSE_STATE_GOT_PV:
                if (res2Index < 2){
                    res2[res2Index] = (byte) b;
                    if (res2Index == 1){
                        packet.setRes2(res2);
                        res2Index = 0;
                        res2 = new byte[2];
                        state = TXG_states.TXGLINK_PARSE_STATE_GOT_RES2;
                    }else {
                        res2Index++;
                    }
                }
                break;
            case TXGLINK_PARSE_STATE_GOT_RES2:
                if (res3Index < 2){
                    res3[res3Index] = (byte) b;
                    if (res3Index == 1){
                        packet.setRes3(res3);
                        res3Index = 0;
                        res3 = new byte[2];
                        state = TXG_states.TXGLINK_PARSE_STATE_GOT_RES3;
                    }else {
                        res3Index++;
                    }
                }
                break;
            case TXGLINK_PARSE_STATE_GOT_RES3:
                packet.setCmd(b);
                state = TXG_states.TXGLINK_PARSE_STATE_GOT_CMD;
                break;
            case TXGLINK_PARSE_STATE_GOT_CMD:
                packet.setDid(b);
                // When getLength() is 2 or less the payload step is skipped and the next byte is
                // taken as the first CRC byte.
                if (packet.getLength() > 2){
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_DID;
                }else {
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_DATA;
                }
                break;

            case TXGLINK_PARSE_STATE_GOT_DID:
                // Payload bytes are appended until payloadIsFilled() reports the size set from the
                // length byte.
                packet.getData().add((byte) b);
                if(packet.payloadIsFilled())
                    state = TXG_states.TXGLINK_PARSE_STATE_GOT_DATA;
                break;

            case TXGLINK_PARSE_STATE_GOT_DATA:
                if (crcDIndex < 2){
                    crcD[crcDIndex] = (byte) b;
                    if (crcDIndex == 1){
                        // The CRC is computed from the packet as parsed and compared byte for byte
                        // with the two received bytes; either way the frame ends in UNINIT and
                        // waits for a new marker.
                        byte[] crcResult = packet.generateCRC();
                        totalPacket++;
                        if (crcResult[0] == crcD[0] && crcResult[1] == crcD[1]){
                            msg_received = true;
                            state = TXG_states.TXGLINK_PARSE_STATE_UNINIT;
                        }else {
                            msg_received = false;
                            state = TXG_states.TXGLINK_PARSE_STATE_UNINIT;
                            Log.d("crcD Error local="+ CommonUtil.bytesToHexString(crcResult) + "packet="+CommonUtil.bytesToHexString(crcD));
                            crcErrorCount++;
                        }
                        crcDIndex = 0;
                        crcD = new byte[2];
                        // The listener hears about every checked frame, good or bad, with the
                        // running counts; only a good one sets msg_received and is returned.
                        if (parseListener != null) {
                            parseListener.onParse(crcErrorCount,totalPacket,packet);
                        }
                        Log.d("crc Error count="+crcErrorCount+"/"+totalPacket);
                    }else {
                        crcDIndex++;
                    }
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


    public interface ParseListener{
        void onParse(int crcErrorCount,int totalPacket,TXGLinkPacket packet);
    }


    /* Possible parser states */
    enum TXG_states
    {
        TXGLINK_PARSE_STATE_UNINIT,
        TXGLINK_PARSE_STATE_IDLE,
        TXGLINK_PARSE_STATE_GOT_POF,
        TXGLINK_PARSE_STATE_GOT_LENGTH,
        TXGLINK_PARSE_STATE_GOT_HEAD3,
        TXGLINK_PARSE_STATE_GOT_SEQ,
        TXGLINK_PARSE_STATE_GOT_ENC,
        TXGLINK_PARSE_STATE_GOT_PV,
        TXGLINK_PARSE_STATE_GOT_RES2,
        TXGLINK_PARSE_STATE_GOT_RES3,
        TXGLINK_PARSE_STATE_GOT_CMD,
        TXGLINK_PARSE_STATE_GOT_DID,
        TXGLINK_PARSE_STATE_GOT_DATA,
        TXGLINK_PARSE_STATE_GOT_CRC16D,
    }
}
