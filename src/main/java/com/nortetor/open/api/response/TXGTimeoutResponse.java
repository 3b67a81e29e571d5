package com.nortetor.open.api.response;

/**
 * 功 能：超时响应类
 */

public class TXGTimeoutResponse extends TXGResponse {
    /**
     * 功能：超时类构造函数
     * @param control 超时响应类型
     */
    public TXGTimeoutResponse(int control) {
        setControl(control);
        // Result -2 marks timeout. The timestamp is never set here, so it stays 0.
        setResult(-2);
    }

}
