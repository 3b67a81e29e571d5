/*
 * Keeps an ordered list of PolygonBarrierPointUnit vertices on top of BasePoint. The list starts
 * empty, so getPoly returns null only after setPoly is given null.
 */
package com.nortetor.agservice.services.app.model;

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
