/*
 * Turns an XT32 byte stream into Xt32Packet objects, one byte per parse call: sync pair 0xa1 0xa2,
 * two length bytes, the payload, then four CRC bytes. The previous byte is kept in before to spot
 * the sync pair. parse returns the packet only on the fourth CRC byte and only when it matches the
 * CRC computed over the frame; on a mismatch it returns null and waits for the next sync pair.
 */
package com.nortetor.message.gps;

import com.nortetor.utils.CommonUtil;

/**
 * Android - XT32通信协议解析
 */
public class Xt32Parser {
    /**
     * UNINIT and the default branch ignore bytes until a sync pair is seen.
     */
    enum PARSE_STATES {
        XT32_PARSE_STATE_UNINIT,
        XT32_PARSE_STATE_IDLE,
        XT32_PARSE_STATE_GOT_STX,
        XT32_PARSE_STATE_GOT_LENGTH,
        XT32_PARSE_STATE_GOT_DATA,
        XT32_PARSE_STATE_GOT_CRC32,

    }

    PARSE_STATES state = PARSE_STATES.XT32_PARSE_STATE_UNINIT;
    private Xt32Packet packet;
    private int lengthIndex = 0; // 数据长度占2个字节
    private byte[] lengthByte = new byte[2];
    int before = 0;
    private boolean isParsing;
    private boolean msg_received;
    private int crcIndex = 0;
    private byte[] crc32 = new byte[4]; // CRC32占4个字节

    public boolean isParsing() {
        return isParsing;
    }

    // 解析XT32协议数据包
    public Xt32Packet parse(int b) {
        // Cleared each call so only the completing byte returns a packet.
        msg_received = false;
        b &= 0xff;

        // A 0xa1 0xa2 pair starts parsing when no packet is in progress, resetting the length and
        // CRC byte counters.
        if (state == PARSE_STATES.XT32_PARSE_STATE_UNINIT
                && b == Xt32Packet.XT32_STX[1] && before == Xt32Packet.XT32_STX[0]) {
            state = PARSE_STATES.XT32_PARSE_STATE_IDLE;
            lengthIndex = 0;
            crcIndex = 0;
            isParsing = true;
        }

        switch (state) {
            // Entered on the 0xa2 sync byte itself; this call uses it up and the next byte is the
            // first length byte.
            case XT32_PARSE_STATE_IDLE:
                // 收到0xa1 0xa2包头，创建一个新包的数据
                packet = new Xt32Packet();
                state = PARSE_STATES.XT32_PARSE_STATE_GOT_STX;
                break;
            case XT32_PARSE_STATE_GOT_STX:
                // 收到0xa1 0xa2数据包,解析length数据
                lengthByte[lengthIndex] = (byte) b;
                if (lengthIndex == 1) {
                    int length = CommonUtil.bytesToUnsignShort(lengthByte, 0);
                    try {
                        packet.initPayload(length);
                        if (packet.getLength() == 0) {
                            // 数据长度位0，说明包无数据域，直接到checksum解析
                            state = PARSE_STATES.XT32_PARSE_STATE_GOT_DATA;
                        } else {
                            state = PARSE_STATES.XT32_PARSE_STATE_GOT_LENGTH;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the payload cannot be set up, the frame is dropped and the parser
                        // waits for a new sync pair.
                        state = PARSE_STATES.XT32_PARSE_STATE_UNINIT;
                        isParsing = false;
                    }
                    lengthIndex = 0; // 清状态
                } else {
                    lengthIndex++;
                }
                break;
            case XT32_PARSE_STATE_GOT_LENGTH:
                // 解析Data数据
                packet.data.add((byte) b);
                if (packet.payloadIsFilled()) {
                    state = PARSE_STATES.XT32_PARSE_STATE_GOT_DATA;
                }
                break;
            case XT32_PARSE_STATE_GOT_DATA:
                // 解析校验和
                packet.generateCRC();
                crc32[crcIndex] = (byte) b;
                if (crcIndex == 3) {
                    // Bytes 0x78, 0x56, 0x34, 0x12 assemble to 0x12345678; masking with 0xFFL
                    // stops sign extension of bytes above 0x7f.
                    long receivedCrc = (crc32[0] & 0xFFL)
                            | ((crc32[1] & 0xFFL) << 8)
                            | ((crc32[2] & 0xFFL) << 16)
                            | ((crc32[3] & 0xFFL) << 24); //CRC32是用小端模式存的
                    msg_received = receivedCrc == packet.getCrc32().getValue();
                    // Match or not, the frame ends here and the counters return to the starting
                    // state.
                    isParsing = false;
                    state = PARSE_STATES.XT32_PARSE_STATE_UNINIT; //重新进入uninit状态
                    crcIndex = 0;
                } else {
                    crcIndex++;
                }

                break;
            default:
                break;
        }
        // Kept after the switch so the sync check on the next call sees this byte.
        before = b;
        if (msg_received) {
            return packet;
        } else {
            return null;
        }
    }


}
