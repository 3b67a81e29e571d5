package com.nortetor.open.api.response;

/**
 * 功 能: 设置飞控模块固件响应
 */

public class TXGUpdateFirmwareResponse extends TXGResponse {
    private int packageIndex=0; // 包顺序index

    /**
     * 功能: 设置飞控模块固件响应构造函数
     * @param packageIndex 包顺序index
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGUpdateFirmwareResponse(int packageIndex, long timeInterval) {
        // Control code 140 marks the firmware update reply. The package index is stored as given,
        // with no range check.
        setControl(140);
        setPackageIndex(packageIndex);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能: 获取包顺序index
     * @return packageIndex 包顺序index
     */
    public int getPackageIndex() {
        return packageIndex;
    }

    /**
     * 功能：设置包顺序index
     * @param packageIndex 包顺序index
     */
    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the package index.
        return this.getClass().getName() + " -- " + this.getControl();
    }
}
