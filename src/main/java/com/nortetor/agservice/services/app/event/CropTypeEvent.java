package com.nortetor.agservice.services.app.event;

import com.nortetor.agservice.services.app.model.CropModel;

import java.util.List;

/**
 * Carries the items picked on a selection screen back to the task screen.
 */
public class CropTypeEvent {
    private List<CropModel> list;

    public CropTypeEvent(List<CropModel> list) {
        this.list = list;
    }

    public List<CropModel> getList() {
        return list;
    }
}
