/*
 * Estimates how much spraying material can be used along a mission before the rated limit is
 * passed, and at which point to stop. Callers set the waypoint list, home point, optional break
 * point, offset and the parameters in breakPointBean, then call calculateSuggestedUsePoint. That
 * method splits the waypoints into spraying routes and turns each route's length into a material
 * amount through spray width and per-mu dosage. It accumulates those amounts until the limit is
 * exceeded. The suggested point is then picked from perpendicular feet of the home point or from
 * route ends, by their relation to home.
 */
package com.nortetor.agservice.gcs.app.ui.ground.breakpoint;

import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.open.utils.GisUtil;

import java.util.ArrayList;
import java.util.List;

public class BreakPointBeanManager {
    private WayPoint homePoint;
    private WayPoint breakPoint;
    private boolean isHomePoint;
    private boolean isStart;
    private SuggestedUseResult suggestedUseResult;//建议使用量

    private List<WayPoint> pointList;
    private List<WayPoint> breakPointList;

    /**
     * 1-based position where scanning resumes. initSprayRouteBean starts at index offset - 1, so
     * the value must be at least 1 or the list read goes below index 0.
     */
    private int offset = 1;

    /**
     * Final and created here, so callers change its values through getBreakPointBean instead of
     * replacing it.
     */
    private final BreakPointBean breakPointBean = new BreakPointBean();

    public boolean isHomePoint() {
        return isHomePoint;
    }

