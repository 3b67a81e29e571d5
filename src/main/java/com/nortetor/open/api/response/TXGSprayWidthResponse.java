package com.nortetor.open.api.response;

/**
 * 功 能：喷幅宽度参数设置应答类
 */

public class TXGSprayWidthResponse extends TXGResponse {

    private int sprayWidth=0; // 喷幅宽度

    /**
     * 功能：喷幅宽度参数设置应答类构造函数
     * @param sprayWidth 喷幅宽度
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGSprayWidthResponse(int sprayWidth, long timeInterval) {
        // Control code 120 marks the spray width reply. The width is stored as given, with no
        // range check.
        setControl(120);
        setSprayWidth(sprayWidth);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取喷幅宽度
     * @return sprayWidth 喷幅宽度
     */
    public int getSprayWidth() {
        return sprayWidth;
    }

    /**
     * 功能：设置喷幅宽度
     * @param sprayWidth 喷幅宽度
     */
    public void setSprayWidth(int sprayWidth) {
        this.sprayWidth = sprayWidth;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the width.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
