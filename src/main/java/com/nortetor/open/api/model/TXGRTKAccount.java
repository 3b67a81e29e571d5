/*
 * Holds one RTK account reply: its request ID, text content and result code.
 */
package com.nortetor.open.api.model;

public class TXGRTKAccount {
    public int requestId;
    public String content;
    public int code;
}
