/*
 * Holds auxiliary remote-controller channels aux4 to aux11, continuing the numbering of
 * M2RemoteControlInputData. All eight ints are set once by the constructor and read through
 * getters. toString renders them as one pipe-separated line in channel order, which makes the
 * sample easy to log or compare.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * 遥控器输入扩展通道数据包
 */
public class M2RemoteControlInputExtData extends M2TelemetryBase {
    private int rc_in_aux4;
    private int rc_in_aux5;
    private int rc_in_aux6;
    private int rc_in_aux7;
    private int rc_in_aux8;
    private int rc_in_aux9;
    private int rc_in_aux10;
    private int rc_in_aux11;

    /**
     * The arguments are assigned positionally, aux4 to aux11. No check is made on any value.
     */
    public M2RemoteControlInputExtData(int rc_in_aux4, int rc_in_aux5, int rc_in_aux6, int rc_in_aux7,
                                       int rc_in_aux8, int rc_in_aux9, int rc_in_aux10,
                                       int rc_in_aux11) {
        this.rc_in_aux4 = rc_in_aux4;
        this.rc_in_aux5 = rc_in_aux5;
        this.rc_in_aux6 = rc_in_aux6;
        this.rc_in_aux7 = rc_in_aux7;
        this.rc_in_aux8 = rc_in_aux8;
        this.rc_in_aux9 = rc_in_aux9;
        this.rc_in_aux10 = rc_in_aux10;
        this.rc_in_aux11 = rc_in_aux11;
    }

    public int getRc_in_aux4() {
        return rc_in_aux4;
    }

    public int getRc_in_aux5() {
        return rc_in_aux5;
    }

    public int getRc_in_aux6() {
        return rc_in_aux6;
    }

    public int getRc_in_aux7() {
        return rc_in_aux7;
    }

    public int getRc_in_aux8() {
        return rc_in_aux8;
    }

    public int getRc_in_aux9() {
        return rc_in_aux9;
    }

    public int getRc_in_aux10() {
        return rc_in_aux10;
    }

    public int getRc_in_aux11() {
        return rc_in_aux11;
    }

    /**
     * The output has eight fields separated by "|" with no trailing separator. For example, values
     * 1000 through 1007 produce "1000|1001|1002|1003|1004|1005|1006|1007".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(rc_in_aux4).append("|");
        builder.append(rc_in_aux5).append("|");
        builder.append(rc_in_aux6).append("|");
        builder.append(rc_in_aux7).append("|");
        builder.append(rc_in_aux8).append("|");
        builder.append(rc_in_aux9).append("|");
        builder.append(rc_in_aux10).append("|");
        // The last channel is appended without a separator, so splitting on "|" yields exactly
        // eight parts.
        builder.append(rc_in_aux11);
        return builder.toString();
    }
}
