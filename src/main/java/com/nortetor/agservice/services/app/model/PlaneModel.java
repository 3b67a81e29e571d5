/*
 * Describes one aircraft: identity strings, a model name, a password string and three int codes
 * for enable, lock and state, plus a change time. It is a plain Serializable holder: setters store
 * values as given and getters return them unchanged.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 飞机; state 0 在线, 1 离线; lock 1 锁定
 */
public class PlaneModel implements Serializable {
    private String _id;
    private String name;
    /**
     * Kept separate from _id; nothing here links or checks the two identifiers.
     */
    private String sn;
    private String rackNum;
    private String planeModel;
    private String password;
    /**
     * enable has no documented codes in this class; like lock and state it is a raw int.
     */
    private int enable;
    /**
     * Only 1 is documented; any other value is stored as is.
     */
    private int lock;
    /**
     * Any int passes; a value other than the two documented codes is kept unchanged.
     */
    private int state;
    /**
     * A long as received, with no unit applied here.
     */
    private long modifyTime;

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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getRackNum() {
        return rackNum;
    }

    public void setRackNum(String rackNum) {
        this.rackNum = rackNum;
    }

    public String getPlaneModel() {
        return planeModel;
    }

    public void setPlaneModel(String planeModel) {
        this.planeModel = planeModel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
