/*
 * Holds one set of camera color settings: a color style plus seven integer adjustments. Each
 * integer setting starts at 50, and the copy constructor carries every field over from another
 * instance.
 */
package com.nortetor.open.api.impl.camera;

/**
 * color information
 */
public class CameraColor {
    /**
     * Stays null after the no-argument constructor until a style is set; the integer fields below
     * start at 50 instead, and their setters accept any int without a range check.
     */
    private ColorStyle colorStyle;
    private int brightness = 50;
    private int contrast = 50;
    private int saturation = 50;
    private int chromaSuppress = 50;
    private int sharpness = 50;
    private int level = 50;
    private int gamma = 50;

    public CameraColor() {
    }

    /**
     * Reads each of the eight fields from src through its getter, so a null src throws
     * NullPointerException. The copy shares the same ColorStyle enum constant, which enums make a
     * single instance anyway.
     */
    public CameraColor(CameraColor src) {
        this.colorStyle = src.getColorStyle();
        this.brightness = src.getBrightness();
        this.contrast = src.getContrast();
        this.saturation = src.getSaturation();
        this.chromaSuppress = src.getChromaSuppress();
        this.sharpness = src.getSharpness();
        this.level = src.getLevel();
        this.gamma = src.getGamma();
    }

    public ColorStyle getColorStyle() {
        return colorStyle;
    }

    public void setColorStyle(ColorStyle colorStyle) {
        this.colorStyle = colorStyle;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getChromaSuppress() {
        return chromaSuppress;
    }

    public void setChromaSuppress(int chromaSuppress) {
        this.chromaSuppress = chromaSuppress;
    }

    public int getSharpness() {
        return sharpness;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGamma() {
        return gamma;
    }

    public void setGamma(int gamma) {
        this.gamma = gamma;
    }
}
