/*
 * Holds one set of image tuning values: a style defaulting to STANDARD and seven int settings,
 * each defaulting to 50. The copy constructor duplicates another instance, so the two can then be
 * changed independently.
 */
package com.nortetor.x30.pojo.X30;

public class X30PhotographDetail {
    private X30PhotographStyle style = X30PhotographStyle.STANDARD;
    private int brightness = 50;
    private int contrast = 50;
    private int saturation = 50;

    //色品
    private int chromaSuppress = 50;
    private int sharpness = 50;

    //电平
    private int level = 50;

    //伽马
    private int gamma = 50;

    /**
     * Leaves every field at its declared default.
     */
    public X30PhotographDetail() {}

    /**
     * Copies each field through its setter. All fields are enum constants or ints, so later
     * changes to either object do not affect the other. A null src makes the first getter call
     * throw NullPointerException.
     */
    public X30PhotographDetail(X30PhotographDetail src) {
        setStyle(src.getStyle());
        setBrightness(src.getBrightness());
        setContrast(src.getContrast());
        setSaturation(src.getSaturation());
        setChromaSuppress(src.getChromaSuppress());
        setSharpness(src.getSharpness());
        setLevel(src.getLevel());
        setGamma(src.getGamma());
    }

    public X30PhotographStyle getStyle() {
        return style;
    }

    public void setStyle(X30PhotographStyle style) {
        this.style = style;
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * Setters store the value unchecked, and no range is enforced here.
     */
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
