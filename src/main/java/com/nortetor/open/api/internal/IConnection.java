package com.nortetor.open.api.internal;

import com.nortetor.open.api.base.IAirLink;
import com.nortetor.open.api.base.TelemetryManager;

/**
 * 连接
 */
public interface IConnection {
    /**
     * 断开连接（若连接处于打开状态），否则什么也不做
     */
    void disconnect();

    /**
     * 初始化连接，如果连接类型为串口，准备相关资源，串口连接自动打开
     */
    void connect();

    /**
     * 链接是否已经连接
     * @return
     */
    boolean hasConnected();

    /**
     * 获取连接管理器
     * @return
     */
    IAirLink getAirLink();

    /**
     * 获取遥测数据管理器
     * @return
     */
    TelemetryManager getTelemetryManager();

    /**
     * 连接的飞机是否是没有辅助控制器配合使用
     * @return
     */
    boolean isAircraftConnection();
}
