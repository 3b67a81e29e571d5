/*
 * Mutable public-field record of work state; the deprecated obAutoState starts at 1, and
 * newObAutoState stays null until set.
 */
package com.nortetor.open.api.model;

import com.nortetor.protocol.apollo.tcas.V1.ProtoTCASMsg;

public class WorkState {
    public int flag;
    public float workArea;
    public boolean obAutoAction;

    @Deprecated
    public int obAutoState = 1;
    public ProtoTCASMsg.DetourState newObAutoState; //自动执行

    /**
     * Prints all five fields, the deprecated one included, each in declaration order.
     */
    @Override
    public String toString() {
        return "WorkState{" +
                "flag=" + flag +
                ", workArea=" + workArea +
                ", obAutoAction=" + obAutoAction +
                ", obAutoState=" + obAutoState +
                ", newObAutoState=" + newObAutoState +
                '}';
    }
}
