package com.nortetor.open.api.base;

/**
 * Outcome of an SDK call: code 0 success, -1 failure, -2 timeout, -3 parameter error,
 * -4 not connected, -5 unsupported; data only on success.
 */
public class BaseResult<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
