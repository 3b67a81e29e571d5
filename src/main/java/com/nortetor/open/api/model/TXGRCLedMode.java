/*
 * Holds four integer LED mode settings: AB mission, point A, point B and pump.
 */
package com.nortetor.open.api.model;

public class TXGRCLedMode {
    public int abMissionMode;
    public int pointAMode;
    public int pointBMode;
    public int pumpMode;
}
