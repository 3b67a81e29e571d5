/*
 * Plans a survey route inside a boundary polygon as an ordered list of CrossPoint waypoints, each
 * reported to an optional listener as it is appended. The main path shrinks and shifts the
 * boundary, lays parallel lines across it at the route spacing, intersects them with boundary and
 * obstacle edges, then walks those intersections back and forth, inserting link paths when the
 * walk jumps to another edge. Each intersection is shared by the Edge and ParalleLine that
 * produced it, and each chosen point is passed to remove() before the walk moves on. Another mode
 * traces nested offset rings instead. All public planners clear and refill one shared routePoints
 * list.
 */
package com.nortetor.algorithm.routeplan;

import android.util.Log;

import com.nortetor.algorithm.exception.RoutePointOutSideException;
import com.nortetor.algorithm.filters.ObstacleFilter;
import com.nortetor.algorithm.filters.ShortestPathFilter;
import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.helpers.LineHelper;
import com.nortetor.algorithm.helpers.ObstacleHelper;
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
import java.util.TreeSet;

/**
 * Each instance plans over one fixed boundary polygon. Planning calls are not independent: every
 * public planner returns, or wraps, the same routePoints instance, and obstaclePreOpt replaces the
 * obstacle list and converts the caller's ObstaclePoint objects in place.
 */
public class RoutePlanner2 {
    /**
     * Caps the running count of intersection points collected while lines are processed. The line
     * that reaches the cap still keeps all of its points, and only later lines are left without
     * any, so the total can slightly exceed 2000. The Segment-based getParalleLineList also uses
     * it to limit how many lines each of its loops builds.
     */
    public static final int MAX_POINTS_NUM = 2000;

    /**
     * Boundary given to the constructor. No method here reassigns it; each planner derives shrunk
     * or offset polygons from it.
     */
    private OrderedListPolygon orginPolygon;
    // Never null: a planner built without an obstacle list, or with null, plans with none.
    private List<ObstaclePoint> obstaclePointList = new ArrayList<>();
    /**
     * Result list shared by every planner. It is cleared at the start of each call and returned
     * directly, or as element 0 of the array, so a caller holding an earlier result sees it
     * emptied or overwritten by the next call.
     */
    private List<CrossPoint> routePoints;
    /**
     * Set only by obstaclePreOpt; the ground-slide planner builds its own local filter instead.
     */
    private ObstacleFilter obstacleFilter;

    /**
     * Uses the given polygon object as it is; obstacles stay at the empty default.
     */
    public RoutePlanner2(OrderedListPolygon polygon){
         this.orginPolygon = polygon;
        this.routePoints = new ArrayList<>();
    }

    /**
     * Wraps the vertex list in a new OrderedListPolygon, keeping the vertex order as given.
     */
    public RoutePlanner2(List<Point> polygon) {
        this.orginPolygon = new OrderedListPolygon(polygon);
        this.routePoints = new ArrayList<>();
    }

    /**
     * The non-null list is stored as it is, not copied, but the field is later replaced by the
     * filter's result, so the caller's list and the planner's list can differ after planning.
     */
    public RoutePlanner2(List<Point> polygon, List<ObstaclePoint> obstaclePointList) {
        this.orginPolygon = new OrderedListPolygon(polygon);
        this.obstaclePointList = obstaclePointList != null ? obstaclePointList : new ArrayList<ObstaclePoint>();
        this.routePoints = new ArrayList<>();
    }

    /**
     * 获取作业航点经纬度坐标
     *
     * @param edgeIndex      指定线段起点作为第一条平行线起点
     * @param direction      指定第一条平行线方向,0:正向 1:逆向
     *                       x正方向向右, y正方向向上, 正方向旋转角度为正角度,范围 0~360
     * @param routeSpacing   航线间隔 (m)
     * @param routeDistance  各边收缩距离 (m)
     * @param planListener   航点计算监听器
     * @return 作业航点列表
     */
    public List<CrossPoint> getRoutePoints(int edgeIndex, int direction, double routeSpacing, Map<Integer, Float> routeDistance,
                                           OnRoutePlanListener planListener) {
        // routePoints is set in every constructor, so this only empties the previous result.
        if (routePoints != null)
            routePoints.clear();

        // A polygon with fewer than two vertices has no edge to use as a baseline. A two-vertex
        // polygon passes here but is rejected later, because the shared planner needs more than
        // two vertices.
        if (orginPolygon.size() < 2){
            return routePoints;
        }

        // edgeIndex must be a valid index into the polygon's edges; the route lines are laid
        // parallel to this edge.
        Segment startEdge = orginPolygon.getEdges().get(edgeIndex);
        // Starting winding follows the polygon, where isClockwise() returning 1 counts as
        // clockwise; direction 1 reverses it, and any other value keeps it.
        boolean pointClockWise = orginPolygon.isClockwise() == 1 ? true : false;
        if(direction == 1)
            pointClockWise = !pointClockWise;

        // The angle runs from the edge's begin point to its end point and takes the polygon's
        // winding into account, so every parallel line runs along the chosen edge.
        double routeAngle = PointHelper.getAngleByPoints(startEdge.begin, startEdge.end, orginPolygon.isClockwise() == 1);
        // The Map argument selects the overload that shrinks each edge by its own distance (mode
        // 1), with no forward shift, lens position 0 and no skeleton line; only the route list is
        // returned.
        return getRoutePoints(routeAngle, routeSpacing, routeDistance, 0, 0, pointClockWise, false, planListener)[0];
    }

    /**
     * 获取作业航点经纬度坐标
     *
     * @param edgeIndex      指定线段起点作为第一条平行线起点
     * @param direction      指定第一条平行线方向,0:正向 1:逆向
     *                       x正方向向右, y正方向向上, 正方向旋转角度为正角度,范围 0~360
     * @param routeSpacing   航线间隔 (m)
     * @param routeDistance  收缩距离 (m)
     * @param planListener   航点计算监听器
     * @return 作业航点列表
     */
    public List<CrossPoint> getRoutePoints(int edgeIndex, int direction, double routeSpacing, float routeDistance,
                                           OnRoutePlanListener planListener) {
        // Same start as the per-edge variant; only the shrink argument differs.
        if (routePoints != null)
            routePoints.clear();

        // Fewer than two vertices means no baseline edge; the result is the cleared shared list.
        if (orginPolygon.size() < 2){
            return routePoints;
        }

        // edgeIndex must index an existing edge of the boundary.
        Segment startEdge = orginPolygon.getEdges().get(edgeIndex);
        // Winding flag of the boundary, inverted when direction is 1.
        boolean pointClockWise = orginPolygon.isClockwise() == 1 ? true : false;
        if(direction == 1)
            pointClockWise = !pointClockWise;

        // Angle of the chosen edge from begin to end, corrected for winding.
        double routeAngle = PointHelper.getAngleByPoints(startEdge.begin, startEdge.end, orginPolygon.isClockwise() == 1);
        // The float distance widens to double and selects the uniform-shrink overload (mode 0), so
        // every edge is pulled in by the same amount.
        return getRoutePoints(routeAngle, routeSpacing, routeDistance, 0, 0, pointClockWise, false, planListener)[0];
    }

