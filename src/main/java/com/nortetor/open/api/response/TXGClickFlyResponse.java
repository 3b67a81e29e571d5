/*
 * Passes the fixed value 133 and the result to TXGResponse, then sets the time interval.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：指点飞行响应类
 */
public class TXGClickFlyResponse extends TXGResponse {

    public TXGClickFlyResponse(int result, long timeInterval) {
        super(133, result);
        setTimeInterval(timeInterval);
    }
}
