/*
 * Holds a statistics summary and a list of WorkDataItem entries as a Serializable pair with plain
 * accessors.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.List;

public class WorkDataModel implements Serializable {

    private StatisticsBean statistics;
    private List<WorkDataItem> data;

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public List<WorkDataItem> getData() {
        return data;
    }

    public void setData(List<WorkDataItem> data) {
        this.data = data;
    }

    /**
     * StatisticsBean is a non-static inner class, so each instance needs an enclosing
     * WorkDataModel, and Java serialization writes that outer object along with it.
     */
    public class StatisticsBean implements Serializable {

        private int totalNum;
        private long totalTime;
        private float totalArea;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        /**
         * totalTime is stored as a long but returned widened to double, so 90000 comes back as
         * 90000.0.
         */
        public double getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public float getTotalArea() {
            return totalArea;
        }

        public void setTotalArea(float totalArea) {
            this.totalArea = totalArea;
        }
    }
}
