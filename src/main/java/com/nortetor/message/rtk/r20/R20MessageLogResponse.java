/*
 * Base for LOG replies; logType holds one of the two tags and makes getSeq "<LOGLIST" or
 * "<COMCONFIG", matching the request of that type.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageLogResponse extends R20Message {

    public static final String TYPE_LOG_LIST = "LOGLIST";

    public static final String TYPE_LOG_COMCONFIG = "COMCONFIG";

    public String logType;

    public R20MessageLogResponse(String msg, String logType) {
        super(msg);
        this.msgType = MSG_TYPE_LOG_RES;
        this.logType = logType;
    }

}
