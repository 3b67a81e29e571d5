/*
 * Turns the direction from point a to point b into an angle from the x axis. getQuadrant
 * classifies the vector, and the Line angle, reduced modulo π/2, is added to that quadrant's base
 * angle; vectors on an axis get the exact axis angle instead.
 */
package com.nortetor.algorithm.util;

import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.Point;

public class AngleUtil {
	// 点a到b的直线向量 与x轴夹角
	public static double getVectorAngle(Point a, Point b) {
		Point vector = new Point(b.x - a.x, b.y - a.y);
		Line line = new Line(a, b);
		double resultAngle = 0;
		int q = AngleUtil.getQuadrant(vector);
		double l = line.getAngle();
		// The remainder keeps only the offset inside one quadrant; for a quadrant-3 vector the
		// result is π plus this offset.
		l = l % (Math.PI / 2);
		switch (q) {
			case 1:
			// Code 9, the zero vector, has no case of its own and lands here, returning just the
			// reduced line angle.
			default:
				resultAngle = 0 + l;
				break;
			case 2:
				resultAngle = Math.PI / 2 + l;
				break;
			case 3:
				resultAngle = Math.PI + l;
				break;
			case 4:
				resultAngle = Math.PI / 2 * 3 + l;
				break;
			case 5:
				resultAngle = 0;
				break;
			case 6:
				resultAngle = Math.PI / 2;
				break;
			case 7:
				resultAngle = Math.PI;
				break;
			case 8:
				resultAngle = Math.PI / 2 * 3;
				break;
		}
		return resultAngle;
	}

	// 根据向量确定该向量所在象限
	// 从第一象限开始逆时针数
	// 5~8表示向量落在坐标轴上的四种情况，9表示零向量
	//     6
	//   2 | 1
	// 7---9----5
	//   3 | 4
	//     8
	public static int getQuadrant(Point vector) {
		double x = vector.x, y = vector.y;
		if (x > 0 && y > 0) return 1;
		if (x > 0 && y < 0) return 4;
		if (x < 0 && y > 0) return 2;
		if (x < 0 && y < 0) return 3;
		if (y == 0 && x > 0) return 5;
		if (x == 0 && y > 0) return 6;
		if (y == 0 && x < 0) return 7;
		if (x == 0 && y < 0) return 8;
		if (x == 0 && y == 0) return 9;
		// Reached only when a coordinate is NaN, since every comparison above is then false.
		return 9;
	}
}
