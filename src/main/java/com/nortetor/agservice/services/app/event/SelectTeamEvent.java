package com.nortetor.agservice.services.app.event;

import com.nortetor.agservice.services.app.model.RelationTeamModel;

import java.util.List;

/**
 * Carries the items picked on a selection screen back to the task screen.
 */
public class SelectTeamEvent {
    private List<RelationTeamModel> list;

    public SelectTeamEvent(List<RelationTeamModel> list) {
        this.list = list;
    }

    public List<RelationTeamModel> getList() {
        return list;
    }
}
