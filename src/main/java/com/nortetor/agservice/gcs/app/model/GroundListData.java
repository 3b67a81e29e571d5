/*
 * Holds one page of ground items and a count; getList returns the data list as stored.
 */
package com.nortetor.agservice.gcs.app.model;

import com.nortetor.agservice.gcs.app.model.base.ListEntity;

import java.util.List;

public class GroundListData  implements ListEntity<GroundItem> {

    public int count;
    public List<GroundItem> data;

    @Override
    public List<GroundItem> getList() {
        return data;
    }
}
