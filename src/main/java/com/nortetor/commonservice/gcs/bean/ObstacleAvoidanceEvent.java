/*
 * Holds a single public boolean flag for obstacle avoidance, read and written directly.
 */
package com.nortetor.commonservice.gcs.bean;

public class ObstacleAvoidanceEvent {
    public boolean obstacleAvoidance;
}
