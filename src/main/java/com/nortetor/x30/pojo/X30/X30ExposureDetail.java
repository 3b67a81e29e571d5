/*
 * Holds one exposure setup: the mode, which defaults to X30Exposure.AUTO, plus max/min bounds for
 * iris, gain and shutter speed, all starting at 0.
 */
package com.nortetor.x30.pojo.X30;

public class X30ExposureDetail {
    private X30Exposure exposure = X30Exposure.AUTO;

    //光圈
    private int irisMax = 0;
    private int irisMin = 0;

    //增益
    private int gainMax = 0;
    private int gainMin = 0;

    //快门速度
    private double shutterMax = 0;
    /**
     * The shutter bounds are doubles, unlike the int iris and gain bounds, so they can hold
     * fractional values.
     */
    private double shutterMin = 0;

    public X30Exposure getExposure() {
        return exposure;
    }

    public void setExposure(X30Exposure exposure) {
        this.exposure = exposure;
    }

    public int getIrisMax() {
        return irisMax;
    }

    /**
     * Setters store values as given, and nothing here checks that a min stays at or below its max.
     */
    public void setIrisMax(int irisMax) {
        this.irisMax = irisMax;
    }

    public int getIrisMin() {
        return irisMin;
    }

    public void setIrisMin(int irisMin) {
        this.irisMin = irisMin;
    }

    public int getGainMax() {
        return gainMax;
    }

    public void setGainMax(int gainMax) {
        this.gainMax = gainMax;
    }

    public int getGainMin() {
        return gainMin;
    }

    public void setGainMin(int gainMin) {
        this.gainMin = gainMin;
    }

    public double getShutterMax() {
        return shutterMax;
    }

    public void setShutterMax(double shutterMax) {
        this.shutterMax = shutterMax;
    }

    public double getShutterMin() {
        return shutterMin;
    }

    public void setShutterMin(double shutterMin) {
        this.shutterMin = shutterMin;
    }
}
