package com.nortetor.x30.pojo.R1;

/*
单位：dbm
AT+MWTXPOWER
+MWTXPOWER: 20dbm

AT+MWSTATUS
Wireless Status
       AP Info
       Connection Info
       Bridge Info
       RSSI (dBm): -100

可选范围
20 ~ 30
 */

public class TxPower {
    private static final int MIN_VALUE = 20;
    private static final int MAX_VALUE = 30;

    /**
     * Drops spaces, "+MWTXPOWER:" and lowercase "dbm": "+MWTXPOWER: 20dbm" gives 20. Null or empty
     * gives -1; any other leftover text throws NumberFormatException.
     */
    public static int ParseValue(String val) {
        if(null == val || val.isEmpty() == true) {
            return -1;
        }

        String tmp = val.replace(" ", "");
        tmp = tmp.replace("+MWTXPOWER:", "");
        tmp = tmp.replace("dbm", "");

        return Integer.parseInt(tmp);
    }

    public static boolean Valid(int val) {
        return (MIN_VALUE <= val && val <= MAX_VALUE);
    }
}
