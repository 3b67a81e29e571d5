// Stand-in for com.esri.android.map.GraphicsLayer of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.Symbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps graphics by id; the MapView draws them in draw order (equal orders in the order added).
 * Coordinates are in the map's spatial reference.
 */
public class GraphicsLayer extends Layer {
    private final Map<Integer, Graphic> graphics = new LinkedHashMap<>();
    private final Set<Integer> hidden = new HashSet<>();
    private int nextId = 1;

    public GraphicsLayer() {
        nativeHandle = create();
        initLayer();
    }

    /** Adds the graphic and returns its id. */
    public int addGraphic(Graphic graphic) {
        int id = nextId++;
        graphics.put(id, graphic);
        changed();
        return id;
    }

    public Graphic getGraphic(int id) {
        return graphics.get(id);
    }

    public void updateGraphic(int id, Graphic graphic) {
        if (graphics.containsKey(id)) {
            graphics.put(id, graphic);
            changed();
        }
    }

    public void updateGraphic(int id, Geometry geometry) {
        Graphic old = graphics.get(id);
        if (old != null) {
            updateGraphic(id, new Graphic(geometry, old.getSymbol(), old.getDrawOrder()));
        }
    }

    public void updateGraphic(int id, Symbol symbol) {
        Graphic old = graphics.get(id);
        if (old != null) {
            updateGraphic(id, new Graphic(old.getGeometry(), symbol, old.getDrawOrder()));
        }
    }

    public void setGraphicVisible(int id, boolean visible) {
        if (visible ? hidden.remove(id) : hidden.add(id)) {
            changed();
        }
    }

    public boolean isGraphicVisible(int id) {
        return graphics.containsKey(id) && !hidden.contains(id);
    }

    public void removeGraphic(int id) {
        hidden.remove(id);
        if (graphics.remove(id) != null) {
            changed();
        }
    }

    /** The visible graphics, bottom first. */
    List<Graphic> graphicsToDraw() {
        List<Graphic> list = new ArrayList<>();
        for (Map.Entry<Integer, Graphic> entry : graphics.entrySet()) {
            if (!hidden.contains(entry.getKey())) {
                list.add(entry.getValue());
            }
        }
        Collections.sort(list, new Comparator<Graphic>() {
            @Override
            public int compare(Graphic a, Graphic b) {
                return Integer.compare(a.getDrawOrder(), b.getDrawOrder());
            }
        });
        return list;
    }

    private void changed() {
        if (map != null) {
            map.invalidate();
        }
    }
}
