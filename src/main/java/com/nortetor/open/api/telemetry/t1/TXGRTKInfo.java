/*
 * Holds one RTK positioning report: position, north/east/up velocity, position and base-station
 * status codes, satellite count, rtk_flr, and heading with its standard deviation. It is a plain
 * value object. The all-field constructor fills it, getters and setters read and change it, and
 * getControl tags it with a fixed code as a T1TelemetryBase subclass.
 */
package com.nortetor.open.api.telemetry.t1;

public class TXGRTKInfo extends T1TelemetryBase {

    /**
     * rtk 上报的经度
     */
    private double rtk_lng = 0.0;
    /**
     * rtk 上报的纬度
     */
    private double rtk_lat = 0.0;
    /**
     * rtk 上报的高度
     */
    private double rtk_alt = 0.0;

    /**
     * rtk 北向速度
     */
    private float rtk_vel_n = 0.0f;
    /**
     * rtk 东向速度
     */
    private float rtk_vel_e = 0.0f;
    /**
     * rtk 天向速度
     */
    private float rtk_vel_u = 0.0f;


    /**
     * rtk 位置状态
     */
    private int rtk_pos_status = 0;
    /**
     * rtk 上报的可见卫星数量
     */
    private int rtk_sat_num = 0;
    /**
     * rtk 基准站状态
     */
    private int rtk_base_status = 0;

    /**
     * rtk 模型精度因子
     */
    private int rtk_flr = 0;
    /**
     * rtk 航向角
     */
    private double rtk_heading = 0.0;
    /**
     * rtk 航向角标准差
     */
    private float rtk_head_std = 0.0f;

    /**
     * This is the only constructor, so every instance needs all twelve values and the zero
     * defaults on the fields are always overwritten. Longitude comes before latitude here, and
     * both are double, so swapping them compiles and silently stores the position the other way
     * round.
     */
    public TXGRTKInfo(double rtk_lng, double rtk_lat, double rtk_alt, float rtk_vel_n, float rtk_vel_e, float rtk_vel_u, int rtk_pos_status, int rtk_sat_num, int rtk_base_status, int rtk_flr, double rtk_heading, float rtk_head_std) {
        this.rtk_lng = rtk_lng;
        this.rtk_lat = rtk_lat;
        this.rtk_alt = rtk_alt;
        this.rtk_vel_n = rtk_vel_n;
        this.rtk_vel_e = rtk_vel_e;
        this.rtk_vel_u = rtk_vel_u;
        this.rtk_pos_status = rtk_pos_status;
        this.rtk_sat_num = rtk_sat_num;
        this.rtk_base_status = rtk_base_status;
        this.rtk_flr = rtk_flr;
        this.rtk_heading = rtk_heading;
        this.rtk_head_std = rtk_head_std;
    }

    /**
     * The getters return stored values unchanged, and the setters below store whatever they get
     * with no range or unit checks. A negative satellite count or any heading value is kept as
     * passed.
     */
    public double getRtk_lng() {
        return rtk_lng;
    }

    public void setRtk_lng(double rtk_lng) {
        this.rtk_lng = rtk_lng;
    }

    public double getRtk_lat() {
        return rtk_lat;
    }

    public void setRtk_lat(double rtk_lat) {
        this.rtk_lat = rtk_lat;
    }

    public double getRtk_alt() {
        return rtk_alt;
    }

    public void setRtk_alt(double rtk_alt) {
        this.rtk_alt = rtk_alt;
    }

    public float getRtk_vel_n() {
        return rtk_vel_n;
    }

    public void setRtk_vel_n(float rtk_vel_n) {
        this.rtk_vel_n = rtk_vel_n;
    }

    public float getRtk_vel_e() {
        return rtk_vel_e;
    }

    public void setRtk_vel_e(float rtk_vel_e) {
        this.rtk_vel_e = rtk_vel_e;
    }

    public float getRtk_vel_u() {
        return rtk_vel_u;
    }

    public void setRtk_vel_u(float rtk_vel_u) {
        this.rtk_vel_u = rtk_vel_u;
    }

    public int getRtk_pos_status() {
        return rtk_pos_status;
    }

    public void setRtk_pos_status(int rtk_pos_status) {
        this.rtk_pos_status = rtk_pos_status;
    }

    public int getRtk_sat_num() {
        return rtk_sat_num;
    }

    public void setRtk_sat_num(int rtk_sat_num) {
        this.rtk_sat_num = rtk_sat_num;
    }

    public int getRtk_base_status() {
        return rtk_base_status;
    }

    public void setRtk_base_status(int rtk_base_status) {
        this.rtk_base_status = rtk_base_status;
    }

    public int getRtk_flr() {
        return rtk_flr;
    }

    public void setRtk_flr(int rtk_flr) {
        this.rtk_flr = rtk_flr;
    }

    public double getRtk_heading() {
        return rtk_heading;
    }

    public void setRtk_heading(double rtk_heading) {
        this.rtk_heading = rtk_heading;
    }

    public float getRtk_head_std() {
        return rtk_head_std;
    }

    public void setRtk_head_std(float rtk_head_std) {
        this.rtk_head_std = rtk_head_std;
    }

    /**
     * Returns 14 for every instance, whatever the fields hold. The sibling telemetry classes in
     * this package return 5, 8, 9, 15 and 18, so this constant is what separates this type through
     * T1TelemetryBase.
     */
    @Override
    public int getControl() {
        return 14;
    }
}
