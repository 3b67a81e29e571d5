package com.nortetor.open.api.response;

/**
 * 功 能：机臂轴距设置响应类
 */
public class TXGAxleDistanceDataResponse extends TXGResponse {

    private int axleDistance=0;		// 机臂轴距

    /**
     * 功能：机臂轴距设置响应类构造函数
     * @param axleDistance 机臂轴距
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGAxleDistanceDataResponse(int axleDistance, long timeInterval) {
        // Control code 107 marks the axle distance reply. The distance is stored as given, with no
        // range check.
        setControl(107);
        setAxleDistance(axleDistance);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取机臂轴距
     * @return axleDistance 机臂轴距
     */
    public int getAxleDistance() {
        return axleDistance;
    }

    /**
     * 功能：设置机臂轴距
     * @param axleDistance 机臂轴距
     */
    public void setAxleDistance(int axleDistance) {
        this.axleDistance = axleDistance;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the distance.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
