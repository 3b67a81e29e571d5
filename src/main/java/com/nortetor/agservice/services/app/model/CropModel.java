/*
 * A serializable crop type with an _id and a name; picked crops are carried in CropTypeEvent
 * lists.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 作物类型
 */
public class CropModel implements Serializable {
    private String _id;
    private String name;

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
}
