package com.nortetor.algorithm.shortestpath;

import com.nortetor.algorithm.geometry.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A vertex of the graph, with the state of the last Dijkstra run: distance from the source and
 * the vertex it was reached from (the source is its own previous).
 */
public class Vertex implements Comparable<Vertex> {

    public final String name;
    public Point coordination;
    public double dist = Double.MAX_VALUE;
    public Vertex previous = null;
    public final Map<Vertex, Double> neighbours = new HashMap<>();

    public Vertex(String name, Point coordination) {
        this.name = name;
        this.coordination = coordination;
    }

    public Point getCoordination() {
        return coordination;
    }

    /**
     * Appends the vertices from the source to this one; an unreached vertex appends only itself.
     */
    public ArrayList<Vertex> getPath(ArrayList<Vertex> path) {
        if (previous != null && previous != this) {
            previous.getPath(path);
        }
        path.add(this);
        return path;
    }

    public void printPath() {
        if (this == previous) {
            System.out.print(name);
        } else if (previous == null) {
            System.out.print(name + "(unreached)");
        } else {
            previous.printPath();
            System.out.print(" -> " + name + "(" + dist + ")");
        }
    }

    /**
     * By distance, then by name, so vertices at the same distance stay apart in a TreeSet.
     */
    @Override
    public int compareTo(Vertex other) {
        if (dist == other.dist) {
            return name.compareTo(other.name);
        }
        return Double.compare(dist, other.dist);
    }
}
