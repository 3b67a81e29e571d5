/*
 * Decodes a 20-long status payload into receiver, IMU, barometer, GPS, magnetometer, sensor-init
 * and battery values. It reads the data buffer front to back in one fixed order. Only unpack does
 * work; pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgSensorStatus extends T1LinkMessage {


    public static final int TXG_MSG_SENSOR_STATUS_CONTROL = 79;
    public static final int TXG_MSG_ADDON5_LENGTH = 20;

    public int rc_rssi = 0;
    public int imu_temp = 0;
    public float baro_alt = 0;
    public int baro_temp = 0;
    public int gps_noisePerMS = 0;
    public int gps_jamInd = 0;
    public int mag_norm = 0;
    public float gps_vAcc = 0;
    public float gps_sAcc = 0;
    public float gps_hDOP = 0;
    public float gps_vDOP = 0;
    public int sensor_health = 0;
    public int ibat_cap = 0;


    @Override
    public void unpack(T1LinkPacket packet) {
        // Missing data or another length leaves every field at its last value, which is 0 until a
        // valid unpack.
        if (packet.data == null || packet.data.size() != TXG_MSG_ADDON5_LENGTH) {
            return;
        }
        // The reads below depend on order, because each field takes the next value from the
        // buffer; inserting or moving one read shifts every later field. The altitude short is
        // divided by 10 (raw 1234 gives 123.4), and the four GPS accuracy bytes are too (raw 15
        // gives 1.5).
        packet.data.resetIndex();
        // 遥控信号RSSI （1～10）
        this.rc_rssi= packet.data.getByte();
        // IMU温度 -128~127℃
        this.imu_temp= packet.data.getByte();
        // 气压计测高（单位：m）
        this.baro_alt = (float)(packet.data.getShort()) /10f;
        // 气压计温度（单位：℃）
        this.baro_temp= packet.data.getByte();
        //GPS 噪声（单位：dB）
        this.gps_noisePerMS= packet.data.getByte();
        //    GPS 干扰指示
        this.gps_jamInd= packet.data.getByte();
        // Mag 归一化值
        this.mag_norm= packet.data.getByte();
        //    GPS 垂直精度估计
        this.gps_vAcc = (float) packet.data.getByte() / 10f;
        // GPS 速度精度估计
        this.gps_sAcc =(float) packet.data.getByte()/10f;
        //    GPS 水平精度估计
        this.gps_hDOP = (float) packet.data.getByte()/10f;
        //    GPS 垂直精度估计
        this.gps_vDOP =  (float) packet.data.getByte()/10f;
        //传感器初始化标志   见sensor_type_e 定义，第1位：IMU_INIT,第2位：MAG_INIT,第3位：GPS_INIT,第4位：PRS_INIT
        this.sensor_health= (int) packet.data.getUnsignedByte();

        //智能电池剩余电量百分比，0~100%
        this.ibat_cap= packet.data.getUnsignedByte();
    }

    /**
     * No encoding is built for this message, so callers get null.
     */
    @Override
    public T1LinkPacket pack() {
        return null;
    }
}
