/*
 * A StatePoint that also holds a list of segments it belongs to, set and read through accessors;
 * the list is null until setBeLongTo runs.
 */
package com.nortetor.algorithm.geometry;

import java.util.List;

public class IntersectionPoint extends StatePoint{

    private List<Segment> beLongTo;

    public IntersectionPoint(int x, int y) {
        super(x, y);
    }

    public IntersectionPoint(double x, double y) {
        super(x, y);
    }

    public List<Segment> getBeLongTo() {
        return beLongTo;
    }

    public void setBeLongTo(List<Segment> beLongTo) {
        this.beLongTo = beLongTo;
    }
}
