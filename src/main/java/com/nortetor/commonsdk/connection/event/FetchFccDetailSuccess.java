/*
 * Event holding FCC ID bytes, stored as a copy of the given array.
 */
package com.nortetor.commonsdk.connection.event;

import java.util.Arrays;

/**
 * @description: 获取FCC详情成功
 */
public class FetchFccDetailSuccess {
    private byte[] fccId;

    public byte[] getFccId() {
        return fccId;
    }

    /**
     * Null or empty input is ignored and keeps any earlier value; any other input is copied in
     * full.
     */
    public void setFccId(byte[] bytes) {
        if(bytes == null || bytes.length == 0){
            return;
        }
        this.fccId = Arrays.copyOfRange(bytes, 0, bytes.length);
    }
}
