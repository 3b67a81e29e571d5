/*
 * Integer product codes for the two flight-controller products, 1 and 2.
 */
package com.nortetor.open.api.index;

/**
 * 产品类型。
 */
public class TXGFCProduct {

    public static final int FC_PRODUCT_T1 = 1;  // 天行者T1
    public static final int FC_PRODUCT_M2 = 2;  // 多旋翼基础套件M2

}
