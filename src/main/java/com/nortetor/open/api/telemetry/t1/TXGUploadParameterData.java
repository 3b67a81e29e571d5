/*
 * Builds the outgoing upload-parameter payload. The constructors store the spray width and
 * optional longitude and latitude, then encode them once into the source data. The setters change
 * the fields but do not re-encode, so the bytes always reflect the constructor values.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.message.T1LinkPacket;

/**
 * 上传参数数据
 */
public class TXGUploadParameterData extends T1TelemetryBase {

    // 喷幅（单位：m）
    private float sprayWidth = 0;

    // 下传位置的经度
    private double lon = 0;

    // 下传位置的纬度
    private double lat = 0;

    /**
     * Longitude and latitude stay 0 and are encoded as zeros.
     */
    public TXGUploadParameterData(float sprayWidth) {

        this.setSprayWidth(sprayWidth);

        generateSourceData();
    }

    public TXGUploadParameterData(float sprayWidth, double lon, double lat) {

        this.setSprayWidth(sprayWidth);
        this.setLon(lon);
        this.setLat(lat);

        generateSourceData();
    }

    public float getSprayWidth() {
        return sprayWidth;
    }

    public void setSprayWidth(float sprayWidth) {
        this.sprayWidth = sprayWidth;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public String toString() {
        return "Upload parameter:" + sprayWidth + " | " + lon + " | " + lat;
    }

    private void generateSourceData(){

        // 10 bytes: a 2-byte width plus two 4-byte coordinates.
        T1LinkPacket packet = new T1LinkPacket(10);

        packet.control = 161;

        // 喷幅以厘米为单位，经纬度乘以1E7
        packet.data.putUnsignedShort((short) (int) (this.getSprayWidth() * 100));
        // Degrees times 1E7, truncated to int; 113.25 becomes 1132500000, and ±180 still fits in
        // an int.
        packet.data.putInt((int) (this.getLon() * 1E07));
        packet.data.putInt((int) (this.getLat() * 1E07));

        setSourceData(packet.data.getData().array());
    }

    @Override
    public int getControl() {
        return 13;
    }
}
