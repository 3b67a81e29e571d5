/*
 * Holds one row of the drone_pwd Room table, keyed by the non-null boomid. Each row carries a
 * password string, three int flags and a creation time in milliseconds. isValid compares that
 * creation time against the current clock to decide whether the row is still usable.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = OfflineDronePwdData.TABLE_NAME)
public class OfflineDronePwdData {
    public static final String TABLE_NAME = "drone_pwd";

    private int enable;
    @PrimaryKey
    @NonNull
    private String boomid;
    private String password;
    private int lock;
    private int arealock;

    /**
     * Epoch milliseconds. isValid subtracts this from System.currentTimeMillis(), so it must be
     * stored in that unit.
     */
    private long createtime;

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

    /**
     * True while at most 604,800,000 ms (7 days) have passed since createtime; that product still
     * fits in an int. A row made 8 days ago gives 691,200,000 and is invalid. A createtime in the
     * future gives a negative difference and counts as valid.
     */
    public boolean isValid() {
        return System.currentTimeMillis() - createtime <= 1000 * 60 * 60 * 24 * 7;
    }

    public int getArealock() {
        return arealock;
    }

    public void setArealock(int arealock) {
        this.arealock = arealock;
    }
}
