/*
 * Builds the keep-alive message. `pack` writes the current local hour, minute and second as three
 * bytes. `unpack` leaves any reply unread.
 */
package com.nortetor.protocol.m2.control;

import com.nortetor.message.M2LinkMessage;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 心跳包
 */
public class M2MsgHeartBeat extends M2LinkMessage {
    public static final int TXG_MSG_HEART_BEAT_DID = 0x82;
    public static final int TXG_MSG_HEART_BEAT_LENGTH = 0x04;

    public static final String DATE_FORMAT = "HH-mm-ss";

    @Override
    public M2LinkPacket pack() {
        M2LinkPacket txgPacket = new M2LinkPacket(TXG_MSG_HEART_BEAT_LENGTH);
        txgPacket.setCmd(M2CmdType.CMD_TYPE_CONTROL_CMD);
        txgPacket.setDid(TXG_MSG_HEART_BEAT_DID);

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String dateOut = dateFormat.format(date);
        // "HH-mm-ss" splits into three numbers: an hour from 0 to 23 on the 24-hour clock, then a
        // minute and a second from 0 to 59. All are taken in the JVM's default time zone, so
        // 14:07:09 gives the bytes 14, 7 and 9.
        String[] datetime = dateOut.split("-");
        for ( int i = 0; i < datetime.length; i ++) {
            txgPacket.getData().putByte((byte) Integer.parseInt(datetime[i]));
        }
        txgPacket.getData().fillPayload();
        return txgPacket;
    }

    @Override
    public void unpack(M2LinkPacket txgPacket) {

    }
}
