package com.nortetor.open.api.response;

import com.nortetor.protocol.model.CopterType;

/**
 * 功 能：飞控模块类型响应类
 */
public class TXGGetCopterTypeResponse extends TXGResponse {

    /**
     * The default is the ordinal of Quad_P, so reordering that enum changes this value. The
     * constructor always overwrites it.
     */
    private int copterType= CopterType.Quad_P.ordinal(); //  飞控模块类型

    /**
     * 功能：飞控模块类型响应类构造函数
     * @param copterType 飞控模块类型
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGGetCopterTypeResponse(int copterType, long timeInterval) {
        // Control code 101 marks the copter type reply.
        setControl(101);
        setCopterType(copterType);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取飞控模块类型
     * @return copterType 飞控模块类型
     */
    public int getCopterType() {
        return copterType;
    }

    /**
     * 功能：设置飞控模块类型
     * @param copterType 飞控模块类型
     */
    public void setCopterType(int copterType) {
        this.copterType = copterType;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
