/*
 * Builds "LOG <type>" plus CRLF; logType also forms the "<type>" key that the matching response
 * shares.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageLogRequest extends R20Message {

    public String logType;

    public R20MessageLogRequest(String logType) {
        super("LOG " + logType + "\r\n");
        this.msgType = MSG_TYPE_LOG_REQ;
        this.logType = logType;
    }
}
