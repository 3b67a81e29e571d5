/*
 * Reroutes a list of route waypoints so that it goes around obstacles lying inside a ground
 * polygon. The list-taking filterObstacle first turns each circular obstacle into a hexagon. It
 * then uses checkObstacle to dissolve all obstacle outlines into merged polygons, and passes the
 * route through filterPolygonObstacle once per merged polygon, each pass feeding the next. A
 * polygon pass first inserts the points where the route crosses the outline. Wherever two
 * consecutive crossing points enclose the obstacle's interior, it inserts a walk along the outline
 * from getShortestPathOnPolygon, which uses groundPolygon to prefer a way round whose corners stay
 * inside it.
 */
package com.nortetor.algorithm.filters;

import android.util.Log;

import com.nortetor.algorithm.exception.RoutePointOutSideException;
import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.helpers.OrderedListPolygonHelper;
import com.nortetor.algorithm.routeplan.CrossPoint;
import com.nortetor.algorithm.routeplan.ObstaclePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;

/**
 * 障碍物过滤器
 *
 */
public class ObstacleFilter {

    /**
     * Outer working area; read only by checkObstacleUnDo and as the polygonOutFlag passed to
     * getShortestPathOnPolygon.
     */
    OrderedListPolygon groundPolygon;
    public ObstacleFilter( OrderedListPolygon groundPolygon) {
        this.groundPolygon = groundPolygon;
    }

