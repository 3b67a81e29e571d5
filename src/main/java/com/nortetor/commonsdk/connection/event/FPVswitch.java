/*
 * Immutable event carrying one flag, fixed at construction and read through isFPV.
 */
package com.nortetor.commonsdk.connection.event;

public class FPVswitch {
    boolean isFPV;
    public FPVswitch(boolean isFPV){
        this.isFPV=isFPV;
    }

    public boolean isFPV() {
        return isFPV;
    }
}