    /**
     * 获取作业航点经纬度坐标
     *
     * @param routeAngle     航线角度 (正方向为x轴顺时针旋转角度), 弧度, 范围0~2π
     * @param routeSpacing   航线间隔 (m)
     * @param routeDistance  各边收缩距离 (m)
     * @param planListener   航点计算监听器
     * @return 作业航点列表
     */
    public List<CrossPoint> getRoutePoints(double routeAngle, double routeSpacing, Map<Integer, Float> routeDistance,
                                           OnRoutePlanListener planListener) {
        // Shrinks each edge by its entry in the map and uses the default false direction flag.
        return getRoutePoints(routeAngle, routeSpacing, routeDistance, 0, 0, false, false, planListener)[0];
    }

    /**
     * 获取作业航点经纬度坐标
     *
     * @param routeAngle     航线角度 (正方向为x轴顺时针旋转角度), 弧度, 范围0~2π
     * @param routeSpacing   航线间隔 (m)
     * @param routeDistance  各边收缩距离 (m)
     * @param clockWise      true: 逆时针, false: 顺时针
     * @param planListener   航点计算监听器
     * @return 作业航点列表
     */
    public List<CrossPoint> getRoutePointsByClockWise(double routeAngle, double routeSpacing, Map<Integer, Float> routeDistance,
                                                      boolean clockWise, OnRoutePlanListener planListener) {
        // Same as the per-edge overload above, except the caller chooses the flag that decides
        // from which end the first line is flown.
        return getRoutePoints(routeAngle, routeSpacing, routeDistance, 0, 0, clockWise, false, planListener)[0];
    }

    public List<CrossPoint> getRoutePoints(double routeAngle, double routeSpacing, double cameraShrinkDis,
                                           OnRoutePlanListener planListener) {
        // cameraShrinkDis is used as the uniform horizontal shrink; no forward shift is applied.
        return getRoutePoints(routeAngle, routeSpacing, cameraShrinkDis, 0, 0, false, false, planListener)[0];
    }

    public List<CrossPoint> getRoutePoints(double routeAngle, double routeSpacing, double cameraShrinkDis, boolean clockWise,
                                           OnRoutePlanListener planListener) {
        // Uniform shrink by cameraShrinkDis, with the caller choosing the flag for the first
        // line's starting end.
        return getRoutePoints(routeAngle, routeSpacing, cameraShrinkDis, 0, 0, clockWise, false, planListener)[0];
    }

    public List<CrossPoint>[] getRoutePointsWithSkeletonLine(double routeAngle, double routeSpacing, double cameraShrinkDis,
                                                             double cameraParams, int cameraLocation, OnRoutePlanListener planListener) {
        // cameraParams becomes the forward shift and cameraLocation the lens position, and the
        // skeleton line is computed, so element 1 of the returned array is filled whenever a route
        // exists.
        return getRoutePoints(routeAngle, routeSpacing, cameraShrinkDis, cameraParams, cameraLocation, false, true, planListener);
    }

    public List<CrossPoint>[] getRoutePoints(double routeAngle,
                                             double routeSpacing,
                                             double horizontalShrinkDis,
                                             double forwardShrinkDis,
                                             int lensPosition,
                                             boolean clockWise,
                                             boolean drawSkeletonLine,
                                             OnRoutePlanListener planListener) {
        // Mode 0 shrinks every edge by horizontalShrinkDis, so no per-edge map is passed.
        return getRoutePoints(routeAngle, routeSpacing, 0, horizontalShrinkDis, null, forwardShrinkDis, lensPosition, clockWise, drawSkeletonLine, planListener);
    }

    public List<CrossPoint>[] getRoutePoints(double routeAngle,
                                             double routeSpacing,
                                             Map<Integer, Float> routeDistance,
                                             double forwardShrinkDis,
                                             int lensPosition,
                                             boolean clockWise,
                                             boolean drawSkeletonLine,
                                             OnRoutePlanListener planListener) {
        // Mode 1 reads each edge's shrink distance from routeDistance, so the uniform distance is
        // passed as 0.
        return getRoutePoints(routeAngle, routeSpacing, 1, 0, routeDistance, forwardShrinkDis, lensPosition, clockWise, drawSkeletonLine, planListener);
    }

    /**
     * 获取作业航点
     *
     * @param routeAngle        航线角度 (正方向为x轴正半轴顺时针旋转角度), 弧度, 范围0~2π
     * @param routeSpacing      航线间隔 (m)
     * @param mode              0: 按统一距离收缩, 1: 按各边距离收缩
     * @param horizontalShrinkDis 水平投影收缩距离 (m)
     * @param forwardShrinkMap  各边收缩距离 (m)
     * @param forwardShrinkDis  拍照点在前进方向上收缩距离 (m)
     * @param lensPosition      镜头位置
     * @param clockWise         true: 沿逆时针方向航线 false: 沿顺时针方向航线
     * @param drawSkeletonLine  true: 计算作业骨架线
     * @param planListener      航点计算监听器
     * @return 0: 作业点集合, 1: 骨架线点集合
     */
    private List<CrossPoint>[] getRoutePoints(double routeAngle,
                                             double routeSpacing,
                                             int mode,
                                             double horizontalShrinkDis,
                                             Map<Integer, Float> forwardShrinkMap,
                                             double forwardShrinkDis,
                                             int lensPosition,
                                             boolean clockWise,
                                             boolean drawSkeletonLine,
                                             OnRoutePlanListener planListener) {
        // Timing calls only produce log output and do not affect the result.
        TimeLogUtil.start();

        // Element 0 is the shared routePoints instance itself, so filling routePoints later also
        // fills the returned array; element 1 stays null unless a skeleton line is built.
        List<CrossPoint>[] lines = new List[] {routePoints, null};
        if (routePoints != null)
            routePoints.clear();

        // Needs at least three vertices and a simple polygon; otherwise the caller gets an empty
        // route list and a null skeleton.
        if (orginPolygon.size() <= 2 || !orginPolygon.isSimple()){
            return lines;
        }

        TimeLogUtil.start();
        // The two returned values are used below only as the x and y offsets for moving the shrunk
        // polygon; they depend on the route angle, forward shrink, lens position and direction
        // flag.
        double[] disAzimuthDerta = SurveyMappingUtil.getCameraDisplacement(routeAngle, forwardShrinkDis, lensPosition, clockWise);
        //获取镜头移动后的多边形边界点
        //获取横向收缩
        OrderedListPolygon shrunkPolygonCheck = null;
        // The public overloads pass only 0 (one distance for all edges) or 1 (distance looked up
        // per edge in the map).
        if (mode == 0) {
            shrunkPolygonCheck = OrderedListPolygonHelper.shrink(orginPolygon, horizontalShrinkDis);
        }
        //获取纵向收缩
        else if (mode == 1) {
            shrunkPolygonCheck = OrderedListPolygonHelper.shrink(orginPolygon, forwardShrinkMap);
        }
        // The route is planned on this shifted copy, not on the original boundary.
        OrderedListPolygon shrunkPolygon = OrderedListPolygonHelper.move(shrunkPolygonCheck, disAzimuthDerta[0], disAzimuthDerta[1]);
        TimeLogUtil.end("收缩位移");
        //在计算航线进方向找到两个对边顶点
        double maxDis = 0;
        Point p1 = shrunkPolygon.getPoint(0);
        Point p2 = shrunkPolygon.getPoint(1);
        for (Point basePoint : shrunkPolygon.getPoints()) {
            Line baseLine = new Line(basePoint, routeAngle);
            for (Point point : shrunkPolygon.getPoints()) {
                double dis = baseLine.distance(point);
                int compare = MathUtils.doubleCompare(dis, maxDis);
                if (compare == 1) {
                    p1 = basePoint;
                    maxDis = dis;
                    p2 = point;
                }
            }
        }
        // Orders the two extreme vertices by the route angle; the first is where line generation
        // starts and the second is where it ends.
        Point[] orderdBaseLinePoints = PointHelper.sortByAngle(p1, p2, routeAngle);
        Point firstBaseLinePoint = orderdBaseLinePoints[0];
        Point lastBaseLinePoint = orderdBaseLinePoints[1];
        // One line per routeSpacing between the two extreme vertices, all at routeAngle.
        List<ParalleLine> lineList = ParalleLineHelper.getParalleLineListByAngle(routeAngle, firstBaseLinePoint, lastBaseLinePoint, routeSpacing);

        TimeLogUtil.start();
        // Obstacles are converted and filtered against the shrunk polygon before any intersection
        // is computed, because the crossing step reads each obstacle's polygon and edge list.
        try {
            obstaclePreOpt(shrunkPolygon);
        } catch (Exception e) {
            // Any failure while preparing obstacles yields an empty route rather than a partial
            // one.
            routePoints.clear();
            return lines;
        }
        // The boolean passed here decides which end of the first line the walk starts from.
        List<CrossPoint> pointList = getCrossPointBetwenPolygonAndParallelLine(lineList, shrunkPolygon, routeAngle, clockWise, planListener);
        TimeLogUtil.end("获取交点");
        TimeLogUtil.start();
        TimeLogUtil.end("壁障");

        // Fills the shared list, which is also element 0 of the returned array.
        routePoints.addAll(pointList);

        // The skeleton line needs the last route point as its end, so it is built only when at
        // least one point exists.
        if (drawSkeletonLine && routePoints.size() > 0) {
            lines[1] = SurveyMappingUtil.getSkeletonLine(routeAngle, lineList, shrunkPolygon,
                    firstBaseLinePoint, lastBaseLinePoint, routePoints.get(routePoints.size() - 1).point, clockWise, routeSpacing);
        }

        Log.d("NextPoint", "总共" + routePoints.size() + "个点");

        TimeLogUtil.end("getRoutePoints");
        return lines;
    }

