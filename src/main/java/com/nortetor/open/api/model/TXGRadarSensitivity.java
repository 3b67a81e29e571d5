/*
 * Pairs upward and downward radar sensitivity values, set together by the constructor with no
 * range check.
 */
package com.nortetor.open.api.model;

public class TXGRadarSensitivity {
    public int upwardSensitivity;
    public int downSensitivity;

    public TXGRadarSensitivity(int up,int down)
    {
        this.upwardSensitivity = up;
        this.downSensitivity = down;
    }
}
