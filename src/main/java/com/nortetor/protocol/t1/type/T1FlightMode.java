package com.nortetor.protocol.t1.type;

/**
 * Constants carry no explicit codes; only name and declaration order tell them apart.
 */
public enum T1FlightMode {

    // PX4 飞行模式
    STABILIZE,  // 普通模式
    ACRO,		// 特技模式
    LOITER,		// 保持模式
    CIRCLE,		// 航线飞行（先离航点最近的点直线飞到航点，再以航点为中心画圈飞行）
    GUIDED,		// 引导模式
    AUTO,		// 自动模式
    RTL,		// 返航
    TAKE_OFF, 	// 起飞
    LAND,		// 降落
    HYBRID,     // 混合模式
    
    AUTO_AB,  	// 自动作业（用于喷洒）
    FREIGHT;	// 货运模式


}
