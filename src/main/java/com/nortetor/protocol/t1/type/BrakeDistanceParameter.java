package com.nortetor.protocol.t1.type;

/**
 * 	刹车距离调整结构体
 */

public class BrakeDistanceParameter {

	/**
	 * 刹车减速	1字节	取值范围[10, 100], 默认50	重力加速度的倍数
	 */
	public int brakeRate = 50;

	/**
	 * 刹车角度	1字节	5，10，15，20，25， 30，35	单位：度
	 */
	public int brakeAngleM;

	/**
	 * 刹车增益	1字节	取值范围 10-100, 默认50
	 */
	public int brakeGain = 50;
	
}
