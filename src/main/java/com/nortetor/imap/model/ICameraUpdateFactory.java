/*
 * Builds camera updates for a map and later turns each into a concrete ICameraPosition. The static
 * factory methods only store their arguments in small update objects. The work happens in
 * getCameraPosition, which reads the engine's state at that moment: its current position, view
 * size, padding and projection. The same update can therefore give different results at different
 * times. Position updates can keep current values through -1 sentinels, move and zoom-to-point
 * updates turn screen pixels into coordinates through the projection, and bounds updates fit a
 * lat/lng box into the padded view.
 */
package com.nortetor.imap.model;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.nortetor.imap.core.internal.ICameraUpdateFactoryDelegate;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IProjectionDelegate;
import com.nortetor.imap.core.internal.IUiSettingsDelegate;
import com.nortetor.imap.utils.MathUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 相机更新工厂类
 */
public final class ICameraUpdateFactory {

    /**
     * Holds a rotation angle and a center, which are exposed through the getters.
     */
    public static final class RotateUpdate implements ICameraUpdate {

        private double rotate;
        private ILatLng center;

        public RotateUpdate(ILatLng center, double rotate) {
            this.center = center;
            this.rotate = rotate;
        }

        public double getRotate() {
            return rotate;
        }

        public ILatLng getCenter() {
            return center;
        }

        @Override
        public ICameraPosition getCameraPosition(@NonNull IMapDelegate engine) {
            return null;
        }
    }

    /**
     * A full or partial camera position, where -1 in bearing, tilt or zoom stands for the current
     * value, but only when a target is set.
     */
    public static final class CameraPositionUpdate implements ICameraUpdate {

        private final double bearing;
        private final ILatLng target;
        private final double tilt;
        private final double zoom;

        CameraPositionUpdate(double bearing, ILatLng target, double tilt, double zoom) {
            this.bearing = bearing;
            this.target = target;
            this.tilt = tilt;
            this.zoom = zoom;
        }

        public ILatLng getTarget() {
            return target;
        }

        public double getBearing() {
            return bearing;
        }

        public double getTilt() {
            return tilt;
        }

        public double getZoom() {
            return zoom;
        }

        @Override
        public ICameraPosition getCameraPosition(@NonNull IMapDelegate engine) {
            ICameraPosition startingCameraPosition = engine.getCameraPosition();

            // With no target, the engine's current target is kept and the three stored values are
            // used as they are, without the -1 substitution done in the other branch.
            if (target == null) {
                return new ICameraPosition.Builder(true).tilt(tilt).zoom(zoom).bearing(bearing).target(startingCameraPosition.target).build();
            } else {
                // Starts from the current position and overrides only what was given; for example,
                // newLatLng(p) stores -1 for all three values, so zoom, tilt and bearing stay as
                // they are and only the target moves.
                return new ICameraPosition.Builder(startingCameraPosition).target(target)
                        .zoom(zoom != -1 ? zoom : startingCameraPosition.zoom)
                        .tilt(tilt != -1 ? tilt : startingCameraPosition.tilt)
                        .bearing(bearing != -1 ? bearing : startingCameraPosition.bearing)
                        .build();
            }
        }
    }

    /**
     * 视角移动设置,位移
     */
    public static final class CameraMoveUpdate implements ICameraUpdate {
        //移动x,y
        private float x;
        private float y;

        public CameraMoveUpdate(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /**
         * Pans by offsetting the view center by (x, y) pixels and reading back the coordinate
         * under that point; for example, on a 1080x1920 view with x=100 and y=-50 the new target
         * is the coordinate under pixel (640, 910).
         */
        @Override
        public ICameraPosition getCameraPosition(@NonNull IMapDelegate engine) {
            IUiSettingsDelegate settingsPlugin = engine.getUiSettings();
            IProjectionDelegate proj = engine.getProjection();

            final float mapWidth = settingsPlugin.getWidth();
            final float mapHeight = settingsPlugin.getHeight();

            //calculate new target position
            ILatLng target = proj.fromScreenLocation(new PointF(mapWidth / 2.0f + x, mapHeight / 2.0f + y));
            ICameraPosition oldPosition = engine.getCameraPosition();
            // If the projection gives no coordinate for the shifted pixel, the camera keeps its
            // old target; zoom, tilt and bearing are copied in both branches.
            if (target != null) {
                return new ICameraPosition.Builder().target(target).zoom(oldPosition.zoom).tilt(oldPosition.tilt).bearing(oldPosition.bearing).build();
            } else {
                return new ICameraPosition.Builder(true).tilt(oldPosition.tilt).zoom(oldPosition.zoom).bearing(oldPosition.bearing).target(oldPosition.target).build();
            }
        }
    }


