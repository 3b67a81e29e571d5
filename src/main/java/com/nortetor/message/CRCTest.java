/*
 * Runs the CRC over the bytes decoded from a fixed hex string, one byte at a time, and prints the
 * two-byte result.
 */
package com.nortetor.message;

import com.nortetor.utils.CommonUtil;

/**
 * 类描述：CRC校验测试类
 */

public class CRCTest {

    public static void main(String[] args) {

        CRC crc = new CRC();
        byte[] b = CommonUtil.hexStringToByte("eb90ffffffff50200000000000000000000000000000000000000000000000000000000000000000");

        for (byte abB : b) {
            crc.update_checksum(abB);
        }
        byte[] crcResult = new byte[2];
        // Low byte first, the same order M2LinkPacket uses for its CRC.
        crcResult[0] = (byte) crc.getLSB();
        crcResult[1] = (byte) crc.getMSB();

        System.out.print(CommonUtil.bytesToHexString(crcResult));
    }
}
