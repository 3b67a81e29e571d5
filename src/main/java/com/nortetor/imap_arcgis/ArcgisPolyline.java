/*
 * Styles and reshapes a line on the ArcGIS map: colour, width and dot style live in the graphic's
 * line symbol and the points in its geometry, both found by id. Each style setter rebuilds the
 * symbol from the new value plus the current others, and point changes rewrite the whole path.
 */
package com.nortetor.imap_arcgis;

import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleLineSymbol;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.model.ILatLng;

import java.util.List;

/**
 * A polyline drawn as one graphic in the wrapper's graphics layer.
 */
public class ArcgisPolyline extends ArcgisOverlay implements IPolylineDelegate {

    public ArcgisPolyline(int id, Graphic graphic, ArcgisMapWrapper mapWrapper) {
        super(id, mapWrapper);
    }

    private SimpleLineSymbol lineSymbol() {
        Graphic graphic = graphic();
        return graphic == null ? null : (SimpleLineSymbol) graphic.getSymbol();
    }

    private void setLine(int color, float width, boolean dotted) {
        // Dotted maps to the DOT style; every other choice is SOLID.
        layer().updateGraphic(id, new SimpleLineSymbol(color, width, dotted ? SimpleLineSymbol.STYLE.DOT : SimpleLineSymbol.STYLE.SOLID));
    }

    @Override
    public void setColor(int color) {
        setLine(color, getWidth(), isDottedLine());
    }

    @Override
    public void setWidth(float width) {
        setLine(getColor(), width, isDottedLine());
    }

    @Override
    public void setDottedLine(boolean isDottedLine) {
        setLine(getColor(), getWidth(), isDottedLine);
    }

    @Override
    public void setPoints(List<ILatLng> list) {
        setVertices(new Polyline(), list);
    }

    @Override
    public void add(ILatLng latlng) {
        // getPoints builds a new list, so appending here touches no shared state; the whole path
        // is then reprojected and rewritten, costing time in proportion to the point count.
        List<ILatLng> points = getPoints();
        points.add(latlng);
        setPoints(points);
    }

    @Override
    public float getWidth() {
        SimpleLineSymbol symbol = lineSymbol();
        return symbol == null ? 0 : symbol.getWidth();
    }

    @Override
    public int getColor() {
        SimpleLineSymbol symbol = lineSymbol();
        return symbol == null ? 0 : symbol.getColor();
    }

    @Override
    public List<ILatLng> getPoints() {
        return vertices();
    }

    @Override
    public boolean isDottedLine() {
        SimpleLineSymbol symbol = lineSymbol();
        // Only the DOT style counts as dotted; a missing graphic gives false.
        return symbol != null && symbol.getStyle() == SimpleLineSymbol.STYLE.DOT;
    }
}
