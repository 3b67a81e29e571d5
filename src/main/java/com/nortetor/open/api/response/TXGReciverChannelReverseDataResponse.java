package com.nortetor.open.api.response;

/**
 * 功 能：遥控器反向设置响应类
 */
public class TXGReciverChannelReverseDataResponse extends TXGResponse {
    /**
     * There is one int per channel in the fixed order roll, pitch, throttle, yaw, mode, return,
     * ch7, ch8. All default to 0.
     */
    private int rolling=0; // 横滚
    private int pitch=0; // 俯仰
    private int throttle=0; // 油门
    private int yaw=0; // 航向
    private int mode=0; // 模式
    private int returnFlight=0; // 返航
    private int ch7=0; // ch7
    private int ch8=0; // ch8

    /**
     * 功能：遥控器反向设置响应类构造函数
     * @param rolling 横滚
     * @param pitch 俯仰
     * @param throttle 油门
     * @param yaw 航向
     * @param mode 模式
     * @param returnFlight 返航
     * @param ch7 ch7
     * @param ch8 ch8
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGReciverChannelReverseDataResponse(int rolling, int pitch, int throttle, int yaw, int mode,
                                                int returnFlight, int ch7, int ch8, long timeInterval) {
        // Control code 105. The eight int arguments share one type, so a reordered call still
        // compiles and assigns values to the wrong channels without any error.
        setControl(105);
        setRolling(rolling);
        setPitch(pitch);
        setThrottle(throttle);
        setYaw(yaw);
        setMode(mode);
        setReturnFlight(returnFlight);
        setCh7(ch7);
        setCh8(ch8);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取横滚
     * @return rolling 横滚
     */
    public int getRolling() {
        return rolling;
    }

    /**
     * 功能：设置横滚
     * @param rolling 横滚
     */
    public void setRolling(int rolling) {
        this.rolling = rolling;
    }

    /**
     * 功能：获取俯仰
     * @return pitch 俯仰
     */
    public int getPitch() {
        return pitch;
    }

    /**
     * 功能：设置俯仰
     * @param pitch 俯仰
     */
    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    /**
     * 功能：获取油门
     * @return throttle 油门
     */
    public int getThrottle() {
        return throttle;
    }

    /**
     * 功能：设置油门
     * @param throttle 油门
     */
    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

    /**
     * 功能：获取航向
     * @return yaw 航向
     */
    public int getYaw() {
        return yaw;
    }

    /**
     * 功能：设置航向
     * @param yaw 航向
     */
    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    /**
     * 功能：获取模式
     * @return mode 模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 功能：设置模式
     * @param mode 模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 功能：获取返航
     * @return returnFlight 返航
     */
    public int getReturnFlight() {
        return returnFlight;
    }

    /**
     * 功能：设置返航
     * @param returnFlight 返航
     */
    public void setReturnFlight(int returnFlight) {
        this.returnFlight = returnFlight;
    }

    /**
     * 功能：获取ch7
     * @return ch7 ch7
     */
    public int getCh7() {
        return ch7;
    }

    /**
     * 功能：设置ch7
     * @param ch7 ch7
     */
    public void setCh7(int ch7) {
        this.ch7 = ch7;
    }

    /**
     * 功能：获取ch8
     * @return ch8 ch8
     */
    public int getCh8() {
        return ch8;
    }

    /**
     * 功能：设置ch8
     * @param ch8 ch8
     */
    public void setCh8(int ch8) {
        this.ch8 = ch8;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, none of the channel values.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
