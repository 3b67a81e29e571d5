/*
 * Describes one field: identity, name and number, area, crop, location parts, last change time,
 * work state, an owning user and a list of task strings. GroundDetailsActivity receives it as the
 * Serializable extra "groundItem" and renders it, and TaskListModel.DataBean holds a list of them.
 * To cross an Intent that way, every object it holds must serialize too, which is why the nested
 * UserBean also implements Serializable.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地块
 */
public class GroundItem implements Serializable {
    private String _id;
    private String name;
    private String number;
    /**
     * Passed unchanged to CommonUtil.getAreaFormat for display; no unit conversion happens here.
     */
    private float area;
    private String cropsName;
    /**
     * province, city and district may each be null. The details screen joins them in that order,
     * with null parts as empty strings. Only city "X" gives "X". All three null or empty gives the
     * unknown text.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Passed unchanged to TimeUtils.getDetailedTime by the details screen.
     */
    private long modifyTime;
    /**
     * The details screen shows 0 as not worked and every other value as worked.
     */
    private int workState;
    private String url;
    /**
     * Null unless setUser is called; being a UserBean keeps the whole item serializable.
     */
    private UserBean user;
    private List<String> task;
    /**
     * Defaults to false and changes only through setSelection; the details screen does not read
     * it.
     */
    private boolean selection;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public String getCropsName() {
        return cropsName;
    }

    public void setCropsName(String cropsName) {
        this.cropsName = cropsName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<String> getTask() {
        return task;
    }

    public void setTask(List<String> task) {
        this.task = task;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    /**
     * An id and name pair with no behavior beyond its accessors; it must stay Serializable for
     * GroundItem to pass as an extra.
     */
    public static class UserBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
