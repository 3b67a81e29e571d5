package com.nortetor.open.api.response;

/**
 * 功 能：遥控器类型响应类
 */
public class TXGReceiverTypeDataResponse extends TXGResponse {

    private int receiverType=0; // 遥控器类型

    /**
     * 功能：遥控器类型响应类构造函数
     * @param receiverType 遥控器类型
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGReceiverTypeDataResponse(int receiverType, long timeInterval) {
        // Control code 103 marks the receiver type reply. The type is stored as given, with no
        // range check.
        setControl(103);
        setReceiverType(receiverType);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取遥控器类型
     * @return receiverType 遥控器类型
     */
    public int getReceiverType() {
        return receiverType;
    }

    /**
     * 功能：设置遥控器类型
     * @param receiverType 遥控器类型
     */
    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the receiver type.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
