package com.nortetor.algorithm.convexhull;

import android.graphics.Point;

import java.util.LinkedList;

/**
 * A convex hull algorithm that can be run step by step (current points and line of each step).
 */
public abstract class ConvexHullAlgo {

    protected LinkedList<Point> points;

    public ConvexHullAlgo(LinkedList<Point> points) {
        this.points = points;
    }

    protected abstract void init();

    public abstract LinkedList<Point> getCurrentStepPoints();

    public abstract Line getCurrentStepLine();

    public abstract boolean isDone();

    public abstract void step();

    public abstract LinkedList<Point> convexHull();
}