    /**
     * Prepares obstacles for intersection. Circle obstacles (type 0) become hexagons and are
     * marked type 1, then the whole list is replaced by whatever checkObstacle returns for the
     * shifted boundary. The ObstaclePoint objects are changed in place, so a second planning call
     * finds them already converted.
     */
    private void obstaclePreOpt(OrderedListPolygon polygon) throws RoutePointOutSideException {
        if (obstaclePointList != null) {
            // The filter is built on the polygon actually used for planning, the shrunk and
            // shifted one, not on the original boundary.
            obstacleFilter = new ObstacleFilter(polygon);
            for (ObstaclePoint obstaclePoint : obstaclePointList) {
                if (obstaclePoint.obstacleType == 0) {
                    Point center = obstaclePoint.circle.getCenter();
                    double radius = obstaclePoint.circle.getRadius();
                    OrderedListPolygon turningPoint = new OrderedListPolygon();
                    // Six vertices at 0, 60, 120, 180, 240 and 300 degrees; sin gives x and cos
                    // gives y, so the first vertex lies straight above the centre. Scaling the
                    // radius by 1.16 makes the hexagon enclose the circle: the distance from the
                    // centre to a side is 1.16 times cos 30 degrees, about 1.005 times the radius.
                    // For a radius of 10, vertices lie 11.6 from the centre and sides about 10.05.
                    for (double angle = 0; angle < 6; ++angle) {
                        turningPoint.addPoint(new Point(center.x + Math.sin(Math.PI * angle / 3) * radius * 1.16, center.y + Math.cos(Math.PI * angle / 3) * radius * 1.16));
                    }
                    obstaclePoint.polygon = turningPoint;
                    obstaclePoint.obstacleType = 1;
                }
            }
            // Later steps iterate this returned list, not the one given to the constructor.
            obstaclePointList = obstacleFilter.checkObstacle(obstaclePointList);
        }
    }

    /**
     * Builds concentric offset rings of the boundary, one per routeSpacing up to routeDistance,
     * and traces each ring edge by edge from edgeIndex in the requested direction. Rings are
     * listed one after another, starting from the unmoved boundary; no parallel lines are used.
     */
    public List<CrossPoint> getRoutePointsForGroundSlide(int edgeIndex,
                                                         int direction,
                                                         double routeSpacing,
                                                         double routeDistance,
                                                         OnRoutePlanListener planListener) {
        if (routePoints != null)
            routePoints.clear();

        if (orginPolygon.size() < 2){
            return routePoints;
        }

        List<CrossPoint> pointList = new ArrayList<CrossPoint>();
        // Rounds the ring count up: distance 25 with spacing 10 gives 25 % 10 = 5, so 2.5 + 1 =
        // 3.5, truncated to 3; distance 20 gives exactly 2. A fractional distance such as 25.5
        // gives 3.55, which is also 3.
        int gourpNum = (int)(routeDistance % routeSpacing == 0 ? routeDistance / routeSpacing : routeDistance / routeSpacing + 1);
        OrderedListPolygon polygon = null;
        for (int i = 1; i <= gourpNum; ++i) {
            // The first ring uses offset 0, so it is the original boundary; each later ring is one
            // spacing further.
            double moveDis = (i - 1) * routeSpacing;
            LinkedList<Segment> segmentList = new LinkedList<Segment>();
            for (Segment edge : orginPolygon.getEdges()) {
                double disx = 0.0,disy = 0.0;
                // Which normal is used depends on the winding: inward when isClockwise() is -1,
                // outward otherwise. Each edge is moved by that normal times the ring offset.
                if (orginPolygon.isClockwise() == -1) {
                    disx = edge.getInwardEdgeNormal().x * moveDis;
                    disy = edge.getInwardEdgeNormal().y * moveDis;
                } else {
                    disx = edge.getOutwardEdgeNormal().x * moveDis;
                    disy = edge.getOutwardEdgeNormal().y * moveDis;
                }
                Segment newEdge = SegmentHelper.move2New(edge, disx, disy);
                segmentList.add(newEdge);
            }

            polygon = new OrderedListPolygon();
            // Each ring vertex is where an edge's line meets the previous edge's line. The
            // previous index wraps: with four edges, edge 0 pairs with edge (0 + 4 - 1) % 4 = 3.
            for (int index = 0; index < segmentList.size(); ++index) {
                Segment edge = segmentList.get(index);
                Segment preEdge = segmentList.get((index + segmentList.size() - 1) % segmentList.size());
                Point interPoint = Line.intersection(edge.getLine(), preEdge.getLine());
                polygon.addPoint(interPoint);
            }

            for (int j = 0; j < polygon.getEdges().size(); ++j) {
                Segment edge = null;
                int endIndex = polygon.getEdges().size();
                // Direction 0 visits edges upward from edgeIndex and any other value visits them
                // downward, both wrapping. With four edges and edgeIndex 1, direction 0 gives 1,
                // 2, 3, 0 and direction 1 gives 1, 0, 3, 2.
                if (direction == 0) {
                    int startAddr = edgeIndex + j;
                    int idx = startAddr % endIndex;
                    edge = polygon.getEdges().get(idx);
                } else {
                    int startAddr = edgeIndex - j + endIndex; //防止结果小于0
                    int idx = startAddr % endIndex;
                    edge = polygon.getEdges().get(idx);
                }

                // The first edge also contributes its starting vertex (begin going forward, end
                // going backward), then each edge adds its far vertex flagged as a line end. A
                // ring of n edges therefore yields n + 1 points, the last one back at the start
                // vertex.
                if (direction == 0) {
                    if (j == 0) {
                        CrossPoint crossPoint = new CrossPoint(edge.begin);
                        pointList.add(crossPoint);
                    }
                    CrossPoint crossPoint = new CrossPoint(edge.end);
                    crossPoint.isParallelEnd = true;
                    pointList.add(crossPoint);
                } else {
                    if (j == 0) {
                        CrossPoint crossPoint = new CrossPoint(edge.end);
                        pointList.add(crossPoint);
                    }
                    CrossPoint crossPoint = new CrossPoint(edge.begin);
                    crossPoint.isParallelEnd = true;
                    pointList.add(crossPoint);
                }
            }
        }

        // Only the last ring built, the innermost one, is handed to the obstacle filter as the
        // boundary.
        if (obstaclePointList != null) {
            ObstacleFilter obstacleFilter = new ObstacleFilter(polygon);
            try {
                pointList = obstacleFilter.filterObstacle(pointList, obstaclePointList);
            } catch (Exception e) {
                routePoints.clear();
                return routePoints;
            }
        }
        routePoints.addAll(pointList);


        Log.d("RoutePlaner", "总共" + routePoints.size() + "个点");
        // All ring points are returned with isEPS cleared.
        for (CrossPoint temp : routePoints) {
            temp.isEPS = false;
        }

        return routePoints;
    }

