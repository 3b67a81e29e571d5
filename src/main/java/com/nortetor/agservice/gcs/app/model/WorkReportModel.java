/*
 * Holds the totals of one work report: worked, ob and ground areas, fly time as preformatted text,
 * spray dosage, completion progress, flow and sow capacity totals, and a spray mode. It is a plain
 * getter and setter holder with no checks. Numbers that were never set read as 0 and flyTime reads
 * as null.
 */
package com.nortetor.agservice.gcs.app.model;

public class WorkReportModel {

    double workArea;
    double obArea;
    String flyTime;
    double sprayDosage;
    double completeProgress;
    double groundArea;
    int totalFlowCap;
    /**
     * This is the only private field; the others are package-private, so classes in this package
     * can write them directly without the setters.
     */
    private int spraryMode;
    int totalSowCap;

    public int getTotalSowCap() {
        return totalSowCap;
    }

    public int getSpraryMode() {
        return spraryMode;
    }

    public double getGroundArea() {
        return groundArea;
    }

    public void setGroundArea(double groundArea) {
        this.groundArea = groundArea;
    }

    public double getWorkArea() {
        return workArea;
    }

    public void setWorkArea(double workArea) {
        this.workArea = workArea;
    }

    public String getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public double getSprayDosage() {
        return sprayDosage;
    }

    public void setSprayDosage(double sprayDosage) {
        this.sprayDosage = sprayDosage;
    }

    public double getObArea() {
        return obArea;
    }

    public void setObArea(double obArea) {
        this.obArea = obArea;
    }

    public double getCompleteProgress() {
        return completeProgress;
    }

    public void setCompleteProgress(double completeProgress) {
        this.completeProgress = completeProgress;
    }

    public int getTotalFlowCap() {
        return totalFlowCap;
    }

    public void setTotalFlowCap(int totalFlowCap) {
        this.totalFlowCap = totalFlowCap;
    }

    public void setSpraryMode(int spraryMode) {
        this.spraryMode = spraryMode;
    }


    public void setTotalSowCap(int totalSowCap) {
        this.totalSowCap = totalSowCap;
    }
}
