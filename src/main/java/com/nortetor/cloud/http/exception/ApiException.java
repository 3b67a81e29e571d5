/*
 * Unchecked exception carrying a numeric error code alongside the message; the extended message
 * stays null when the two-argument constructor is used.
 */
package com.nortetor.cloud.http.exception;

/**
 *   接口返回异常，自定义异常类
 */

public class ApiException extends RuntimeException {

    private   int errorCode;

    private String extendErrorMsg;

    public ApiException(int errorCode, String msg){
        super(msg);
        this.errorCode = errorCode;
    }



    public ApiException(int errorCode,String msg,String extendErrorMsg) {
        super(msg);
        this.errorCode = errorCode;
        this.extendErrorMsg=extendErrorMsg;
    }

    public int getErrorCode(){
        return errorCode;
    }

    public String getExtendErrorMsg() {
        return extendErrorMsg;
    }
}
