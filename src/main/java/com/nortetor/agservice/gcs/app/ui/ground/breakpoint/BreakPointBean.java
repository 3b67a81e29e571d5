/*
 * Holds the spraying parameters used to estimate material use: per-mu dosage, spray width, and a
 * rated capacity and a rated load, with flag choosing which of those two limits applies.
 */
package com.nortetor.agservice.gcs.app.ui.ground.breakpoint;

public class BreakPointBean {
    private int flag;//1：额定容量 2：额定载重
    private float muDosage;//每亩播撒的剂量
    private int ratedCapacity;//额定容量
    private int ratedLoad;//额定载重
    private float sprayWidth;//喷幅

    public float getMuDosage() {
        return muDosage;
    }

    public void setMuDosage(float muDosage) {
        this.muDosage = muDosage;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRatedCapacity() {
        return ratedCapacity;
    }

    public void setRatedCapacity(int ratedCapacity) {
        this.ratedCapacity = ratedCapacity;
    }

    public int getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(int ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public float getSprayWidth() {
        return sprayWidth;
    }

    public void setSprayWidth(float sprayWidth) {
        this.sprayWidth = sprayWidth;
    }

    /**
     * Leaves flag and sprayWidth unchanged, so a reset bean keeps its choice of limit and its
     * width while the dosage and both limits drop to zero.
     */
    public void reset() {
        muDosage = 0.0f;
        ratedCapacity = 0;
        ratedLoad = 0;
    }
}
