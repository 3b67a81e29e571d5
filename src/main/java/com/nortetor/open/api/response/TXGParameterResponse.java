package com.nortetor.open.api.response;

/**
 * 功 能：参数信息注册响应类
 */
public class TXGParameterResponse extends TXGResponse {

    /**
     * All seven limits default to 0, and the constructor always overwrites them.
     */
    private int uavType=0;		// 飞控模块类型
    private int maxRP=0;		// 俯仰角、横滚角阈值
    private int maxPQ=0;		// 滚转角速度阈值、俯仰角速度阈值
    private int maxR=0;			// 航向角速度阈值
    private int maxH=0;			// 气压高阈值
    private int maxVV=0;		// 垂直方向速度阈值
    private int maxVH=0;		// 水平方向速度阈值

    /**
     * 功能：参数信息注册响应类构造函数
     * @param uavType 飞控模块类型
     * @param maxRP 俯仰角、横滚角阈值
     * @param maxPQ 滚转角速度阈值、俯仰角速度阈值
     * @param maxR 航向角速度阈值
     * @param maxH 气压高阈值
     * @param maxVV 垂直方向速度阈值
     * @param maxVH 水平方向速度阈值
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGParameterResponse(int uavType, int maxRP, int maxPQ, int maxR,
                                int maxH, int maxVV, int maxVH,long timeInterval) {
        // Control code 100. The seven int arguments share one type, so a reordered call still
        // compiles. Keep the order uavType, maxRP, maxPQ, maxR, maxH, maxVV, maxVH.
        setControl(100);
        setTimeInterval(timeInterval);
        setUavType(uavType);
        setMaxRP(maxRP);
        setMaxPQ(maxPQ);
        setMaxR(maxR);
        setMaxH(maxH);
        setMaxVV(maxVV);
        setMaxVH(maxVH);
    }

    /**
     * 功能：获取飞控模块类型
     * @return uavType 飞控模块类型
     */
    public int getUavType() {
        return uavType;
    }

    /**
     * 功能：设置飞控模块类型
     * @param uavType 飞控模块类型
     */
    public void setUavType(int uavType) {
        this.uavType = uavType;
    }

    /**
     * 功能：获取俯仰角、横滚角阈值
     * @return maxRP 俯仰角、横滚角阈值
     */
    public int getMaxRP() {
        return maxRP;
    }

    /**
     * 功能：设置俯仰角、横滚角阈值
     * @param maxRP 俯仰角、横滚角阈值
     */
    public void setMaxRP(int maxRP) {
        this.maxRP = maxRP;
    }

    /**
     * 功能：获取滚转角速度阈值、俯仰角速度阈值
     * @return maxPQ 滚转角速度阈值、俯仰角速度阈值
     */
    public int getMaxPQ() {
        return maxPQ;
    }

    /**
     * 功能：设置滚转角速度阈值、俯仰角速度阈值
     * @param maxPQ 滚转角速度阈值、俯仰角速度阈值
     */
    public void setMaxPQ(int maxPQ) {
        this.maxPQ = maxPQ;
    }

    /**
     * 功能：获取航向角速度阈值
     * @return maxR 航向角速度阈值
     */
    public int getMaxR() {
        return maxR;
    }

    /**
     * 功能：设置航向角速度阈值
     * @param maxR 航向角速度阈值
     */
    public void setMaxR(int maxR) {
        this.maxR = maxR;
    }

    /**
     * 功能：获取气压高阈值
     * @return maxH 气压高阈值
     */
    public int getMaxH() {
        return maxH;
    }

    /**
     * 功能：设置气压高阈值
     * @param maxH 气压高阈值
     */
    public void setMaxH(int maxH) {
        this.maxH = maxH;
    }

    /**
     * 功能：获取垂直方向速度阈值
     * @return maxVV 垂直方向速度阈值
     */
    public int getMaxVV() {
        return maxVV;
    }

    /**
     * 功能：设置垂直方向速度阈值
     * @param maxVV 垂直方向速度阈值
     */
    public void setMaxVV(int maxVV) {
        this.maxVV = maxVV;
    }

    /**
     * 功能：获取水平方向速度阈值
     * @return maxVH 水平方向速度阈值
     */
    public int getMaxVH() {
        return maxVH;
    }

    /**
     * 功能：设置水平方向速度阈值
     * @param maxVH 水平方向速度阈值
     */
    public void setMaxVH(int maxVH) {
        this.maxVH = maxVH;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code; none of the limits appear in the output.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
