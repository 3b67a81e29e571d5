package com.nortetor.commonsdk.http;

/**
 * A reply whose code is not 200: carries the server's message and code.
 */
public class ApiErrorException extends RuntimeException {
    private final int code;

    public ApiErrorException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
