/*
 * Plain holder for a break point: its reason, its type, height and height type, heading,
 * longitude, latitude and mission ID. These are public fields, and most of them also have paired
 * accessors.
 */
package com.nortetor.open.api.model;

public class TXGBreakPoint {

    /**
     * Reason, type and height type are raw integer codes, with no mapping or range check here, so
     * any value a caller sets is kept as is.
     */
    public int breakReason;//断点原因
    public int breakType;//断电还是断药
    public float breakHeight;//断点高度
    public int breakHeightType;//断点高度类型
    public float breakYaw;//断点偏航角
    /**
     * Coordinates are doubles so that longitude and latitude keep full precision; like every field
     * here they stay 0 until set.
     */
    public double breakLon;//断点经度
    public double breakLat;//断点纬度
    public int missionId;//断点航线

    public int getBreakReason() {
        return breakReason;
    }

    public void setBreakReason(int breakReason) {
        this.breakReason = breakReason;
    }

    public int getBreakType() {
        return breakType;
    }

    public void setBreakType(int breakType) {
        this.breakType = breakType;
    }

    public float getBreakHeight() {
        return breakHeight;
    }

    public void setBreakHeight(float breakHeight) {
        this.breakHeight = breakHeight;
    }

    public float getBreakYaw() {
        return breakYaw;
    }

    public void setBreakYaw(float breakYaw) {
        this.breakYaw = breakYaw;
    }

    public double getBreakLon() {
        return breakLon;
    }

    public void setBreakLon(double breakLon) {
        this.breakLon = breakLon;
    }

    public double getBreakLat() {
        return breakLat;
    }

    public void setBreakLat(double breakLat) {
        this.breakLat = breakLat;
    }

    public int getBreakHeightType() {
        return breakHeightType;
    }

    public void setBreakHeightType(int breakHeightType) {
        this.breakHeightType = breakHeightType;
    }
}
