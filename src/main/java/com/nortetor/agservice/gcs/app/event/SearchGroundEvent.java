/*
 * Carries one GroundItem, set by the constructor and left public and mutable.
 */
package com.nortetor.agservice.gcs.app.event;

import com.nortetor.agservice.gcs.app.model.GroundItem;

/**
 * 描述：搜索地块
 */
public class SearchGroundEvent {
    public GroundItem groundItem;

    public SearchGroundEvent(GroundItem groundItem) {
        this.groundItem = groundItem;
    }
}
