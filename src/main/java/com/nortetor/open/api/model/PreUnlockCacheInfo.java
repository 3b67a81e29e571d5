/*
 * Caches an unlock entry for a boomid: a password, lock, enable and area-lock ints, and a creation
 * time in epoch milliseconds. isValid decides whether the entry is still within seven days of that
 * creation time. The overloaded constructors fill progressively more fields and leave the rest at
 * 0 or null.
 */
package com.nortetor.open.api.model;

public class PreUnlockCacheInfo {

    private String boomid;
    private String password;
    private int lock;
    private int enable;
    private long createtime;
    private int areaLock;

    public PreUnlockCacheInfo () {
    }

    /**
     * This constructor and the next leave createtime at 0, so isValid returns false for such
     * entries until setCreatetime runs.
     */
    public PreUnlockCacheInfo (String boomid, String password, int lock) {
        this.boomid = boomid;
        this.password = password;
        this.lock = lock;
    }

    public PreUnlockCacheInfo (String boomid, String password, int lock, int enable) {
        this.boomid = boomid;
        this.password = password;
        this.lock = lock;
        this.enable = enable;
    }

    public PreUnlockCacheInfo (String boomid, String password, int lock, int enable, long createtime) {
        this.boomid = boomid;
        this.password = password;
        this.lock = lock;
        this.enable = enable;
        this.createtime = createtime;
    }

    public PreUnlockCacheInfo (String boomid, String password, int lock, int enable, long createtime, int areaLock) {
        this.boomid = boomid;
        this.password = password;
        this.lock = lock;
        this.enable = enable;
        this.createtime = createtime;
        this.areaLock = areaLock;
    }

    public int getAreaLock() {
        return areaLock;
    }

    public void setAreaLock(int areaLock) {
        this.areaLock = areaLock;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getBoomid() {
        return boomid;
    }

    public void setBoomid(String boomid) {
        this.boomid = boomid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    // 缓存自创建起7天内有效
    public boolean isValid() {
        // The bound is 604,800,000 ms. An entry made six days ago gives 518,400,000 and is valid,
        // and one made exactly seven days ago is still valid because the test is <=. A createtime
        // in the future gives a negative difference, which also counts as valid.
        return System.currentTimeMillis() - this.createtime <= 7 * 24 * 60 * 60 * 1000L;
    }

}
