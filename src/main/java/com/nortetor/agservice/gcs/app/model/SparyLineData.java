/*
 * Holds a spray line's width and points; the point list starts empty and is shared by reference.
 */
package com.nortetor.agservice.gcs.app.model;

import com.nortetor.imap.model.ILatLng;

import java.util.ArrayList;
import java.util.List;

public class SparyLineData {

    public float sparyWidth;
    public List<ILatLng> sparyPoints = new ArrayList<>();

}
