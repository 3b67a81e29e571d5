/*
 * Holds one module's version report under control id 113: the module id, two version numbers, the
 * module type and the local receive timestamp. Unlike the sibling responses, toString prints the
 * version instead of the class name and control id.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：模块版本号响应类
 */

public class TXGModuleVersionResponse extends TXGResponse {

    private int moduleID=0; // 模块id
    private int firstVersion=0; // 第一版本号
    private int secondVersion=0; // 第二版本号
    private int moduleType=0; // 模块类型

    /**
     * 功能：模块版本号响应类构造函数
     * @param moduleID 模块id
     * @param firstVersion 第一版本号
     * @param secondVersion 第二版本号
     * @param nodeType 模块类型
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGModuleVersionResponse(int moduleID, int firstVersion, int secondVersion, int nodeType, long timeInterval) {
        setControl(113);
        setModuleID(moduleID);
        setFirstVersion(firstVersion);
        setSecondVersion(secondVersion);
        // The constructor's nodeType argument is stored as the module type.
        setModuleType(nodeType);
        setTimeInterval(timeInterval);
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public int getFirstVersion() {
        return firstVersion;
    }

    public void setFirstVersion(int firstVersion) {
        this.firstVersion = firstVersion;
    }

    public int getSecondVersion() {
        return secondVersion;
    }

    public void setSecondVersion(int secondVersion) {
        this.secondVersion = secondVersion;
    }

    public int getModuleType() { return moduleType; }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Joins the two numbers with a dot and no zero padding. For example, 2 and 3 give "2.3", and 2
     * and 30 give "2.30".
     */
    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        sb.append(firstVersion);
        sb.append(".");
        sb.append(secondVersion);
        return sb.toString();
    }
}
