/*
 * A polygon obstacle held as an ordered vertex list; the list starts empty and setPoly replaces
 * the reference rather than copying.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolygonBarrierPoint extends BasePoint implements Serializable {

    @Expose
    List<PolygonBarrierPointUnit> poly = new ArrayList<>();

    public List<PolygonBarrierPointUnit> getPoly() {
        return poly;
    }

    public void setPoly(List<PolygonBarrierPointUnit> poly) {
        this.poly = poly;
    }
}
