/*
 * Reassembles fy frames from a byte stream, one byte per parse call. The call that receives a
 * frame's final byte returns the finished FYPacket if the checksum matches; every other call
 * returns null. A sliding window of the last 15 bytes detects the header. When the header matches,
 * the state machine restarts and then steps through the function code, length, payload and
 * checksum. On a checksum mismatch the frame is dropped and bytes are ignored until the next
 * header.
 */
package com.nortetor.message.fy;

import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * @Description: fy parser
 */

public class FYParser {
    enum FY_PARSER_STATE {
        FY_PARSE_STATE_UNINIT,
        FY_PARSE_STATE_IDLE,
        FY_PARSE_STATE_GOT_STX,
        FY_PARSE_STATE_GOT_FUN, // 获取到功能码
        FY_PARSE_STATE_GOT_LENGTH, // 获取到有效载荷长度
        FY_PARSE_STATE_GOT_DATA, // 获取到实际数据
        FY_PARSE_STATE_GOT_BCC
    }

    FY_PARSER_STATE state;

    private FYPacket currentPacket;
    private boolean msg_received;

    LinkedList<Byte> headBuffer = new LinkedList<>();
    Byte[] head = new Byte[15];

    public FYParser() {
        state = FY_PARSER_STATE.FY_PARSE_STATE_UNINIT;
    }

    public FYPacket parse(byte c) {
        msg_received = false;

        // Keeps the window at 15 bytes, the header length, by dropping the oldest byte before
        // appending the new one.
        if (headBuffer.size() == 15) {
            headBuffer.removeFirst();
        }
        headBuffer.add(c);
        headBuffer.toArray(head);
        // The header is checked on every byte and in every state, so a header sequence appearing
        // anywhere restarts parsing and drops any frame in progress.
        if (Arrays.equals(CommonUtil.toPrimitives(head), FYPacket.HEAD)) {
            state = FY_PARSER_STATE.FY_PARSE_STATE_IDLE;
        }

        switch (state) {
            case FY_PARSE_STATE_IDLE://刚接收到完整的头
            {
                // The byte handled here is the last header byte; a fresh packet is started and the
                // next byte is taken as the function code.
                currentPacket = new FYPacket();
                state = FY_PARSER_STATE.FY_PARSE_STATE_GOT_STX;

            }
            break;

            case FY_PARSE_STATE_GOT_STX: {
                currentPacket.setFun(c);
                state = FY_PARSER_STATE.FY_PARSE_STATE_GOT_FUN;

            }

            break;
            case FY_PARSE_STATE_GOT_FUN: {

                currentPacket.initPayload(c);

                // A zero length skips payload collection, so the very next byte is taken as the
                // checksum.
                if (currentPacket.getLen() == 0) {
                    state = FY_PARSER_STATE.FY_PARSE_STATE_GOT_DATA;
                } else {
                    state = FY_PARSER_STATE.FY_PARSE_STATE_GOT_LENGTH;
                }
            }
            break;
            case FY_PARSE_STATE_GOT_LENGTH: {

                // Payload bytes accumulate until the unsigned length is reached; the byte after
                // that is the checksum.
                currentPacket.getData().add(c);
                if (currentPacket.payloadIsFilled()) {
                    state = FY_PARSER_STATE.FY_PARSE_STATE_GOT_DATA;
                }
            }
            break;
            case FY_PARSE_STATE_GOT_DATA: {
                // The received byte is compared with the checksum recomputed from the collected
                // frame. Either way the parser returns to UNINIT and ignores bytes until the next
                // header.
                if (c != currentPacket.getBBC()) {
                    msg_received = false;
                    state = FY_PARSER_STATE.FY_PARSE_STATE_UNINIT;
                    Log.d("crcError=" + currentPacket.getFun());
                } else {
                    msg_received = true;
                    state = FY_PARSER_STATE.FY_PARSE_STATE_UNINIT;
                }
            }
            break;
            default:
                break;
        }

        // msg_received is reset at the start of each call, so a packet is returned only on its
        // checksum byte and never again on later calls.
        if (msg_received) {
            return currentPacket;
        }
        return null;
    }
}
