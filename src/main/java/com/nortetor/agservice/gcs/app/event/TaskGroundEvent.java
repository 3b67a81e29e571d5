/*
 * Carries a GroundItem and a plan type, both set by the constructor, so the 0 initializer on
 * planType never survives.
 */
package com.nortetor.agservice.gcs.app.event;

import com.nortetor.agservice.gcs.app.model.GroundItem;

/**
 * 描述：新建、编辑地块事件
 */
public class TaskGroundEvent {
    public GroundItem groundItem;

    public int planType = 0;

    public TaskGroundEvent(GroundItem groundItem, int planType){
        this.groundItem = groundItem;
        this.planType = planType;
    }
}
