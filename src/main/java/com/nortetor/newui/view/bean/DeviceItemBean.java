/*
 * Holds the values for one device row: connection state, an int icon value, a name, current and
 * latest version strings, and two boolean flags. The single constructor sets every field, and each
 * one can be read or replaced through its getter and setter with no checks, so nulls pass through
 * unchanged. The adapter here does not read this class.
 */
package com.nortetor.newui.view.bean;

/**
 * 设备信息
 */
public class DeviceItemBean {

    private boolean isConnect;

    private int itemIcon;

    private String name;

    private String currentVersion;

    private String latestVersion;

    /**
     * These two boolean flags use get-prefixed accessors rather than is-prefixed ones.
     */
    private boolean lifeToTopIcon;

    private boolean rightToTopIcon;

    public DeviceItemBean(boolean isConnect, int itemIcon, String name, String currentVersion, String latestVersion, boolean lifeToTopIcon, boolean rightToTopIcon) {
        this.isConnect = isConnect;
        this.itemIcon = itemIcon;
        this.name = name;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
        this.lifeToTopIcon = lifeToTopIcon;
        this.rightToTopIcon = rightToTopIcon;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean getLifeToTopIcon() {
        return lifeToTopIcon;
    }

    public void setLifeToTopIcon(boolean lifeToTopIcon) {
        this.lifeToTopIcon = lifeToTopIcon;
    }

    public boolean getRightToTopIcon() {
        return rightToTopIcon;
    }

    public void setRightToTopIcon(boolean rightToTopIcon) {
        this.rightToTopIcon = rightToTopIcon;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as 'null', while the
        // booleans and the int print bare.
        return "DeviceItemBean{" +
                "isConnect=" + isConnect +
                ", itemIcon=" + itemIcon +
                ", name='" + name + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", lifeToTopIcon=" + lifeToTopIcon +
                ", rightToTopIcon=" + rightToTopIcon +
                '}';
    }

}
