/*
 * Holds the scan type as one of four int constants numbered 1 to 4.
 */
package com.nortetor.agservice.gcs.app.event;

public class ScanEvent {
    /**
    * 打开扫描页面为 RTK扫描
    * */
    public static final int SCAN_TYPE_RTK = 1;
    /**
     * 打开扫描页面为 FCC扫描
     * */
    public static final int SCAN_TYPE_FCC = 2;
    /**
     * 打开扫描页面为 TMARK扫描
     * */
    public static final int SCAN_TYPE_TMARK = 3;
    /**
     * 打开扫描页面为 CDQ扫描
     * */
    public static final int SCAN_TYPE_CDQ = 4;

    /**
     * Defaults to SCAN_TYPE_FCC, value 2, unless the sender assigns another.
     */
    public int scanType = SCAN_TYPE_FCC;
}
