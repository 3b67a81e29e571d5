package com.nortetor.imap.model;

/**
 * 地图类型: 普通地图 / 卫星地图
 */
public enum MapType {
    MAP_TYPE_NORMAL,
    MAP_TYPE_SATELLITE
}
