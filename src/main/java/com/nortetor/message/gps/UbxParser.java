/*
 * Turns a UBX byte stream into UbxPacket objects, one byte per parse call. A state machine walks
 * sync, class, id, two length bytes, payload, then CK_A and CK_B, keeping the previous byte in
 * before to spot the 0xb5 0x62 sync pair. parse returns the packet only on the call whose CK_B
 * byte matches, and null on every other call; a checksum mismatch drops the packet. isParsing
 * reports whether a frame is between its sync pair and its checksum result.
 */
package com.nortetor.message.gps;

import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

/**
 * Android - UBX协议解析器
 */
public class UbxParser {
    /**
     * Each state names what has already been read; UNINIT and the default branch ignore bytes
     * until a sync pair arrives.
     */
    enum PARSE_STATES {
        UBX_PARSE_STATE_UNINIT,
        UBX_PARSE_STATE_IDLE,
        UBX_PARSE_STATE_GOT_STX,
        UBX_PARSE_STATE_GOT_CLASS,
        UBX_PARSE_STATE_GOT_MSG_ID,
        UBX_PARSE_STATE_GOT_LENGTH,
        UBX_PARSE_STATE_GOT_DATA,
        UBX_PARSE_STATE_GOT_CKA,
        TXGLINK_PARSE_STATE_GOT_CKB

    }

    PARSE_STATES state = PARSE_STATES.UBX_PARSE_STATE_UNINIT;
    private UbxPacket packet;
    private int lengthIndex = 0; // UBX协议中Length字段只有2个字节
    private byte[] lengthByte = new byte[2];
    /**
     * Previous byte seen, 0..255, paired with the current one to detect the sync pair.
     */
    int before = 0;
    private boolean isParsing;
    private boolean msg_received;

    public boolean isParsing() {
        return isParsing;
    }

    public boolean isPacketHead(int last, int current) {
        return last == UbxPacket.UBX_STX[0] && current == UbxPacket.UBX_STX[1];
    }

    // 解析UBX协议数据包
    public UbxPacket parse(int b) {
        // Cleared each call so a packet is returned only on the byte that completes it.
        msg_received = false;
        // Callers may pass signed bytes; masking turns -75 into 0xb5 so it matches UBX_STX.
        b &= 0xff;
        // A 0xb5 0x62 pair restarts parsing from any state except while payload or checksum bytes are read.
        if (b == UbxPacket.UBX_STX[1] && before == UbxPacket.UBX_STX[0]
                && state != PARSE_STATES.UBX_PARSE_STATE_GOT_LENGTH
                && state != PARSE_STATES.UBX_PARSE_STATE_GOT_DATA
                && state != PARSE_STATES.UBX_PARSE_STATE_GOT_CKA) {
            state = PARSE_STATES.UBX_PARSE_STATE_IDLE;
            lengthIndex = 0;
            isParsing = true;
        }
        switch (state) {
            // Entered on the 0x62 sync byte itself, so this call consumes that byte and the next
            // one is the class.
            case UBX_PARSE_STATE_IDLE:
                // 收到0xb5 0x62包头，创建一个新包的数据
                packet = new UbxPacket();
                state = PARSE_STATES.UBX_PARSE_STATE_GOT_STX;
                break;
            case UBX_PARSE_STATE_GOT_STX:
                // 收到0xb5 0x62数据包
                packet.setMessageClass(b);
                state = PARSE_STATES.UBX_PARSE_STATE_GOT_CLASS;
                break;
            case UBX_PARSE_STATE_GOT_CLASS:
                // 解析MessageId数据
                packet.setMessageId(b);
                state = PARSE_STATES.UBX_PARSE_STATE_GOT_MSG_ID;
                break;
            case UBX_PARSE_STATE_GOT_MSG_ID:
                // 解析length数据
                lengthByte[lengthIndex] = (byte) b;
                if (lengthIndex == 1) {
                    // Runs on the second of the two length bytes; both are stored before
                    // conversion.
                    int length = CommonUtil.bytesToUnsignShort(lengthByte, 0);
                    try {
                        packet.initPayload(length);
                        if (packet.getLength() == 0) {
                            // 数据长度位0，说明包无数据域，直接到checksum解析
                            state = PARSE_STATES.UBX_PARSE_STATE_GOT_DATA;
                        } else {
                            state = PARSE_STATES.UBX_PARSE_STATE_GOT_LENGTH;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lengthIndex = 0; // 清状态
                } else {
                    lengthIndex++;
                }
                break;
            case UBX_PARSE_STATE_GOT_LENGTH:
                // 解析Data数据
                packet.data.add((byte) b);
                // A length of 28 takes 28 calls here before moving on to checksum checking.
                if (packet.payloadIsFilled()) {
                    state = PARSE_STATES.UBX_PARSE_STATE_GOT_DATA;
                }
                break;
            case UBX_PARSE_STATE_GOT_DATA:
                // 解析校验和
                packet.generateCRC();
                if (b == packet.getCkA()) {
                    state = PARSE_STATES.UBX_PARSE_STATE_GOT_CKA;
                } else {
                    msg_received = false;
                    isParsing = false;
                    state = PARSE_STATES.UBX_PARSE_STATE_UNINIT;
                    // 如果检查到包头字段，直接开始一个新包的解析
                    if (b == UbxPacket.UBX_STX[1] && before == UbxPacket.UBX_STX[0]) {
                        state = PARSE_STATES.UBX_PARSE_STATE_GOT_STX;
                    }
                    Log.d("UBX", "crcError=" + packet.getMessageId());
                }
                break;
            case UBX_PARSE_STATE_GOT_CKA:
                // Only this match yields a returned packet.
                if (b == packet.getCkB()) {
                    // 包解析完成
                    msg_received = true;
                    isParsing = false;
                    state = PARSE_STATES.UBX_PARSE_STATE_UNINIT;
                } else {
                    msg_received = false;
                    isParsing = false;
                    state = PARSE_STATES.UBX_PARSE_STATE_UNINIT;
                    // 如果检查到包头字段，直接开始一个新包的解析
                    if (b == UbxPacket.UBX_STX[1] && before == UbxPacket.UBX_STX[0]) {
                        state = PARSE_STATES.UBX_PARSE_STATE_GOT_STX;
                    }
                    Log.d("UBX", "crcError=" + packet.getMessageId());
                }
                break;
            default:
                break;
        }
        // Updated after the switch so the sync check on the next call sees this byte.
        before = b;
        if (msg_received) {
            return packet;
        } else {
            return null;
        }
    }


}
