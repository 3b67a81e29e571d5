package com.nortetor.open.api.response;

/**
 * 功 能：灵敏度参数设置响应类
 */

public class TXGSensitivityDataResponse extends TXGResponse {

    /**
     * The defaults of 100 apply only until the constructor, which always sets all three.
     */
    private short sensRateP=100; // 比例微调
    private short sensRateD=100; // 微分微调
    private short altRateP=100; // 高度微调

    /**
     * 功能：灵敏度参数设置响应类构造函数
     * @param sensRateP 比例微调
     * @param sensRateD 微分微调
     * @param altRateP 高度微调
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGSensitivityDataResponse(short sensRateP, short sensRateD, short altRateP, long timeInterval) {
        // Control code 108. The three short arguments are stored in the order P, D, altitude; a
        // call with them swapped still compiles.
        setControl(108);
        setSensRateP(sensRateP);
        setSensRateD(sensRateD);
        setAltRateP(altRateP);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取比例微调
     * @return sensRateP 比例微调
     */
    public short getSensRateP() {
        return sensRateP;
    }

    /**
     * 功能：设置比例微调
     * @param sensRateP 比例微调
     */
    public void setSensRateP(short sensRateP) {
        this.sensRateP = sensRateP;
    }

    /**
     * 功能：获取微分微调
     * @return sensRateD 微分微调
     */
    public short getSensRateD() {
        return sensRateD;
    }

    /**
     * 功能：设置微分微调
     * @param sensRateD 微分微调
     */
    public void setSensRateD(short sensRateD) {
        this.sensRateD = sensRateD;
    }

    /**
     * 功能：获取高度微调
     * @return altRateP 高度微调
     */
    public short getAltRateP() {
        return altRateP;
    }

    /**
     * 功能：设置高度微调
     * @param altRateP 高度微调
     */
    public void setAltRateP(short altRateP) {
        this.altRateP = altRateP;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
