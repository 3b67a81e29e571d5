/*
 * Shared keys for the device screens: integer ids 0 to 10, one per device item, and string keys
 * for passing a device's state, type, firmware and bean.
 */
package com.nortetor.agservice.gcs.app.newui.constant;

public class Constant {

    public static final int DEVICE_ITEM_ZBZS = 0;
    public static final int DEVICE_ITEM_WRJ = 1;
    public static final int DEVICE_ITEM_DC = 2;
    public static final int DEVICE_ITEM_TMARK = 3;
    public static final int DEVICE_ITEM_CDQ = 4;
    public static final int DEVICE_ITEM_JZ = 5;
    public static final int DEVICE_ITEM_YKQDMD = 6;
    public static final int DEVICE_ITEM_YKQTKD = 7;
    public static final int DEVICE_ITEM_BSJ = 8;
    public static final int DEVICE_ITEM_WHP = 9;
    public static final int DEVICE_ITEM_FLOWMETER = 10;

    /**
     * Keep these spellings as written, since every writer and reader of a key must use the same
     * constant.
     */
    public static final String DEVCIE_STATE = "STATE";
    public static final String DEVCIE_TYPE = "TYPE";
    public static final String DEVICE_FW = "FW";

    public static final String DEVICE_BEAN = "BEAN";


}