    /**
     * 分区作业(地面站)
     * @param lineStripIndex
     * @param direction
     * @param routeSpacing
     * @param horizontalShrinkDis
     * @param planListener
     * @return
     */
    public List<CrossPoint> getRoutePointForSplitGround(int lineStripIndex,
                                                        int direction,
                                                        double routeSpacing,
                                                        double horizontalShrinkDis,
                                                        OnRoutePlanListener planListener){
        // Builds an inward-offset copy of the boundary, lays parallel lines along the chosen edge
        // of that copy, and walks their intersections starting from that edge in the given
        // direction. Obstacles are not used in this mode.
        if (routePoints != null)
            routePoints.clear();

        if (orginPolygon.size() < 2){
            return routePoints;
        }

        //再移动半个航线间距
        horizontalShrinkDis = horizontalShrinkDis + routeSpacing / 2;

        // Each edge moves along the normal picked by winding, as in the ground-slide planner, and
        // neighbouring moved lines are intersected to form the new vertices.
        LinkedList<Segment> segmentList = new LinkedList<Segment>();
        for (Segment edge : orginPolygon.getEdges()) {
            double disx = 0.0,disy = 0.0;
            if (orginPolygon.isClockwise() == -1) {
                disx = edge.getInwardEdgeNormal().x * horizontalShrinkDis;
                disy = edge.getInwardEdgeNormal().y * horizontalShrinkDis;
            } else {
                disx = edge.getOutwardEdgeNormal().x * horizontalShrinkDis;
                disy = edge.getOutwardEdgeNormal().y * horizontalShrinkDis;
            }
            Segment newEdge = SegmentHelper.move2New(edge, disx, disy);
            segmentList.add(newEdge);
        }
        //获取横向收缩
        OrderedListPolygon shrunkPolygonCheck = new OrderedListPolygon();
        for (int index = 0; index < segmentList.size(); ++index) {
            Segment edge = segmentList.get(index);
            Segment preEdge = segmentList.get((index + segmentList.size() - 1) % segmentList.size());
            Point interPoint = Line.intersection(edge.getLine(), preEdge.getLine());
            shrunkPolygonCheck.addPoint(interPoint);
        }

        //获取基线段
        Segment startEdge = shrunkPolygonCheck.getEdges().get(lineStripIndex);
        // lineStripIndex must index an edge of the offset polygon; its line angle becomes the
        // route angle.
        double routeAngle = startEdge.getLine().getAngle();

        //在计算航线进方向找到两个对边顶点
        double maxDis = 0;
        Point p1 = shrunkPolygonCheck.getPoint(0);
        Point p2 = shrunkPolygonCheck.getPoint(1);
        Line baseLine = new Line();
        for (Point basePoint : shrunkPolygonCheck.getPoints()) {
            baseLine = new Line(basePoint, routeAngle);
            for (Point point : shrunkPolygonCheck.getPoints()) {
                double dis = baseLine.distance(point);
                int compare = MathUtils.doubleCompare(dis, maxDis);
                if (compare == 1) {
                    p1 = basePoint;
                    maxDis = dis;
                    p2 = point;
                }
            }
        }
        //从离基线段较近的顶点开始生成平行线
        List<ParalleLine> lineList = null;
        // Starting from the vertex nearer to the chosen edge makes the lines advance away from
        // that edge.
        if( startEdge.getLine().distance(p1) < startEdge.getLine().distance(p2))
             lineList = getParalleLineList(routeAngle,p1,p2,routeSpacing);
        else
            lineList = getParalleLineList(routeAngle,p2,p1,routeSpacing);

        // This overload picks its first point from the chosen edge and direction rather than from
        // a boolean flag.
        List<CrossPoint> pointList = getCrossPointBetwenPolygonAndParallelLine(lineList, shrunkPolygonCheck, lineStripIndex, direction,planListener);

        routePoints.addAll(pointList);

        Log.d("NextPoint", "总共" + routePoints.size() + "个点");
        return routePoints;
    }

    /**
     * Builds floor(distance / spacing) + 1 lines, starting at startPoint and stepping toward
     * endPoint. Distance 95 with spacing 10 gives 10 lines at offsets 0 to 90; the last 5 metres
     * get no line. There is no cap on the count here.
     */
    private List<ParalleLine> getParalleLineList(double routeAngle, Point startPoint, Point endPoint, double routeSpacing){
        List<ParalleLine> lineList = new ArrayList<ParalleLine>();
        Line baseLine = new Line(startPoint,routeAngle);
        int pointCount = (int)(baseLine.distance(endPoint) / routeSpacing );
        for (int index = 0; index < pointCount + 1; ++index) {
            Line l = LineHelper.move2New(baseLine, index * routeSpacing,endPoint);
            ParalleLine paralleLine = new ParalleLine(l);
            lineList.add(paralleLine);
        }
        return lineList;
    }

