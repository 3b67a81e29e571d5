package com.nortetor.open.api.response;

/**
 * 功 能：指南针校准响应类
 */
public class TXGCompassAdjustResponse extends TXGResponse {

    private int adjustResult=0;		// 校准结果

    /**
     * 功能：指南针校准响应类构造函数
     * @param adjustResult 校准结果
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGCompassAdjustResponse(int adjustResult, long timeInterval) {
        // Control code 118 marks the compass calibration reply. The result is stored as given,
        // with no range check.
        setControl(118);
        setAdjustResult(adjustResult);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取校准结果
     * @return adjustResult 校准结果
     */
    public int getAdjustResult() {
        return adjustResult;
    }

    /**
     * 功能：设置校准结果
     * @param adjustResult 校准结果
     */
    public void setAdjustResult(int adjustResult) {
        this.adjustResult = adjustResult;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the result.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
