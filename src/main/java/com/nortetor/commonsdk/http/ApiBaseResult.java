/*
 * Generic response envelope holding an int status code, a message and typed data.
 */
package com.nortetor.commonsdk.http;

public class ApiBaseResult<T> {

    public int code; //状态码

    public String message;

    public String getMessage() {
        return message;
    }

    public T data;

}
