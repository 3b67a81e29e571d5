/*
 * Holds exposure limits: a mode plus minimum and maximum iris, gain and shutter values. The
 * constructor starts at AUTO with all bounds zero, and the setters store values as given, without
 * checking that a minimum stays at or below its maximum.
 */
package com.nortetor.open.api.impl.camera;

import com.nortetor.open.api.base.ICamera;

/**
 * Exposure parameters
 */
public class ExposureDetail {
    /**
     * Exposure mode
     */
    private ICamera.ExposureMode exposure;
    /**
     * Max Iris
     */
    private int irisMax;
    /**
     * Min Iris
     */
    private int irisMin;
    /**
     * Max Gain
     */
    private int gainMax;
    /**
     * Min Gain
     */
    private int gainMin;
    /**
     * Max Shutter
     */
    private double shutterMax;
    /**
     * Min Shutter
     */
    private double shutterMin;

    /**
     * All six bounds start at zero, so a fresh instance has equal minimum and maximum for iris,
     * gain and shutter until setters change them.
     */
    public ExposureDetail() {
        this.exposure = ICamera.ExposureMode.AUTO;
        this.irisMin = 0;
        this.irisMax = 0;

        this.gainMin = 0;
        this.gainMax = 0;

        this.shutterMin = 0;
        this.shutterMax = 0;
    }

    public ICamera.ExposureMode getExposure() {
        return exposure;
    }

    public void setExposure(ICamera.ExposureMode exposure) {
        this.exposure = exposure;
    }

    public int getIrisMax() {
        return irisMax;
    }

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

    /**
     * The shutter bounds are doubles, while iris and gain are ints, so the shutter limits can hold
     * fractional values.
     */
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
