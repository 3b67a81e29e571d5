/*
 * Holds smart battery time values and action-level codes as public ints.
 */
package com.nortetor.open.api.model;

/**
 * 智能电池信息
 */
public class TXGIBatInfo {

    /**
     * Action levels step from none, to warning only, to forbidding unlock.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_WARNING_ONLY = 1;
    public static final int ACTION_FORBID_UNLOCK = 2;

    /** 电池过充时间 300s */
    public int overchargeTime;

    /** 过放时间 600s */
    public int overDischargeTime;

    /** 充放循环时间 65530 s */
    public int loopTime;

}