    /**
     * Lines are moved from the base edge toward endPoint in both loops. When startPoint is off the
     * base edge, the first loop covers offsets up to the start distance and startIndex becomes 1
     * so the offset-0 line is not added again; each loop is limited to MAX_POINTS_NUM + 1 lines.
     */
    private List<ParalleLine> getParalleLineList(Segment baseEdge, Point startPoint, Point endPoint, double routeSpacing){
        List<ParalleLine> lineList = new ArrayList<ParalleLine>();
        List<ParalleLine> startList = new ArrayList<ParalleLine>();
        double startDistance = baseEdge.getLine().distance(startPoint);
        double endDistance = baseEdge.getLine().distance(endPoint);
        Line baseLine = baseEdge.getLine();
        int startIndex = 0;
        if(!MathUtils.doubleZero(startDistance)){
            int pointCount = (int)(startDistance / routeSpacing );
            int finalPointCount = pointCount > MAX_POINTS_NUM ? MAX_POINTS_NUM : pointCount;
            startIndex = 1;
            for (int index = 0; index < finalPointCount + 1; ++index) {
                Line l = LineHelper.move2New(baseLine, index * routeSpacing,endPoint);
                ParalleLine paralleLine = new ParalleLine(l);
                startList.add(paralleLine);
            }
        }
        lineList.addAll(startList);
        List<ParalleLine> endList = new ArrayList<ParalleLine>();
        int pointCount = (int)(endDistance / routeSpacing );
        int finalPointCount = pointCount > MAX_POINTS_NUM ? MAX_POINTS_NUM : pointCount;
        for (int index = startIndex; index < finalPointCount + 1; ++index) {
            Line l = LineHelper.move2New(baseLine, index * routeSpacing,endPoint);
            ParalleLine paralleLine = new ParalleLine(l);
            endList.add(paralleLine);
        }
        lineList.addAll(endList);
        return lineList;
    }

    /**
     * Collects intersections of each line with the polygon edges, then walks them starting from a
     * chosen edge, checking each point against the polygon before adding it.
     */
    private List<CrossPoint> getCrossPointBetwenPolygonAndParallelLine(List<ParalleLine> lineList,
                                                                       OrderedListPolygon orderedListPolygon,
                                                                       int startEdgeIndex,
                                                                       int direction,
                                                                       OnRoutePlanListener planListener) {
        List<CrossPoint> pointList = new ArrayList<>();
        // Edge wrappers are built in the polygon's edge order, so an edge index given by the
        // caller refers to the same edge here.
        List<Edge> edges = new ArrayList<>();
        for (Segment segment : orderedListPolygon.getEdges()) {
            edges.add(new Edge(segment));
        }

        int pointNum = 0;
        for (ParalleLine paralleLine : lineList) {
            for (int segIndex = 0; segIndex < edges.size(); ++segIndex) {
                Edge segment = edges.get(segIndex);
                Point intersection = paralleLine.line.intersect(segment.segment);
                // Intersections that fall exactly on a polygon vertex are dropped; each remaining
                // point is registered on both its edge and its line so either list can reach it.
                if (intersection != null && !orderedListPolygon.containsVertex(intersection)) {
                    CrossPoint point = new CrossPoint(intersection);
                    point.belongToEdge = segment;
                    point.belongToParalleLine = paralleLine;
                    segment.addCrossPoint(point);
                    paralleLine.crossPointList.add(point);
                    ++pointNum;
                }
            }
            // Orders points along each line by Point's natural ordering.
            Collections.sort(paralleLine.crossPointList, new Comparator<CrossPoint>() {
                @Override
                public int compare(CrossPoint t1, CrossPoint t2) {
                    return t1.point.compareTo(t2.point);
                }
            });
            // Once the running total reaches the cap, later lines get no points and the walk never
            // visits them.
            if (pointNum >= MAX_POINTS_NUM)
                break;
        }

        CrossPoint nextPoint = getFirstPoint(edges, lineList, startEdgeIndex, direction);
        while (nextPoint != null) {
            CrossPoint lastPoint = null;
            if (pointList.size() >= 1)
                lastPoint = pointList.get(pointList.size() - 1);
            if (lastPoint != null) {
                // When the coming point ends a line and the route already holds an even number of
                // points, the last point is appended again before it. With 4 points already
                // placed, the last one becomes point 5 and the line end becomes point 6.
                if (nextPoint.isParallelEnd && pointList.size() % 2 == 0) {
                    pointList.add(lastPoint);
                    if (planListener != null){
                        planListener.onNextPoint(pointList.size(), lastPoint);
                    }
                }
                // A jump to another edge is joined by a shortest path inside the polygon. Element
                // 0 is skipped, and only paths with more than two points are inserted.
                if (nextPoint.isOnNextEdge) {
                    List<Point> shortestPath = ShortestPathGenerator.generateShortestPath(orderedListPolygon,
                            lastPoint.point, nextPoint.point, null);
                    if (shortestPath.size() > 2) {
                        for (Point point: shortestPath.subList(1, shortestPath.size())) {
                            CrossPoint pointFromPaht = new CrossPoint(point);
                            pointFromPaht.isParallelEnd = false;
                            pointList.add(pointFromPaht);
                            if (planListener != null){
                                planListener.onNextPoint(pointList.size(), pointFromPaht);
                            }
                        }
                    }
                }
            }
            // A point outside the polygon is not added, but the walk still continues from it.
            if (orderedListPolygon.containsPoint(nextPoint.point, true)) {
                pointList.add(nextPoint);
                if (planListener != null){
                    planListener.onNextPoint(pointList.size(), nextPoint);
                }
            }
            nextPoint = getNextPointForPlan(orderedListPolygon, edges, lineList, nextPoint);
        }
        return pointList;
    }

