package com.nortetor.open.api.response;

/**
 * 功 能：外设控制响应类
 */
public class TXGPeripheralOptionResponse extends TXGResponse {

    private int peripheralType=0; // 外设类型
    private int status = 0; //设置状态

    /**
     * 功能：外设控制响应类构造函数
     * @param peripheralType 外设类型
     * @param status 设置状态
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGPeripheralOptionResponse(int peripheralType, int status, long timeInterval) {
        // Control code 123. Type and status are both ints, so keep the type first and the status
        // second.
        setControl(123);
        setPeripheralType(peripheralType);
        setStatus(status);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取外设类型
     * @return peripheralType 外设类型
     */
    public int getPeripheralType() {
        return peripheralType;
    }

    /**
     * 功能：设置外设类型
     * @param peripheralType 外设类型
     */
    public void setPeripheralType(int peripheralType) {
        this.peripheralType = peripheralType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the type or status.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
