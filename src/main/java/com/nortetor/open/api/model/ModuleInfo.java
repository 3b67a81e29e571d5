/*
 * Holds a module's firmware version and fcuParamsversion as strings. Both are null until set and
 * sit behind package-private fields with public accessors.
 */
package com.nortetor.open.api.model;

/**
 * 模块信息
 *
 */

public class ModuleInfo {

    String fcuParamsversion;

    String firmVersion;

    public String getFirmVersion() {
        return firmVersion;
    }

    public void setFirmVersion(String firmVersion) {
        this.firmVersion = firmVersion;
    }

    public String getFcuParamsversion() {
        return fcuParamsversion;
    }

    public void setFcuParamsversion(String fcuParamsversion) {
        this.fcuParamsversion = fcuParamsversion;
    }
}