    /**
     * 相机移动到视角
     */
    public static final class CameraBoundsUpdate implements ICameraUpdate {
        private ILatLngBounds bounds;

        private RectF paddingRectF;

        public CameraBoundsUpdate(ILatLngBounds bounds, RectF paddingRectF) {
            this.bounds = bounds;
            this.paddingRectF = paddingRectF;
        }

        /**
         * The array is read as left, top, right, bottom and needs at least four entries.
         */
        public CameraBoundsUpdate(ILatLngBounds bounds, int[] padding) {
            this(bounds, new RectF(padding[0], padding[1], padding[2], padding[3]));
        }

        public CameraBoundsUpdate(ILatLngBounds bounds, int padding) {
            this(bounds, new RectF(padding, padding, padding, padding));
        }

        public CameraBoundsUpdate(ILatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this(bounds, new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom});
        }

        public ILatLngBounds getBounds() {
            return bounds;
        }

        public RectF getPaddingRectF() {
            return paddingRectF;
        }

        @Override
        public ICameraPosition getCameraPosition(@NonNull IMapDelegate engine) {
            IProjectionDelegate proj = engine.getProjection();
            IUiSettingsDelegate settingsPlugin = engine.getUiSettings();
            // The engine's own padding is added side by side to this update's padding, so both
            // reduce the space the bounds are fitted into.
            int[] padding = engine.getUiSettings().getPadding();
            RectF rectF = getPaddingRectF();
            RectF paddingRectF = new RectF(rectF.left + padding[0], rectF.top + padding[1], rectF.right + padding[2], rectF.bottom + padding[3]);

            // Starts from extreme values so the first projected corner replaces them.
            PointF neScreen = new PointF(-Float.MAX_VALUE, -Float.MAX_VALUE); // northeast corner of the bounds on screen
            PointF swScreen = new PointF(Float.MAX_VALUE, Float.MAX_VALUE); // southwest corner of the bounds on screen
            float mapHeight = settingsPlugin.getHeight();
            //calculate bounds corners and scale
            ILatLng[] boundLatLngs = getBounds().toLatLngs();

            // toLatLngs gives the NE and SW corners; each is projected to the screen and the
            // min/max on each axis is kept.
            for (ILatLng latLng : boundLatLngs) {
                PointF screen = proj.toScreenLocation(latLng);
                swScreen.x = Math.min(swScreen.x, screen.x);
                neScreen.x = Math.max(neScreen.x, screen.x);
                // The y value is flipped (mapHeight - screen.y) so that larger values point north,
                // matching the ne/sw naming; it is flipped back before unprojecting.
                swScreen.y = Math.min(swScreen.y, mapHeight - screen.y);
                neScreen.y = Math.max(neScreen.y, mapHeight - screen.y);
            }

            float geoWidth = neScreen.x - swScreen.x;
            float geoHeight = neScreen.y - swScreen.y;
            // Scale is the number of free pixels after padding divided by the bounds' current
            // pixel span; for example, width 1000 with 50+50 padding over geoWidth 450 gives 2,
            // height 800 with no padding over geoHeight 200 gives 4, and the smaller value, 2, is
            // used so the bounds fit both ways.
            float widthScale = (settingsPlugin.getWidth() - paddingRectF.left - paddingRectF.right) / geoWidth;
            float heightScale = (settingsPlugin.getHeight() - paddingRectF.top - paddingRectF.bottom) / geoHeight;
            float scale = widthScale < heightScale ? widthScale : heightScale;

            // The projection turns the scale factor into a zoom level, which is then clamped to
            // the engine's min and max zoom.
            double zoom = proj.calculateZoom(scale);
            double clampedZoom = MathUtils.clamp(zoom, engine.getMinZoom(), engine.getMaxZoom());

            //calculate required shift in pixels for geographical padding
            PointF northEastN = new PointF(neScreen.x + paddingRectF.right / scale, neScreen.y + paddingRectF.top / scale);
            PointF southWestN = new PointF(swScreen.x - paddingRectF.left / scale, swScreen.y - paddingRectF.bottom / scale);

            //calculate new center
            PointF shift = new PointF((northEastN.x + southWestN.x) / 2, (northEastN.y + southWestN.y) / 2);
            // Undoes the earlier y flip so fromScreenLocation gets real screen coordinates.
            shift.y = mapHeight - shift.y;
            ILatLng center = proj.fromScreenLocation(shift);
            // Tilt and bearing are reset to 0, so a fitted view is always flat and north-up.
            return new ICameraPosition.Builder().target(center).zoom((float) clampedZoom).tilt(0).bearing(0).build();
        }
    }

