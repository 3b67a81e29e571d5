/*
 * Initial spraying parameters: nozzle name, per-mu dosage, spray width, work speed, work height
 * and a top-speed flag, each behind a plain getter and setter with no range checks.
 */
package com.nortetor.agservice.gcs.app.model;

public class MuDosageInitialStateModel {

    String nozzleName = "";
    /**
     * No initializer, so the dosage is 0 until set, while spray width, speed and height default to
     * 4, 5 and 2.
     */
    float muDosage;
    float sprayWidth = 4.0f;
    float workSpeed = 5.0f;
    float workHeight = 2.0f;
    /**
     * False unless set; it is excluded from toString.
     */
    boolean topSpeedMode = false;

    public float getWorkHeight() {
        return workHeight;
    }

    public void setWorkHeight(float workHeight) {
        this.workHeight = workHeight;
    }

    public String getNozzleName() {
        return nozzleName;
    }

    public void setNozzleName(String nozzleName) {
        this.nozzleName = nozzleName;
    }

    public float getMuDosage() {
        return muDosage;
    }

    public void setMuDosage(float muDosage) {
        this.muDosage = muDosage;
    }

    public float getSprayWidth() {
        return sprayWidth;
    }

    public void setSprayWidth(float sprayWidth) {
        this.sprayWidth = sprayWidth;
    }

    public float getWorkSpeed() {
        return workSpeed;
    }

    public void setWorkSpeed(float workSpeed) {
        this.workSpeed = workSpeed;
    }

    public boolean isTopSpeedMode() {
        return topSpeedMode;
    }

    public void setTopSpeedMode(boolean topSpeedMode) {
        this.topSpeedMode = topSpeedMode;
    }

    @Override
    public String toString() {
        // The text covers nozzleName, muDosage, sprayWidth and workSpeed only; workHeight and
        // topSpeedMode do not appear in it.
        return "MuDosageInitialStateModel{" +
                "nozzleName='" + nozzleName + '\'' +
                ", muDosage=" + muDosage +
                ", sprayWidth=" + sprayWidth +
                ", workSpeed=" + workSpeed +
                '}';
    }
}
