/*
 * Reads the integer after the first "S101" in the joined reply into s101 at construction.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageMircoInfoRes extends R20Message {

    public int s101;

    public R20MessageMircoInfoRes(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_MIRCO_INFO_RES;
        int s101Index = msg.indexOf("S101");
        int start = s101Index + "S101".length();
        // Skips non-digits, then reads the digit run: "S101: 12 " gives 12, and no digits makes
        // parseInt throw NumberFormatException.
        while (start < msg.length() && !Character.isDigit(msg.charAt(start))) {
            start++;
        }
        int end = start;
        while (end < msg.length() && Character.isDigit(msg.charAt(end))) {
            end++;
        }
        this.s101 = Integer.parseInt(msg.substring(start, end));
    }

}
