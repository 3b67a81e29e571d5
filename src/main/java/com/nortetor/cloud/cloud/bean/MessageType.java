/*
 * Integer codes that tag data center message kinds, from 0xDF01 for telemetry to 0xDF06 for user
 * business data.
 */
package com.nortetor.cloud.cloud.bean;

public class MessageType {
    //网络状态类型
    public static final int DATA_TYPE_NETWORK = 0xDF02;
    //遥测数据
    public static final int DATA_TYPE_TELEMETRY_DATA = 0xDF01;
    //经纬度
    public static final int DATA_TYPE_COORDINATE = 0xDF03;
    //请求
    public static final int DATA_TYPE_REQUEST = 0xDF04;
    //响应
    public static final int DATA_TYPE_RESPONSE = 0xDF05;
    //用户数据
    public static final int DATA_TYPE_USER_BUSSINESS = 0xDF06;
}
