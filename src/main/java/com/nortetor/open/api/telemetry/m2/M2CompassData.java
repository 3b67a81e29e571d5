package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈的罗盘数据
 */
public class M2CompassData extends M2TelemetryBase {
    private int mag_x = 0;
    private int mag_y = 0;
    private int mag_z = 0;
    /**
     * Readings are stored as int exactly as passed; nothing here limits them to the 16-bit range
     * the getters describe.
     */
    public M2CompassData(int mag_x,int mag_y,int mag_z){
        this.mag_x = mag_x;
        this.mag_y = mag_y;
        this.mag_z = mag_z;
    }

    /**
     * Get x-axis magnetic field strength 16-bit integer, Unit GS(高斯)
     * @return in gauss
     */
    public int getMag_x() {
        return mag_x;
    }

    /**
     * Get y-axis magnetic field strength 16-bit integer, Unit GS(高斯)
     * @return in gauss
     */
    public int getMag_y() {
        return mag_y;
    }

    /**
     * Get z-axis magnetic field strength 16-bit integer, Unit GS(高斯)
     * @return in gauss
     */
    public int getMag_z() {
        return mag_z;
    }
}
