/*
 * Adds to the inherited route map the A and B point markers, a resume-point marker, and spary
 * polylines. Each marker is created on first show, moved on later shows and discarded on remove.
 * showPlane extends the current polyline with plane positions when both sparyRegionSwitch and
 * isDrawSparyLine are set, while drawSparyRegion replaces all lines with stored ones.
 * sparyRegionList holds every polyline so clearSpary and setDrawSparyLine(false) can remove them
 * together. A camera listener keeps the compass in step with map rotation.
 */
package com.nortetor.agservice.gcs.app.map;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.SparyLineData;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.core.listener.OnCameraChangeListener;
import com.nortetor.imap.model.IBitmapDescriptorFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GroundMapFeature extends RouteSettingMapFeature {

    private IMarkerDelegate pointMarkerA;

    private IMarkerDelegate pointMarkerB;

    private IMarkerDelegate resumeMarker;

    /**
     * Every spary polyline on the map, traced live or drawn from data.
     */
    private List<IPolylineDelegate> sparyRegionList = new ArrayList<>();
    /**
     * Polyline that showPlane extends; null means the next accepted position starts a new one.
     */
    private IPolylineDelegate curSparyRegion;
    private boolean sparyRegionSwitch;
    private float sparyWidth;

    private double mMapZoom;

    /**
     * Time in ms of the last point added by showPlane; it starts at 0, so the first accepted
     * position is always added.
     */
    long lastUpdateTime;

    private boolean isDrawSparyLine;

    public GroundMapFeature(IMapViewDelegate mapViewDelegate, IMapDelegate mapDelegate) {
        super(mapViewDelegate, mapDelegate);
        aMap.setOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChanged(ILatLng iLatLng, float v, double rotate) {
                aMap.getScalePerPixel();

                if (mMapZoom != v) {
                    if (sparyRegionList != null) {
                        sparyRegionList.size();
                    }
                    mMapZoom = v;
                }

                // Turns the compass by the camera rotation on each camera change; skipped until a
                // compass view is set.
                if (compassView != null) {
                    compassView.setAngle((float) rotate);
                }
                lastRotate = rotate;

            }

            @Override
            public void onCameraChangedFinish(ILatLng iLatLng, float v, double v1) {
            }
        });
    }

    /**
     * 地面站上显示航点标记A
     */
    public void showPointMarkerA(BasePoint pointPoint) {

        ILatLng latLng = pointPoint.getLatLngForMap();
        // The marker is created once and later calls only move it; removePointMarkerA must run
        // before a new marker is created.
        if (pointMarkerA == null) {
            IMarkerOptions ioptions = new IMarkerOptions();
            ioptions.position(latLng);
            ioptions.icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_map_a));
            ioptions.anchor(0.5f, 1.0f);
            ioptions.draggable(false);
            pointMarkerA = aMap.addMarker(ioptions);
        }
        pointMarkerA.setPosition(latLng);
    }

    /**
     * 删除航点A的标记
     */

    public void removePointMarkerA() {
        if (pointMarkerA != null) {
            pointMarkerA.remove();
            pointMarkerA = null;
        }
    }

    /**
     * 显示航点B的标记
     */

    public void showPointMarkerB(BasePoint pointPoint) {

        ILatLng latLng = pointPoint.getLatLngForMap();
        if (pointMarkerB == null) {
            IMarkerOptions ioptions = new IMarkerOptions();
            ioptions.position(latLng);
            ioptions.icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_map_b));
            ioptions.anchor(0.5f, 1.0f);
            ioptions.draggable(false);
            pointMarkerB = aMap.addMarker(ioptions);
        }
        pointMarkerB.setPosition(latLng);
    }

    public void removePointMarkerB() {
        if (pointMarkerB != null) {
            pointMarkerB.remove();
            pointMarkerB = null;
        }
    }

    public void showResumePoint(BasePoint resumePoint) {
        ILatLng latLng = resumePoint.getLatLngForMap();
        if (resumeMarker == null) {
            IMarkerOptions buildMapPOIMarker = new IMarkerOptions();
            buildMapPOIMarker.position(latLng);
            buildMapPOIMarker.icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_map_resume_point));
            buildMapPOIMarker.anchor(0.5f, 1.0f);
            buildMapPOIMarker.draggable(false);
            resumeMarker = aMap.addMarker(buildMapPOIMarker);
        }
        resumeMarker.setPosition(latLng);
    }

    public void moveToResumePoint() {
        if (resumeMarker != null) {
            moveToPoint(resumeMarker.getPosition());
        }
     }

     public void removeResumePoint() {
         if (resumeMarker != null) {
             resumeMarker.remove();
             resumeMarker = null;
         }
     }

    @Override
    public void showPlane(BasePoint planePoint, float rotate) {
        super.showPlane(planePoint, rotate);
        ILatLng latLng = planePoint.getLatLngForMap();
        // A point is traced only when both switches are on, the point is not the zero position,
        // and its map position equals curLatLng as left by super.showPlane.
        if (sparyRegionSwitch && isDrawSparyLine && !planePoint.isZeroLatLng() && latLng.equals(curLatLng)) {
            long distance = System.currentTimeMillis() - lastUpdateTime;
            // Elapsed time must exceed 400 ms, so with positions every 100 ms roughly every fifth
            // one is added.
            if (distance > 400) {
                // Starts a new polyline at this point and attaches the width in effect now, so
                // later setSparyWidth calls do not change it.
                if (curSparyRegion == null) {
                    IPolylineOptions pointForPolyline = new IPolylineOptions();
                    pointForPolyline.color(getContext().getResources().getColor(R.color.color_spary_region_line));
                    pointForPolyline.setDottedLine(false);
                    aMap.getScalePerPixel();
                    pointForPolyline.width(2f);
                    pointForPolyline.zIndex(9.0f);
                    pointForPolyline.add(latLng);
                    curSparyRegion = aMap.addPolyline(pointForPolyline);
                    curSparyRegion.setObject(sparyWidth);
                    sparyRegionList.add(curSparyRegion);
                }
                // The timestamp is reset only when a point is added, so skipped positions do not
                // delay the next one.
                lastUpdateTime = System.currentTimeMillis();
                curSparyRegion.add(latLng);
            }
        }
    }

    /**
     * 绘制飞行器喷洒的区域
     */

    public void drawSparyRegion(List<SparyLineData> list) {

        // Ignored while line drawing is off, leaving the map unchanged.
        if (!isDrawSparyLine) {
            return;
        }
        // All existing lines, including a live-traced one, are removed first; an empty list leaves
        // no spary lines and curSparyRegion null.
        clearSpary();
        for(SparyLineData line:list){
            IPolylineOptions pointForPolyline = new IPolylineOptions();
            pointForPolyline.color(getContext().getResources().getColor(R.color.color_spary_region_line));
            pointForPolyline.setDottedLine(false);
            aMap.getScalePerPixel();
            pointForPolyline.width(2f);
            pointForPolyline.zIndex(10.0f);
            pointForPolyline.addAll(line.sparyPoints);
            // After the loop curSparyRegion is the last stored line, so a following showPlane
            // keeps extending it instead of starting a new polyline.
            curSparyRegion = aMap.addPolyline(pointForPolyline);
            curSparyRegion.setObject(line.sparyWidth);
            sparyRegionList.add(curSparyRegion);
        }

    }

    /**
     * 打开绘制喷洒区域开关
     */

    public void drawSparyRegionOn() {
        sparyRegionSwitch = true;
    }

    /**
     * 关闭绘制喷洒区域的开关
     */

    public void drawSparyRegionOff() {
        sparyRegionSwitch = false;
        // Clearing curSparyRegion ends the current trace but keeps it on the map; turning the
        // switch back on starts a new polyline.
        curSparyRegion = null;
    }

    public void setSparyWidth(float sparyWidth) {
        this.sparyWidth = sparyWidth;
    }

    public void setDrawSparyLine(boolean isDrawLine){
        isDrawSparyLine=isDrawLine;
        // Turning line drawing off removes every spary polyline, as clearSpary does.
        if(!isDrawSparyLine){

            for (IPolylineDelegate oldLine : sparyRegionList) {
                oldLine.remove();
            }
            sparyRegionList.clear();
            curSparyRegion = null;
        }
    }

    public void clearSpary(){

        for (IPolylineDelegate oldLine : sparyRegionList) {
            oldLine.remove();
        }
        sparyRegionList.clear();
        curSparyRegion = null;
    }

}
