// Stand-in for com.esri.core.geometry.MultiPath of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of vertices: startPath begins a new path, lineTo extends the current one. Polylines draw
 * the paths open, polygons closed.
 */
public abstract class MultiPath extends Geometry {
    private final List<List<Point>> paths = new ArrayList<>();

    public void startPath(Point point) {
        List<Point> path = new ArrayList<>();
        path.add(point);
        paths.add(path);
    }

    public void lineTo(Point point) {
        if (paths.isEmpty()) {
            startPath(point);
        } else {
            paths.get(paths.size() - 1).add(point);
        }
    }

    public int getPathCount() {
        return paths.size();
    }

    /** The vertices of one path, in order. */
    public List<Point> getPath(int index) {
        return new ArrayList<>(paths.get(index));
    }

    public int getPointCount() {
        int count = 0;
        for (List<Point> path : paths) {
            count += path.size();
        }
        return count;
    }

    /** Vertex by index over all paths. */
    public Point getPoint(int index) {
        for (List<Point> path : paths) {
            if (index < path.size()) {
                return path.get(index);
            }
            index -= path.size();
        }
        throw new IndexOutOfBoundsException();
    }

    abstract MultiPath newEmpty();

    @Override
    public Envelope envelope() {
        Envelope envelope = null;
        for (List<Point> path : paths) {
            for (Point p : path) {
                envelope = p.envelope() == null ? envelope : p.envelope().merge(envelope);
            }
        }
        return envelope;
    }

    @Override
    Geometry transform(GeometryEngine.Transform transform) {
        MultiPath copy = newEmpty();
        for (List<Point> path : paths) {
            for (int i = 0; i < path.size(); i++) {
                Point p = transform.apply(path.get(i));
                if (i == 0) {
                    copy.startPath(p);
                } else {
                    copy.lineTo(p);
                }
            }
        }
        return copy;
    }
}