    /**
     * Obstacle-aware variant used by the main planner. Boundary and obstacle crossings are
     * collected per line and ordered along the route angle, then walked, with ShortestPathFilter
     * supplying link points between lines.
     */
    private List<CrossPoint> getCrossPointBetwenPolygonAndParallelLine(List<ParalleLine> lineList,
                                                                       OrderedListPolygon orderedListPolygon,
                                                                       double angle,
                                                                       boolean isCounterClockWise,
                                                                       OnRoutePlanListener planListener) {
        List<CrossPoint> pointList = new ArrayList<>();
        // Holds only boundary edges; obstacle edges stay in each obstacle's edgeList, which is why
        // the next-point search scans obstacles separately.
        List<Edge> edges = new ArrayList<>();
        //加入飞行边界边
        for (Segment segment : orderedListPolygon.getEdges()) {
            edges.add(new Edge(segment));
        }
        //加入壁障边
        for (ObstaclePoint obstaclePoint : obstaclePointList) {
            List<Edge> obstacleEdgeList = new ArrayList<Edge>();
            if (obstaclePoint.obstacleType == 1) {
                for (Segment segment : obstaclePoint.polygon.getEdges()) {
                    Edge edge = new Edge(segment);
                    edge.isObstacle = true;
                    obstacleEdgeList.add(edge);
                }
                obstaclePoint.edgeList = obstacleEdgeList;
            }
        }

        int pointNum = 0;
        for (ParalleLine paralleLine : lineList) {
            // Boundary crossings that fall inside any obstacle are skipped. The TreeSet keeps only
            // one of any points that compare equal under CrossPoint's ordering, and registration
            // with edge and line happens after that, so both lists hold the same objects.
            TreeSet<CrossPoint> pointSet = new TreeSet<>();
            //边界线上的点
            for (int segIndex = 0; segIndex < edges.size(); ++segIndex) {
                Edge segment = edges.get(segIndex);
                Point intersection = paralleLine.line.intersect(segment.segment);
                if (intersection != null && !ObstacleHelper.containsPoint(obstaclePointList, intersection)) {
                    CrossPoint point = new CrossPoint(intersection);
                    point.belongToEdge = segment;
                    point.belongToParalleLine = paralleLine;
                    pointSet.add(point);
                }
            }
            for (CrossPoint pt : pointSet) {
                pt.belongToEdge.addCrossPoint(pt);
                pt.belongToParalleLine.crossPointList.add(pt);
                ++pointNum;
            }
            //壁障物上的点
            for (ObstaclePoint obstaclePoint : obstaclePointList) {
                for (Edge segment : obstaclePoint.edgeList) {
                    Point intersection = paralleLine.line.intersect(segment.segment);
                    // Obstacle crossings count only if they lie within the boundary polygon, edge
                    // included; they are flagged as obstacle points and linked to their obstacle.
                    if (intersection != null && orderedListPolygon.containsPoint(intersection, true)) {
                        CrossPoint point = new CrossPoint(intersection);
                        point.belongToEdge = segment;
                        point.belongObstacle = obstaclePoint;
                        point.belongToParalleLine = paralleLine;
                        point.isObstacle = true;
                        segment.addCrossPoint(point);
                        paralleLine.crossPointList.add(point);
                        ++pointNum;
                    }
                }
            }

            // Sorts by x ascending for angles below pi/2 or above 3pi/2, by x descending strictly
            // between pi/2 and 3pi/2, and by y at exactly pi/2 (ascending) or 3pi/2 (descending).
            // For angle pi, a point at x = 80 comes before one at x = 20. Equal coordinates never
            // compare as equal.
            Collections.sort(paralleLine.crossPointList, new Comparator<CrossPoint>() {
                @Override
                public int compare(CrossPoint t1, CrossPoint t2) {
                    if(angle > 3 * Math.PI / 2 || angle < Math.PI / 2)
                        return t1.point.x > t2.point.x ? 1 : -1;
                    else if(angle > Math.PI / 2 && angle < 3 * Math.PI / 2)
                        return t1.point.x < t2.point.x ? 1 : -1;
                    else if(angle == Math.PI / 2)
                        return t1.point.y > t2.point.y ? 1 : -1;
                    else if(angle == 3 * Math.PI / 2)
                        return t1.point.y < t2.point.y ? 1 : -1;
                    return -1;
                }
            });

            if (pointNum >= MAX_POINTS_NUM)
                break;
        }
        // Obstacle outlines go to the shortest-path filter so link paths can route around them.
        List<OrderedListPolygon> obstaclePolygonList = new ArrayList<>();
        for (ObstaclePoint obstaclePoint : obstaclePointList) {
            if (obstaclePoint.obstacleType == 1) {
                obstaclePolygonList.add(obstaclePoint.polygon);
            }
        }
        CrossPoint nextPoint = getFirstPoint(edges, lineList, isCounterClockWise);
        ShortestPathFilter shortestPathFilter = new ShortestPathFilter(orderedListPolygon, obstaclePolygonList);
        // An interrupt of the planning thread ends the walk early and returns the points gathered
        // so far.
        while (nextPoint != null && !Thread.currentThread().isInterrupted()){
            CrossPoint lastPoint = null;
            if (pointList.size() >= 1)
                lastPoint = pointList.get(pointList.size() - 1);
            if (lastPoint != null) {
            	// Link points are marked as route links with isEPS cleared; when any are added,
            	// the points they join also lose isEPS.
            	if (nextPoint.isOnNextEdge) {
            		List<CrossPoint> pathCrossPoints = shortestPathFilter.getShortestPath(lastPoint, nextPoint);
            		if(pathCrossPoints.size() > 0){
                        for (CrossPoint point: pathCrossPoints) {
                            point.isEPS = false;
                            point.isRouteLink = true;
                            pointList.add(point);
                            if (planListener != null){
                                planListener.onNextPoint(pointList.size(), point);
                            }
                        }
                        lastPoint.isEPS = false;
                        nextPoint.isEPS = false;
                    }
                }
                if(lineList.indexOf(nextPoint.belongToParalleLine) != lineList.indexOf(lastPoint.belongToParalleLine) + 1 &&
                        lineList.indexOf(nextPoint.belongToParalleLine) != lineList.indexOf(lastPoint.belongToParalleLine) - 1 &&
                        lineList.indexOf(nextPoint.belongToParalleLine) != lineList.indexOf(lastPoint.belongToParalleLine)){
                    Log.e("ParalleLine", lineList.indexOf(lastPoint.belongToParalleLine) + ":" + lineList.indexOf(nextPoint.belongToParalleLine));
                    nextPoint.routeCode = 1;
                    lastPoint.isEPS = false;
                    nextPoint.isEPS = false;
                }
            }
            // Unlike the edge-index walk, every visited point is added here without a containment
            // check.
            pointList.add(nextPoint);
            if (planListener != null){
                planListener.onNextPoint(pointList.size(), nextPoint);
            }
            nextPoint = getNextPointForPlan(orderedListPolygon, edges, lineList, nextPoint);
        }
        return pointList;
    }

    /**
     * Finds the nearest still-available point. It scans lines in order and, among points still
     * listed on their edge, keeps the one nearest lastpoint, stopping after the first line that
     * had any. Any boundary-edge point that is nearer then replaces it. If lastpoint is on an
     * obstacle, or nothing was found, an obstacle-edge candidate wins when it is nearer; with
     * nothing found the limit is Double.MAX_VALUE, so any candidate wins.
     */
    private CrossPoint getNextPointByDistanceFromParalleLine(OrderedListPolygon polygon,
                                                              List<ParalleLine> paralleLineList,
                                                              List<Edge> edgeList,
                                                              Edge belongToEdge,
                                                              CrossPoint lastpoint){
        CrossPoint nextPoint = null;
        boolean hasSameEdge = false;
        double minDistance = Double.MAX_VALUE;
        for (ParalleLine pl : paralleLineList) {
            for (CrossPoint point : pl.crossPointList) {
                if (point.belongToEdge.getCrossPointList().contains(point)){
                    hasSameEdge = true;
                    double distance = lastpoint.point.distanceTo(point.point);
                    if(distance < minDistance){
                        minDistance = distance;
                        nextPoint = point;
                    }
                }
            }
            if(hasSameEdge)
                break;
        }
        for (Edge edge : edgeList) {
            for (CrossPoint point : edge.getCrossPointList()) {
                double distance = lastpoint.point.distanceTo(point.point);
                if(distance < minDistance){
                    minDistance = distance;
                    nextPoint = point;
                }
            }
        }
        if(lastpoint.isObstacle() || nextPoint == null){
            CrossPoint obstaclePoint = getNextPointFromObstacleEdge(lastpoint);
            if(obstaclePoint != null){
                double distance = lastpoint.point.distanceTo(obstaclePoint.point);
                if(distance < minDistance)
                    nextPoint = obstaclePoint;
            }
        }
        return nextPoint;
    }

