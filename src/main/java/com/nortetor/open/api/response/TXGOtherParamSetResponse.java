/*
 * Carries the echoed parameter type and value. It sets control 125 directly and, unlike the
 * result-based replies, passes no result to TXGResponse.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：其他参数设置响应类: 参数类型及其值
 */
public class TXGOtherParamSetResponse extends TXGResponse {

    private int type;
    private int value;

    public TXGOtherParamSetResponse(int type, int value, long timeInterval) {
        setControl(125);
        this.type = type;
        this.value = value;
        setTimeInterval(timeInterval);
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
