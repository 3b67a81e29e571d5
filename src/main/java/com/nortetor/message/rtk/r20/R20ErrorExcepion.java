/*
 * Checked exception that pairs an integer error code with a message, which is also passed to
 * Exception.
 */
package com.nortetor.message.rtk.r20;

public class R20ErrorExcepion extends Exception {

    public int errorCode;

    public String msg;

    public R20ErrorExcepion (int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
