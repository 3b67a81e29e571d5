/*
 * ShortestPathFinder finds a shortest route between two points inside an outer polygon while
 * avoiding inner polygons, using a visibility graph over the polygons' corners. The constructor
 * gathers every corner and links each pair whose connecting segment passes
 * hasIntersectWithInnersAndOutter, weighted by straight-line distance. calculateShortestPath then
 * links start and end to each corner they can see and to each other, runs Dijkstra, reads the path
 * and removes the two endpoints so the base graph can serve the next query. Vertices are named by
 * Point.toString(), so points that print the same share one vertex.
 */
package com.nortetor.algorithm.shortestpath;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.util.TimeLogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShortestPathFinder {

    /**
     * Outer corners first, then each inner polygon's corners in list order; all base edges are
     * built from this list.
     */
    private ArrayList<Point> polygonPoints = new ArrayList<>();

    private Graph graph;

    private ArrayList<Vertex> shortestPath = new ArrayList<>();

    private Vertex startVertex;

    private Vertex endVertex;

    private OrderedListPolygon outterPolygon;

    private List<OrderedListPolygon> innerPolygons;

    public ShortestPathFinder(OrderedListPolygon outterPolygon,List<OrderedListPolygon> innerPolygons){
        this.outterPolygon = outterPolygon;
        this.innerPolygons = innerPolygons;
        for (Point p:outterPolygon.getPoints( )){
            polygonPoints.add(p);
        }
        for (OrderedListPolygon l:innerPolygons){
            for (Point p:l.getPoints()){
                polygonPoints.add(p);
            }
        }
        // polygonPoints must be filled before this line, since getPolygnEdges reads it.
        graph = new Graph(getPolygnEdges());
    }

    public OrderedListPolygon getOutterPolygon() {
        return outterPolygon;
    }

    public List<OrderedListPolygon> getInnerPolygons() {
        return innerPolygons;
    }



    /**
     * Only the name and point are used downstream; Graph builds its own Vertex for this name from
     * the edges.
     */
    public void setStartVertex(Point p){
        startVertex = new Vertex(p.toString(),p);
    }

    private OrderedListPolygon getLastInnerPolygon(){
        int resultPointIndex = getInnerPolygons().size()-1;
        return getInnerPolygons().get(resultPointIndex);
    }

    public void setEndVertex(Point p){
        endVertex = new Vertex(p.toString(),p);
    }

    /**
     * Returns true when the segment may not be used: it crosses the outer boundary, its midpoint
     * is not inside the outer polygon, or it crosses or has its midpoint inside any inner polygon.
     * An intersect result entry counts as a crossing only when its first three elements are all
     * non-null.
     */
    public boolean hasIntersectWithInnersAndOutter(Segment segment){
        boolean flag= false;

        List<Point[]> points = outterPolygon.intersect(segment,false);

        for(Point[] p:points){
            if (p[0]!=null&&p[1]!=null&&p[2]!=null){
                flag= true;
                break;
            }
        }

        if (!flag){
            // The midpoint test catches chords between two outer corners that cross no edge yet
            // run outside a concave boundary.
            flag = !outterPolygon.containsPoint(segment.getMidPoint(),true);
        }

        if (!flag) {
            List<OrderedListPolygon> innerPolygons = this.getInnerPolygons();
            for (OrderedListPolygon p :innerPolygons){
                List<Point[]> pointss = p.intersect(segment,false);
                // break leaves only this inner loop; the polygon loop keeps going, but flag stays
                // true and later midpoint tests are skipped.
                for(Point[] pp:pointss){
                    if (pp[0]!=null&&pp[1]!=null&&pp[2]!=null){
                        flag= true;
                        break;
                    }
                }
                if (!flag){
                    flag = p.containsPoint(segment.getMidPoint(),false);
                }
            }
        }

        return flag;

    }


    /**
     * Each unordered pair is tested once (j > i), so n corners cost n(n-1)/2 segment tests; Graph
     * adds the reverse direction itself.
     */
    public Edge[] getPolygnEdges(){
        List<Edge> list = new ArrayList<>();
        for (int i=0;i<polygonPoints.size();i++){
            for (int j=i+1;j<polygonPoints.size();j++){
                boolean isInnerOrOutterIntersect = hasIntersectWithInnersAndOutter(new Segment(polygonPoints.get(i),polygonPoints.get(j)));
                if (isInnerOrOutterIntersect){
                    continue;
                }else {
                    Edge e = new Edge();
                    e.setP1(polygonPoints.get(i));
                    e.setP2(polygonPoints.get(j));
                    e.setDist(polygonPoints.get(i).distanceTo(polygonPoints.get(j)));
                    e.v1 = polygonPoints.get(i).toString();
                    e.v2 = polygonPoints.get(j).toString();
                    list.add(e);
                }
            }
        }
        return list.toArray(new Edge[list.size()]);
    }


    /**
     * Needs setStartVertex and setEndVertex first. The direct start-end edge is checked inside the
     * loop, so it is tested and added once per corner; the copies share one distance, so Graph
     * keeps a single link. With no corners, no direct edge is made at all.
     */
    public Edge[] getStartEndEdges(){
        List<Edge> list = new ArrayList<>();
        for (int i=0;i<this.polygonPoints.size();i++){
            boolean isStartVertexEdgeIntersect = this.hasIntersectWithInnersAndOutter(new Segment(startVertex.coordination,polygonPoints.get(i)));
            if (!isStartVertexEdgeIntersect) {
                Edge e1 = new Edge();
                e1.setP1(startVertex.getCoordination());
                e1.setP2(this.polygonPoints.get(i));
                e1.setDist(this.polygonPoints.get(i).distanceTo(startVertex.getCoordination()));
                e1.v1 = startVertex.name;
                e1.v2 = this.polygonPoints.get(i).toString();
                list.add(e1);
            }
            boolean isEndVertexEdgeIntersect = this.hasIntersectWithInnersAndOutter(new Segment(endVertex.coordination,polygonPoints.get(i)));
            if (!isEndVertexEdgeIntersect) {
                Edge e2 = new Edge();
                e2.setP1(endVertex.getCoordination());
                e2.setP2(this.polygonPoints.get(i));
                e2.setDist(this.polygonPoints.get(i).distanceTo(endVertex.getCoordination()));
                e2.v1 = endVertex.name;
                e2.v2 = this.polygonPoints.get(i).toString();
                list.add(e2);
            }
            boolean startEndEdgeIntersect = this.hasIntersectWithInnersAndOutter(new Segment(startVertex.getCoordination(),endVertex.getCoordination()));
            if(!startEndEdgeIntersect){
                Edge e3 = new Edge();
                e3.setP1(startVertex.getCoordination());
                e3.setP2(endVertex.getCoordination());
                e3.setDist(startVertex.getCoordination().distanceTo(endVertex.getCoordination()));
                e3.v1 = startVertex.name;
                e3.v2 = endVertex.name;
                list.add(e3);
            }
        }
        return list.toArray(new Edge[list.size()]);
    }

    public List<Point> calculateShortestPath(Point start, Point end) {
        List<Point> list = new ArrayList<>( );
        // Equal points give an empty list before any graph change.
        if (start.equals(end)){
            return list;
        }
        setStartVertex(start);
        setEndVertex(end);

        TimeLogUtil.start();

        Edge[] edges = getStartEndEdges();

        TimeLogUtil.end("shortestPath getStartEndEdges");

        TimeLogUtil.start();

        graph.addEdges(edges);

        TimeLogUtil.end("shortestPath addEdges");

        TimeLogUtil.start();

        graph.dijkstra(startVertex.name);

        TimeLogUtil.end("shortestPath dijkstra");

        TimeLogUtil.start();

        shortestPath = graph.getPath(endVertex.name);

        TimeLogUtil.end("shortestPath getPath");

        for (Vertex v:shortestPath){
            list.add(v.coordination);
        }

        // Taking start and end out again keeps this query's temporary links out of later calls.
        graph.removeStartEndVertex(startVertex,endVertex);
        return list;
    }


}
