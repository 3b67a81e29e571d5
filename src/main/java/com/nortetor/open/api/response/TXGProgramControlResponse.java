/*
 * Passes 132 and the result to TXGResponse, then stores ackCmd as given, with no check against the
 * command that was sent.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：程控指令响应类, 带飞控回显的指令
 */
public class TXGProgramControlResponse extends TXGResponse {

    private int ackCmd;

    public TXGProgramControlResponse(int ackCmd, int result, long timeInterval) {
        super(132, result);
        this.ackCmd = ackCmd;
        setTimeInterval(timeInterval);
    }

    public int getAckCmd() {
        return ackCmd;
    }
}
