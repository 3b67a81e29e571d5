package com.nortetor.open.api.telemetry.t1;

/**
 * Sensor snapshot. sensor_health has no accessor and is read and written through the public field.
 */
public class TXGSensorStatus extends T1TelemetryBase {
	private int rc_rssi = 0;  		//该字由CC2500数据包的第二字节前7个bit位组成
	private int imu_temp = 0;   		//imu温度(℃) 1°C/LSB
	/**
	 * Stored exactly as passed; no 0.01 m per LSB scaling happens in this class.
	 */
	private float baro_alt = 0f;  		//气压计原始高度(m)单位：0.01m/LSB
	private int baro_temp = 0;   		//气压计温度(℃) 1°C/LSB
	private int gps_noisePerMS = 0;	    //载波与噪声功率比
	private int gps_jamInd = 0;         //加噪指数由0(无加噪)到255(高加噪)
	private int mag_norm = 0; 			//磁空间向量?
	private float gps_vAcc = 0f;         //垂直精度估计, 米
	private float gps_sAcc = 0f; 		//水平精度估计, 米
	private float gps_hDOP = 0f;         //水平精度因子, 米
	private float gps_vDOP = 0f;         //垂直精度因子, 米
	public int sensor_health = 0; //挂载传感器软件运行状态
	public int ibat_cap = 0;      //(AB电池放电百分比)由VESC电子调速器上报的(由电池电压计算出的电池容量 单位 mAh)

	/**
	 * 构造传感器上报信息
	 * @param rc_rssi 该字由CC2500数据包的第二字节前7个bit位组成
     * @param imu_temp imu温度(℃) 1°C/LSB
     * @param baro_alt 气压计原始高度(m)单位：0.01m/LSB
     * @param baro_temp 气压计温度(℃) 1°C/LSB
     * @param gps_noisePerMS 载波与噪声功率比
     * @param gps_jamInd 加噪指数由0(无加噪)到255(高加噪)
     * @param mag_norm 磁空间向量?
     * @param gps_vAcc 垂直精度估计, 米
     * @param gps_sAcc 水平精度估计, 米
     * @param gps_hDOP 水平精度因子, 米
     * @param gps_vDOP 垂直精度因子, 米
     * @param sensor_health 挂载传感器软件运行状态
     * @param ibat_cap (AB电池放电百分比)由VESC电子调速器上报的(由电池电压计算出的电池容量 单位 mAh)
     */
    public TXGSensorStatus(int rc_rssi, int imu_temp, float baro_alt, int baro_temp,
            int gps_noisePerMS, int gps_jamInd, int mag_norm, float gps_vAcc, float gps_sAcc,
            float gps_hDOP, float gps_vDOP, int sensor_health, int ibat_cap) {
		this.rc_rssi = rc_rssi;
		this.imu_temp = imu_temp;
		this.baro_alt = baro_alt;
		this.baro_temp = baro_temp;
		this.gps_noisePerMS = gps_noisePerMS;
		this.gps_jamInd = gps_jamInd;
		this.mag_norm = mag_norm;
		this.gps_vAcc = gps_vAcc;
		this.gps_sAcc = gps_sAcc;
		this.gps_hDOP = gps_hDOP;
		this.gps_vDOP = gps_vDOP;
		this.sensor_health = sensor_health;
		this.ibat_cap = ibat_cap;

        // 255 is mapped to -1 so readers see a single invalid marker. Every other value, including
        // values above 100, is kept as given: 255 becomes -1, while 254 stays 254.
        if( ibat_cap == 255) { //TODO 在应用层做 异常值处理
            this.ibat_cap = -1;//无效数据
        }
    }

	public int getRc_rssi() {
		return rc_rssi;
	}

	public void setRc_rssi(int rc_rssi) {
		this.rc_rssi = rc_rssi;
	}

	public int getImu_temp() {
		return imu_temp;
	}

	public void setImu_temp(int imu_temp) {
		this.imu_temp = imu_temp;
	}

	public float getBaro_alt() {
		return baro_alt;
	}

	public void setBaro_alt(float baro_alt) {
		this.baro_alt = baro_alt;
	}

	public int getBaro_temp() {
		return baro_temp;
	}

	public void setBaro_temp(int baro_temp) {
		this.baro_temp = baro_temp;
	}

    public int getGps_noisePerMS() {
		return gps_noisePerMS;
	}

	public void setGps_noisePerMS(int gps_noisePerMS) {
		this.gps_noisePerMS = gps_noisePerMS;
	}

	public int getGps_jamInd() {
		return gps_jamInd;
	}

	public void setGps_jamInd(int gps_jamInd) {
		this.gps_jamInd = gps_jamInd;
	}

	public int getMag_norm() {
		return mag_norm;
	}

	public void setMag_norm(int mag_norm) {
		this.mag_norm = mag_norm;
	}

	public float getGps_vAcc() {
		return gps_vAcc;
	}

	public void setGps_vAcc(float gps_vAcc) {
		this.gps_vAcc = gps_vAcc;
	}

	public float getGps_sAcc() {
		return gps_sAcc;
	}

	public void setGps_sAcc(float gps_sAcc) {
		this.gps_sAcc = gps_sAcc;
	}

	public float getGps_hDOP() {
		return gps_hDOP;
	}

	public void setGps_hDOP(float gps_hDOP) {
		this.gps_hDOP = gps_hDOP;
	}

	public float getGps_vDOP() {
		return gps_vDOP;
	}

	public void setGps_vDOP(float gps_vDOP) {
		this.gps_vDOP = gps_vDOP;
	}

	public int getIbat_cap() {
		return ibat_cap;
	}

	/**
	 * Repeats the constructor's mapping of 255 to -1 so both paths agree. Writing the public
	 * ibat_cap field directly skips this mapping.
	 */
	public void setIbat_cap(int ibat_cap) {
		this.ibat_cap = ibat_cap;
        if( ibat_cap == 255) { //TODO 在应用层做 异常值处理
            this.ibat_cap = -1;//无效数据
        }
	}
	
	@Override
	public int getControl() {
		return 15;
	}

}
