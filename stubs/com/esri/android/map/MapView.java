// Stand-in for com.esri.android.map.MapView of ArcGIS Runtime for Android 10.2 (not served by Maven Central;
// the real one renders with native GL and fetches tiles). This one keeps layers and graphics, a centre,
// a resolution and a rotation, converts between map and screen points, hands taps and long presses to
// its listeners and draws its graphics plainly with a Canvas; base-map tiles are not drawn.
package com.esri.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.esri.android.map.event.OnLongPressListener;
import com.esri.android.map.event.OnPinchListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnZoomListener;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.MarkerSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.symbol.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: the view centre shows map point (centerX, centerY), one pixel spans resolution map
 * units, and the content is turned clockwise by the rotation angle (degrees). Scale is resolution
 * at 96 dpi: scale = resolution * 96 / 0.0254.
 */
public class MapView extends ViewGroup {
    private static final double SCALE_PER_RESOLUTION = 96 / 0.0254;
    private static final int BACKGROUND = 0xFFEDEBE4;

    private final List<Layer> layers = new ArrayList<>();
    private boolean initialized;
    private double centerX;
    private double centerY;
    private double resolution = 1;
    private double rotationAngle;
    private double minScale;
    private double maxScale;
    private Envelope pendingExtent;
    private int pendingPadding;
    private Callout callout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnSingleTapListener onSingleTapListener;
    private OnLongPressListener onLongPressListener;
    private OnZoomListener onZoomListener;
    private OnStatusChangedListener onStatusChangedListener;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        setOnTouchListener(new MapOnTouchListener(context, this));
    }

    // ---- layers

    public void addLayer(Layer layer) {
        addLayer(layer, layers.size());
    }

    /** Inserts the layer at index (clamped to the list); later layers draw on top. */
    public void addLayer(Layer layer, int index) {
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
        layer.map = this;
        layerStatusChanged(layer);
        invalidate();
    }

    public void removeLayer(Layer layer) {
        if (layers.remove(layer)) {
            layer.map = null;
            invalidate();
        }
    }

    public Layer[] getLayers() {
        return layers.toArray(new Layer[0]);
    }

    /** The first ready layer with a spatial reference initializes the map to its full extent. */
    void layerStatusChanged(Layer layer) {
        if (initialized || !layer.isInitialized() || layer.getSpatialReference() == null) {
            return;
        }
        initialized = true;
        if (layer.getFullExtent() != null) {
            setExtent(layer.getFullExtent(), 0, false);
        }
        if (onStatusChangedListener != null) {
            onStatusChangedListener.onStatusChanged(this, OnStatusChangedListener.STATUS.INITIALIZED);
        }
    }

    // ---- extent, scale, rotation

    public Point getCenter() {
        return new Point(centerX, centerY);
    }

    public double getScale() {
        return resolution * SCALE_PER_RESOLUTION;
    }

    /** The most zoomed-out scale allowed (the largest number); 0 for no limit. */
    public void setMinScale(double minScale) {
        this.minScale = minScale;
        moveTo(centerX, centerY, resolution);
    }

    /** The most zoomed-in scale allowed (the smallest number); 0 for no limit. */
    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
        moveTo(centerX, centerY, resolution);
    }

    /**
     * Centres the geometry and zooms so that it fits inside the view less padding on each side. Before
     * the view has a size, the fit waits for it.
     */
    public void setExtent(Geometry geometry, int padding, boolean animated) {
        Envelope envelope = geometry == null ? null : geometry.envelope();
        if (envelope == null) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            pendingExtent = envelope;
            pendingPadding = padding;
            return;
        }
        double width = Math.max(getWidth() - 2 * padding, 1);
        double height = Math.max(getHeight() - 2 * padding, 1);
        double fit = Math.max(envelope.getWidth() / width, envelope.getHeight() / height);
        Point center = envelope.getCenter();
        moveTo(center.getX(), center.getY(), fit > 0 ? fit : resolution);
    }

    public void zoomToScale(Point center, double scale) {
        moveTo(center.getX(), center.getY(), scale / SCALE_PER_RESOLUTION);
    }

    public void zoomin(boolean animated) {
        moveTo(centerX, centerY, resolution / 2);
    }

    public void zoomout(boolean animated) {
        moveTo(centerX, centerY, resolution * 2);
    }

    /** Moves the centre and sets the resolution within the scale limits; zoom listeners hear of a new scale. */
    private void moveTo(double x, double y, double newResolution) {
        double oldScale = getScale();
        double scale = newResolution * SCALE_PER_RESOLUTION;
        if (minScale > 0 && scale > minScale) {
            scale = minScale;
        }
        if (maxScale > 0 && scale < maxScale) {
            scale = maxScale;
        }
        double factor = scale / oldScale;
        boolean zoomed = Math.abs(factor - 1) > 1e-12;
        if (zoomed && onZoomListener != null) {
            onZoomListener.preAction(getWidth() / 2f, getHeight() / 2f, factor);
        }
        centerX = x;
        centerY = y;
        resolution = scale / SCALE_PER_RESOLUTION;
        viewChanged();
        if (zoomed && onZoomListener != null) {
            onZoomListener.postAction(getWidth() / 2f, getHeight() / 2f, factor);
        }
    }

    public double getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(double degrees) {
        rotationAngle = degrees;
        viewChanged();
    }

    public void setRotationAngle(double degrees, boolean animated) {
        setRotationAngle(degrees);
    }

    /** Rotates about the pivot (map point), which keeps its place on the screen. */
    public void setRotationAngle(double degrees, Point pivot, boolean animated) {
        double[] screen = toScreen(pivot.getX(), pivot.getY());
        rotationAngle = degrees;
        double[] moved = toMap(screen[0], screen[1]);
        centerX += pivot.getX() - moved[0];
        centerY += pivot.getY() - moved[1];
        viewChanged();
    }

    /** No pinches are read, so there is no pinch rotation to allow. */
    public void setAllowRotationByPinch(boolean allow) {
    }

    /** No logo is drawn. */
    public void setEsriLogoVisible(boolean visible) {
    }

    /** Nothing renders in the background, so there is nothing to pause. */
    public void pause() {
    }

    public void unpause() {
    }

    // ---- map and screen points

    /** The screen pixel of a map point, or null for a missing or invalid point. */
    public Point toScreenPoint(Point point) {
        if (point == null || !point.isValid()) {
            return null;
        }
        double[] screen = toScreen(point.getX(), point.getY());
        return new Point(screen[0], screen[1]);
    }

    /** The map point under a screen pixel. */
    public Point toMapPoint(float screenX, float screenY) {
        double[] map = toMap(screenX, screenY);
        return new Point(map[0], map[1]);
    }

    private double[] toScreen(double x, double y) {
        double a = Math.toRadians(rotationAngle);
        double dx = x - centerX;
        double dy = y - centerY;
        double rx = dx * Math.cos(a) + dy * Math.sin(a);
        double ry = -dx * Math.sin(a) + dy * Math.cos(a);
        return new double[]{getWidth() / 2.0 + rx / resolution, getHeight() / 2.0 - ry / resolution};
    }

    private double[] toMap(double screenX, double screenY) {
        double a = Math.toRadians(rotationAngle);
        double rx = (screenX - getWidth() / 2.0) * resolution;
        double ry = (getHeight() / 2.0 - screenY) * resolution;
        return new double[]{centerX + rx * Math.cos(a) - ry * Math.sin(a), centerY + rx * Math.sin(a) + ry * Math.cos(a)};
    }

    // ---- listeners and gestures (MapOnTouchListener calls in)

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        onLongPressListener = listener;
    }

    /** Kept for the API; the stand-in reads no pinches. */
    public void setOnPinchListener(OnPinchListener listener) {
    }

    public void setOnZoomListener(OnZoomListener listener) {
        onZoomListener = listener;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        onStatusChangedListener = listener;
    }

    void singleTap(float x, float y) {
        if (onSingleTapListener != null) {
            onSingleTapListener.onSingleTap(x, y);
        }
    }

    void longPress(float x, float y) {
        if (onLongPressListener != null) {
            onLongPressListener.onLongPress(x, y);
        }
    }

    /** The content follows the finger: the centre moves to the point now under (centre + distance). */
    void pan(float distanceX, float distanceY) {
        double[] center = toMap(getWidth() / 2.0 + distanceX, getHeight() / 2.0 + distanceY);
        centerX = center[0];
        centerY = center[1];
        viewChanged();
    }

    // ---- callout, snapshot, drawing

    public Callout getCallout() {
        if (callout == null) {
            callout = new Callout(this);
        }
        return callout;
    }

    /** The map drawn into a new bitmap of the given part of the view. */
    public Bitmap getDrawingMapCache(int x, int y, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-x, -y);
        draw(canvas);
        return bitmap;
    }

    private void viewChanged() {
        invalidate();
        if (getChildCount() > 0) {
            requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingExtent != null && w > 0 && h > 0) {
            Envelope extent = pendingExtent;
            pendingExtent = null;
            setExtent(extent, pendingPadding, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (callout == null || !callout.isShowing()) {
            return;
        }
        View content = callout.getContent();
        Point at = toScreenPoint(callout.getAnchor());
        if (at == null) {
            return;
        }
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x = (int) at.getX();
        int y = (int) at.getY();
        content.layout(x - w / 2, y - h, x - w / 2 + w, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        for (Layer layer : layers) {
            if (layer instanceof GraphicsLayer) {
                for (Graphic graphic : ((GraphicsLayer) layer).graphicsToDraw()) {
                    drawGraphic(canvas, graphic.getGeometry(), graphic.getSymbol());
                }
            }
        }
    }

    private void drawGraphic(Canvas canvas, Geometry geometry, Symbol symbol) {
        float density = getResources().getDisplayMetrics().density;
        if (geometry instanceof Point && symbol instanceof MarkerSymbol) {
            Point at = toScreenPoint((Point) geometry);
            if (at == null) {
                return;
            }
            MarkerSymbol marker = (MarkerSymbol) symbol;
            float x = (float) at.getX() + marker.getOffsetX() * density;
            float y = (float) at.getY() - marker.getOffsetY() * density;
            canvas.save();
            canvas.rotate(marker.getAngle(), x, y);
            if (marker instanceof PictureMarkerSymbol && ((PictureMarkerSymbol) marker).getDrawable() != null) {
                Drawable drawable = ((PictureMarkerSymbol) marker).getDrawable();
                int w = (int) ((PictureMarkerSymbol) marker).getWidth();
                int h = (int) ((PictureMarkerSymbol) marker).getHeight();
                drawable.setBounds((int) (x - w / 2f), (int) (y - h / 2f), (int) (x - w / 2f) + w, (int) (y - h / 2f) + h);
                drawable.draw(canvas);
            } else if (marker instanceof SimpleMarkerSymbol) {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(((SimpleMarkerSymbol) marker).getColor());
                canvas.drawCircle(x, y, ((SimpleMarkerSymbol) marker).getSize() * density / 2, paint);
            }
            canvas.restore();
        } else if (geometry instanceof MultiPath) {
            MultiPath multiPath = (MultiPath) geometry;
            Path path = new Path();
            for (int i = 0; i < multiPath.getPathCount(); i++) {
                List<Point> points = multiPath.getPath(i);
                for (int j = 0; j < points.size(); j++) {
                    Point at = toScreenPoint(points.get(j));
                    if (at == null) {
                        continue;
                    }
                    if (j == 0) {
                        path.moveTo((float) at.getX(), (float) at.getY());
                    } else {
                        path.lineTo((float) at.getX(), (float) at.getY());
                    }
                }
                if (geometry instanceof Polygon) {
                    path.close();
                }
            }
            if (symbol instanceof SimpleFillSymbol) {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(((SimpleFillSymbol) symbol).getColor());
                canvas.drawPath(path, paint);
                symbol = ((SimpleFillSymbol) symbol).getOutline();
            }
            if (symbol instanceof SimpleLineSymbol) {
                SimpleLineSymbol line = (SimpleLineSymbol) symbol;
                float width = line.getWidth() * density;
                if (width <= 0) {
                    return;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(width);
                paint.setColor(line.getColor());
                paint.setPathEffect(line.getStyle() == SimpleLineSymbol.STYLE.DOT
                        ? new DashPathEffect(new float[]{width, width * 2}, 0) : null);
                canvas.drawPath(path, paint);
            }
        }
    }
}
