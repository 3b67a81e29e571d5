package com.nortetor.open.api.mission;

/**
 * Common part of the missions: the id the aircraft knows the mission by, and its description.
 */
public class BaseMission {
    private int missionId;
    private String desc;

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
