/*
 * Holds an id and three version strings for one row of the nested version list. A list of these
 * becomes the childContent of an UpdateBean with layout 1 and is handed to
 * UpdateChildVersionListAdapter.
 */
package com.nortetor.newui.view.bean;

/** 展开子列表1 列表项 */
public class UpdateVersionItemBean {

    /**
     * Set only by the four-argument constructor or by setId.
     */
    private int id;
    /** 模板版本 */
    private String templateVersion;
    private String firmwareVersion;
    private String uavVersion;

    public UpdateVersionItemBean(int id, String templateVersion, String firmwareVersion, String uavVersion) {
        this.id = id;
        this.templateVersion = templateVersion;
        this.firmwareVersion = firmwareVersion;
        this.uavVersion = uavVersion;
    }

    /**
     * Leaves id at its default of 0, so every row built this way shares id 0.
     */
    public UpdateVersionItemBean(String templateVersion, String firmwareVersion, String uavVersion) {
        this.templateVersion = templateVersion;
        this.firmwareVersion = firmwareVersion;
        this.uavVersion = uavVersion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getUavVersion() {
        return uavVersion;
    }

    public void setUavVersion(String uavVersion) {
        this.uavVersion = uavVersion;
    }
}