    /**
     * Circular obstacles in the caller's list are changed in place: each gets a hexagon polygon
     * and obstacleType becomes 1 before the merge step.
     */
    public List<CrossPoint> filterObstacle(List<CrossPoint> crossPoints,List<ObstaclePoint> obstacles) throws RoutePointOutSideException {

        for (ObstaclePoint obstacle: obstacles) {
            if (obstacle.obstacleType == 0)
            {
                Point center = obstacle.circle.getCenter();
                double r= obstacle.circle.getRadius();
                OrderedListPolygon op = new OrderedListPolygon();
                // Vertices at 0, 60, ..., 300 degrees measured from the +y axis. Scaling the
                // radius by 1.16 puts each edge's nearest point at 1.16 × cos 30° ≈ 1.005r. For r
                // = 10, vertices sit at 11.6 from the centre and edges at about 10.05, just
                // outside the circle.
                for (double i = 0; i < 6; i++) {
                    double ptx=center.x+r*Math.sin(Math.PI*i/3.0)*1.16;
                    double pty=center.y+r*Math.cos(Math.PI*i/3.0)*1.16;
                    Point point=new Point(ptx,pty);
                    op.addPoint(point);
                }
                obstacle.polygon = op;
                obstacle.obstacleType = 1;
            }
        }
        // An empty obstacle list comes back unchanged, so the route is returned as given.
        List<ObstaclePoint> finalObstacles =  checkObstacle(obstacles);
        if (finalObstacles.size() > 0) {
            for (ObstaclePoint obstacle:finalObstacles ) {

                // Each pass's output becomes the input of the next, so a later obstacle sees
                // waypoints added for earlier ones.
                crossPoints =   filterObstacle(crossPoints, obstacle);
            }
        }
        return crossPoints;
    }
    /**
     * 每个障碍多边形转换为JTS X有数据类型
     * @param obstacles
     * @return
     */
    public List<ObstaclePoint> checkObstacle(List<ObstaclePoint> obstacles){

        // Returning early also keeps geoms[0] from being read on an empty array below.
        if (obstacles.size() == 0)
        {
            return obstacles;
        }

        List<ObstaclePoint> finalObstacles = new ArrayList<ObstaclePoint>();
        Geometry geoms[] =new Geometry[obstacles.size()];
        int i = 0;
         for (ObstaclePoint obstacle:obstacles) {

            if (obstacle.obstacleType == 1) {
                GeometryFactory fact=  new GeometryFactory();
                // One extra slot holds the repeated first coordinate that closes the ring.
                Coordinate coords[] = new Coordinate[obstacle.polygon.size() + 1];

                int j = 0;
                for (Point point:obstacle.polygon.getPoints()) {
                    double   x = point.getX();
                    double   y = point.getY();
                    coords[j] = new Coordinate(x, y);
                    j++;
                }
                coords[obstacle.polygon.size()] = coords[0];//首尾点相同，是多边形闭合的要求。
                Polygon poly=fact.createPolygon(coords);
                geoms[i]=poly;

            }
            else if (obstacle.obstacleType == 0) {
                Point center = obstacle.circle.getCenter();
                double r = obstacle.circle.getRadius();
                obstacle.polygon = new OrderedListPolygon();
                for (double j = 0; j < 6; j++) {

                    double newx = center.x + Math.sin(Math.PI * j / 3) * r * Math.sqrt(2);  //六个外接圆切点，这里化圆为正六边形
                    double newy = center.y + Math.cos(Math.PI * j / 3) * r * Math.sqrt(2);
                    Point point = new Point(newx, newy);
                    obstacle.polygon.addPoint(point);
                }

                GeometryFactory fact = new GeometryFactory();
                Coordinate coords[] = new Coordinate[obstacle.polygon.size() + 1];

                int p = 0;
                for (Point point : obstacle.polygon.getPoints()) {
                    double x = point.getX();
                    double y = point.getY();
                    coords[p] = new Coordinate(x, y);
                    p++;
                }
                coords[obstacle.polygon.size()] = coords[0];//首尾点相同，是多边形闭合的要求。
                Polygon poly = fact.createPolygon(coords);
                geoms[i] = poly;
            }
            i++;
        }

        // buffer(0) on a collection of polygons is the usual JTS way to dissolve overlaps.
        // Overlapping obstacles come back as one Polygon, while disjoint groups come back as a
        // MultiPolygon with one part each.
        GeometryFactory factory = geoms[0].getFactory();     //多个障碍边形合并成一个障碍
        GeometryCollection multipoly = factory.createGeometryCollection(geoms);
        Geometry polygonal = multipoly.buffer(0);
        if (polygonal instanceof MultiPolygon)
        {
            MultiPolygon multi = (MultiPolygon) polygonal;
            for (int i1 = 0; i1 < multi.getNumGeometries();i1++ ) {
                Polygon polygon = (Polygon) multi.getGeometryN(i1);

                OrderedListPolygon orderedListPolygon = new OrderedListPolygon();
                // JTS rings repeat the first coordinate at the end, so the loop stops one short to
                // avoid a duplicate vertex. Only the exterior ring is copied, so any holes in a
                // merged shape are dropped.
                for (int j = 0; j < polygon.getExteriorRing().getNumPoints()-1;j++ )
                {
                    org.locationtech.jts.geom.Coordinate coord  =  polygon.getExteriorRing().getCoordinateN(j);
                    double x = coord.x;
                    double y = coord.y;
                     Point point = new Point( x, y);
                    orderedListPolygon.addPoint(point);
                }
                finalObstacles.add(new ObstaclePoint(orderedListPolygon));
            }
         } else if (polygonal instanceof Polygon)
         {
             Polygon polygon = (Polygon) polygonal;

                   OrderedListPolygon orderedListPolygon = new OrderedListPolygon();
                       for (int j = 0; j < polygon.getExteriorRing().getNumPoints()-1;j++ )
                        {
                            org.locationtech.jts.geom.Coordinate coord  =  polygon.getExteriorRing().getCoordinateN(j);
                            double x = coord.x;
                            double y = coord.y;
                            Point point = new Point( x, y);
                            orderedListPolygon.addPoint(point);
                        }
                finalObstacles.add(new ObstaclePoint(orderedListPolygon));
         }
          Log.d("checkObstacle","union:"+polygonal.toString());
          return finalObstacles;
    }

