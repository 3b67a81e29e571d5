package com.nortetor.imap_arcgis;

import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;
import com.nortetor.imap.core.internal.IPolygonDelegate;
import com.nortetor.imap.model.ILatLng;

import java.util.List;

/**
 * A polygon drawn as one graphic in the wrapper's graphics layer: solid fill, solid outline.
 */
public class ArcgisPolygon extends ArcgisFillOverlay implements IPolygonDelegate {

    public ArcgisPolygon(int id, Graphic graphic, ArcgisMapWrapper mapWrapper) {
        super(id, mapWrapper);
    }

    @Override
    public void setPoints(List<ILatLng> list) {
        setVertices(new Polygon(), list);
    }

    @Override
    public void addPoint(ILatLng latlng) {
        List<ILatLng> points = getPoints();
        points.add(latlng);
        setPoints(points);
    }

    @Override
    public List<ILatLng> getPoints() {
        return vertices();
    }

    /**
     * Even-odd test in latitude and longitude: a point is inside when a ray from it crosses the
     * outline an odd number of times.
     */
    @Override
    public boolean contains(ILatLng latLng) {
        List<ILatLng> points = getPoints();
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            ILatLng a = points.get(i);
            ILatLng b = points.get(j);
            if ((a.latitude > latLng.latitude) != (b.latitude > latLng.latitude)
                    && latLng.longitude < (b.longitude - a.longitude) * (latLng.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
