package com.nortetor.open.api.response;

/**
 * 功 能：低电压保护策略设置
 */
public class TXGLowVoltageProtectionPolicyDataResponse extends TXGResponse {

    /**
     * The public fields keep 10.8, 10.6 and strategy 0 only until the constructor replaces all
     * three. Callers can also write them directly, bypassing the setters.
     */
    public double trigger1 = 10.8;
    public double trigger2 = 10.6;
    public int strategy = 0;

    /**
     * 功能：电压保护策略信息响应类构造函数
     * @param trigger1 低电预警阈值
     * @param trigger2 低电保护阈值
     * @param strategy 电池保护策略
     * @param timeInterval  接收该指令在本机的时间戳
     */
    public TXGLowVoltageProtectionPolicyDataResponse(double trigger1, double trigger2, int strategy, long timeInterval) {
        // Control code 110. The setters store values as given, without range or ordering checks.
        setControl(110);
        setTimeInterval(timeInterval);
        setTrigger1(trigger1);
        setTrigger2(trigger2);
        setStrategy(strategy);
    }

    /**
     * 功能：获取低电预警阈值
     * @return trigger1 低电预警阈值
     */
    public double getTrigger1() {
        return trigger1;
    }

    /**
     * 功能：设置低电预警阈值
     * @param trigger1 低电预警阈值
     */
    public void setTrigger1(double trigger1) {
        this.trigger1 = trigger1;
    }

    /**
     * 功能：获取低电保护阈值
     * @return trigger2 低电保护阈值
     */
    public double getTrigger2() {
        return trigger2;
    }

    /**
     * 功能：设置低电保护阈值
     * @param trigger2 低电保护阈值
     */
    public void setTrigger2(double trigger2) {
        this.trigger2 = trigger2;
    }

    /**
     * 功能：获取电池保护策略
     * @return strategy 电池保护策略
     */
    public int getStrategy() {
        return strategy;
    }

    /**
     * 功能：设置电池保护策略
     * @param strategy 电池保护策略
     */
    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
