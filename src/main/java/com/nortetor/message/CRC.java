package com.nortetor.message;

/**
 * CRC16 of the link frames (CRC-16/MCRF4XX: reflected polynomial 0x1021, start value 0xFFFF, no
 * final xor). Feed the bytes with update_checksum, then read the low and high byte.
 */
public class CRC {
    private static final int CRC_INIT_VALUE = 0xffff;
    private int crcValue;

    public CRC() {
        start_checksum();
    }

    public void start_checksum() {
        crcValue = CRC_INIT_VALUE;
    }

    public void update_checksum(int data) {
        int tmp = (data & 0xff) ^ (crcValue & 0xff);
        tmp ^= (tmp << 4) & 0xff;
        crcValue = ((crcValue >> 8) & 0xff) ^ (tmp << 8) ^ (tmp << 3) ^ ((tmp >> 4) & 0x0f);
        crcValue &= 0xffff;
    }

    public int getMSB() {
        return (crcValue >> 8) & 0xff;
    }

    public int getLSB() {
        return crcValue & 0xff;
    }
}
