/*
 * Plans coverage flight routes over a polygonal field. The main path shrinks and shifts the
 * polygon, finds the two vertices that span it across the heading, lays parallel strip lines
 * between them, intersects those lines with the polygon edges, and walks the intersections in a
 * serpentine order: getFirstPoint picks the start, then getNextPointForPlan is called repeatedly.
 * Distance, obstacle and fixed-wing filters run after the walk. Other entry points build
 * concentric inset rings or a single inset split-block pattern. Every planning entry point clears
 * the shared routePoints list first, so a list returned as routePoints itself is emptied by the
 * next planning call on the same instance.
 */
package com.nortetor.algorithm.routeplan;

import android.util.Log;

import com.nortetor.algorithm.filters.DistanceFilter;
import com.nortetor.algorithm.filters.FixedWingsFilter;
import com.nortetor.algorithm.filters.InzoneFilter;
import com.nortetor.algorithm.filters.ObstacleFilter;
import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.helpers.LineHelper;
import com.nortetor.algorithm.helpers.OrderedListPolygonHelper;
import com.nortetor.algorithm.helpers.ParalleLineHelper;
import com.nortetor.algorithm.helpers.PointHelper;
import com.nortetor.algorithm.helpers.SegmentHelper;
import com.nortetor.algorithm.shortestpath.ShortestPathGenerator;
import com.nortetor.algorithm.util.MathUtils;
import com.nortetor.algorithm.util.SurveyMappingUtil;
import com.nortetor.algorithm.util.TimeLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RoutePlanner{

    /**
     * Caps the number of intersections gathered before line processing stops, and caps the
     * per-batch line counts in the segment-based line builder.
     */
    public static final int MAX_POINTS_NUM = 2000;
	private OrderedListPolygon orginPolygon;
    /**
     * Reused by every planning call. Several entry points return this very list, so callers that
     * keep the result see it cleared and refilled when they plan again.
     */
    private List<CrossPoint> routePoints;
    /**
     * When null, every obstacle filtering step is skipped.
     */
    private List<ObstaclePoint> obstaclePointList;


    /**
     * Receives each waypoint as the walk appends it, with the list size after the append, so the
     * first point arrives with 1. Callbacks fire before distance, obstacle and fixed-wing
     * filtering, so they can report points that are absent from the final route.
     */
    public interface OnRoutePlanListener{
        public void onNextPoint(int i, CrossPoint p);
    }

    /**
     * Leaves obstaclePointList null; getUnplanPolygon needs only the polygon.
     */
    public RoutePlanner(OrderedListPolygon polygon) {
        this.orginPolygon = polygon;
        routePoints = new ArrayList<CrossPoint>();
    }

    public RoutePlanner(List<Point> orginPolygonPoints) {
        orginPolygon = new OrderedListPolygon(orginPolygonPoints);
        routePoints = new ArrayList<CrossPoint>();
    }

    /**
     * Supplying obstacles makes both the strip planner and the ground-slide planner run
     * ObstacleFilter on their output.
     */
    public RoutePlanner(List<Point> orginPolygonPoints, List<ObstaclePoint> obstaclePointList) {
        orginPolygon = new OrderedListPolygon(orginPolygonPoints);
        this.obstaclePointList = obstaclePointList;
        routePoints = new ArrayList<CrossPoint>();
    }

    /**
     * 规划航线
     *
     * @param edge               航线方向参考的边
     * @param side               为1时反转航线的时针方向
     * @param segDistance        条带间距
     * @param sideShrinkDistance 各边收缩的距离
     * @param listener           航点规划回调
     * @return 规划生成的全部航点
     */
    public List<CrossPoint> getRoutePoints(int edge, int side, double segDistance, Map<Integer, Float> sideShrinkDistance, OnRoutePlanListener listener) {
        if(routePoints!=null)routePoints.clear();
        // This wrapper only rejects fewer than two vertices; the shared worker below also rejects
        // triangles-or-less and non-simple polygons, returning an empty list.
        if (orginPolygon.size() < 2) return routePoints;
        // The edge index selects the reference edge whose direction, from begin to end, becomes
        // the strip heading.
        Segment segment = orginPolygon.getEdges().get(edge);
        boolean isInzoneDirectionClockwise = orginPolygon.isClockwise() == 1 ? true : false;
        // The two branches together just invert the polygon's own orientation when side is 1; any
        // other side value keeps it.
        if (side == 1 && !isInzoneDirectionClockwise) {
            isInzoneDirectionClockwise = true;
        } else if (side == 1 && isInzoneDirectionClockwise) {
            isInzoneDirectionClockwise = false;
        }
        // The angle is computed with the polygon's real orientation, while the possibly inverted
        // flag only decides which end of the first strip the walk starts from. Only the route
        // list, element 0, is returned.
        return getRoutePoints(PointHelper.getAngleByPoints(segment.begin, segment.end, orginPolygon.isClockwise() == 1 ? true : false), segDistance, sideShrinkDistance, 0, 0, isInzoneDirectionClockwise, false, listener)[0];
    }

    public List<CrossPoint> getRoutePoints(int edge, int side, double segDistance, float xShrinkDistance, OnRoutePlanListener listener) {
        if(routePoints!=null)routePoints.clear();
        if (orginPolygon.size() < 2) return routePoints;
        Segment segment = orginPolygon.getEdges().get(edge);
        boolean isInzoneDirectionClockwise = orginPolygon.isClockwise() == 1 ? true : false;
        if (side == 1 && !isInzoneDirectionClockwise) {
            isInzoneDirectionClockwise = true;
        } else if (side == 1 && isInzoneDirectionClockwise) {
            isInzoneDirectionClockwise = false;
        }
        // Same as the per-side overload above, but with one shrink distance for all edges and no
        // fixed-wing limits.
        return getRoutePoints(PointHelper.getAngleByPoints(segment.begin, segment.end, orginPolygon.isClockwise() == 1 ? true : false), segDistance, xShrinkDistance, null, 0, 0, isInzoneDirectionClockwise, false, listener)[0];
    }

    public List<CrossPoint> getRoutePoints(double angle, double segDistance, Map<Integer, Float> sideShrinkDistance, OnRoutePlanListener listener) {
       // Defaults: no camera displacement, counter-clockwise start, no skeleton line.
       return getRoutePoints(angle, segDistance, sideShrinkDistance, 0, 0, false,false, listener)[0];
    }

    public List<CrossPoint> getRoutePointsByClockWise(double angle, double segDistance, Map<Integer, Float> sideShrinkDistance, boolean isInzoneDirectionClockwise, OnRoutePlanListener listener) {
        return getRoutePoints(angle, segDistance, sideShrinkDistance, 0, 0, isInzoneDirectionClockwise, false, listener)[0];
    }

    public List<CrossPoint> getRoutePoints(double angle, double segDistance, double xShrinkDistance, OnRoutePlanListener listener) {
        return  getRoutePoints(angle, segDistance, xShrinkDistance, null, 0, 0, false, false, listener)[0];
    }

    public List<CrossPoint> getRoutePoints(double angle, double segDistance, double xShrinkDistance, boolean isInzoneDirectionClockwise, OnRoutePlanListener listener) {
        return getRoutePoints(angle, segDistance, xShrinkDistance, null, 0, 0, isInzoneDirectionClockwise, false,listener)[0];
    }

    /**
     * Returns both lists: element 0 is the strip route, element 1 the skeleton line, which stays
     * null when no route points were produced.
     */
    public List<CrossPoint> [] getRoutePointsWithSkeletonLine(double angle, double segDistance,double xShrinkDistance, FixedWingParams plane, double cameraAngleDistance, int cameraAngleType, OnRoutePlanListener listener){
       return  getRoutePoints(angle, segDistance, xShrinkDistance, plane, cameraAngleDistance, cameraAngleType, false, true, listener);
    }

    public List<CrossPoint> [] getRoutePoints(double angle, double segDistance, double xShrinkDistance, FixedWingParams plane, double cameraAngleDistance, int cameraAngleType, boolean isInzoneDirectionClockwise, boolean isSkeletonShow, OnRoutePlanListener listener) {
        // shrinkModel 0 selects a uniform shrink by xShrinkDistance.
        return getRoutePoints(angle, segDistance,0,xShrinkDistance, null, plane, cameraAngleDistance, cameraAngleType, isInzoneDirectionClockwise, isSkeletonShow, listener);
    }

    public List<CrossPoint>[] getRoutePoints(double angle, double segDistance, Map<Integer, Float> sideShrinkDistance, double cameraAngleDistance, int cameraAngleType, boolean isInzoneDirectionClockwise, boolean isSkeletonShow, OnRoutePlanListener listener) {
        // shrinkModel 1 selects per-edge shrink distances from the map; no fixed-wing parameters
        // on this path.
        return getRoutePoints(angle, segDistance,1,0, sideShrinkDistance, null, cameraAngleDistance, cameraAngleType, isInzoneDirectionClockwise, isSkeletonShow,listener);
    }

    /**
     * Shared worker for all strip-based entry points. Element 0 of the result is always the
     * routePoints field. Element 1 is set only when a skeleton line is built.
     */
    private List<CrossPoint>[] getRoutePoints(double angle, double segDistance, int shrinkModel,double xShrinkDistance, Map<Integer, Float> sideShrinkDistance, FixedWingParams plane, double cameraAngleDistance, int cameraAngleType, boolean isInzoneDirectionClockwise, boolean isSkeletonShow, OnRoutePlanListener listener) {
        TimeLogUtil.start();
        List<CrossPoint>[] list = new List[2];
        list[0]=routePoints;
        if(routePoints!=null)routePoints.clear();
        // Returning here gives an empty route and a null skeleton.
        if (orginPolygon.size() <= 2||!orginPolygon.isSimple())return list;
        TimeLogUtil.start();
        // The camera offset depends on heading and start direction. The polygon is translated by
        // the two returned values, so strips are laid over the shifted area.
        double[] distances = SurveyMappingUtil.getCameraDisplacement(angle, cameraAngleDistance, cameraAngleType, isInzoneDirectionClockwise);
        // Any shrinkModel other than 0 or 1 would yield null; only 0 and 1 are passed in.
        OrderedListPolygon tempPolygon = shrinkModel==0?OrderedListPolygonHelper.shrink(orginPolygon, xShrinkDistance) :shrinkModel==1? OrderedListPolygonHelper.shrink(orginPolygon, sideShrinkDistance):null;
        OrderedListPolygon polygon = OrderedListPolygonHelper.move(tempPolygon,distances[0],distances[1]);
        TimeLogUtil.end("收缩位移");

        //计算地块最远的两个点
        Point p0 = polygon.getPoint(0);
        // Starts at 0, so if every distance is zero p0 and p1 stay as vertices 0 and 1.
        double maxDistance = 0;
        Point p1 = polygon.getPoint(1);
        // O(n²) search. For each vertex a line at the heading is drawn, and the vertex farthest
        // from it is recorded. The pair with the largest perpendicular spread bounds the area the
        // strips must cover.
        for (Point p : polygon.getPoints()) {
            Line line = new Line(p, angle);
            for (Point p2 : polygon.getPoints()) {
                double distance = line.distance(p2);
                if (MathUtils.doubleCompare(distance, maxDistance) == 1) {
                    maxDistance = distance;
                    p0 = p;
                    p1 = p2;
                }
            }
        }

        //根据角度排序点
        Point[] points= PointHelper.sortByAngle(p0,p1,angle);
        // The sorted order decides which side the first strip line starts on.
        p0=points[0];
        p1=points[1];

        //创建相关平行线
        List<ParalleLine> paralleLineList = ParalleLineHelper.getParalleLineListByAngle(angle, p0, p1, segDistance);

        //获取所有相交点包括交点
        TimeLogUtil.start();
        // Collects the serpentine walk, firing the listener for each point before any filtering.
        List<CrossPoint> allPlanPoints = getCrossPointBetwenPolygonAndParallelLine(paralleLineList, polygon, angle, isInzoneDirectionClockwise, listener);
        //去掉距离过近的点
        allPlanPoints= DistanceFilter.filter(allPlanPoints,1.5);
        TimeLogUtil.end("获取交点");

        //避障相交点
        TimeLogUtil.start();
        if (obstaclePointList != null) {
            ObstacleFilter obstacleFilter = new ObstacleFilter(polygon);
            // Any exception from the obstacle filter discards the whole route rather than
            // returning a partial one.
            try {
                allPlanPoints = obstacleFilter.filterObstacle(allPlanPoints, obstaclePointList);
            }catch (Exception e){
                routePoints.clear();
                return list;
            }
        }
        TimeLogUtil.end("避障");

        //过滤限制过弯相交点
        if(plane!=null) {
            FixedWingsFilter fixedWingsFilter = new FixedWingsFilter(polygon);
            // Mutates the caller's plane object: the turn radius is raised so two radii cover one
            // strip spacing. For example, segDistance 40 and turnRadius 15 give turnRadius 20.
            if(segDistance>plane.turnRadius*2)plane.turnRadius=segDistance/2;
            // Passing null means the first route point has no predecessor to turn from.
            allPlanPoints=fixedWingsFilter.filter(null,allPlanPoints,plane);
        }

        //赋值给全局规划执行点

        routePoints.addAll(allPlanPoints);

        if(isSkeletonShow&&routePoints.size()>0){
            //构造骨架线航点
            List<CrossPoint> skeletonLinePoints=SurveyMappingUtil.getSkeletonLine(angle,paralleLineList,polygon,p0,p1,routePoints.get(routePoints.size()-1).point,isInzoneDirectionClockwise,segDistance);
            if(plane!=null) {
                FixedWingsFilter fixedWingsFilter = new FixedWingsFilter(polygon);
                if(segDistance>plane.turnRadius*2)plane.turnRadius=segDistance/2;
                // Unlike the main pass, this filter gets the last route point as predecessor, so
                // the turn from route to skeleton is limited too.
                skeletonLinePoints=fixedWingsFilter.filter(routePoints.get(routePoints.size()-1),skeletonLinePoints,plane);
            }
            list[1]=skeletonLinePoints;
        }


        Log.d("NextPoint", "总共" + routePoints.size() + "个点");
        TimeLogUtil.end("getRoutePoints");
        return list;
    }


    /*
    	 * 沿地块边界逐层内缩的环绕航线生成
    	 * startIndex 起始的线段
    	 * way 环绕方向 0为顺序 1为逆序
    	 * segDistance 条带间距
    	 * allDistance 总长度
    	 */
    public List<CrossPoint> getRoutePointsForGroundSlide(int startIndex, int way, double segDistance, double allDistance, OnRoutePlanListener listener) {
        // Builds concentric inset rings: one full lap per ring, all rings appended into one point
        // list.
        if(routePoints!=null)routePoints.clear();
        if (orginPolygon.size() < 2) return routePoints;
        List<CrossPoint> allPlanPoints = new ArrayList<CrossPoint>();
        // Rounds allDistance/segDistance up. For 10 and 3, 10%3 is 1, so (int)(3.33+1) gives 4
        // rings; for 9 and 3 the remainder is 0, giving exactly 3.
        int forNum = (int) (allDistance % segDistance == 0 ? allDistance / segDistance : allDistance / segDistance + 1);
        // Guarantees at least one ring, so polygon is non-null when obstacle filtering runs.
        if (forNum == 0) forNum = 1;
        OrderedListPolygon polygon = null;
        for (int j = 1; j <= forNum; j++) {
            // Ring j sits half a strip past the previous rings: with segDistance 3, the offsets
            // are 1.5, 4.5, 7.5 and so on.
            double distance = segDistance * (j - 1) + segDistance / 2;
            LinkedList<Segment> polygonSegmentList = new LinkedList<Segment>();
            for (Segment e : orginPolygon.getEdges()) {
                Segment newEdge = null;
                // Which normal is used depends on the orientation sign: -1 takes the inward
                // normal, any other value the outward one.
                if (orginPolygon.isClockwise() == -1) {
                    newEdge = SegmentHelper.move2New(e, distance * e.getInwardEdgeNormal().x, distance * e.getInwardEdgeNormal().y);
                } else {
                    newEdge = SegmentHelper.move2New(e, distance * e.getOutwardEdgeNormal().x, distance * e.getOutwardEdgeNormal().y);
                }
                polygonSegmentList.add(newEdge);
            }

            // Each new vertex i is the intersection of moved edge i with moved edge i-1; index 0
            // pairs with the last edge through the modulo wrap.
            polygon = new OrderedListPolygon();
            for (int i = 0; i < polygonSegmentList.size(); i++) {
                Segment e1 = polygonSegmentList.get(i);
                Segment e2 = polygonSegmentList.get((i + polygonSegmentList.size() - 1) % polygonSegmentList.size());
                Point p = Line.intersection(e1.getLine(), e2.getLine());
                polygon.addPoint(p);
            }

            // Visits every edge of the ring once, starting at startIndex. With 4 edges and
            // startIndex 1, way 0 gives 1,2,3,0 and way 1 gives 1,0,3,2.
            for (int i = 0; i < polygon.getEdges().size(); i++) {
                int index = 0;
                if (way == 0) {
                    index = (startIndex + i) % polygon.getEdges().size();
                } else {//way==1
                    index = (startIndex - i + polygon.getEdges().size()) % polygon.getEdges().size();
                }
                Segment segment = polygon.getEdges().get(index);
                if (way == 0) {
                    // Only the first edge contributes its starting corner; each later edge's start
                    // equals the previous edge's end, which was already added.
                    if (i == 0) allPlanPoints.add(new CrossPoint(segment.begin));
                    CrossPoint crossPoint = new CrossPoint(segment.end);
                    crossPoint.isParallelEnd = true;
                    allPlanPoints.add(crossPoint);
                } else {
                    // In reverse order an edge is travelled from end to begin, so the roles of its
                    // two endpoints swap.
                    if (i == 0) allPlanPoints.add(new CrossPoint(segment.end));
                    CrossPoint crossPoint = new CrossPoint(segment.begin);
                    crossPoint.isParallelEnd = true;
                    allPlanPoints.add(crossPoint);
                }
            }

        }

        //避障
        if (obstaclePointList != null) {
            // Only the innermost ring's polygon, left over from the last loop pass, is given to
            // the obstacle filter.
            ObstacleFilter obstacleFilter = new ObstacleFilter(polygon);
            try {
                allPlanPoints = obstacleFilter.filterObstacle(allPlanPoints, obstaclePointList);
            }catch (Exception e){
                routePoints.clear();
                return routePoints;
            }
        }

        //赋值给全局规划执行点
         routePoints.addAll(allPlanPoints);

        Log.d("RoutePlaner", "总共" + routePoints.size() + "个点");
        //过滤坐标无效的点
        List<CrossPoint> allPlanPoints2 = new ArrayList<CrossPoint>();
        for (CrossPoint crossPoint : routePoints) {
            Double x = crossPoint.point.x;
            Double y = crossPoint.point.y;
            // Cleared on every point, including those skipped by the check that follows.
            crossPoint.isEPS = false;
            // Points with a NaN coordinate or an infinite y are left out of the returned list.
            if (x.isNaN() || y.isNaN() || y.isInfinite()) {
                continue;
            }
            allPlanPoints2.add(crossPoint);
        }

        return allPlanPoints2;
    }

    /*
     * 多边形生成切块规划数据
     * @param index 当前切块边index
     * @param s 起始点 0为该边起点  其他为终点
     * @param segDistance 条带间距
     * @param allDistance 边界偏移的距离
     */
    public List<CrossPoint> getRoutePointForSplitGround(int index,int s,double segDistance,double allDistance,OnRoutePlanListener listener) {
        // Plans one block: the polygon is inset once, and strips are laid parallel to the chosen
        // edge of the inset shape.
        if(routePoints!=null) routePoints.clear();
        if (orginPolygon.size() < 2) return routePoints;
            // The inset puts the first strip half a spacing inside the requested boundary offset.
            double distance = allDistance + segDistance / 2;
            LinkedList<Segment> polygonSegmentList = new LinkedList<Segment>();
            for (Segment e : orginPolygon.getEdges()) {
                Segment newEdge = null;
                if (orginPolygon.isClockwise() == -1) {
                    newEdge = SegmentHelper.move2New(e, distance * e.getInwardEdgeNormal().x, distance * e.getInwardEdgeNormal().y);
                } else {
                    newEdge = SegmentHelper.move2New(e, distance * e.getOutwardEdgeNormal().x, distance * e.getOutwardEdgeNormal().y);
                }
                polygonSegmentList.add(newEdge);
            }

            // Vertices are rebuilt exactly as in the ground-slide ring, so the inset polygon has
            // as many edges as the original and index stays valid.
            OrderedListPolygon polygon = new OrderedListPolygon();
            for (int i = 0; i < polygonSegmentList.size(); i++) {
                Segment e1 = polygonSegmentList.get(i);
                Segment e2 = polygonSegmentList.get((i + polygonSegmentList.size() - 1) % polygonSegmentList.size());
                Point p = Line.intersection(e1.getLine(), e2.getLine());
                polygon.addPoint(p);
            }

            Segment currentSegment = polygon.getEdges().get(index);
            // The strip heading is the direction of the chosen edge's line.
            double angle = currentSegment.getLine().getAngle();
            Point mostLeftPoint = polygon.getPoint(0);
            Point mostRightPoint = polygon.getPoint(1);
        double maxDistance = 0;
        // The same farthest-pair search as the strip planner, measuring perpendicular spread
        // across the edge's heading.
        for (Point p : polygon.getPoints()) {
            Line line = new Line(p, angle);
            for (Point p2 : polygon.getPoints()) {
                double distance2 = line.distance(p2);
                if (MathUtils.doubleCompare(distance2, maxDistance) == 1) {
                    maxDistance = distance2;
                    mostLeftPoint = p;
                    mostRightPoint = p2;
                }
            }
        }
            double distance2 = currentSegment.getLine().distance(mostLeftPoint);
            double distance1 = currentSegment.getLine().distance(mostRightPoint);
            List<CrossPoint> allPlanPoints = null;
            // The spread point nearer to the chosen edge's line becomes the base, so strip lines
            // start beside that edge and step away from it.
            if (distance2 < distance1) {
                // index and s become the start edge and direction: s 0 starts at that edge's begin
                // point, any other value at its end.
                allPlanPoints = getCrossPointBetwenPolygonAndParallelLine(getParalleLineList(angle, mostLeftPoint, mostRightPoint, segDistance), polygon, index, s, listener);
            } else {
                allPlanPoints = getCrossPointBetwenPolygonAndParallelLine(getParalleLineList(angle, mostRightPoint, mostLeftPoint, segDistance), polygon, index, s, listener);
            }

            routePoints.addAll(allPlanPoints);


        Log.d("NextPoint", "总共" + routePoints.size() + "个点");
        return routePoints;
    }

    /**
     * Builds floor(distance/segLength)+1 lines, starting with the line through p1 and stepping
     * toward p2. A spread of 10 with spacing 3 gives offsets 0, 3, 6 and 9.
     */
    private List<ParalleLine> getParalleLineList(double angle, Point p1, Point p2, double segLength) {
        List<ParalleLine> paralleLineList = new ArrayList<ParalleLine>();
        Line baseLine = new Line(p1, angle);
        int pointsNum = (int) (baseLine.distance(p2) / segLength);
        for (int i = 0; i < pointsNum + 1; i++) {
            Line line = LineHelper.move2New(baseLine, i * segLength, p2);
            paralleLineList.add(new ParalleLine(line));
        }

        return paralleLineList;
    }

    /**
     * Builds lines parallel to the segment's own line, each moved toward p2. Both batch counts are
     * capped at MAX_POINTS_NUM. When p1 lies on the edge line the first batch is skipped and the
     * second starts at offset 0; otherwise the second batch starts at index 1.
     */
    private List<ParalleLine> getParalleLineList(Segment currentSegment, Point p1, Point p2, double segLength) {
        List<ParalleLine> paralleLineList = new ArrayList<ParalleLine>();
        List<ParalleLine> temp1 = new ArrayList<ParalleLine>();
        double distance1 = currentSegment.getLine().distance(p1);
        double distance2 = currentSegment.getLine().distance(p2);
        Line baseLine = currentSegment.getLine();
        int pointsNum1 = 0;
        int startIndex = 0;
        if (!MathUtils.doubleZero(distance1)) {
            pointsNum1 = (int) (distance1 / segLength);
            if (pointsNum1 > MAX_POINTS_NUM) {
                pointsNum1 = MAX_POINTS_NUM;
            }
            for (int i = 0; i < pointsNum1 + 1; i++) {
                Line line = LineHelper.move2New(baseLine, i * segLength, p2);
                temp1.add(new ParalleLine(line));
            }

            startIndex = 1;
        }
        paralleLineList.addAll(temp1);

        List<ParalleLine> temp2 = new ArrayList<ParalleLine>();
        int pointsNum2 = (int) (distance2 / segLength);
        if (pointsNum2 > MAX_POINTS_NUM) {
            pointsNum2 = MAX_POINTS_NUM;
        }
        for (int i = startIndex; i < pointsNum2 + 1; i++) {
            Line line = LineHelper.move2New(baseLine, i * segLength, p2);
            temp2.add(new ParalleLine(line));
        }
        paralleLineList.addAll(temp2);

        return paralleLineList;
    }

    /**
     * Intersects every strip line with every edge, registering each point on both its edge and its
     * line. It then walks from the start edge and direction, adding shortest-path turn points
     * between strips. Only points inside the polygon are kept.
     */
    private List<CrossPoint> getCrossPointBetwenPolygonAndParallelLine(List<ParalleLine> lineList,
                   OrderedListPolygon polygon, int startIndex, int way, OnRoutePlanListener listener) {
        List<CrossPoint> crossPointList = new ArrayList<CrossPoint>();

        List<Edge> edgeList = new ArrayList<Edge>();
        for (Segment s : polygon.getEdges()) {
            edgeList.add(new Edge(s));
        }

        int crossPointCount = 0;
        for (ParalleLine l : lineList) {
            for (int i = 0; i < edgeList.size(); i++) {
                Edge edge = edgeList.get(i);
                Point p = l.line.intersect(edge.segment);
                if (p != null) {
                    CrossPoint crossPoint = new CrossPoint(p);
                    crossPoint.belongToEdge = edge;
                    crossPoint.belongToParalleLine = l;
                    edge.addCrossPoint(crossPoint);
                    l.crossPointList.add(crossPoint);
                    crossPointCount += 1;
                }
            }
            // Sorting by Point order lets the isClockwise flag mean moving toward larger points
            // (index+1) or smaller ones (index-1) on a line.
            Collections.sort(l.crossPointList, new Comparator<CrossPoint>() {
                public int compare(CrossPoint arg0, CrossPoint arg1) {
                    //from side to the other side
                    return arg0.point.compareTo(arg1.point);
                }
            });
            // The check runs after a whole line is processed, so the total can exceed the cap; the
            // lines after the break keep empty point lists.
            if(crossPointCount>=MAX_POINTS_NUM){
                //超过交点数量限制
                break;
            }
        }

        CrossPoint startCrossPoint = getFirstPoint(edgeList, lineList, startIndex, way);
        CrossPoint currentCrossPont = startCrossPoint;
        // Ends when getNextPointForPlan finds no available point on any neighbouring line.
        while (currentCrossPont != null) {
            //如果当前终点是条带终点需要补一个偏差航点
            CrossPoint previousPoint = null;
            if (crossPointList.size() >= 1) {
                previousPoint = crossPointList.get(crossPointList.size() - 1);
            }
            // When the list length is even, appending the previous point again makes it odd before
            // the strip end is added, which keeps each strip's start and end paired.
            if (previousPoint != null && currentCrossPont.isParallelEnd&&crossPointList.size()%2==0) {
                crossPointList.add(previousPoint);
                if (listener != null) {
                    listener.onNextPoint(crossPointList.size(), previousPoint);
                }
            }

            //换边时按多边形内的最短路径以转折点的方式加入进规划航点
            if (previousPoint != null && currentCrossPont.isOnNextEdge) {
                // The detour between previous and current point runs inside the polygon. The first
                // returned point is skipped, and a two-point result adds nothing.
                List<Point> reRoutePoints = ShortestPathGenerator.generateShortestPath(polygon, previousPoint.point, currentCrossPont.point, null);
                if (reRoutePoints.size() > 2) {
                    List<Point> reRoutePointsWithTrunLine=reRoutePoints.subList(1, reRoutePoints.size());
                    for (Point point : reRoutePointsWithTrunLine) {
                        CrossPoint p = new CrossPoint(point);
                        p.isParallelEnd=false;
                        crossPointList.add(p);
                        if (listener != null) {
                            listener.onNextPoint(crossPointList.size(), p);
                        }
                    }
                }
            }

            // Walking continues from the current point even when it lies outside the polygon; it
            // is just not added.
            if (polygon.containsPoint(currentCrossPont.point,true)) {
                crossPointList.add(currentCrossPont);
                if (listener != null) {
                    listener.onNextPoint(crossPointList.size(), currentCrossPont);
                }
            }
            currentCrossPont = getNextPointForPlan(polygon, edgeList, lineList, currentCrossPont);
        }
        return crossPointList;
    }

    /**
     * The strip-planner walk. Points along each line are ordered by the main heading. The walk
     * starts on the first line, inserts in-zone connection points when moving to another edge, and
     * flags jumps between non-adjacent lines. Every visited point is added.
     */
    private List<CrossPoint> getCrossPointBetwenPolygonAndParallelLine(List<ParalleLine> lineList,
                                                                       OrderedListPolygon polygon, double mainAngle, boolean isInzoneDirectionClockwise, OnRoutePlanListener listener) {
        List<CrossPoint> crossPointList = new ArrayList<CrossPoint>();

        List<Edge> edgeList = new ArrayList<Edge>();
        for (Segment s : polygon.getEdges()) {
            edgeList.add(new Edge(s));
        }

        int crossPointCount = 0;
        for (ParalleLine l : lineList) {
            for (int i = 0; i < edgeList.size(); i++) {
                Edge edge = edgeList.get(i);
                Point p = l.line.intersect(edge.segment);
                if (p != null) {
                    CrossPoint crossPoint = new CrossPoint(p);
                    crossPoint.belongToEdge = edge;
                    crossPoint.belongToParalleLine = l;
                    edge.addCrossPoint(crossPoint);
                    l.crossPointList.add(crossPoint);
                    crossPointCount += 1;
                }
            }
            Collections.sort(l.crossPointList, new Comparator<CrossPoint>() {
                public int compare(CrossPoint arg0, CrossPoint arg1) {
                    //按主方向角度确定平行线上交点的排序方向
                    if (mainAngle > 4.71238898038469 || mainAngle < 1.5707963267948966) {
                        return arg0.point.x > arg1.point.x ? 1 : -1;
                    } else {
                        if (mainAngle > 1.5707963267948966 && mainAngle < 4.71238898038469) {
                            return arg0.point.x < arg1.point.x ? 1 : -1;
                        } else if (mainAngle == 1.5707963267948966) {
                            return arg0.point.y > arg1.point.y ? 1 : -1;
                        } else if (mainAngle == 4.71238898038469) {
                            return arg0.point.y < arg1.point.y ? 1 : -1;
                        } else {
                            return -1;
                        }

                    }
                }
            });
            // As in the other walk, the cap is checked only after a full line, so remaining lines
            // have no points.
            if(crossPointCount>=MAX_POINTS_NUM){
                //超过交点数量限制
                break;
            }
        }
        // The start point's isClockwise is set from the direction flag, which sets which way the
        // walk moves along the first line.
        CrossPoint startCrossPoint = getFirstPoint(edgeList, lineList, isInzoneDirectionClockwise);
        CrossPoint currentCrossPont = startCrossPoint;
        while (currentCrossPont != null) {
            //换边时补入区域内的连接点，并标记相关点的 isEPS
            CrossPoint previousPoint = null;
            if (crossPointList.size() >= 1) {
                previousPoint = crossPointList.get(crossPointList.size() - 1);
            }
            if (previousPoint != null) {
                if (currentCrossPont.isOnNextEdge) {
                    // Extra connecting points are placed between the previous and current point;
                    // they and both endpoints get isEPS cleared.
                    List<CrossPoint> inzonePoints = InzoneFilter.getInZonePoints(previousPoint, currentCrossPont, polygon);
                    if (inzonePoints.size() > 0) {
                        for (CrossPoint crossPoint : inzonePoints) {
                            crossPoint.isEPS = false;
                            crossPoint.isRouteLink = true;
                            crossPointList.add(crossPoint);
                            if (listener != null) {
                                listener.onNextPoint(crossPointList.size(), crossPoint);
                            }
                        }
                        previousPoint.isEPS = false;
                        currentCrossPont.isEPS = false;
                    }
                }
                // Line indices are compared; a move within the same line or to the next line on
                // either side is normal. Any other jump sets routeCode 1.
                if (lineList.indexOf(currentCrossPont.belongToParalleLine) != lineList.indexOf(previousPoint.belongToParalleLine) + 1 &&
                        lineList.indexOf(currentCrossPont.belongToParalleLine) != lineList.indexOf(previousPoint.belongToParalleLine) - 1 &&
                        lineList.indexOf(currentCrossPont.belongToParalleLine) != lineList.indexOf(previousPoint.belongToParalleLine)) {
                    Log.e("ParalleLine", lineList.indexOf(previousPoint.belongToParalleLine) + ":" + lineList.indexOf(currentCrossPont.belongToParalleLine));
                    //跳转到非相邻平行线，标记该航点
                    currentCrossPont.routeCode = 1;
                    previousPoint.isEPS = false;
                    currentCrossPont.isEPS = false;
                }
            }

            // Unlike the edge-index walk, points here are added without a containment test.
            crossPointList.add(currentCrossPont);
            if (listener != null) {
                listener.onNextPoint(crossPointList.size(), currentCrossPont);
            }
            currentCrossPont = getNextPointForPlan(polygon, edgeList, lineList, currentCrossPont);
        }

        return crossPointList;
    }

    /**
     * Picks the continuation after a line is exhausted. It finds the nearest lower-index and the
     * nearest higher-index line that still hold an available point, meaning one still listed by
     * its edge. It then takes the available point on either line closest to the current point;
     * ties favour the lower line. Returns null when neither line exists.
     */
    private static CrossPoint getNextPointOnLineByDistance(OrderedListPolygon polygon, List<ParalleLine> lineList, List<Edge> edgeList, Edge currentEdge, CrossPoint currentPoint) {
        int index = lineList.indexOf(currentPoint.belongToParalleLine);
        ParalleLine leftLine = null;
        for (int i = 0; i < index; i++) {
            ParalleLine l = lineList.get(i);
            for (CrossPoint p : l.crossPointList) {
                if (p.belongToEdge.getCrossPointList().contains(p)) {
                    leftLine = l;
                    break;
                }
            }
            if (leftLine != null) {
                break;
            }
        }
        ParalleLine rightLine = null;
        for (int i = index + 1; i < lineList.size(); i++) {
            ParalleLine l = lineList.get(i);
            for (CrossPoint p : l.crossPointList) {
                if (p.belongToEdge.getCrossPointList().contains(p)) {
                    rightLine = l;
                    break;
                }
            }
            if (rightLine != null) {
                break;
            }
        }
        CrossPoint nextPoint = null;
        double distance = Double.MAX_VALUE;
        if (leftLine != null) {
            for (CrossPoint p : leftLine.crossPointList) {
                if (p.belongToEdge.getCrossPointList().contains(p)) {
                    double d = currentPoint.point.distanceTo(p.point);
                    if (d < distance) {
                        nextPoint = p;
                        distance = d;
                    }
                }
            }
        }
        if (rightLine != null) {
            for (CrossPoint p : rightLine.crossPointList) {
                if (p.belongToEdge.getCrossPointList().contains(p)) {
                    double d = currentPoint.point.distanceTo(p.point);
                    if (d < distance) {
                        nextPoint = p;
                        distance = d;
                    }
                }
            }
        }

        if (nextPoint != null) {
            nextPoint.isOnline = true;
            nextPoint.isParallelEnd = false;
            // Even positions on a line start a strip walking toward higher indices, odd positions
            // toward lower ones. The index is read before remove() runs.
            if (nextPoint.belongToParalleLine.crossPointList.indexOf(nextPoint) % 2 == 0) nextPoint.isClockwise = true;
            else nextPoint.isClockwise = false;
            // This flag makes the walks insert a connecting path, or in-zone points, before this
            // point.
            nextPoint.isOnNextEdge = true;

            nextPoint.remove();
        }

        return nextPoint;
    }

    private CrossPoint getFirstPoint(List<Edge> edgeList, List<ParalleLine> lineList, boolean isInzoneDirectionClockwise) {
        //取第一条平行线上的第一个交点，逆时针时取最后一个
        CrossPoint cp = null;
        // lineList must hold at least one line.
        ParalleLine firstLine = lineList.get(0);
        if (firstLine.crossPointList.size() > 0) {
            if (isInzoneDirectionClockwise) cp = firstLine.crossPointList.get(0);
            else cp = firstLine.crossPointList.get(firstLine.crossPointList.size() - 1);
        }
        if (cp != null) {
            int edgeIndex = edgeList.indexOf(cp.belongToEdge);
            int paralleLineIndex = lineList.indexOf(firstLine);

            // true starts at index 0 and walks forward, false starts at the last index and walks
            // backward, so the first strip covers the whole line.
            cp.isClockwise = isInzoneDirectionClockwise;
            cp.isOnline = true;
            cp.isParallelEnd = false;
            cp.remove();
            Log.d("NextPoint", "在线段" + edgeIndex + "平行线" + paralleLineIndex + "获取第一个点");
        }

        return cp;
    }

    /**
     * Prefers the first-line intersection that equals the start edge's starting corner; when
     * several match, the last match wins. With no match, it falls back to the first sorted point.
     * Direction comes from comparing the corner with the edge's other end.
     */
    private CrossPoint getFirstPoint(List<Edge> edgeList, List<ParalleLine> lineList, int startIndex, int way) {
        Edge startEdge = edgeList.get(startIndex);
        Point startPoint = null;
        if (way == 0) {
            startPoint = startEdge.segment.begin;
        } else {
            startPoint = startEdge.segment.end;
        }
        Point endPoint = null;
        if (way == 0) {
            endPoint = startEdge.segment.end;
        } else {
            endPoint = startEdge.segment.begin;
        }
        CrossPoint cp = null;
        ParalleLine firstLine = lineList.get(0);
        for (CrossPoint c : firstLine.crossPointList) {
            if (c.point.equals(startPoint)) {
                cp = c;
            }
        }
        if (cp == null) {
            if (firstLine.crossPointList.size() > 0) {
                cp = firstLine.crossPointList.get(0);
            }
        }
        if (cp != null) {
            int edgeIndex = edgeList.indexOf(cp.belongToEdge);
            int paralleLineIndex = lineList.indexOf(firstLine);
            int crossPointIndex = cp.belongToParalleLine.crossPointList.indexOf(cp);

            // The lines are sorted by the same compareTo, so a start corner smaller than the end
            // corner means walking toward higher indices.
            if (startPoint.compareTo(endPoint) < 0) {
                cp.isClockwise = true;
            } else {
                cp.isClockwise = false;
            }
            cp.isOnline = true;
            cp.isParallelEnd = false;
            cp.remove();
            Log.d("NextPoint", "在线段" + edgeIndex + "平行线" + paralleLineIndex + "获取第一个点");
        }

        return cp;
    }

    /**
     * Advances the serpentine. An online point moves along its line to the strip's other end. That
     * end point, now offline, moves along its edge to the next line's entry point, which is online
     * again. When a line or an edge is exhausted, the nearest neighbouring line is used instead.
     */
    private static CrossPoint getNextPointForPlan(OrderedListPolygon polygon, List<Edge> edgeList, List<ParalleLine> lineList, CrossPoint currentPoint) {
        CrossPoint nextPoint = null;
        // The walks never pass null here; this branch starts from the first non-empty line.
        if (currentPoint == null) {
            for (ParalleLine l : lineList) {
                if (l.crossPointList.size() > 0) {
                    nextPoint = l.crossPointList.get(0);
                    int edgeIndex = edgeList.indexOf(nextPoint.belongToEdge);
                    int paralleLineIndex = lineList.indexOf(l);

                    if (nextPoint.belongToParalleLine.crossPointList.indexOf(nextPoint) % 2 == 0) nextPoint.isClockwise = true;
                    else nextPoint.isClockwise = false;
                    nextPoint.isOnline = true;
                    nextPoint.isParallelEnd = false;
                    nextPoint.remove();
                    Log.d("NextPoint", "在线段" + edgeIndex + "平行线" + paralleLineIndex + "获取第一个点");
                    return nextPoint;
                }
            }
            return null;
        }

        Edge currentEdge = currentPoint.belongToEdge;
        ParalleLine currentPL = currentPoint.belongToParalleLine;
        int edgeIndex = edgeList.indexOf(currentEdge);
        int paralleLineIndex = lineList.indexOf(currentPL);
        if (currentPoint.isOnline) {
            Edge edgeOfNextPoint = currentEdge;

            int currentIndex = currentPL.crossPointList.indexOf(currentPoint);
            boolean isThisParalleLineFinished = false;
            int forIndex = 0;
            // For example, a point at index 0 with isClockwise true looks at index 1; reaching the
            // list size means the strip has no more points in that direction.
            if (currentPoint.isClockwise) {
                forIndex = currentIndex + 1;
                if (forIndex == currentPL.crossPointList.size()) {
                    isThisParalleLineFinished = true;
                }
            } else {
                forIndex = currentIndex - 1;
                if (forIndex == -1) {
                    isThisParalleLineFinished = true;
                }
            }

            if (!isThisParalleLineFinished) {
                nextPoint = currentPL.crossPointList.get(forIndex);

                // The strip's far end is marked offline with the opposite direction. Its successor
                // along the edge inherits that direction, so the next strip is walked the opposite
                // way.
                nextPoint.isOnline = !currentPoint.isOnline;
                nextPoint.isClockwise = !currentPoint.isClockwise;
                edgeOfNextPoint = nextPoint.belongToEdge;
                edgeIndex = edgeList.indexOf(edgeOfNextPoint);
                nextPoint.isParallelEnd = true;
                nextPoint.remove();
                Log.d("NextPoint", "在平行线" + paralleLineIndex + "上获取下一个点" + forIndex + " isClockwise=" + nextPoint.isClockwise + " 线段 " + edgeIndex + "还有" + edgeOfNextPoint.getCrossPointList().size());
            } else {
                nextPoint = getNextPointOnLineByDistance(polygon, lineList, edgeList, currentEdge, currentPoint);
                if (nextPoint != null) {
                    Edge e = nextPoint.belongToEdge;
                    Log.d("NextPoint", "平行线" + paralleLineIndex + "已完,在下一个线段" + edgeList.indexOf(e) + "上获取下一个点 isClockwise=" + nextPoint.isClockwise + "  还有" + e.getCrossPointList().size());
                }
            }
        } else if (!currentPoint.isOnline) {
            int currentIndex = currentEdge.getCrossPointList().indexOf(currentPoint);
            // At the last point of its edge, or one the edge reports as its end crossing, the walk
            // jumps to a neighbouring line by distance instead.
            if (currentEdge.isEndCrossPoint(currentPoint) || currentIndex == currentEdge.getCrossPointList().size() - 1) {
                nextPoint = getNextPointOnLineByDistance(polygon, lineList, edgeList, currentEdge, currentPoint);
                if (nextPoint != null) {
                    Edge e = nextPoint.belongToEdge;
                    Log.d("NextPoint", "线段" + edgeIndex + "已完,在下一个线段" + edgeList.indexOf(e) + "上获取下一个点 isClockwise=" + nextPoint.isClockwise + "  还有" + e.getCrossPointList().size());
                }
            } else {
                // The next point along the same edge becomes the entry point of the next strip;
                // the direction is kept from the strip end.
                nextPoint = currentEdge.getCrossPointList().get(currentIndex + 1);

                nextPoint.isOnline = !currentPoint.isOnline;
                nextPoint.isClockwise = currentPoint.isClockwise;
                nextPoint.isParallelEnd = false;
                nextPoint.remove();
                Log.d("NextPoint", "在线段" + edgeIndex + "上获取下一个点" + (currentIndex + 1) + " isClockwise=" + nextPoint.isClockwise + " 还有" + currentEdge.getCrossPointList().size());

            }
        }

        return nextPoint;
    }

    /**
     * 获取收缩边界的多边形
     *
     * @param shrinkDistance 收缩的距离
     * @return 收缩边界多边形
     */
    public OrderedListPolygon getUnplanPolygon(double shrinkDistance) {
        return OrderedListPolygonHelper.shrink(orginPolygon, shrinkDistance);
    }
	
}
