/*
 * Base for serializable records that carry a string id, which callers can read and set.
 */
package com.nortetor.agservice.gcs.app.model.base;

import java.io.Serializable;

/**
 * 实体基类: a record's own id.
 */
public class Entity implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