    /**
     * Counts merge rounds across all calls on this instance and is never reset, capping
     * checkObstacleUnDo's follow-up work at 100 rounds per filter object.
     */
    int checkObstacleCount = 0;
    /**
     * Looks for the first pair of distinct obstacles that both touch the ground polygon and
     * overlap each other. It replaces that pair with the pieces from getPolygonConvergence, each
     * shrunk by 1.0. The caller's list is modified in place, and if anything was merged the list
     * is then handed to checkObstacle.
     */
    public List<ObstaclePoint> checkObstacleUnDo(List<ObstaclePoint> obstacles) throws RoutePointOutSideException {

        List<ObstaclePoint>  sureObstacles = new ArrayList<ObstaclePoint>();
        List<ObstaclePoint>  mergeObstacles = new ArrayList<ObstaclePoint>();
        outer:
        for (ObstaclePoint obstacle:obstacles) {
            for (ObstaclePoint  op:obstacles) {
                if (obstacle != op){
                    OrderedListPolygon opp1 = new OrderedListPolygon();
                    OrderedListPolygon opp2 = new OrderedListPolygon();
                    // Circles become √2-scaled hexagons for the test. Polygon obstacles are used
                    // by reference, not copied.
                    if (obstacle.obstacleType == 0)
                    {
                        Point center = obstacle.circle.getCenter();
                        double r = obstacle.circle.getRadius();
                         for (double j = 0; j < 6; j++)
                        {

                            double newx = center.x + Math.sin(Math.PI * j / 3) * r * Math.sqrt(2);  //六个外接圆切点，这里化圆为正六边形
                            double newy = center.y + Math.cos(Math.PI * j / 3) * r * Math.sqrt(2);
                            Point point = new Point( newx, newy);
                            opp1.addPoint(point);
                        }
                    }
                    else if (obstacle.obstacleType == 1) {
                        opp1 = obstacle.polygon;
                    }

                    if (op.obstacleType == 0)
                    {
                        Point center  = op.circle.getCenter();
                        double r = op.circle.getRadius();
                         for (double j = 0; j < 6; j++)
                        {
                            double newx = center.x + Math.sin(Math.PI * j / 3) * r * Math.sqrt(2);  //六个外接圆切点，这里化圆为正六边形
                            double newy = center.y + Math.cos(Math.PI * j / 3) * r * Math.sqrt(2);
                            Point point = new Point( newx, newy);
                            opp2.addPoint(point);
                        }
                    }
                    else if (op.obstacleType == 1) {
                        opp2 = op.polygon;
                    }

                    // All three intersections must be non-empty, so an obstacle entirely outside
                    // the ground area is never merged.
                    if (OrderedListPolygonHelper.getPolygonIntersection(groundPolygon,opp1).size() > 0
                            && OrderedListPolygonHelper.getPolygonIntersection(groundPolygon,opp2).size() >0
                            && OrderedListPolygonHelper.getPolygonIntersection(opp1,opp2).size() > 0) {
                        List<OrderedListPolygon> unions=OrderedListPolygonHelper.getPolygonConvergence(opp1,opp2);
                        for (OrderedListPolygon po:unions  ) {
                            OrderedListPolygon finalPolygon= OrderedListPolygonHelper.shrink(po,1.0);
                            ObstaclePoint obstaclePoint = new ObstaclePoint(finalPolygon);
                            sureObstacles.add(obstaclePoint);
                        }
                        mergeObstacles.add(obstacle);
                        mergeObstacles.add(op);
                        // Only one pair is merged per call, because removing from the list while
                        // it is being iterated would break the loops.
                        break outer;
                    }
                }
            }
        }
        // Removal happens after iteration ends; both members of the merged pair are dropped before
        // the new pieces are appended.
        for (ObstaclePoint delobstacle:mergeObstacles) {
            obstacles.remove(delobstacle);
        }

        obstacles.addAll(sureObstacles);
         if (sureObstacles.size() > 0&& checkObstacleCount < 100)
        {
            checkObstacleCount += 1;
            return checkObstacle(obstacles);
        }
        else {
            return obstacles;
        }

    }

    /**
     * 过滤单个障碍
     * @param crossPoints
     * @param obstacle
     * @return
     */
    public List<CrossPoint> filterObstacle(List<CrossPoint> crossPoints,ObstaclePoint obstacle) throws RoutePointOutSideException {

        // A circle is converted into a new √2-scaled hexagon wrapped in a fresh ObstaclePoint,
        // leaving the caller's obstacle untouched. An obstacleType other than 0 or 1 returns null.
        if (obstacle.obstacleType == 0)
        {
             Point center = obstacle.circle.getCenter();
             double r=  obstacle.circle.getRadius();
             OrderedListPolygon op = new OrderedListPolygon();
             for (double j = 0; j < 6; j++)
             {

              double  newx = center.x + Math.sin(Math.PI * j / 3) * r * Math.sqrt(2);  //六个外接圆切点，这里化圆为正六边形
                double newy = center.y + Math.cos(Math.PI * j / 3) * r * Math.sqrt(2);
                Point point =new Point(newx, newy);
                op.addPoint(point);
            }
            return filterPolygonObstacle(crossPoints, new ObstaclePoint(op));
        }
        else if (obstacle.obstacleType == 1)
        {
            return filterPolygonObstacle(crossPoints,obstacle);
        }
        return null;
    }

