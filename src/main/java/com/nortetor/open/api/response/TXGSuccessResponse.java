package com.nortetor.open.api.response;

/**
 * 功 能：成功响应类
 */

public class TXGSuccessResponse extends TXGResponse {
    /**
     * 功能：成功类构造函数
     * @param control 成功响应类型
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGSuccessResponse(int control, long timeInterval) {
        // The control code comes from the caller, so this one class serves the success reply for
        // any command.
        setControl(control);
        setTimeInterval(timeInterval);
    }

    // NOTES:
    // 1.不调用setResult()将会默认该类的结果代号为0

}
