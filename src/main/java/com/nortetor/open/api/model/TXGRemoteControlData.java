/*
 * Holds one sample of remote-control stick, mode and auxiliary channel values as public ints, and
 * flattens them into a single pipe-separated line.
 */
package com.nortetor.open.api.model;

/**
 * 遥控器数据
 */
public class TXGRemoteControlData {

    /**
     * 油门摇杆偏移量
     **/
    public int rc_in_thr;

    /**
     * 航向摇杆偏移量
     **/
    public int rc_in_rud;

    /**
     * 俯仰摇杆偏移量
     **/
    public int rc_in_ele;

    /**
     * 横滚摇杆偏移量
     **/
    public int rc_in_ail;

    //模式
    public int rc_in_mode;

    //辅助通道
    public int rc_in_aux1;
    /**
     * The auxiliary channels aux1 to aux11 are eleven separate fields rather than an array, so
     * adding a channel needs a new field and a new append in toString.
     */
    public int rc_in_aux2;
    public int rc_in_aux3;
    public int rc_in_aux4;
    public int rc_in_aux5;
    public int rc_in_aux6;
    public int rc_in_aux7;
    public int rc_in_aux8;
    public int rc_in_aux9;
    public int rc_in_aux10;
    public int rc_in_aux11;

    /**
     * 各通道值以"|"分隔:
     * rc_in_ail|rc_in_ele|rc_in_thr|rc_in_rud|rc_in_mode|rc_in_aux1|...|rc_in_aux11
     */
    @Override
    public String toString() {
        // Output order differs from declaration order: aileron and elevator come before throttle
        // and rudder. Anything that parses this text must follow the append order, not the field
        // order.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(rc_in_ail);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_ele);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_thr);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_rud);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_mode);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux1);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux2);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux3);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux4);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux5);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux6);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux7);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux8);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux9);
        stringBuilder.append("|");
        stringBuilder.append(rc_in_aux10);
        stringBuilder.append("|");
        // The last value gets no trailing separator, which gives 17 values and 16 bars; a sample
        // of all zeros prints as seventeen 0s joined by "|".
        stringBuilder.append(rc_in_aux11);

        return stringBuilder.toString();
    }

}
