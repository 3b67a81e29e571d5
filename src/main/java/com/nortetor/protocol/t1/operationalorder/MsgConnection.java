/*
 * Builds the connection request under control 0xc1: one data-mode byte, then six bytes from the
 * local clock at pack time (two-digit year, month, day, hour, minute, second), 7 bytes in all.
 * Each pack reads the clock anew, so two packets from one message can differ.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 设置连接
 */

public class MsgConnection extends T1LinkMessage{
    public static final int DATA_MODE_TEST = 0;
    public static final int DATA_MODE_ALL = 255;
    /**
     * Must yield exactly six dash-separated numeric fields to match TXG_MSG_CONNECTION_LENGTH;
     * each field has at most two digits, so it fits a byte.
     */
    public static final String DATE_FORMAT = "yy-MM-dd-HH-mm-ss";

    public static final int TXG_MSG_CONNECTION_CONTROL = 0xc1;

    public static final int TXG_MSG_CONNECTION_LENGTH = 7;

    public int data_mode = DATA_MODE_ALL;

    public byte[] date;

    public MsgConnection(){
        this(DATA_MODE_ALL);
    }

    public MsgConnection(int dataMode) {
        this.data_mode = dataMode;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket packet = new T1LinkPacket(TXG_MSG_CONNECTION_LENGTH);
        if (RX_ID != null) {
            packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        packet.control = TXG_MSG_CONNECTION_CONTROL;
        packet.data.putByte((byte) data_mode);
        Date date = new Date();
        String dateString = new SimpleDateFormat(DATE_FORMAT).format(date);
        String[] segs = dateString.split("-");
        for (String seg : segs) {
            int segment = Integer.parseInt(seg);
            packet.data.putByte((byte) segment);
        }
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