    /**
     * First pass keeps waypoints outside radius plus margin and inserts circle/segment
     * intersections flagged as new obstacle points. Second pass bridges each pair of consecutive
     * new obstacle points with two corner points. These corners come from the tangents at the pair
     * and a line parallel to their chord at distance radius + margin from the centre.
     */
    public List<CrossPoint> filterCircleObstacle(List<CrossPoint> crossPoints,ObstaclePoint obstacle) {

        List<CrossPoint> filterPoints = new LinkedList<CrossPoint>();  // 滤波后航点集合

        List<CrossPoint> insertPoints = new ArrayList<CrossPoint>();   // 插入后航点集合
        double obstacleR = obstacle.circle.getRadius() + obstacle.margin;
        for (int i = 0; i < crossPoints.size() - 1; i++) {

            CrossPoint begin = crossPoints.get(i);
            CrossPoint end = crossPoints.get(i + 1);
            double isInObstacleBeain = begin.point.distanceTo(obstacle.circle.getCenter());
            double isInObstacleEnd = end.point.distanceTo(obstacle.circle.getCenter());
            Segment segment = new Segment(begin.point,end.point);

            // The first waypoint is kept only if it lies outside the enlarged radius; later begins
            // are added as the previous segment's end.
            if (i == 0 && isInObstacleBeain >= obstacleR ) {
                insertPoints.add(CrossPoint.copy(begin));
            }
            List<Point> mpts = obstacle.circle.intersection(segment);
            if (mpts.size() > 0) {
                int j = 0;
                for (Point pt: mpts  ) {
                    CrossPoint mPoint = new CrossPoint(pt);
                    mPoint.setObstacle(true);
                    mPoint.setNewObstacle(true);

                    // When the segment finishes at a parallel-line end and starts outside, only
                    // the first crossing (j == 0) inherits the parallel-end flag.
                    if (end.isParallelEnd &&  isInObstacleBeain >= obstacleR )
                    {
                        if (j == 0)
                        {
                            mPoint.isParallelEnd = true;
                        }
                    }
                    insertPoints.add(mPoint);

                    j++;
                }
            }
            if (isInObstacleEnd >= obstacleR) {
                insertPoints.add( CrossPoint.copy(end));
            }
        }
        for (int i = 0; i < insertPoints.size() - 1; i++) {
            CrossPoint begin = insertPoints.get(i);
            CrossPoint end = insertPoints.get(i + 1);
            Segment segment = new Segment(begin.point,end.point);
             Line line = segment.getLine();
            if (i == 0) {
                filterPoints.add(CrossPoint.copy(begin));
            }

            if (begin.isNewObstacle() && end.isNewObstacle()) {

                Line tanLine1=obstacle.circle.getTangent(begin.point);//获取tan线
                Line tanLine2=obstacle.circle.getTangent(end.point);

                double a = line.getA();
                double b = line.getB();
                double d = obstacle.circle.getCenter().distanceTo(segment.getLine());
                // Shifting the chord line, which lies at distance d from the centre, outward by
                // radius + margin − d places the new line exactly radius + margin from the centre.
                double r =  obstacleR -d;
                double newc = GetLineParaCForOut(line.getA(), line.getB(), line.getC(), obstacle.circle.getCenter(), r);
                Line newline = new Line(a,b,newc);
                Point p1= Line.intersection(tanLine1,newline);//获取交点
                Point p2= Line.intersection( tanLine2,newline);//获取交点
                double i1= p1.distanceTo(p2);

                double i2=begin.point.distanceTo(end.point);
                // Corners are inserted only when the two tangent intersections are closer together
                // than the chord's own ends.
                if (i2 > i1){
                    CrossPoint cross1=new CrossPoint(p1);
                    cross1.setObstacle(true);
                    CrossPoint cross2=new CrossPoint(p2);
                    cross2.setObstacle(true);
                    filterPoints.add(cross1);
                    filterPoints.add(cross2);
                }
            }
            filterPoints.add(CrossPoint.copy(end));
        }
        return filterPoints;
    }

