/*
 * Base for the R20 messages: it holds the raw text in msg and an integer msgType that subclass
 * constructors set. encodePacket sends the text as bytes, and getSeq turns the type into a key, so
 * a request and its reply built from the matching types yield equal keys.
 */
package com.nortetor.message.rtk.r20;

import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;

public class R20Message extends TXGLinkMessage implements TXGLinkPacket {

    public static final int MSG_TYPE_CONFIG = 1;

    public static final int MSG_TYPE_LOG_REQ = 2;

    public static final int MSG_TYPE_LOG_RES = 3;

    public static final int MSG_TYPE_ACK = 4;

    public static final int MSG_TYPE_ONTIME = 5;

    public static final int MSG_TYPE_START_UART_CONFIG = 6;

    public static final int MSG_TYPE_START_UART_CONFIG_ACK = 7;

    public static final int MSG_TYPE_UART_CONFIG = 8;

    public static final int MSG_TYPE_UART_CONFIG_ACK = 9;

    public static final int MSG_TYPE_UART_CONFIG_SAVE = 10;

    public static final int MSG_TYPE_UART_CONFIG_SAVE_ACK = 11;

    public static final int MSG_TYPE_MIRCO_CONFIG = 12;

    public static final int MSG_TYPE_MIRCO_CONFIG_ACK = 13;

    public static final int MSG_TYPE_MIRCO_INFO_REQ = 14;

    public static final int MSG_TYPE_MIRCO_INFO_RES = 15;

    public static final int MSG_TYPE_MIRCO_CONFIG_START = 16;




    /**
     * Stays 0 when the base constructors are used directly; 0 has no getAck branch.
     */
    public int msgType;

    /**
     * Raw text as sent or as received, line endings included.
     */
    public String msg;




    /**
     * Leaves msg null; subclasses using this constructor assign msg themselves before encodePacket
     * reads it.
     */
    public R20Message() {

    }

    public R20Message(String msg) {
        this.msg = msg;
    }

    /**
     * Does nothing here; subclasses that parse their text override it.
     */
    public void unpack() {

    }

    @Override
    public TXGLinkPacket pack() {

        return this;
    }

    @Override
    public byte[] encodePacket() {

        // String.getBytes() encodes with the platform default charset.
        return msg.getBytes();
    }

    @Override
    public String getSeq() {
        return getAck(this);
    }

    /**
     * Maps each type to a key: a LOG request for COMCONFIG gives "<COMCONFIG", the same as a
     * response tagged TYPE_LOG_COMCONFIG. Config and ack give "<OK", the three micro types give
     * "OK", the UART start pair gives "CONFIG START", UART config and its ack echo msg, and the
     * save pair gives "SAVE LIST"; any other type gives an empty string.
     */
    String getAck (R20Message msg) {
        String rsp = "";
        if (msg.msgType == MSG_TYPE_CONFIG) {
            rsp = "<OK";
        } else if (msg.msgType == MSG_TYPE_LOG_REQ) {
            // The cast requires a message of this type to be an R20MessageLogRequest, otherwise it
            // throws ClassCastException.
            rsp = "<" + ((R20MessageLogRequest) msg).logType;
        } else if (msg.msgType == MSG_TYPE_MIRCO_CONFIG) {
            rsp = "OK";
        } else if (msg.msgType == MSG_TYPE_MIRCO_CONFIG_ACK) {
            rsp = "OK";
        } else if (msg.msgType == MSG_TYPE_MIRCO_CONFIG_START) {
            rsp = "OK";
        } else if (msg.msgType == MSG_TYPE_ACK) {
            rsp = "<OK";
        } else if (msg.msgType == MSG_TYPE_LOG_RES) {
            rsp = "<" + ((R20MessageLogResponse) msg).logType;
        } else if (msg.msgType == MSG_TYPE_START_UART_CONFIG) {
            rsp = "CONFIG START";
        } else if (msg.msgType == MSG_TYPE_START_UART_CONFIG_ACK) {
            rsp = "CONFIG START";
        } else if (msg.msgType == MSG_TYPE_UART_CONFIG) {
            // The parser builds the ack as eight characters plus CRLF, so it matches a config
            // message with the same text.
            rsp = msg.msg;
        } else if (msg.msgType == MSG_TYPE_UART_CONFIG_ACK) {
            rsp = msg.msg;
        } else if (msg.msgType == MSG_TYPE_UART_CONFIG_SAVE) {
            rsp = "SAVE LIST";
        } else if (msg.msgType == MSG_TYPE_UART_CONFIG_SAVE_ACK) {
            rsp = "SAVE LIST";
        }
        return rsp;
    }

}
