/*
 * Bundles obstacle-avoidance readings with warning information. It covers level, distance and
 * direction, a position-to-presence map, an action flag, front and rear states and install angles,
 * and a list of warning codes. Most fields are public, but isDetourHwSupport is private and
 * reached only through its accessors.
 */
package com.nortetor.open.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 返回，除了避障数据以外，还有避障告警信息的结构体
 */
public class ObAvoidState {

    private boolean isDetourHwSupport;

    /**
     * 避障级别
     */
    public int obLevel;
    /**
     * 避障距离
     */
    public float obDistance;
    /**
     * 避障方位
     */
    public int obDirection;
    /**
     * 障碍物位置
     * false,无障碍物
     * true,有障碍物
     */
    public HashMap<Integer, Boolean> obPosition;

    public boolean obAction;

    /**
     * fontSate, rearState and the angle fields have no accessors, so they are read and written
     * directly.
     */
    public int fontSate;
    public int rearState;
    public float frontInstallAngle;
    public float rearInstallAngle;
    public float rawFrontInstallAngle;
    public float rawRearInstallAngle;
    /**
     * The overall state is explicitly 0 on construction.
     */
    public int state = 0;
    /**
     * Starts as an empty list, unlike obPosition, which starts null.
     */
    public List<String> AllwarmCodeList = new ArrayList<>();

    public boolean isDetourHwSupport() {
        return isDetourHwSupport;
    }

    public void setDetourHwSupport(boolean detourHwSupport) {
        isDetourHwSupport = detourHwSupport;
    }

    public int getObLevel() {
        return obLevel;
    }

    public void setObLevel(int obLevel) {
        this.obLevel = obLevel;
    }

    public float getObDistance() {
        return obDistance;
    }

    public void setObDistance(float obDistance) {
        this.obDistance = obDistance;
    }

    public int getObDirection() {
        return obDirection;
    }

    public void setObDirection(int obDirection) {
        this.obDirection = obDirection;
    }

    /**
     * Returns null until setObPosition runs, and it returns the stored map itself, so edits to the
     * map affect this state.
     */
    public HashMap<Integer, Boolean> getObPosition() {
        return obPosition;
    }

    public void setObPosition(HashMap<Integer, Boolean> obPosition) {
        this.obPosition = obPosition;
    }

    public boolean isObAction() {
        return obAction;
    }

    public void setObAction(boolean obAction) {
        this.obAction = obAction;
    }
}
