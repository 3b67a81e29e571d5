/*
 * Holds one flag set at construction and read through isNoAction. Passing a null Boolean throws
 * NullPointerException when it is unboxed.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：是否没有数据传输
 */

public class NoActionEvent {

    public boolean isNoAction() {
        return isNoAction;
    }

    boolean isNoAction;

    public NoActionEvent(Boolean noAction) {
        isNoAction = noAction;
    }
}