    /**
     * Nearest crossing point left on any edge, measured from lastpoint; null when every edge's
     * list is empty.
     */
    private CrossPoint getNextPointFromPolygon(List<Edge> edgeList, CrossPoint lastpoint) {

        CrossPoint nextPoint = null;
        double minDistance = Double.MAX_VALUE;
        for (Edge edge : edgeList) {
            for (CrossPoint point : edge.getCrossPointList()) {
                double distance = lastpoint.point.distanceTo(point.point);
                if(distance < minDistance){
                    minDistance = distance;
                    nextPoint = point;
                }
            }
        }
        return nextPoint;
    }

    /**
     * Looks only at the first and last remaining point on each obstacle edge and returns the one
     * nearest lastpoint, or null if no obstacle edge has any.
     */
    private CrossPoint getNextPointFromObstacleEdge(CrossPoint lastpoint) {
        CrossPoint nextPoint = null;
        double minDistance = Double.MAX_VALUE;
        for (ObstaclePoint obstaclePoint : obstaclePointList) {
            for (Edge edge : obstaclePoint.edgeList) {
                if(edge.getCrossPointList().size() > 0){
                    CrossPoint point1 = edge.getCrossPointList().get(0);
                    CrossPoint point2 = edge.getCrossPointList().get(edge.getCrossPointList().size() - 1);
                    double distance = lastpoint.point.distanceTo(point1.point);
                    if(distance < minDistance){
                        minDistance = distance;
                        nextPoint = point1;
                    }
                    distance = lastpoint.point.distanceTo(point2.point);
                    if(distance < minDistance){
                        minDistance = distance;
                        nextPoint = point2;
                    }
                }
            }
        }
        return nextPoint;
    }

    /**
     * Returns the edge whose first remaining point is nearest lastpoint. Obstacle edges are
     * scanned first, and the first edge found sets the starting minimum, so a boundary edge
     * replaces an obstacle edge only when strictly nearer. Returns null when no edge has points.
     */
    private Edge getNextLineByDistance(OrderedListPolygon polygon,
                                            List<Edge> edgeList,
                                            Edge belongToEdge,
                                            CrossPoint lastpoint){
        Edge nextPoint = null;
        double minDistance = 0.0;
        boolean first = false;
        for (ObstaclePoint pl : obstaclePointList) {
            for (Edge edge : pl.edgeList) {
                if(edge.getCrossPointList().size() > 0){
                    CrossPoint point = edge.getCrossPointList().get(0);
                    double distance = lastpoint.point.distanceTo(point.point);
                    if(!first){
                        minDistance = distance;
                        nextPoint = edge;
                        first = true;
                    }
                    if(distance < minDistance){
                        minDistance = distance;
                        nextPoint = edge;
                    }
                }
            }
        }
        for (Edge edge : edgeList) {
            if(edge.getCrossPointList().size() > 0){
                CrossPoint point = edge.getCrossPointList().get(0);
                double distance = lastpoint.point.distanceTo(point.point);
                if(!first){
                    minDistance = distance;
                    nextPoint = edge;
                    first = true;
                }
                if(distance < minDistance){
                    minDistance = distance;
                    nextPoint = edge;
                }
            }
        }
        return nextPoint;
    }

    private CrossPoint getFirstPoint(List<Edge> edgeList, List<ParalleLine> paralleLineList, boolean isCcounterClockWise){
        CrossPoint nextPoint = null;
        ParalleLine paralleLine = paralleLineList.get(0);
        if (paralleLine.crossPointList.size() > 0) {
            if(isCcounterClockWise)
                nextPoint = paralleLine.crossPointList.get(0);
            else
                nextPoint = paralleLine.crossPointList.get(paralleLine.crossPointList.size() - 1);
        }
        if (nextPoint != null) {
            int isOutPolygonIndex = edgeList.indexOf(nextPoint.belongToEdge);
            int tangIndex = paralleLineList.indexOf(paralleLine);
            nextPoint.isClockwise = isCcounterClockWise;
            nextPoint.isOnline = true;
            nextPoint.isParallelEnd = false;
            nextPoint.remove();
            Log.d("NextPoint", "在线段" + isOutPolygonIndex + "平行线" + tangIndex + "获取第一个点");
        }

        return nextPoint;
    }

    private CrossPoint getFirstPoint(List<Edge> edgeList, List<ParalleLine> paralleLineList, int edgeIndex, int direction) {
        Edge edge = edgeList.get(edgeIndex);
        Point point = null;
        Point secondPoint = null;
        if (direction == 0){
            point = edge.segment.begin;
        }else {
            point = edge.segment.end;
        }
        if (direction == 0){
            secondPoint = edge.segment.end;
        }else {
            secondPoint = edge.segment.begin;
        }

        //找到在交点列表中第一个点
        CrossPoint nextPoint = null;
        ParalleLine paralleLine = paralleLineList.get(0);
        for (CrossPoint cp : paralleLine.crossPointList) {
            if (cp.point.equals(point)){
                nextPoint = cp;
            }
        }
        if (nextPoint == null && paralleLine.crossPointList.size() > 0){
            nextPoint = paralleLine.crossPointList.get(0);
        }

        if (nextPoint != null) {
            int isOutPolygonIndex = edgeList.indexOf(nextPoint.belongToEdge);
            int tangIndex = paralleLineList.indexOf(paralleLine);
            int pointIndex = nextPoint.belongToParalleLine.crossPointList.indexOf(nextPoint);
            if (point.compareTo(secondPoint) < 0){
                nextPoint.isClockwise = true;
            }else {
                nextPoint.isClockwise = false;
            }
            nextPoint.isOnline = true;
            nextPoint.isParallelEnd = false;
            nextPoint.remove();
            Log.d("NextPoint", "在线段" + isOutPolygonIndex + "平行线" + tangIndex + "获取第一个点");
        }

        return nextPoint;
    }

