package com.nortetor.open.api.response;

/**
 * 功 能：飞行半径响应类
 */
public class TXGFlightRadiusResponse extends TXGResponse {

    private int flightRadius=0; // 飞行半径

    /**
     * 功能：飞行半径响应类构造函数
     * @param flightRadius 飞行半径
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGFlightRadiusResponse(int flightRadius, long timeInterval) {
        // Control code 116 marks the flight radius reply. The radius is stored as given, with no
        // range check.
        setControl(116);
        setFlightRadius(flightRadius);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取飞行半径
     * @return flightRadius 飞行半径
     */
    public int getFlightRadius() {
        return flightRadius;
    }

    /**
     * 功能：设置飞行半径
     * @param flightRadius 飞行半径
     */
    public void setFlightRadius(int flightRadius) {
        this.flightRadius = flightRadius;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the radius.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
