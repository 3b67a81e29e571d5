package com.nortetor.algorithm.shortestpath;

import com.nortetor.algorithm.geometry.Point;

/**
 * An edge of the visibility graph: two named vertices, their points and the length between them.
 */
public class Edge {

    public String v1;
    public String v2;
    public Point p1;
    public Point p2;
    public double dist;

    public void setP1(Point p1) {
        this.p1 = p1;
    }

    public void setP2(Point p2) {
        this.p2 = p2;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }
}
