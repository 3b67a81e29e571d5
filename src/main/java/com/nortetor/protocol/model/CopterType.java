package com.nortetor.protocol.model;

/**
 *
 * 飞机类型
 */

public enum CopterType {
    /**
     * 共轴电机X型或T型
     */
    Quad_P,
    /**
     * 平行电机X型
     */
    Quad_X,
    /**
     * 三联桨Y型
     */
    Hex_Y6,
    /**
     * 三联桨反扭Y型
     */
    Hex_Y6R,
    /**
     * 六旋翼共轴电机X型或T型
     */
    Hex_P,
    /**
     * 六旋翼平行电机X型
     */
    Hex_X,
    /**
     * 八旋翼共轴电机X型或T型
     */
    Oct_P,
    /**
     * 八旋翼平行电机X型
     */
    Oct_X,
    /**
     * 双轴八旋翼
     */
    Oct_2X,
    /**
     * 双轴六旋翼
     */
    Oct_6X,
    /**
     * 手动型态
     */
    Hex_4P,
    /**
     * 八旋翼反扭H型
     */
    Oct_8H,
    /**
     * 六旋翼反扭Y型
     */
    Hex_SP
}