    /**
     * Decides the next point from the state left on lastPoint. A point reached on a line
     * (isOnline) steps to its neighbour on the same line; a point reached at a line end walks
     * along its edge; when neither works, a nearest-point search jumps elsewhere and marks the
     * result isOnNextEdge so the caller inserts a link path. Returns null when nothing is left.
     */
    private CrossPoint getNextPointForPlan(OrderedListPolygon polygon, List<Edge> segmentList, List<ParalleLine> paralleLineList, CrossPoint lastPoint){
        CrossPoint nextPoint = null;
        //第一个点
        if (lastPoint == null){
            for (ParalleLine paralleLine : paralleLineList) {
                if (paralleLine.crossPointList.size() > 0) {
                    nextPoint = paralleLine.crossPointList.get(0);
                    int isOutPolygonIndex = segmentList.indexOf(nextPoint.belongToEdge);
                    int tangIndex = paralleLineList.indexOf(paralleLine);
                    int pointIndex = nextPoint.belongToParalleLine.crossPointList.indexOf(nextPoint);
                    if (pointIndex % 2 == 0){
                        nextPoint.isClockwise = true;
                    }else {
                        nextPoint.isClockwise = false;
                    }
                    nextPoint.isOnline = true;
                    nextPoint.isParallelEnd = false;
                    nextPoint.remove();
                    Log.d("NextPoint", "在线段" + isOutPolygonIndex + "平行线" + tangIndex + "获取第一个点");
                    return nextPoint;
                }
            }
            return null;
        }
        Edge belongToSegment = lastPoint.belongToEdge;
        ParalleLine belongToParalleLine = lastPoint.belongToParalleLine;

        // Both indexes are used only in log messages.
        int belongSegmentIndex = lastPoint.isObstacle ? lastPoint.belongObstacle.edgeList.indexOf(belongToSegment) : segmentList.indexOf(belongToSegment);
        int belongParalleLineIndex = paralleLineList.indexOf(belongToParalleLine);
        //在平行线上
        if (lastPoint.isOnline){
            int pointIndex = belongToParalleLine.crossPointList.indexOf(lastPoint);
            int nextPointIndex = 0;
            boolean hasPoint = false;
            // isClockwise walks to the next index and false walks to the previous one. On a line
            // [A, B, C, D] with A at index 0 and the flag true, B is chosen. B gets isOnline false
            // and the flag flipped, so the next step follows B's edge.
            if (lastPoint.isClockwise){
                nextPointIndex = pointIndex + 1;
                if (nextPointIndex != belongToParalleLine.crossPointList.size()){
                    hasPoint = true;
                }
            }else{
                nextPointIndex = pointIndex - 1;
                if (nextPointIndex != -1){
                    hasPoint = true;
                }
            }
            if(hasPoint){
                nextPoint = belongToParalleLine.crossPointList.get(nextPointIndex);
                nextPoint.isOnline = !lastPoint.isOnline;
                nextPoint.isClockwise = !lastPoint.isClockwise;
                Edge belongEdgeTo = nextPoint.belongToEdge;
                int isOutPolygonIndex = segmentList.indexOf(belongEdgeTo);
                nextPoint.setEdgePointIndex(nextPoint.getBelongToEdge().getCrossPointList().indexOf(nextPoint));
                nextPoint.isParallelEnd = true;
                nextPoint.remove();
                Log.d("NextPoint", "在平行线" + belongParalleLineIndex + "=" + belongToParalleLine.crossPointList.size() + "上获取下一个点" + nextPointIndex + " isClockwise=" + nextPoint.isClockwise + " 线段 " + isOutPolygonIndex + "还有" + belongEdgeTo.getCrossPointList().size());
                return nextPoint;
            } else {
                // The line is exhausted, so jump to the nearest available point; its position on
                // its line sets the walking direction for the new line.
                nextPoint = getNextPointByDistanceFromParalleLine(polygon, paralleLineList, segmentList, belongToSegment, lastPoint);
                if(nextPoint == null)
                    return null;
                Edge nextLine = nextPoint.belongToEdge;
                nextPoint.isOnline = true;
                nextPoint.isParallelEnd = false;
                if (nextPoint.belongToParalleLine.crossPointList.indexOf(nextPoint) % 2 == 0){
                    nextPoint.isClockwise = true;
                }else {
                    nextPoint.isClockwise = false;
                }
                nextPoint.setEdgePointIndex(nextPoint.getBelongToEdge().getCrossPointList().indexOf(nextPoint));
                nextPoint.isOnNextEdge = true;
                nextPoint.remove();
                Log.d("NextPoint", "平行线"  + belongParalleLineIndex + "已完" + ",在下一个线段" + segmentList.indexOf(nextLine) + "上获取下一个点 isClockwise=" + nextPoint.isClockwise + "  还有" + nextLine.getCrossPointList().size());
                return nextPoint;
            }
        }else {
            //在线段上面
            if (belongToSegment.getCrossPointList().size() != 0) {
                // The candidate on the edge is the entry at the stored index minus one, or index 0
                // if that index is already 0 or below.
                int pointIndex = lastPoint.getEdgePointIndex();
                if(pointIndex > 0)
                    pointIndex --;

                CrossPoint nextOutPolygonPoint =  belongToSegment.getCrossPointList().get(pointIndex);
                // An edge step is taken only when the straight hop does not cross an obstacle;
                // otherwise the nearest-point search below decides.
                if(!ObstacleHelper.hasIntersection(obstaclePointList, new Segment(lastPoint.point, nextOutPolygonPoint.point))) {
                    nextPoint = nextOutPolygonPoint;
                    // lastPoint is not online here, so the new point is online and keeps the same
                    // direction flag; the next call then walks along its line.
                    nextPoint.isOnline = !lastPoint.isOnline;
                    nextPoint.isClockwise = lastPoint.isClockwise;
                    nextPoint.setEdgePointIndex(pointIndex);
                    nextPoint.isParallelEnd = false;
                    nextPoint.remove();
                    Log.d("NextPoint", new StringBuilder()
                            .append("在").append(lastPoint.isObstacle ? "障碍点-" : "").append("线段").append(belongSegmentIndex).append("上获取下一个点 isClockwise=")
                            .append(nextPoint.isClockwise).append(" 还有").append(belongToSegment.getCrossPointList().size()).toString());
                    return nextPoint;
                }
            }
            //检测平行线
            nextPoint = getNextPointByDistanceFromParalleLine(polygon, paralleLineList, segmentList, belongToSegment, lastPoint);
            if(nextPoint == null)
                return null;
            Edge nextLine = nextPoint.belongToEdge;
            nextPoint.isOnline = true;
            nextPoint.isParallelEnd = false;
            // Even position on its line walks forward and odd walks backward, matching how first
            // points are set.
            if (nextPoint.belongToParalleLine.crossPointList.indexOf(nextPoint) % 2 == 0){
                nextPoint.isClockwise = true;
            }else {
                nextPoint.isClockwise = false;
            }
            nextPoint.setEdgePointIndex(nextPoint.getBelongToEdge().getCrossPointList().indexOf(nextPoint));
            nextPoint.isOnNextEdge = true;
            nextPoint.remove();
            Log.d("NextPoint", new StringBuilder().append(lastPoint.isObstacle ? "障碍点-" : "").append("线段")
                    .append(belongSegmentIndex).append("已完,在下一个线段").append(segmentList.indexOf(nextLine)).append("上获取下一个点 isClockwise=")
                    .append(nextPoint.isClockwise).append("  还有").append(nextLine.getCrossPointList().size()).toString());
            return nextPoint;
        }
    }

    /**
     * Shrinks the original boundary by one uniform distance; the shared route is not changed.
     */
    public OrderedListPolygon getUnplanPolygon(double disY){
        return  OrderedListPolygonHelper.shrink(orginPolygon,disY);
    }


    private void checkCrossPointBetwenPolygonAndParalleLine(List<CrossPoint> pointList){
    }

    /**
     * onNextPoint receives the route's size right after the point is appended, which is that
     * point's 1-based position in the route.
     */
    public interface OnRoutePlanListener {
        void onNextPoint(int index, CrossPoint point);
    }

}
