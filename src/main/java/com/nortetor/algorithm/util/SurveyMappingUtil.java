/*
 * Builds turning points for routing around an obstacle polygon. getSkeletonLine intersects each
 * parallel line with the polygon's edges and keeps the line whose cross points span farthest. It
 * then intersects lines through start and end, drawn at the given angle, with shifted
 * perpendiculars at that span's ends. getCameraDisplacement separately turns an angle and a
 * distance into a y, x offset pair.
 */
package com.nortetor.algorithm.util;

import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.helpers.LineHelper;
import com.nortetor.algorithm.routeplan.CrossPoint;
import com.nortetor.algorithm.routeplan.Edge;
import com.nortetor.algorithm.routeplan.ParalleLine;
import com.nortetor.algorithm.util.intersections.LinesIntersection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SurveyMappingUtil {
	/**
	 * Returns {heightY, widthX}, with y first. For angle 0, distance 10, mode 0 and isInside true
	 * the result is {10, 0}. Any mode other than 0 ignores isInside.
	 */
	public static double[] getCameraDisplacement(double angle, double distanceForCamera,
	                                             int mode, boolean isInside) {
		double widthX, heightY;
		if (mode == 0) {
			if (isInside) {
				widthX = Math.sin(angle) * distanceForCamera;
				heightY = Math.cos(angle) * distanceForCamera;
			} else {
				widthX = -Math.sin(angle) * distanceForCamera;
				heightY = -Math.cos(angle) * distanceForCamera;
			}
		} else {
			widthX = -Math.cos(angle) * distanceForCamera;
			heightY = Math.sin(angle) * distanceForCamera;
		}
		return new double[]{heightY, widthX};
	}

	public static List<CrossPoint> getSkeletonLine(double angle,
	                                               List<ParalleLine> paralleLineList, OrderedListPolygon obstacle,
	                                               Point start, Point end, Point startPoint,
	                                               final boolean isClockWise, double meterShowWidth) {
		List<CrossPoint> skeletonLineList = new ArrayList<CrossPoint>();
		if (paralleLineList.size() <= 0) return skeletonLineList;
		double maxWidth = 0;
		ParalleLine targetLine = null;
		List<Edge> edgeList = new ArrayList<Edge>();
		for (Segment seg : obstacle.getEdges()) {
			edgeList.add(new Edge(seg));
		}
		for (ParalleLine paralleLine : paralleLineList) {
			for (int i = 0, len = edgeList.size(); i < len; i++) {
				Edge edge = edgeList.get(i);
				Point cp = paralleLine.line.intersect(edge.segment);
				if (cp != null) {
					CrossPoint crossPoint = new CrossPoint(cp);
					crossPoint.setBelongToEdge(edge);
					crossPoint.setBelongToParalleLine(paralleLine);
					edge.addCrossPoint(crossPoint);
					// Appends without clearing, so points already held by the caller's line also
					// join the sort.
					paralleLine.crossPointList.add(crossPoint);
				}
			}
			Collections.sort(paralleLine.crossPointList,
					new Comparator<CrossPoint>() {
						@Override
						public int compare(CrossPoint o1, CrossPoint o2) {
							// With isClockWise false, this sorts by ascending x below π/2 or above
							// 3π/2, descending x between them, ascending y at exactly π/2 and
							// descending y at exactly 3π/2; isClockWise reverses each order.
							int flag = 1;
							if (angle > Math.PI / 2 * 3 || angle < Math.PI / 2) {
								if (!(o1.point.x > o2.point.x)) flag = -1;
							} else if (angle > Math.PI / 2 && angle < Math.PI / 2 * 3) {
								if (!(o1.point.x < o2.point.x)) flag = -1;
							} else if (angle == Math.PI / 2) {
								if (!(o1.point.y > o2.point.y)) flag = -1;
							} else {
								if (angle != Math.PI / 2 * 3 || !(o1.point.y < o2.point.y)) flag = -1;
							}
							if (isClockWise) flag = 0 - flag;
							return flag;
						}

					});
			if (paralleLine.crossPointList.size() > 1) {
				// 找跨度最大的一条（可能导致启示边和结束边不垂直，但这样就尽量覆盖多边形了）
				double width = paralleLine.crossPointList.get(0).point
						.distanceTo(paralleLine.crossPointList
								.get(paralleLine.crossPointList.size() - 1).point);
				// A line needs at least two points to count, and ties keep the earlier line. If no
				// line qualifies, the result stays empty.
				if (width > maxWidth) {
					maxWidth = width;
					targetLine = paralleLine;
				}
			}
		}
		if (targetLine != null) {
			List<CrossPoint> tmpCrossPointList = targetLine.crossPointList;
			Point firstEnd = tmpCrossPointList.get(0).point;
			Point lastEnd = tmpCrossPointList
					.get(tmpCrossPointList.size() - 1).point;
			// 转向中间点
			List<Point> middlePoints = new ArrayList<Point>();
			Line lineStart = new Line(start, angle);
			Line lineEnd =  new Line(end, angle);
			Line vertical2Start = new Line(tmpCrossPointList.get(0).point,
					angle + Math.PI / 2);
			Line vertical2End = new Line(tmpCrossPointList.get(
					tmpCrossPointList.size() - 1).point, angle + Math.PI / 2);
			// Example: meterShowWidth 5 gives a threshold of 20. A span of 30 gets both
			// perpendiculars moved 10 and yields four corners; a span of 15 gets one line moved
			// 7.5 and yields two points.
			if(maxWidth > meterShowWidth * 4) {
				Line offsetLineStart = LineHelper.move2New(vertical2End, 2.0 * meterShowWidth,firstEnd);
				Line offsetLineEnd = LineHelper.move2New(vertical2Start, 2.0 * meterShowWidth,lastEnd);
				// Consecutive corners share a line: the first pair lies on offsetLineStart, the
				// middle pair on lineStart and the last pair on offsetLineEnd.
				middlePoints.add(LinesIntersection.findIntersection(lineEnd, offsetLineStart));
				middlePoints.add(LinesIntersection.findIntersection(offsetLineStart, lineStart));
				middlePoints.add(LinesIntersection.findIntersection(lineStart, offsetLineEnd));
				middlePoints.add(LinesIntersection.findIntersection(offsetLineEnd, lineEnd));
				if (startPoint.distanceTo(middlePoints.get(0)) > startPoint
						.distanceTo(middlePoints.get(3))) {   // 距离起点近的点在前
					Collections.reverse(middlePoints);
				}
			} else {
				// 跨度过短要重新找点
				Line offsetLine = LineHelper.move2New(vertical2End, maxWidth / 2,firstEnd);

				middlePoints.add(LinesIntersection.findIntersection(lineEnd,offsetLine));
				middlePoints.add(LinesIntersection.findIntersection(offsetLine,lineStart));
			}

			for (int i = 0, len = middlePoints.size(); i < len; i++) {
				Point point = middlePoints.get(i);
				CrossPoint cp = new CrossPoint(point);
				// Even positions are marked on a line and odd ones as parallel ends, so the two
				// kinds alternate.
				if (i % 2 == 0) {
					cp.isParallelEnd = false;
					cp.isOnline = true;
				} else {
					cp.isParallelEnd = true;
					cp.isOnline = false;
				}
				skeletonLineList.add(cp);
			}
		}
		return skeletonLineList;
	}
}