     /**
      * Polygon version of the same two-pass scheme. Pass one builds insertPoints from waypoints
      * outside the obstacle plus every outline crossing. Pass two replaces any hop between two
      * obstacle points whose midpoint lies inside the outline with the vertices of a walk along
      * the outline.
      */
     public List<CrossPoint> filterPolygonObstacle(List<CrossPoint> crossPoints,ObstaclePoint obstacle) throws RoutePointOutSideException {

        List<CrossPoint> filterPoints = new LinkedList<CrossPoint>();  // 滤波后航点集合
        List<CrossPoint> insertPoints = new ArrayList<CrossPoint>();   // 插入后航点集合
        //做障碍物一个副本,因为Polygon类型是引用类型
        OrderedListPolygon oLp = new OrderedListPolygon(obstacle.polygon.getPoints());


        for (int i = 0; i < crossPoints.size() - 1; i++) {

            CrossPoint begin = crossPoints.get(i);
            CrossPoint end = crossPoints.get(i + 1);
            boolean isInObstacleBeain = oLp.containsPoint(begin.point, true);
            boolean isInObstacleEnd = oLp.containsPoint(end.point, true);
            Segment segment = new Segment(begin.point, end.point);

            // The first waypoint is kept only when outside. Each later begin was already added as
            // the previous segment's end.
            if (i == 0 && !isInObstacleBeain) {
                insertPoints.add(CrossPoint.copy(begin));
            }
            List<Point[]> mpts = oLp.intersect(segment);

                // Sorting by distance from begin puts crossings in travel order. A record with a
                // null first slot uses its second slot as the key.
                Collections.sort(mpts,new Comparator<Point[]>() {
                     @Override
                    public int compare(Point[] pt1, Point[] pt2) {

                        Point p1 = pt1[0] ==null? pt1[1]:pt1[0];
                        Point p2 = pt2[0] ==null? pt2[1]:pt2[0];

                        double d1= p1.distanceTo(begin.point);
                        double d2= p2.distanceTo(begin.point);
                        return Double.compare(d1,d2);
                    }

                } );


            Log.d("CrossPoint", "no="+i + "-isInObstacleBeain="+isInObstacleBeain+ "-isInObstacleEnd=" + isInObstacleEnd+"-intersectPoints size=" + mpts.size());

            // One end inside with no reported crossing: the inside endpoint itself is kept and
            // flagged as an obstacle point, so the route still has a point on the obstacle.
            if ( (isInObstacleBeain ^ isInObstacleEnd)   && mpts.size() ==0  ) {

                CrossPoint point = null;
                if (isInObstacleBeain) {
                    point = CrossPoint.copy(begin);
                } else if (isInObstacleEnd) {
                    point = CrossPoint.copy(end);
                }
                if (point != null) {
                    point.setObstacle(true);
                    if (end.isParallelEnd &&  !isInObstacleBeain )
                    {
                        point.isParallelEnd = true;
                    }
                     insertPoints.add(point);
                }
            }

            // A single crossing within 0.5 of an endpoint is treated as that endpoint lying
            // inside. This stops the endpoint from also being added below, where it would sit
            // almost on top of the crossing.
            if (mpts.size() == 1  && !isInObstacleBeain && !isInObstacleEnd)
            {
                 Point point = mpts.get(0)[0];

                 if (point == null)
                 {
                     point = mpts.get(0)[1];
                 }
                if (point.distanceTo(begin.point) < 0.5)
                {
                    isInObstacleBeain = true;
                }

                if (point.distanceTo(end.point) < 0.5)
                {
                    isInObstacleEnd = true;
                }
            }

            if (mpts.size() > 0) {
                int j = 0;
                for (Point[] pt: mpts  ) {
                    // A record with a null first slot carries two points, in slots 1 and 2, and
                    // both are inserted in that order.
                    if (pt[0] == null) {
                        CrossPoint crossPoint = new CrossPoint(pt[1]);
                        crossPoint.setObstacle(true);
                        if (end.isParallelEnd &&  !isInObstacleBeain  )
                        {
                            // With begin outside, crossings alternate entering and leaving.
                            // Marking even-numbered ones flags the first, third and so on as
                            // parallel ends.
                            if (j % 2 == 0) {
                                crossPoint.isParallelEnd = true;
                            }
                        }
                         insertPoints.add(crossPoint);

                        CrossPoint crossPoint2 = new CrossPoint(pt[2]);
                        crossPoint2.setObstacle(true);
                        insertPoints.add(crossPoint2);
                    } else {
                        CrossPoint crossPoint = new CrossPoint(pt[0]);
                        crossPoint.setObstacle(true);
                        if (end.isParallelEnd &&  !isInObstacleBeain )
                        {
                            if (j % 2 == 0) {
                                crossPoint.isParallelEnd = true;
                            }
                        }
                        insertPoints.add(crossPoint);
                    }
                    j++;
                }
            }

            // Inside endpoints are skipped; the route reaches them only through crossing points.
            if (!isInObstacleEnd) {
                insertPoints.add(CrossPoint.copy(end));
            }
        }

        // Counts detours for the log only.
        int j = 0;
        for (int i = 0; i < insertPoints.size() - 1; i++) {
            CrossPoint begin = insertPoints.get(i);
            CrossPoint end = insertPoints.get(i + 1);
            Segment segment = new Segment(begin.point,end.point);
             Line line = segment.getLine();

            CrossPoint beginFlag = null;
            CrossPoint endFlag = null;
            if (i == 0) {
                beginFlag = CrossPoint.copy(begin);
                filterPoints.add(beginFlag);
            }
            endFlag = CrossPoint.copy(end);

            if (begin.isObstacle() && end.isObstacle() )
            {
                // Two obstacle points whose midpoint is inside the outline mean the hop would cut
                // through the obstacle. A hop along the outside or along an edge is left straight.
                if (oLp.containsPoint(segment.getMidPoint(),true)) {
                    j+=1;
                    Log.d("ShortestPath","index:"+j);
                    List<Point> path = getShortestPathOnPolygon(begin.point, end.point, oLp, groundPolygon);
                    Log.d("ShortestPath","path size:"+path.size());
                    for (Point dotPoint:path  ) {

                      CrossPoint crossPoint = new CrossPoint(dotPoint);
                       crossPoint.setObstacle(true);
                      crossPoint.isEPS = false;
                         filterPoints.add(crossPoint);
                    }
                    // beginFlag is set only on the first hop; for later hops the start point was
                    // already added as the previous endFlag.
                    if (beginFlag != null)
                    {
                        beginFlag.isEPS = false;
                    }
                     endFlag.isEPS = false;
                 }
            }
            filterPoints.add(endFlag);
        }
        return filterPoints;
    }


