/*
 * Wraps one waypoint info object under control id 126, together with the local receive timestamp.
 * The object is stored as the reference that was passed in, and a null is accepted.
 */
package com.nortetor.open.api.response;

import com.nortetor.open.api.model.TXGRoutePointInfo;

/**
 * 功 能：获取航点信息响应类
 */
public class TXGGetRoutePointResponse extends TXGResponse {
    /**
     * This field has the same name as its type. Where an expression is expected the bare name
     * means the field, and where a type is expected it means the class.
     */
    private TXGRoutePointInfo TXGRoutePointInfo=null; // 航点信息;

    /**
     * 功能：获取航点信息响应类构造函数
     * @param TXGRoutePointInfo 航点信息;
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGGetRoutePointResponse(TXGRoutePointInfo TXGRoutePointInfo, long timeInterval) {
        setControl(126);
        setTXGRoutePointInfo(TXGRoutePointInfo);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取航点信息
     * @return TXGRoutePointInfo 航点信息;
     */
    public TXGRoutePointInfo getTXGRoutePointInfo() {
        return TXGRoutePointInfo;
    }

    /**
     * 功能：设置航点信息
     * @param TXGRoutePointInfo 航点信息;
     */
    public void setTXGRoutePointInfo(TXGRoutePointInfo TXGRoutePointInfo) {
        this.TXGRoutePointInfo = TXGRoutePointInfo;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }
}
