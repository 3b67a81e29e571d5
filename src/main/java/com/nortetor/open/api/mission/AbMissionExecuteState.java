/*
 * Holds a snapshot of how far an AB mission has run. The integer constants give the execute-state
 * codes, and the public fields carry the current state, the A and B points, and text for the next
 * waypoint and the stick direction. Nothing checks the values, so readers see whatever the last
 * writer stored.
 */
package com.nortetor.open.api.mission;

import com.nortetor.protocol.model.TXGGeoPoint;

/**
 * AB 任务执行进度，即让开发者可以查看AB虚拟任务执行到什么状态
 */
public class AbMissionExecuteState extends BaseMissionExecuteState {

    public final static int MISSION_EXECUTE_STATE_RESERVED = 0;             // 预留字节
    public final static int MISSION_EXECUTE_STATE_FLY_TO_A = 1;
    /**
     * This evaluates to 2, and the next constant jumps to 4, so none of these constants takes the
     * value 3.
     */
    public final static int MISSION_EXECUTE_STATE_FLY_TO_B = (MISSION_EXECUTE_STATE_FLY_TO_A + 1);
    public final static int MISSION_EXECUTE_STATE_SHIFTING = 4;
    /**
     * The chain that follows gives LOG_A = 5, LOG_B = 6 and STICKING = 7.
     */
    public final static int MISSION_EXECUTE_STATE_LOG_A = (MISSION_EXECUTE_STATE_SHIFTING + 1);
    public final static int MISSION_EXECUTE_STATE_LOG_B = (MISSION_EXECUTE_STATE_LOG_A + 1);
    public final static int MISSION_EXECUTE_STATE_STICKING = (MISSION_EXECUTE_STATE_LOG_B + 1);

    public int state;                // 状态
    public TXGGeoPoint aPoint;              // A Point
    public TXGGeoPoint bPoint;              // B Point
    public String posNext;               // next waypoint message
    public String directionStick;        // stick message
}
