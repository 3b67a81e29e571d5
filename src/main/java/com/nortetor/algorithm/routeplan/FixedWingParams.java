package com.nortetor.algorithm.routeplan;

/**
 * 固定翼规划参数
 */

public class FixedWingParams {

    /**
     * 外围沿伸距离
     */
    public double extendDis;

    /**
     * 飞机转弯半径
     */
    public double turnRadius;

}
