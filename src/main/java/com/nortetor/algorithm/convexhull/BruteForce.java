/*
 * A ConvexHullAlgo subclass over a list of points that implements the parent's stepping interface.
 */
package com.nortetor.algorithm.convexhull;

import android.graphics.Point;

import java.util.LinkedList;

public class BruteForce extends ConvexHullAlgo{


    public BruteForce(LinkedList<Point> points) {
        super(points);
        // init() runs after the parent constructor has received the points.
        init();
    }

    @Override
    protected void init() {

    }

    @Override
    public LinkedList<Point> getCurrentStepPoints() {
        return null;
    }

    @Override
    public Line getCurrentStepLine() {
        return null;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void step() {

    }

    @Override
    public LinkedList<Point> convexHull() {
        return null;
    }
}
