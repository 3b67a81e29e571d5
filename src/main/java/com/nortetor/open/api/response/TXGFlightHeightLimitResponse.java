package com.nortetor.open.api.response;

/**
 * 功 能：飞高限制响应类
 */
public class TXGFlightHeightLimitResponse extends TXGResponse {

    private int flightLimit=0;		// 飞高限制

    /**
     * 功能：飞高限制响应类构造函数
     * @param flightLimit 飞高限制距离
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGFlightHeightLimitResponse(int flightLimit, long timeInterval) {
        // Control code 114 marks the flight height limit reply. The limit is stored as given, with
        // no range check.
        setControl(114);
        setFlightLimit(flightLimit);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取飞高限制
     * @return flightLimit 飞高限制距离
     */
    public int getFlightLimit() {
        return flightLimit;
    }

    /**
     * 功能：设置飞高限制
     * @param flightLimit 飞高限制距离
     */
    public void setFlightLimit(int flightLimit) {
        this.flightLimit = flightLimit;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the limit.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
