/*
 * Holds account point figures and an allow flag; the Number fields accept integer or decimal
 * values.
 */
package com.nortetor.agservice.gcs.app.model;

public class LeaseAccountCheck {

    /**
     * 账户中最总充值点数
     */
    public Number totalPoint;

    /**
     * 账户中剩余点数
     */
    public Number point;

    /**
     * 账户中免充回归
     */
    public Number foregift;

    /**
     * 创建者用来表示是否允许创建
     */
    public int allow;

}
