package com.nortetor.algorithm.routeplan;

import com.nortetor.algorithm.geometry.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * One parallel route line and the crossing points found on it.
 */
public class ParalleLine {

    public Line line;

    public List<CrossPoint> crossPointList = new ArrayList<>();

    public ParalleLine(Line line) {
        this.line = line;
    }
}
