/*
 * Finds where two lines through given point pairs meet by solving for the parameters ua and ub
 * along each one, then lets each IntersectionMode decide which parameter values count, so the same
 * routine serves infinite lines or segments depending on the modes passed.
 */
package com.nortetor.algorithm.util.intersections;

import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.util.MathUtils;

public class IntersectionUtils {

    /**
     * 获取两条线段的交点
     * @param start1 第一条线段的开始点
     * @param end1 第一条线段的结束点
     * @param start2 第二条线段的开始点
     * @param end2 第二条线段的结束点
     * @param mode1 相交方式:可取到任意值(无限直线)、取 (0 ~ 1) (线段)、(< 0 or > 1) 时
     * @param mode2 相交方式:可取到任意值(无限直线)、取 (0 ~ 1) (线段)、(< 0 or > 1) 时
     * @return 获得两条线段的交点（如果两线段重合则返回空数组、如果不相交则返回null、如果相交则返回一个点）
     */
    public static Point[] intersect(Point start1, Point end1,Point start2, Point end2, IntersectionMode mode1, IntersectionMode mode2) {


        // denom is the cross product of the two direction vectors; zero means the lines are
        // parallel or collinear.
        double denom = ((end2.y - start2.y)*(end1.x - start1.x) - (end2.x - start2.x)*(end1.y - start1.y));
        double nume_a = ((end2.x - start2.x)*(start1.y - start2.y) - (end2.y - start2.y)*(start1.x - start2.x));
        double nume_b = ((end1.x - start1.x)*(start1.y - start2.y) - (end1.y - start1.y)*(start1.x - start2.x));

        if(MathUtils.doubleZero(nume_a) && MathUtils.doubleZero(nume_b) && MathUtils.doubleZero(denom)) {

            // 两条线段在一起
            return new Point[0];
        }

        if(MathUtils.doubleZero(denom)) {
            return null;
        }

        // Example: (0,0)-(2,0) against (1,-1)-(1,1) gives denom 4, nume_a 2 and nume_b 2, so ua =
        // ub = 0.5.
        double ua = nume_a / denom;
        double ub = nume_b / denom;

        if(!mode1.test(ua) || !mode2.test(ub)) {
            // 条件不满足
            return null;
        }

        // The point is placed on the first line using ua; in the example above it is (1,0).
        double x = start1.x + (ua * (end1.x - start1.x));
        double y = start1.y + (ua * (end1.y - start1.y));

        Point point = new Point(x, y);

        return new Point[]{point};
    }

}
