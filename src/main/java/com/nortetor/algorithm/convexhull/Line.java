package com.nortetor.algorithm.convexhull;

/**
 * The line a convex hull step is looking at.
 */
public class Line {
}
