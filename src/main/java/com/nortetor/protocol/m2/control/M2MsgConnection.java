/*
 * Builds the control message that opens a connection. `pack` writes a connect flag byte, then the
 * current local time as six one-byte fields. `unpack` takes the reply's first byte as the
 * inherited result code.
 */
package com.nortetor.protocol.m2.control;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * M2 连接消息
 */
public class M2MsgConnection extends M2BaseControlMsg {
    public static final int TXG_MSG_CONNECTION_DID = 0x81;
    public static final int TXG_MSG_CONNECTION_LENGTH = 0x0a;

    public static final String DATE_FORMAT = "yy-MM-dd-HH-mm-ss";

    @Override
    public M2LinkPacket pack() {
        M2LinkPacket txgPacket = new M2LinkPacket(TXG_MSG_CONNECTION_LENGTH);
        txgPacket.setCmd(M2CmdType.CMD_TYPE_CONTROL_CMD);
        txgPacket.setDid(TXG_MSG_CONNECTION_DID);
        // 1 : connect
        txgPacket.getData().putByte((byte) 0x01);
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String dateOut = dateFormat.format(date);
        // Splitting the "yy-MM-dd-HH-mm-ss" text on dashes gives six two-digit numbers from 0 to
        // 99, so each one fits in a signed byte. For example, a time of 14:07:09 yields 14, 7 and
        // 9 as the last three bytes.
        String[] datetime = dateOut.split("-");
        for ( int i = 0; i < datetime.length; i ++) {
            txgPacket.getData().putByte((byte) Integer.parseInt(datetime[i]));
        }
        txgPacket.getData().fillPayload();
        return txgPacket;
    }

    @Override
    public void unpack(M2LinkPacket txgPacket) {
        txgPacket.getData().resetIndex();
        resultCode = txgPacket.getData().getByte();
    }

}