    /**
     * Finds the outline edges holding each point and builds two candidate walks: forward over
     * vertices from startEdge.end to endEdge.begin, and backward from startEdge.begin to
     * endEdge.end. On a hexagon with start on edge 0→1 and end on edge 3→4, forward visits 1,2,3
     * and backward visits 0,5,4.
     */
    public  static List<Point>  getShortestPathOnPolygon(Point startOut, Point endIn, OrderedListPolygon polygonOut, OrderedListPolygon polygonOutFlag) throws RoutePointOutSideException {

        List<Point> path = new ArrayList<Point>();

        Segment startEdge = polygonOut.getEdgePointOnExceptEnd(startOut);
        Segment endEdge = polygonOut.getEdgePointOnExceptEnd(endIn);

        // No path when either point is not on an edge, or both fall on the same edge object,
        // because the straight hop then already follows the outline.
        if (startEdge == null || endEdge == null || startEdge == endEdge)
        {
            return path;
        }

        List<Point> ascendPt1 = new ArrayList<Point>();
        ascendPt1.add(startOut);

        Point innerPoint = null;

        int ascendIndex1 = polygonOut.indexOfPoint(startEdge.end);
        int ascendIndex2 = polygonOut.indexOfPoint(endEdge.begin);
        Log.d("ShortestPath","ascendIndex:start=" +ascendIndex1+ " end="+ ascendIndex2);
        // getPointInRange and getIndexInRange wrap the index, so the walk can pass vertex 0. The 2
        // × size bound stops the loop if the target index is never matched.
        for (int i = ascendIndex1; i <= polygonOut.size() * 2; i++)
        {
            innerPoint=polygonOut.getPointInRange(i);
            ascendPt1.add(innerPoint);
            int p = polygonOut.getIndexInRange(i);
            if (ascendIndex2 == p) {
                break;
            }
        }
        ascendPt1.add(endIn);

        List<Point> descendPt2 = new ArrayList<Point>();
        descendPt2.add(startOut);
        int descendIndex1 = polygonOut.indexOfPoint(startEdge.begin);
        int descendIndex2 = polygonOut.indexOfPoint(endEdge.end);
        Log.d("ShortestPath","descendIndex:start=" +descendIndex1+ " end="+ descendIndex2);
        for (int k = descendIndex1; k >= -polygonOut.size()*2; k--) {
            innerPoint = polygonOut.getPointInRange(k);
            descendPt2.add(innerPoint);
            int p = polygonOut.getIndexInRange(k);
            if (descendIndex2 == p) {
                break;
            }
        }
        descendPt2.add(endIn);

        boolean p1 = false;
        boolean p2 = false;
        // p1 marks a backward walk with a vertex outside the ground polygon, and p2 a forward
        // walk. When polygonOutFlag is null both stay false and the shorter walk wins.
        if (polygonOutFlag != null)
        {
            List<Point> p1List = getPathPoints(descendPt2);
            for (Point p1p: p1List  ) {
                if (!polygonOutFlag.containsPoint(p1p,true))
                {
                    p1 = true;
                }
            }

            path = getPathPoints(ascendPt1);

            for (Point p2p:  path) {
                if (!polygonOutFlag.containsPoint(p2p,true))
                {
                    p2 = true;
                }
            }
        }

        // When both or neither leave the ground area, the shorter walk is chosen, with ties going
        // to the backward walk. Otherwise the walk that stays inside is chosen.
        if (p1 && p2) {
            if ( getPathLength(ascendPt1) >= getPathLength(descendPt2) ) {
                path = getPathPoints(descendPt2);
            } else {
                path = getPathPoints(ascendPt1);
            }
        } else if (!p1 && !p2) {
            if ( getPathLength(ascendPt1) >= getPathLength(descendPt2) ) {
                path = getPathPoints(descendPt2);
            } else {
                path = getPathPoints(ascendPt1);
            }
        } else if (p1) {
            path = getPathPoints(ascendPt1);
        } else if (p2) {
            path = getPathPoints(descendPt2);
        }
        return path;
    }

