/*
 * Carries the identity of a flight controller: its type, version text, model, raw ID bytes and an
 * ordered map of per-module online state. Fields start empty (null, or "0.0" for the version), so
 * readers must allow for null until the setters run. Each OnlineInfo pairs one module's version
 * text with an integer online flag, keyed by name in the map.
 */
package com.nortetor.open.api.model;

import com.nortetor.protocol.model.CopterType;
import com.nortetor.protocol.model.FCUType;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class TXGFccInfo {


    private FCUType type = null;
    /**
     * 版本号
     */
    private String version = "0.0";
    /**
     * 机型
     */
    private CopterType copterType = null;
    /**
     * 飞控ID
     */
    private byte[] id = null;

    /**
     * 各模块的信息
     */
    private LinkedHashMap<String, OnlineInfo> modules = null;

    public FCUType getType() {
        return type;
    }

    public void setType(FCUType type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        // A null argument clears the stored ID; otherwise a full-length copy is kept, so later
        // writes to the caller's array do not change this object.
        if(id == null) {
            this.id = null;
        }
        else {
            this.id = Arrays.copyOfRange(id, 0, id.length);
        }
    }

    /**
     * Being a LinkedHashMap, the module map iterates in the order entries were put in.
     */
    public LinkedHashMap<String, OnlineInfo> getModules() {
        return modules;
    }

    public void setModules(LinkedHashMap<String, OnlineInfo> modules) {
        this.modules = modules;
    }

    public CopterType getCopterType() {
        return copterType;
    }

    public void setCopterType(CopterType copterType) {
        this.copterType = copterType;
    }


    /**
     * Built with no arguments, an instance has a null version and online set to 0.
     */
    public static class OnlineInfo {

        private String version = null;
        private int online = 0;

        public OnlineInfo() {
        }

        public OnlineInfo(String version, int online) {
            this.version = version;
            this.online = online;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }

}
