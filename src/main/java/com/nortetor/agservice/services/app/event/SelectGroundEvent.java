package com.nortetor.agservice.services.app.event;

import com.nortetor.agservice.services.app.model.GroundItem;

import java.util.List;

/**
 * Carries the items picked on a selection screen back to the task screen.
 */
public class SelectGroundEvent {
    private List<GroundItem> list;

    public SelectGroundEvent(List<GroundItem> list) {
        this.list = list;
    }

    public List<GroundItem> getList() {
        return list;
    }
}
