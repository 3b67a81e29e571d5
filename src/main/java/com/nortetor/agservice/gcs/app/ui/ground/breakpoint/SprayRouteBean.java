/*
 * Holds one spraying route built by BreakPointBeanManager: the pump-off point before it as start,
 * the pump-on point as end, and the home point's perpendicular foot only when that foot falls
 * strictly inside the segment.
 */
package com.nortetor.agservice.gcs.app.ui.ground.breakpoint;

import com.nortetor.agservice.gcs.app.model.WayPoint;

public class SprayRouteBean {
    private WayPoint startPoint;//喷洒开始标记点
    private WayPoint endPoint;//喷洒结束标记点
    private WayPoint footPoint;//homePoint到开始点和结束点连线的垂足点

    public WayPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(WayPoint startPoint) {
        this.startPoint = startPoint;
    }

    public WayPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(WayPoint endPoint) {
        this.endPoint = endPoint;
    }

    public WayPoint getFootPoint() {
        return footPoint;
    }

    public void setFootPoint(WayPoint footPoint) {
        this.footPoint = footPoint;
    }
}
