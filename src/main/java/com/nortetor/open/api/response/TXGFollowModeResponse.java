/*
 * Passes the fixed value 134 and the result to TXGResponse, then sets the time interval.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：跟随模式响应类
 */
public class TXGFollowModeResponse extends TXGResponse {

    public TXGFollowModeResponse(int result, long timeInterval) {
        super(134, result);
        setTimeInterval(timeInterval);
    }
}