    /**
     * 缩放设置
     */
    public static final class ZoomUpdate implements ICameraUpdate {


        /**
         * A source-only marker for int parameters meant to hold one of the ZOOM_* constants; it
         * does not restrict the values by itself.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        /**
         * Kinds of zoom operation that transformZoom switches on.
         */
        public static final int ZOOM_IN = 0;
        public static final int ZOOM_OUT = 1;
        public static final int ZOOM_BY = 2;
        public static final int ZOOM_TO = 3;
        public static final int ZOOM_TO_POINT = 4;

        private final int type;
        private final double zoom;
        private float x;
        private float y;

        /**
         * Zoom stays 0 here; ZOOM_IN and ZOOM_OUT ignore it.
         */
        ZoomUpdate(@Type int type) {
            this.type = type;
            this.zoom = 0d;
        }

        ZoomUpdate(@Type int type, float zoom) {
            this.type = type;
            this.zoom = zoom;
        }

        /**
         * x and y are screen pixels, and only the ZOOM_TO_POINT path reads them.
         */
        ZoomUpdate(float zoom, float x, float y) {
            this.type = ZOOM_TO_POINT;
            this.zoom = zoom;
            this.x = x;
            this.y = y;
        }

        public double getZoom() {
            return zoom;
        }

        public int getType() {
            return type;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /**
         * Maps the current zoom to the new one; from 10, ZOOM_IN gives 11, ZOOM_OUT gives 9
         * (floored at 0), ZOOM_BY 2.5 gives 12.5, ZOOM_TO 5 gives 5, and ZOOM_TO_POINT adds like
         * ZOOM_BY. An unknown type returns the input unchanged, and there is no upper limit here.
         */
        public double transformZoom(double zoomLevel) {
            double newZoom = zoomLevel;
            switch (getType()) {
                case ZoomUpdate.ZOOM_IN:
                    newZoom = zoomLevel + 1;
                    break;

                case ZoomUpdate.ZOOM_OUT:
                    newZoom = zoomLevel - 1;
                    if (newZoom < 0) {
                        newZoom = 0;
                    }
                    break;

                case ZoomUpdate.ZOOM_BY:
                    newZoom = zoomLevel + getZoom();
                    break;

                case ZoomUpdate.ZOOM_TO:
                    newZoom = getZoom();
                    break;
                case ZoomUpdate.ZOOM_TO_POINT:
                    newZoom = zoomLevel + getZoom();
                    break;
                default:
                    break;

            }
            return newZoom;
        }

        @Override
        public ICameraPosition getCameraPosition(@NonNull IMapDelegate engine) {
            ICameraPosition startingCameraPosition = engine.getCameraPosition();
            // Types other than ZOOM_TO_POINT change only the zoom and keep target, tilt and
            // bearing.
            if (getType() != ZOOM_TO_POINT) {
                return new ICameraPosition.Builder(startingCameraPosition)
                        .zoom(transformZoom(startingCameraPosition.zoom)).build();
            } else {
                // ZOOM_TO_POINT also re-targets to the coordinate under the focus pixel, so that
                // pixel's location becomes the new center.
                return new ICameraPosition.Builder(startingCameraPosition)
                        .zoom(transformZoom(startingCameraPosition.zoom))
                        .target(engine.getProjection().fromScreenLocation(new PointF(getX(), getY())))
                        .build();
            }
        }

    }

    public static class ICameraUpdateFactoryImp implements ICameraUpdateFactoryDelegate {
        @Override
        public ICameraUpdate changeBearing(float bearing) {
            return null;
        }

        @Override
        public ICameraUpdate changeBearingGeoCenter(float bearing, Point focus) {
            return null;
        }

        @Override
        public ICameraUpdate changeLatLng(ILatLng latLng) {
            return null;
        }

        @Override
        public ICameraUpdate newCameraPosition(@NonNull ICameraPosition cameraPosition) {
            return null;
        }

        @Override
        public ICameraUpdate newLatLng(ILatLng latLng) {
            return null;
        }

        @Override
        public ICameraUpdate newLatLngBounds(ILatLngBounds bounds, int padding) {
            return null;
        }

        @Override
        public ICameraUpdate newLatLngBounds(ILatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight) {
            return null;
        }

