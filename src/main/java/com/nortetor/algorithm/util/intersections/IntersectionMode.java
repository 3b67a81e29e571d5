package com.nortetor.algorithm.util.intersections;

/**
 * 相交方式，可取到任意值(无限直线)、取 (0 ~ 1) (线段)、(< 0 or > 1) 时
 */
public interface IntersectionMode {

    boolean test(double value);

}
