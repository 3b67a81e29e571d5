/*
 * Holds one spray-point marker report: a packed flag value, roll and pitch modes, stick direction,
 * altitude and yaw commands, the marked position, and the month, day, hour and minute it was
 * marked. Two derived getters decode resuFlag on each call, so they always reflect its current
 * value. Every other field is stored and returned as given, and code 9 identifies the type.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.utils.CommonUtil;

public class TXGSprayPointData extends T1TelemetryBase {
	private int resuFlag;//撒点请求，第0位，0：中断，1：触发，第1位，0：触发，1：中断，第2位，0：末端流速，1：目标面积, 第3~4位，0：GPS触发,1:按键触发,2：目标面积触发,3:保留
	private int resuRollMode;//横滚模式，0：相对，1：绝对
	private int resuPitchMode;//俯仰模式，0：相对，1：绝对
	private int resuStickDir;//摇杆方向，0：低头，1：抬头
	private float resuAlt;//俯仰指令，相对，绝对
	private float resuYaw;//航向指令，相对，绝对
	private double resuLon; //标记撒点经度
	private double resuLat; //标记撒点纬度
	private int resuMon;//标记撒点月
	private int resuDay;//标记撒点日
	private int resuHour;//标记撒点时
	private int resuMin;//标记撒点分

	/**
	 * Assigns through the public setters in parameter order, with longitude passed before
	 * latitude. No field is range-checked, so a month of 13 or a minute of 75 is stored as is.
	 */
	public TXGSprayPointData(int resuFlag, int resuRollMode, int resuPitchMode, int resuStickDir, float resuAlt,
			float resuYaw, double resuLon, double resuLat, int resuMon, int resuDay, int resuHour, int resuMin) {
		this.setResuFlag(resuFlag);
		this.setResuRollMode(resuRollMode);
		this.setResuPitchMode(resuPitchMode);
		this.setResuStickDir(resuStickDir);
		this.setResuAlt(resuAlt);
		this.setResuYaw(resuYaw);
		this.setResuLon(resuLon);
		this.setResuLat(resuLat);
		this.setResuMon(resuMon);
		this.setResuDay(resuDay);
		this.setResuHour(resuHour);
		this.setResuMin(resuMin);
	}

	/**
	 * 获取标记撒点触发类型 1：GPS触发  2：按键触发  3：目标面积触发  4：保留
     */
	public int getTriggerType(){
		// The cast keeps only the low 8 bits of resuFlag, so 0x1FF decodes the same as 0xFF. The
		// bit array is rebuilt on every call, never cached.
		byte[] bitArray = CommonUtil.getBitArray((byte) resuFlag);
		// If the entries are 0 or 1, the sum below stays in 1 to 4. Entries 3 and 4 both set give
		// 1 + 2*1 + 1 = 4, the value documented as reserved.
		CommonUtil.reverseByteArray(bitArray);
		// Entries 3 and 4 of the reversed array hold the 2-bit trigger field (0 to 3), shifted by
		// one so the result is 1 to 4. For example, entry 3 set gives 1 + 1 = 2.
		return bitArray[3]+(bitArray[4]*2)+1;
	}

	/**
	 * 获取标记撒点断点标示 0 断点  1 起点
     */
	public int getBreakFlag(){
		// Decodes its own copy of the flag bits, independent of getTriggerType, so the two getters
		// can be called in any order.
		byte[] bitArray = CommonUtil.getBitArray((byte) resuFlag);
		CommonUtil.reverseByteArray(bitArray);
		// Entry 0 of the reversed array, that is bit 0 of resuFlag.
		return bitArray[0];
	}

	public int getResuFlag() {
		return resuFlag;
	}

	public void setResuFlag(int resuFlag) {
		this.resuFlag = resuFlag;
	}

	public int getResuRollMode() {
		return resuRollMode;
	}

	public void setResuRollMode(int resuRollMode) {
		this.resuRollMode = resuRollMode;
	}

	public int getResuPitchMode() {
		return resuPitchMode;
	}

	public void setResuPitchMode(int resuPitchMode) {
		this.resuPitchMode = resuPitchMode;
	}

	public int getResuStickDir() {
		return resuStickDir;
	}

	public void setResuStickDir(int resuStickDir) {
		this.resuStickDir = resuStickDir;
	}

	public float getResuAlt() {
		return resuAlt;
	}

	public void setResuAlt(float resuAlt) {
		this.resuAlt = resuAlt;
	}

	public float getResuYaw() {
		return resuYaw;
	}

	public void setResuYaw(float resuYaw) {
		this.resuYaw = resuYaw;
	}

	public double getResuLon() {
		return resuLon;
	}

	public void setResuLon(double resuLon) {
		this.resuLon = resuLon;
	}

	public double getResuLat() {
		return resuLat;
	}

	public void setResuLat(double resuLat) {
		this.resuLat = resuLat;
	}

	public int getResuMon() {
		return resuMon;
	}

	public void setResuMon(int resuMon) {
		this.resuMon = resuMon;
	}

	public int getResuDay() {
		return resuDay;
	}

	public void setResuDay(int resuDay) {
		this.resuDay = resuDay;
	}

	public int getResuHour() {
		return resuHour;
	}

	public void setResuHour(int resuHour) {
		this.resuHour = resuHour;
	}

	public int getResuMin() {
		return resuMin;
	}

	public void setResuMin(int resuMin) {
		this.resuMin = resuMin;
	}

	/**
	 * Prints "Spray:" and then all twelve fields, pipe-separated, in constructor order, so
	 * longitude comes before latitude.
	 */
	@Override
	public String toString() {
		return "Spray:" + resuFlag + " | " + resuRollMode + " | " + resuPitchMode + " | " + resuStickDir + " | "
				+ resuAlt + " | " + resuYaw + " | " + resuLon + " | " + resuLat + " | " + resuMon + " | " + resuDay + " | " + resuHour + " | " + resuMin;
	}

	/**
	 * Fixed code 9 for every instance.
	 */
	@Override
	public int getControl() {
		return 9;
	}

}