        @Override
        public ICameraUpdate newLatLngZoom(ILatLng latLng, float zoom) {
            return null;
        }

        @Override
        public ICameraUpdate scrollBy(float xPixel, float yPixel) {
            return null;
        }

        @Override
        public ICameraUpdate zoomBy(float amount) {
            return null;
        }

        @Override
        public ICameraUpdate zoomBy(float amount, Point focus) {
            return null;
        }

        @Override
        public ICameraUpdate zoomIn() {
            return null;
        }

        @Override
        public ICameraUpdate zoomOut() {
            return null;
        }

        @Override
        public ICameraUpdate zoomTo(float zoom) {
            return null;
        }
    }

    /**
     * Copies all four fields; a position whose target is null takes the branch that keeps the
     * current target.
     */
    public static ICameraUpdate newCameraPosition(@NonNull ICameraPosition cameraPosition) {
        return new CameraPositionUpdate(cameraPosition.bearing, cameraPosition.target,
                cameraPosition.tilt, cameraPosition.zoom);
    }

    /**
     * Returns a CameraUpdate that moves the center of the screen to the specified geographic
     * location on the map. Bearing, tilt and zoom are passed as -1.
     *
     * @param latLng The center of the visible map region.
     */
    public static ICameraUpdate newLatLng(@NonNull ILatLng latLng) {
        return new CameraPositionUpdate(-1, latLng, -1, -1);
    }

    /**
     * Uses the same padding on all four sides.
     */
    public static ICameraUpdate newLatLngBounds(@NonNull ILatLngBounds latLngBounds, int padding) {
        return newLatLngBounds(latLngBounds, padding, padding, padding, padding);
    }

    public static ICameraUpdate newLatLngBounds(@NonNull ILatLngBounds latLngBounds,
                                                int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return new CameraBoundsUpdate(latLngBounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Returns a CameraUpdate that moves the center of the screen to the specified geographical
     * location at the specified zoom level.
     *
     * @param latLng The center of the visible map region.
     * @param zoom   The new zoom level.
     */
    public static ICameraUpdate newLatLngZoom(@NonNull ILatLng latLng, float zoom) {
        // Bearing and tilt are -1, so they keep their current values while target and zoom are
        // applied.
        return new CameraPositionUpdate(-1, latLng, -1, zoom);
    }

    /**
     * Returns a CameraUpdate that transforms the camera's current location (as specified by the
     * camera's target, zoom, tilt, and bearing) by a specified displacement in pixels.
     */
    public static ICameraUpdate scrollBy(float x, float y) {
        return new CameraMoveUpdate(x, y);
    }

    /**
     * Returns a CameraUpdate that moves the center of the screen to the specified
     * pixel coordinates by the specified zoom amount.
     *
     * @param zoomLevel The amount to zoom in, relative to the map's current zoom level.
     * @param focus     pixel coordinates of the point to use as the center of the zoom area.
     */
    public static ICameraUpdate zoomBy(float zoomLevel, Point focus) {
        // The amount is added to the current zoom, and the focus pixel becomes the new center.
        return new ZoomUpdate( zoomLevel, (float) focus.x, (float) focus.y);
    }


    /**
     * Returns a CameraUpdate that changes the zoom level by the given amount.
     *
     * @param zoomLevel The amount to add to the current zoom level.
     */
    public static ICameraUpdate zoomBy(float zoomLevel) {
        return new ZoomUpdate(ZoomUpdate.ZOOM_BY, zoomLevel);
    }

    /**
     * Returns a CameraUpdate that increases the current zoom level by 1.
     */
    public static ICameraUpdate zoomIn() {
        return new ZoomUpdate(ZoomUpdate.ZOOM_IN);
    }

    /**
     * Returns a CameraUpdate that decreases the current zoom level by 1, never going below 0.
     */
    public static ICameraUpdate zoomOut() {
        return new ZoomUpdate(ZoomUpdate.ZOOM_OUT);
    }


    /**
     * Returns a CameraUpdate that moves the camera to a given zoom level.
     *
     * @param zoomLevel The new zoom level.
     */
    public static ICameraUpdate zoomTo(float zoomLevel) {
        return new ZoomUpdate(ZoomUpdate.ZOOM_TO, zoomLevel);
    }


    /**
     * Only carries center and angle; the rotation itself is read back through the RotateUpdate
     * getters.
     */
    public static ICameraUpdate rotateChange(ILatLng center, double rotate) {
        return new RotateUpdate(center, rotate);
    }
}
