/*
 * Keeps the speed from a reply as an int. The constructor sets control 121 itself and passes no
 * result.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：作业速度响应类
 */
public class TXGWorkingSpeedResponse extends TXGResponse {

    private int speed;

    public TXGWorkingSpeedResponse(int speed, long timeInterval) {
        setControl(121);
        this.speed = speed;
        setTimeInterval(timeInterval);
    }

    public int getSpeed() {
        return speed;
    }
}
