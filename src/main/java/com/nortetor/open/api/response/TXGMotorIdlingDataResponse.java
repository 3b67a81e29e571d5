package com.nortetor.open.api.response;

/**
 * 功 能：待机转速设置响应类
 */
public class TXGMotorIdlingDataResponse extends TXGResponse {

    private int idlingValue=0; // 待机转速

    /**
     * 功能：待机转速设置响应类构造函数
     * @param idlingValue 待机转速
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGMotorIdlingDataResponse(int idlingValue, long timeInterval) {
        // Control code 106 marks the idling speed reply. The value is stored as given, with no
        // range check.
        setControl(106);
        setIdlingValue(idlingValue);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取待机转速
     * @return idlingValue 待机转速
     */
    public int getIdlingValue() {
        return idlingValue;
    }

    /**
     * 功能：设置待机转速
     * @param idlingValue 待机转速
     */
    public void setIdlingValue(int idlingValue) {
        this.idlingValue = idlingValue;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the idling value.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