    public void setIsHomePoint(boolean isHomePoint) {
        this.isHomePoint = isHomePoint;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public SuggestedUseResult getSuggestedUseResult() {
        return suggestedUseResult;
    }

    public void setSuggestedUseResult(SuggestedUseResult suggestedUseResult) {
        this.suggestedUseResult = suggestedUseResult;
    }

    public void setHomePoint(WayPoint homePoint) {
        this.homePoint = homePoint;
    }

    public WayPoint getHomePoint() {
        return homePoint;
    }

    public void setBreakPoint(WayPoint breakPoint) {
        this.breakPoint = breakPoint;
    }

    public WayPoint getBreakPoint() {
        return breakPoint;
    }

    //求p3到直线P1P2的垂足点
    private WayPoint getFoot(WayPoint p1, WayPoint p2, WayPoint p3) {
        // Treats latitude and longitude as flat coordinates and projects p3 onto the line through
        // p1 and p2; r is the signed position along p1 - p2. Example: p1 (lat 0, lon 0), p2 (lat
        // 2, lon 0) and p3 (lat 1, lon 1) give latitudeLength -2, longitudeLength 0 and r = -2 / 4
        // = -0.5, so the foot is lat 1, lon 0. When p1 equals p2 the denominator is zero and r is
        // NaN.
        double longitudeLength = p1.getLongitude() - p2.getLongitude();
        double latitudeLength = p1.getLatitude() - p2.getLatitude();
        double r = ((p3.getLatitude() - p1.getLatitude()) * latitudeLength + (p3
                .getLongitude() - p1.getLongitude())
                * longitudeLength)
                / (longitudeLength * longitudeLength + latitudeLength * latitudeLength);
        // lonX holds the projected latitude and laty the projected longitude; they are passed to
        // WayPoint.build in that order.
        double lonX = p1.getLatitude() + latitudeLength * r;
        double laty = p1.getLongitude() + longitudeLength * r;
        return WayPoint.build(lonX, laty, 1);
    }


    //判读垂足点在不在线段P1P2上
    private boolean isP1ToP2(WayPoint p1, WayPoint p2, WayPoint footPoint) {
        // The foot must lie strictly between p1 and p2 in both latitude and longitude. A foot on
        // an endpoint is rejected, and so is any foot on a segment whose endpoints share a
        // latitude or a longitude.
        return (footPoint.getLatitude() > p1.getLatitude() &&
                footPoint.getLatitude() < p2.getLatitude()
                || footPoint.getLatitude() < p1.getLatitude() &&
                footPoint.getLatitude() > p2.getLatitude()
        ) &&
                (footPoint.getLongitude() > p1.getLongitude()
                        && footPoint.getLongitude() < p2.getLongitude()
                        || footPoint.getLongitude() < p1.getLongitude()
                        && footPoint.getLongitude() > p2.getLongitude());

    }

    //计算p1到p2之间的距离
    public double distanceP1toP2(BasePoint p1, BasePoint p2) {
        // Uses each point's map coordinates from getLatLngForMap, not its raw latitude and
        // longitude.
        return GisUtil
                .getDistance(p1.getLatLngForMap().latitude, p1.getLatLngForMap().longitude,
                        p2.getLatLngForMap().latitude, p2.getLatLngForMap().longitude);
    }

    public void setPointList(List<WayPoint> pointList) {
        this.pointList = pointList;
    }

    public void setBreakPointList(List<WayPoint> breakPointList) {
        this.breakPointList = breakPointList;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public BreakPointBean getBreakPointBean() {
        return breakPointBean;
    }

    private int computeSuggestedUseStartToEnd(SprayRouteBean sprayRouteBean) {
        return computeSuggestedUse(sprayRouteBean.getStartPoint(), sprayRouteBean.getEndPoint());
    }

    private int computeSuggestedUse(WayPoint startPoint, WayPoint endPoint) {
        // Length times spray width gives an area, and dividing by 666.666 expresses it in mu to
        // match the per-mu dosage; the product is then scaled by 1000. Example: length 100, width
        // 5 and dosage 2 give 500 / 666.666 ≈ 0.75, times 2 times 1000 ≈ 1500.
        double useMaterial = distanceP1toP2(startPoint, endPoint) * breakPointBean
                .getSprayWidth() / 666.666
                * breakPointBean.getMuDosage() * 1000;
        // The cast truncates toward zero, so fractions of a unit are dropped, not rounded.
        return (int) useMaterial;
    }

    private double computeSuggestedUseStartToEnd(SprayRouteBean sprayRouteBean, double useMaterial) {
        sprayRouteBean.getFootPoint();
        return useMaterial;
    }

    /**
     * 处理所有喷洒路线
     */
    private List<SprayRouteBean> initSprayRouteBean(List<WayPoint> pointList, int offset) {
        List<SprayRouteBean> sprayRouteBeans = new ArrayList<>();
        SprayRouteBean sprayRouteBean;
        WayPoint footPoint;
        int startOffset = offset - 1;//断点的前一点
        for (int i = startOffset; i < pointList.size(); i++) {
            // A route begins where the pump turns on: a pump-on point whose predecessor is
            // pump-off, giving the segment from that predecessor to it. The i >= 1 check skips
            // index 0, which has no predecessor, and further pump-on points in a row add no route.
            if (pointList.get(i).isPumpOn && i >= 1 && !pointList.get(i - 1).isPumpOn) {
                sprayRouteBean = new SprayRouteBean();
                // homePoint must be non-null here, which the caller checks. The foot is kept only
                // when it lies inside the segment; otherwise the route's footPoint stays null.
                footPoint = getFoot(pointList.get(i - 1), pointList.get(i), homePoint);
                if (isP1ToP2(pointList.get(i - 1), pointList.get(i), footPoint))
                    sprayRouteBean.setFootPoint(footPoint);
                sprayRouteBean.setStartPoint(pointList.get(i - 1));
                sprayRouteBean.setEndPoint(pointList.get(i));
                sprayRouteBeans.add(sprayRouteBean);
            }
        }
        return sprayRouteBeans;
    }

    public SuggestedUseResult calculateSuggestedUsePoint() {
        // Returns null when either input is missing. A non-null result can still hold a null
        // point, for example when the limit is never exceeded or the first route already exceeds
        // it.
        if (pointList == null) {
            LOG.logE("pointList == null");
            return null;
        }
        if (homePoint == null) {
            LOG.logE("homePoint == null");
            return null;
        }
        List<SprayRouteBean> sprayRouteBeans = initSprayRouteBean(pointList, offset);
        SuggestedUseResult suggestedUseResult = new SuggestedUseResult();
        int index = 0;
        int preUsedMaterial = 0;//上一个喷洒路线
        int currentUsedMaterial = 0;//当前喷洒路线
        while (index < sprayRouteBeans.size()) {
            //累计到本条喷洒路线结束时的用量
            int usedMaterial;
            // On the first route, when a break point is set, only the part from the break point to
            // the route's end is counted.
            if (breakPoint != null && index == 0) {
                usedMaterial = computeSuggestedUse(breakPoint, sprayRouteBeans.get(index).getEndPoint()) + currentUsedMaterial;
            } else {
                usedMaterial = computeSuggestedUseStartToEnd(sprayRouteBeans.get(index)) + currentUsedMaterial;
            }
            // Any flag other than 1 or 2 leaves the limit at 0, so the first route with a positive
            // amount already exceeds it.
            float ratedUseMaterial = 0;
            if (breakPointBean.getFlag() == 1) {
                ratedUseMaterial = breakPointBean.getRatedCapacity();
            } else if (breakPointBean.getFlag() == 2) {
                ratedUseMaterial = breakPointBean.getRatedLoad();
            }
            if (usedMaterial > ratedUseMaterial) {
                // Feet are tried only from the third route on. If reaching this route's foot stays
                // within the limit, that foot becomes the suggestion.
                if (sprayRouteBeans.get(index).getFootPoint() != null && index >= 2) {
                    int footPointUseMaterial = computeSuggestedUse(sprayRouteBeans.get(index).getStartPoint(), sprayRouteBeans.get(index).getFootPoint()) + currentUsedMaterial;
                    if (footPointUseMaterial > ratedUseMaterial) {
                        // If even this route's foot is over the limit, the previous route's foot
                        // is used, with the amount up to it. Without that foot, control falls
                        // through to the route-end choice below.
                        if (sprayRouteBeans.get(index - 1).getFootPoint() != null) {
                            suggestedUseResult.setSuggestedUse(preUsedMaterial
                                    + computeSuggestedUse(sprayRouteBeans.get(index - 1)
                                    .getStartPoint(), sprayRouteBeans.get(index - 1).getFootPoint()));
                            suggestedUseResult.setSuggestedUsePoint(sprayRouteBeans.get(index - 1).getFootPoint());
                            break;
                        }
                    } else {
                        suggestedUseResult.setSuggestedUse(footPointUseMaterial);
                        suggestedUseResult.setSuggestedUsePoint(sprayRouteBeans.get(index).getFootPoint());
                        break;
                    }
                }
                if (index >= 2) {
                    // Picks whichever end of the two previous routes lies nearer home, with the
                    // amount accumulated up to that route. Example: with limit 1000 and routes of
                    // 400 each, index 2 reaches 1200, so the choice is between route 0's end (400)
                    // and route 1's end (800).
                    WayPoint suggestedUsePoint = calculatePoint(sprayRouteBeans.get(index - 2), sprayRouteBeans
                            .get(index - 1), homePoint);
                    if (suggestedUsePoint.equals(sprayRouteBeans.get(index - 2).getEndPoint())) {
                        suggestedUseResult.setSuggestedUse(preUsedMaterial);
                    } else if (suggestedUsePoint.equals(sprayRouteBeans.get(index - 1).getEndPoint())) {
                        suggestedUseResult.setSuggestedUse(currentUsedMaterial);
                    }
                    suggestedUseResult.setSuggestedUsePoint(suggestedUsePoint);
                    break;
                } else if (index == 1) {
                    suggestedUseResult.setSuggestedUse(currentUsedMaterial);
                    suggestedUseResult.setSuggestedUsePoint(sprayRouteBeans.get(0).getEndPoint());
                    break;
                }
                // Reached only at index 0, when the first route alone exceeds the limit. The
                // result then keeps suggestedUse 0 and a null point.
                break;
            }
            // Within the limit: record the running total and move the last two totals forward for
            // the next route.
            suggestedUseResult.setSuggestedUse(usedMaterial);
            index++;
            preUsedMaterial = currentUsedMaterial;
            currentUsedMaterial = usedMaterial;
        }
        // Returns a new object; the suggestedUseResult field is not updated here.
        return suggestedUseResult;
    }

    //取两条路线中结束点离homePoint更近的那个结束点
    private WayPoint calculatePoint(SprayRouteBean sprayRouteBean1, SprayRouteBean
            sprayRouteBean2, WayPoint homePoint) {
        double distance1 = distanceP1toP2(sprayRouteBean1.getEndPoint(), homePoint);
        double distance2 = distanceP1toP2(sprayRouteBean2.getEndPoint(), homePoint);
        // Ties go to the second route's end.
        if (distance1 < distance2) {
            return sprayRouteBean1.getEndPoint();
        } else {
            return sprayRouteBean2.getEndPoint();
        }
    }

    /**
     * Until its setters are called, suggestedUse is 0 and suggestedUsePoint is null.
     */
    public static class SuggestedUseResult {
        private int suggestedUse;
        private WayPoint suggestedUsePoint;

        public int getSuggestedUse() {
            return suggestedUse;
        }

        public void setSuggestedUse(int suggestedUse) {
            this.suggestedUse = suggestedUse;
        }

        public WayPoint getSuggestedUsePoint() {
            return suggestedUsePoint;
        }

        public void setSuggestedUsePoint(WayPoint suggestedUsePoint) {
            this.suggestedUsePoint = suggestedUsePoint;
        }
    }
}
