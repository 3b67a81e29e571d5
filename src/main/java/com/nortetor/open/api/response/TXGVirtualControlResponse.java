/*
 * Passes the fixed value 135 and the result to TXGResponse, then sets the time interval.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：虚拟摇杆响应类
 */
public class TXGVirtualControlResponse extends TXGResponse {

    public TXGVirtualControlResponse(int result, long timeInterval) {
        super(135, result);
        setTimeInterval(timeInterval);
    }
}