    /**
     * Strips the first and last entries, which are the caller's own endpoints; a list of fewer
     * than three gives an empty result.
     */
    public static List<Point> getPathPoints( List<Point> pts) {
        List<Point> path = new ArrayList<Point>();
        int i = 0;
        for (Point p: pts  ) {
            if (i > 0 && i < pts.size()-1)
            {
                path.add(p);
            }
             i++;
        }
        return path;
    }
    /**
     * Sums consecutive distances; empty or single-point lists give 0.
     */
    public static double getPathLength(List<Point> pts) {


        double len = 0.0;
        Point p = null;
        for (Point p2:pts  ) {
            if (p != null)
            {
                len+=p.distanceTo(p2);
            }
            p = p2;
        }
        return len;
    }

    /**
     * For a line ax + by + c = 0, moving it by distance R changes c by R·√(a² + b²). The sign is
     * chosen so the line moves away from the given point. For example, a = 3, b = 4, c = 0, L = 5
     * and point (10, 0) give value 30 > 0 and distance 6. With R = 4, c becomes 20 and the
     * distance becomes 50/5 = 10.
     */
    public double GetLineParaCForOut(double a,double b,double c,Point point,double R)
    {
        double line_c=c;
        double L= Math.sqrt(a * a + b * b);
        if(a*point.x+b*point.y+c>0)
        {
            line_c=c+ L *R;
        }
        else
        {
            line_c=c- L* R;
        }
        return  line_c;
    }


}
