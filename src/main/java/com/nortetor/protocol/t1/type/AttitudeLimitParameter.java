package com.nortetor.protocol.t1.type;

/**
 * 	旋转角度速率限制结构体
 */

public class AttitudeLimitParameter {

	/**
	 * 横滚俯仰角速度限制	2字节	0-200, 缺省100	参数值对应角速度=(rate_rp_max*5)°/秒
	 */
	public int rateRpMax;

	/**
	 * 偏航角速度限制	1字节	0-200, 缺省100	参数值对应角速度=(rate_y_max * 1)°/秒
	 */
	public int rateYMax;

	/**
	 * 横滚俯仰角度限制	1字节	0-60,缺省35	角度=(ang_rp_max * 1)°
	 */
	public int angRpMax;

}
