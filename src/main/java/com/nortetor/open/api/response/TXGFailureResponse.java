/*
 * Builds a reply that holds only a control id and a result of -1, which marks that command as
 * failed.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：失败响应类
 */
public class TXGFailureResponse extends TXGResponse {

    /**
     * 功能：失败响应类构造函数
     * @param control 失败响应对应的控制id
     */
    public TXGFailureResponse(int control) {
        setControl(control);
        setResult(-1);
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
