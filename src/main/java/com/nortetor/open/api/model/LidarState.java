/*
 * Lidar status holder: an int state, a processed altitude and a raw altitude, a lidar number, and
 * active and on flags. The fields are package-private with public accessors.
 */
package com.nortetor.open.api.model;

//激光雷达
public class LidarState {

    int lidarState;
    public int getLidarState() {
        return lidarState;
    }

    public void setLidarState(int lidarState) {
        this.lidarState = lidarState;
    }

    public float getLidarAlt() {
        return lidarAlt;
    }

    public void setLidarAlt(float lidarAlt) {
        this.lidarAlt = lidarAlt;
    }

    public int getLidarNo() {
        return lidarNo;
    }

    public void setLidarNo(int lidarNo) {
        this.lidarNo = lidarNo;
    }

    float lidarAlt;
    int lidarNo;

    /**
     * altRaw is stored apart from lidarAlt, so setting one never changes the other.
     */
    float altRaw;

    /**
     * Both flags default to false until their setters run.
     */
    boolean lidarActive;

    boolean lidarOn;

    public float getAltRaw() {
        return altRaw;
    }

    public void setAltRaw(float altRaw) {
        this.altRaw = altRaw;
    }

    public boolean isLidarActive() {
        return lidarActive;
    }

    public void setLidarActive(boolean lidarActive) {
        this.lidarActive = lidarActive;
    }

    public boolean isLidarOn() {
        return lidarOn;
    }

    public void setLidarOn(boolean lidarOn) {
        this.lidarOn = lidarOn;
    }
}
