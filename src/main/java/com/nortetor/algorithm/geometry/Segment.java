/*
 * Models a 2D segment between two public, mutable endpoints, with unit normals, length, midpoint,
 * point tests, parametric points and intersection through IntersectionUtils. The normals are
 * computed once in the constructor, so reassigning begin or end later does not update them.
 * getPointFromBegin measures t from begin, while getPointOnLineSegment measures t from end.
 */
package com.nortetor.algorithm.geometry;

import com.nortetor.algorithm.util.MathUtils;
import com.nortetor.algorithm.util.intersections.IntersectionUtils;
import com.nortetor.algorithm.util.intersections.LineSegmentIntersectionMode;

public class Segment implements Cloneable {

	public Point begin;
	public Point end;

	private EdgeNormal inwardEdgeNormal;
	private EdgeNormal outwardEdgeNormal;

	public Segment(Point begin, Point end) {
		this.begin = begin;
		this.end = end;
		this.inwardEdgeNormal = inwardEdgeNormal();
		this.outwardEdgeNormal = outwardEdgeNormal();
	}

	/**
	 * Rotates the direction vector 90 degrees counterclockwise and scales it to unit length; e.g.
	 * (0,0) to (2,0) gives (0,1). A zero-length segment gives NaN components.
	 */
	private EdgeNormal inwardEdgeNormal(){
		double dx = end.x-begin.x;
		double dy = end.y-begin.y;
		double length = Math.sqrt(dx*dx+dy*dy);
		return new EdgeNormal(-dy/length,dx/length);
	}

	private EdgeNormal outwardEdgeNormal(){
		EdgeNormal inwardEdgeNormal = inwardEdgeNormal();
		return new EdgeNormal(-inwardEdgeNormal.x,-inwardEdgeNormal.y);
	}

	/**
	 * 线段的内法线
	 */
	public EdgeNormal getInwardEdgeNormal(){
		return this.inwardEdgeNormal;
	}

	/**
	 * 线段的外法线
	 */
	public EdgeNormal getOutwardEdgeNormal(){
		return this.outwardEdgeNormal;
	}
	
	public Line getLine() {
		return new Line(begin, end);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Segment)) return false;
		Segment s = (Segment) o;
		// Direction is ignored, so a segment equals its reverse.
		return (s.begin.equals(begin) && s.end.equals(end)) ||
				(s.begin.equals(end) && s.end.equals(begin));
	}

	/**
	 * Divides the offset from begin by the segment vector on each axis. A horizontal or vertical
	 * segment only needs the other offset to be zero and the fraction to lie in [0,1]. Otherwise
	 * both fractions must match: for (0,0)-(2,4) and p (1,2), cx = cy = 0.5, so the result is
	 * true.
	 */
	public boolean containsPoint(Point p) {
		Vector vp = new Vector(begin, p);
		Vector vs = new Vector(begin, end);
		double cx = vs.x == 0 ? 0 : vp.x / vs.x;
		double cy = vs.y == 0 ? 0 : vp.y / vs.y;
		if (MathUtils.doubleZero(vs.y))
			return MathUtils.doubleZero(vp.y) && cx >= 0 && cx <= 1;
		if (MathUtils.doubleZero(vs.x))
			return MathUtils.doubleZero(vp.x) && cy >= 0 && cy <= 1;
		if (MathUtils.doubleEquals(cx, cy))
			return cx >= 0 && cx <= 1;
		else
			return false;
	}

	// 获取中点位置
	public Point getMidPoint(){
		return new Point((begin.getX()+end.getX())/2,(begin.getY()+end.getY())/2);
	}

	// 判断点是否在这一段直线上
	public boolean isPointOnSegment(Point point){
		double nMinx = Math.min(begin.getX(),end.getX());
		double nMaxx = Math.max(begin.getX(),end.getX());

		double nMiny = Math.min(begin.getY(),end.getY());
		double nMaxy = Math.max(begin.getY(),end.getY());

		// The bounding box is widened by 0.01 on each side, so points just off by rounding still
		// reach the line test.
		if( point.getX() < (nMinx - 0.01) || point.getX() > (nMaxx + 0.01) ||
				point.getY() < (nMiny - 0.01) || point.getY() > (nMaxy + 0.01)  )
			return false;

		return getLine().containsPoint(point);
	}

	/**
	 * 距离起点distance的点位
	 */
	public Point getPointFromBegin(double distance){
		// The distance is taken as a fraction of the length from begin; a negative distance lands
		// behind begin.
		double t = distance/getLength();
		return new Point((end.x -begin.x) *t+begin.x,t*(end.y-begin.y)+begin.y);
	}



	/**
	 * 沿线段延长distance距离点位
	 */
	public Point getPointExtendSegment(double distance){
		// In the end-based parametrization, t above 1 lies beyond begin; e.g. length 5 and
		// distance 5 give t = 2, which is begin + (begin - end).
		double t = 1 +distance/getLength();
		return getPointOnLineSegment(t);
	}


	/**
	 * 获取线段的长度。
	 */
	public double getLength(){
		return Math.sqrt(Math.pow(begin.x-end.x,2)+Math.pow(begin.y-end.y,2));
	}

	/**
	 * 线段上一点(x,y)代表公式：((x1-x2)*t+x2,t(y1-y2)+y2)，其中(x1,y1)为起点begin，(x2,y2)为终点end
	 * 当t∈[0,1]时，代表在线段上，t=0为终点end，t=1为起点begin
	 * 当t<0时，代表在终点end后面
	 * 当t>1时，代表在起点begin前面。
	 */
	public Point getPointOnLineSegment(double t){
		return new Point((begin.x-end.x)*t+end.x,t*(begin.y-end.y)+end.y);


	}

	public Point[] intersect(Segment that) {
		return intersect(that, false);
	}

	public Point[] intersect(Segment that, boolean strict) {
		// Both segments get a mode built from the negated flag, so the one-argument overload
		// passes true.
		return IntersectionUtils.intersect(this.begin, this.end, that.begin, that.end, new LineSegmentIntersectionMode(!strict), new LineSegmentIntersectionMode(!strict));
	}

	@Override
	public String toString() {
		return "[" + begin + "," + end + "]";
	}


	@Override
	public Segment clone(){
		return new Segment(begin.clone(), end.clone());
	}
}
