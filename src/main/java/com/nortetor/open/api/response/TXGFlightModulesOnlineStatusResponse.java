/*
 * Holds the online status of flight-control modules, reported under control id 117. Each entry
 * maps a module id string to an Integer status, and the local receive timestamp is stored with it.
 */
package com.nortetor.open.api.response;

import java.util.HashMap;

/**
 * 功 能：所有飞控模块上线情况响应类
 */
public class TXGFlightModulesOnlineStatusResponse extends TXGResponse {
    private HashMap<String, Integer> statusMap = new HashMap<String, Integer>();

    /**
     * 功能: 所有飞控模块上线情况响应类构造函数
     * @param map 存放所有飞控模块id和是否上线状态
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGFlightModulesOnlineStatusResponse(HashMap<String, Integer> map, long timeInterval) {
        setControl(117);
        setReceiverType(map);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取所有飞控模块上线情况
     * @return HashMap<String, Integer> 存放所有飞控模块id和是否上线状态
     */
    public HashMap<String, Integer> getOnlineStatusMap() {
        // Returns the internal map itself, so any change a caller makes also changes this
        // response.
        return statusMap;
    }

    /**
     * 功能：设置所有飞控模块上线情况
     * @param map 存放所有飞控模块id和是否上线状态
     */
    public void setReceiverType(HashMap<String, Integer> map) {
        // Adds entries to the existing map instead of replacing it, so keys from an earlier call
        // remain unless the new map overwrites them.
        this.statusMap.putAll(map);
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }
}
