package com.nortetor.open.api.response;

/**
 * 功 能：GPS偏移量设置响应类
 */
public class TXGGPSOffsetDataResponse extends TXGResponse {

    /**
     * All three offsets belong to the first GPS only.
     */
    private int gpsXOffset=0;		// 第一GPS的X轴偏移量
    private int gpsYOffset=0;		// 第一GPS的Y轴偏移量
    private int gpsZOffset=0;		// 第一GPS的Z轴偏移量

    /**
     * 功能：GPS偏移量设置响应类构造函数
     * @param gpsXOffset 第一GPS的X轴偏移量
     * @param gpsYOffset 第一GPS的Y轴偏移量
     * @param gpsZOffset 第一GPS的Z轴偏移量
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGGPSOffsetDataResponse(int gpsXOffset, int gpsYOffset, int gpsZOffset, long timeInterval) {
        // Control code 102. The X, Y and Z arguments share one type, so a call with them swapped
        // still compiles; keep them in X, Y, Z order.
        setControl(102);
        setTimeInterval(timeInterval);
        setGpsXOffset(gpsXOffset);
        setGpsYOffset(gpsYOffset);
        setGpsZOffset(gpsZOffset);
    }

    /**
     * 功能：获取第一GPS的X轴偏移量
     * @return gpsXOffset 第一GPS的X轴偏移量
     */
    public int getGpsXOffset() {
        return gpsXOffset;
    }

    /**
     * 功能：设置第一GPS的X轴偏移量
     * @param gpsXOffset 第一GPS的X轴偏移量
     */
    public void setGpsXOffset(int gpsXOffset) {
        this.gpsXOffset = gpsXOffset;
    }

    /**
     * 功能：获取第一GPS的Y轴偏移量
     * @return gpsYOffset 第一GPS的Y轴偏移量
     */
    public int getGpsYOffset() {
        return gpsYOffset;
    }

    /**
     * 功能：设置第一GPS的Y轴偏移量
     * @param gpsYOffset 第一GPS的Y轴偏移量
     */
    public void setGpsYOffset(int gpsYOffset) {
        this.gpsYOffset = gpsYOffset;
    }

    /**
     * 功能：获取第一GPS的Z轴偏移量
     * @return gpsZOffset 第一GPS的Z轴偏移量
     */
    public int getGpsZOffset() {
        return gpsZOffset;
    }

    /**
     * 功能：设置第一GPS的Z轴偏移量
     * @param gpsZOffset 第一GPS的Z轴偏移量
     */
    public void setGpsZOffset(int gpsZOffset) {
        this.gpsZOffset = gpsZOffset;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, none of the offsets.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
