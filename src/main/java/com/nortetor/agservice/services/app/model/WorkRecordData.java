/*
 * Keeps overall statistics, a list of per-record DataBean entries and a color list; each DataBean
 * may hold a TrailBean of point lists. Both nested beans are non-static inner classes. A
 * StatisticsBean or DataBean therefore needs a WorkRecordData instance to be created, and a
 * TrailBean needs a DataBean.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业数据
 */

public class WorkRecordData implements Serializable {

    private StatisticsBean statistics;
    private List<DataBean> data;
    /**
     * colors is a separate list of strings; nothing here ties its positions to those of data.
     */
    private List<String> colors;
    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    /**
     * Has the same three totals as WorkDataModel's StatisticsBean but is a distinct type, so
     * values do not pass between the two without copying.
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
         * Widens the stored long to double, so 3600 is returned as 3600.0.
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

    /**
     * One record's ground, sn, plane, flight id, position, area, time, work type, quantity and
     * trail, plus a selection flag that starts true.
     */
    public class DataBean implements Serializable {
        private String groundName;
        private String sn;
        private String planeName;
        private int flightId;
        private String position;
        private float workArea;
        private long workTime;
        private long startTime;
        private int workType;
        private long totalQuan;
        private TrailBean trail;
        private boolean isSelect = true;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getPlaneName() {
            return planeName;
        }

        public void setPlaneName(String planeName) {
            this.planeName = planeName;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getFlightId() {
            return flightId;
        }

        public void setFlightId(int flightId) {
            this.flightId = flightId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public float getWorkArea() {
            return workArea;
        }

        public void setWorkArea(float workArea) {
            this.workArea = workArea;
        }

        public long getWorkTime() {
            return workTime;
        }

        public void setWorkTime(long workTime) {
            this.workTime = workTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getWorkType() {
            return workType;
        }

        public void setWorkType(int workType) {
            this.workType = workType;
        }

        /**
         * Widens the long totalQuan to float, which is exact only up to 16,777,216; above that,
         * nearby values share one float.
         */
        public float getTotalQuan() {
            return totalQuan;
        }

        public void setTotalQuan(long totalQuan) {
            this.totalQuan = totalQuan;
        }

        public TrailBean getTrail() {
            // A null trail yields a fresh empty TrailBean that is not stored. Points added to it
            // are lost, and a second call returns another new object.
            if(trail==null){
                return new TrailBean();
            }
            return trail;
        }

        public void setTrail(TrailBean trail) {
            this.trail = trail;
        }

        public String getGroundName() {
            return groundName;
        }

        public void setGroundName(String groundName) {
            this.groundName = groundName;
        }

        /**
         * Writes the same isSelect flag as setSelect.
         */
        public void setCbSelect(boolean b) {
            isSelect = b;
        }

        /**
         * Holds trailPoints as a list of Double lists. The list is empty by default, so
         * getTrailPoints returns null only after setTrailPoints is given null.
         */
        public class TrailBean implements Serializable {
            private List<List<Double>> trailPoints = new ArrayList<>();

            public List<List<Double>> getTrailPoints() {
                return trailPoints;
            }

            public void setTrailPoints(List<List<Double>> trailPoints) {
                this.trailPoints = trailPoints;
            }
        }
    }

}
