/*
 * Generic reply envelope pairing a numeric code and message with a payload of type T.
 */
package com.nortetor.cloud.http.model;

public class BaseResult<T> {
    //数据类型为T
    public int code;
    public String message;
    public T data;

    public String getMessage(){
        return message;
    }
}
