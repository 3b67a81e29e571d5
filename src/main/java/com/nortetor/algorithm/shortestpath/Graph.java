/*
 * Graph is an undirected weighted graph keyed by vertex name; it is built from Edge arrays, runs
 * Dijkstra from a named source, and reads a path back from the previous links that the run leaves
 * on each Vertex. Calls must go in order: edges added, dijkstra(start), then getPath(end), since
 * dist and previous live on the shared Vertex objects and each dijkstra call overwrites them.
 * removeStartEndVertex lets temporary endpoints be added and later taken out again.
 */
package com.nortetor.algorithm.shortestpath;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class Graph {

    private final Map<String, Vertex> graph; // mapping of vertex names to Vertex objects, built from a set of Edges

    /**
     * Builds a graph from a set of edges
     */
    public Graph(Edge[] edges) {
        graph = new HashMap<String, Vertex>();
        initEdges(edges);
    }

    /**
     * Vertices already present under a name are reused, so new edges join the existing graph.
     */
    public void addEdges(Edge[] edges) {
        initEdges(edges);
    }

    /**
     * Looks the vertices up by name, so the stored Vertex objects are the ones removed even when
     * start and end are separate instances carrying the same names.
     */
    public void removeStartEndVertex(Vertex start,Vertex end){
        for (Map.Entry entry:graph.entrySet()){
            Vertex vertex  = (Vertex) entry.getValue();
            vertex.neighbours.remove(graph.get(start.name));
            vertex.neighbours.remove(graph.get(end.name));
        }
        graph.remove(start.name);
        graph.remove(end.name);
    }

    private void initEdges(Edge[] edges) {
        // create vertex objects

        for (Edge e : edges) {
            // Only the first edge naming a vertex sets its point; later edges with the same name
            // keep that first point.
            if (!graph.containsKey(e.v1)) graph.put(e.v1, new Vertex(e.v1,e.p1));
            if (!graph.containsKey(e.v2)) graph.put(e.v2, new Vertex(e.v2,e.p2));
        }

        // hook-up the edges
        for (Edge e : edges) {
            // Both directions are stored; a later edge between the same pair overwrites the
            // earlier distance.
            graph.get(e.v1).neighbours.put(graph.get(e.v2), e.dist);
            graph.get(e.v2).neighbours.put(graph.get(e.v1), e.dist);
        }
    }

    public void dijkstra(String startName) {
        // A missing start only logs, leaving dist and previous from any earlier run in place.
        if (!graph.containsKey(startName)) {
            Log.d("Graph",String.format("Graph doesn't contain start vertex \"%s\"\n", startName));
            return;
        }
        final Vertex source = graph.get(startName);
        for (Vertex v : graph.values()) {
            v.previous = v == source ? source : null;
            v.dist = v == source ? 0 : Double.MAX_VALUE;
        }
        dijkstra(new TreeSet<>(graph.values()));
    }

    private void dijkstra(TreeSet<Vertex> vertexQueue) {
        // countdown counts back-to-back iterations in which the queue size did not change; on the
        // eleventh such iteration in a row a RuntimeException is thrown.
        int countdown = 0;
        int lastSize = 0;
        while (!vertexQueue.isEmpty()) {

            // An interrupt ends the run early, leaving partly computed distances on the vertices.
            if (Thread.currentThread().isInterrupted()){
                return;
            }
            // 队列大小连续多次不变时视为异常
            if (lastSize == vertexQueue.size()){
                countdown++;
            }else{
                countdown = 0;
            }
            Log.i("dijkstra_countdown",""+vertexQueue.size());
            lastSize = vertexQueue.size();
            if (countdown>10){
                throw new RuntimeException("dijkstra");
            }
            Vertex u = vertexQueue.first();
            vertexQueue.remove(u);

            // Visit each edge exiting u
            if (u.dist == Double.MAX_VALUE)
                break;
            for (Map.Entry<Vertex, Double> entry : u.neighbours.entrySet()) {
                final Vertex v = entry.getKey();
                final double dist = u.dist + entry.getValue();
                if (dist < v.dist) {
                    // v is taken out before its dist changes and put back after, because a TreeSet
                    // does not reorder an element whose sort key changes in place. With <, an
                    // equal-length path keeps the existing previous.
                    vertexQueue.remove(v);
                    v.dist = dist;
                    v.previous = u;
                    vertexQueue.add(v);
                }
            }
        }
    }

    /**
     * An unknown end name throws instead of returning an empty path.
     */
    public ArrayList<Vertex> getPath(String endName) {
        if (!graph.containsKey(endName)) {
            Log.e("Graph",String.format("Graph doesn't contain end vertex \"%s\"\n", endName));
            throw new RuntimeException();
        }
        ArrayList<Vertex> shortestPath = new ArrayList<>();
        return graph.get(endName).getPath(shortestPath);
    }

    public void printPath(String endName) {
        if (!graph.containsKey(endName)) {
            Log.e("Graph",String.format("Graph doesn't contain end vertex \"%s\"\n", endName));
            return;
        }

        graph.get(endName).printPath();
        System.out.println();
    }

    public void printAllPaths() {
        for (Vertex v : graph.values()) {
            v.printPath();
            System.out.println();
        }
    }
}
