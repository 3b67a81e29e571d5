/*
 * Holds one team that a task can be linked to: its id, name and a selection flag for choosing it
 * in a list.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 任务可关联的团队
 */
public class RelationTeamModel implements Serializable {
    private String _id;
    private String name;
    /**
     * Defaults to false; only setSelection changes it.
     */
    private boolean selection;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
