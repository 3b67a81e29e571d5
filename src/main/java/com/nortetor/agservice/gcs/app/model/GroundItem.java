/*
 * Holds one ground's record: location text, area, crops, team, outline, split, division and
 * obstacle point lists, a planned route, a reference point, route settings, owner and selection
 * state. Values are only stored and returned through getters and setters, with no checks or
 * derived values. The one exception is getRoutePoints, which returns an empty list in place of
 * null. Gson annotations rename two fields in JSON and mark taskId for exclusion. The class is
 * Java-Serializable together with its nested User and RouteSettingInfo types.
 */
package com.nortetor.agservice.gcs.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nortetor.agservice.gcs.app.model.base.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroundItem extends Entity implements Serializable {


    /**
     * Codes meant for the type field; setType stores any int without checking it against these
     * values.
     */
    public static final int TYPE_MANUAL = 0;
    public static final int TYPE_APP = 1;
    public static final int TYPE_RTK = 2;
    public static final int TYPE_MANUAL_INPUT = 3;

    public static final int TYPE_FCC_GPS = 4;
    public static final int TYPE_FCC_RTK_NETWORK = 5;
    public static final int TYPE_FCC_RTK_BASE_STATION = 6;
    public static final int TYPE_ROVER_RTK_NETWORK = 7;
    public static final int TYPE_ROVER_RTK_BASE_STATION = 8;
    public static final int TYPE_EXTERNAL_GPS = 9;
    public static final int TYPE_RTK_HACC = 10;
    public static final int TYPE_PLANE_GPS = 11;

    /**
     * The field keeps its underscore, so with Gson's default naming the JSON key is _id, and
     * renaming the field changes the key.
     */
    private String _id;
    private int state;
    /**
     * name starts as an empty string; province, city, district, crops, team and url start as null.
     */
    private String name = "";
    private String province;
    private String city;
    private String district;
    private float area;
    private String crops;
    private String team;
    private int type;
    /**
     * The four point lists and the polygon list start as empty ArrayLists, so their getters return
     * non-null until a setter stores null. The getters hand out the live lists, so adding or
     * removing through them changes this item.
     */
    private List<BorderPoint> borderPoints = new ArrayList<BorderPoint>();
    private List<BorderPoint> splitBorderPoints = new ArrayList<BorderPoint>();
    private List<BorderPoint> divisionPoints = new ArrayList<BorderPoint>();
    private List<BarrierPoint> barrierPoints = new ArrayList<BarrierPoint>();
    /**
     * Read and written under the JSON key barrierPolys rather than the field name.
     */
    @SerializedName(value = "barrierPolys")
    private List<PolygonBarrierPoint> polygonBarrierPoints = new ArrayList<PolygonBarrierPoint>();

    /**
     * Default owner instance, replaced whole by setUser.
     */
    private User user = new User();
    private long createDate;
    private boolean isChecked = false;

    private String url;

    /**
     * routePoints, unPlanPolygonPoints, referencePoint and routeSettingInfo have no initializer
     * and stay null until set.
     */
    private List<WayPoint> routePoints;
    private List<BasePoint> unPlanPolygonPoints;
    /**
     * Read and written under the JSON key referPoint.
     */
    @SerializedName(value = "referPoint")
    private ReferencePoint referencePoint;
    @Expose(serialize = false, deserialize = false)
    private String taskId;

    private int missionId;
    private RouteSettingInfo routeSettingInfo;

    /**
     * Route planning parameters with their own defaults: alt 2, speed 5, muDosage 1, sprayWidth 4,
     * both margins 0, turnType 1 and planType 0. The class is static, so it needs no GroundItem
     * instance. Its fields are package-private, so code outside this package reaches them only
     * through the accessors.
     */
    public static class RouteSettingInfo implements Serializable {
        float alt = 2f;//飞行高度
        float speed = 5f;//航速
        float muDosage = 1f;//亩用量
        float sprayWidth = 4f;//喷幅
        float zoneMargin = 0f;//额外缓冲区
        Map<Integer, Float> zoneMarginMap = new HashMap<>();//多区编辑各自缓冲区
        float barrierDis = 0f;
        int turnType = 1;//转弯类型
        int planType = 0;//轨迹规划类型

        public float getAlt() {
            return alt;
        }

        public void setAlt(float alt) {
            this.alt = alt;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getMuDosage() {
            return muDosage;
        }

        public void setMuDosage(float muDosage) {
            this.muDosage = muDosage;
        }

        public float getSprayWidth() {
            return sprayWidth;
        }

        public void setSprayWidth(float sprayWidth) {
            this.sprayWidth = sprayWidth;
        }

        public float getZoneMargin() {
            return zoneMargin;
        }

        public void setZoneMargin(float zoneMargin) {
            this.zoneMargin = zoneMargin;
        }

        public Map<Integer, Float> getZoneMarginMap() {
            return zoneMarginMap;
        }

        /**
         * Stores the caller's map itself, not a copy, so later changes the caller makes to that
         * map show up here.
         */
        public void setZoneMarginMap(Map<Integer, Float> zoneMarginMap) {
            this.zoneMarginMap = zoneMarginMap;
        }

        public float getBarrierDis() {
            return barrierDis;
        }

        public void setBarrierDis(float barrierDis) {
            this.barrierDis = barrierDis;
        }

        public int getTurnType() {
            return turnType;
        }

        public void setTurnType(int turnType) {
            this.turnType = turnType;
        }

        public int getPlanType() {
            return planType;
        }

        public void setPlanType(int planType) {
            this.planType = planType;
        }
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public float getArea() {
        return area;
    }

    public String getCrops() {
        return crops;
    }

    public void setCrops(String crops) {
        this.crops = crops;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public int getType() {
        return type;
    }

    /**
     * Non-static inner class, so each User holds a hidden reference to its GroundItem. Outside
     * code creates one with item.new User(), and Java-serializing a User also writes the enclosing
     * item.
     */
    public class User implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BorderPoint> getBorderPoints() {
        return borderPoints;
    }

    /**
     * Stores the given list itself; passing null makes getBorderPoints return null.
     */
    public void setBorderPoints(List<BorderPoint> points) {
        this.borderPoints = points;
    }

    public List<BorderPoint> getDivisionPoints() {
        return divisionPoints;
    }

    public void setDivisionPoints(List<BorderPoint> divisionPoints) {
        this.divisionPoints = divisionPoints;
    }

    public List<BorderPoint> getSplitBorderPoints() {
        return splitBorderPoints;
    }

    public void setSplitBorderPoints(List<BorderPoint> splitBorderPoints) {
        this.splitBorderPoints = splitBorderPoints;
    }

    public List<PolygonBarrierPoint> getPolygonBarrierPoints() {
        return polygonBarrierPoints;
    }

    public void setPolygonBarrierPoints(List<PolygonBarrierPoint> polygonBarrierPoints) {
        this.polygonBarrierPoints = polygonBarrierPoints;
    }

    public List<BarrierPoint> getBarrierPoints() {
        return barrierPoints;
    }

    public void setBarrierPoints(List<BarrierPoint> barrierPoints) {
        this.barrierPoints = barrierPoints;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * When no route is set, this returns a new empty list without storing it. Adding to that list
     * leaves the item unchanged, so code that builds a route must hand it over with
     * setRoutePoints.
     */
    public List<WayPoint> getRoutePoints() {
        if (routePoints == null) {
            return new ArrayList<>();
        }
        return routePoints;
    }

    public void setRoutePoints(List<WayPoint> routePoints) {
        this.routePoints = routePoints;
    }

    /**
     * Can return null, unlike getRoutePoints.
     */
    public List<BasePoint> getUnPlanPolygonPoints() {
        return unPlanPolygonPoints;
    }

    public void setUnPlanPolygonPoints(List<BasePoint> unPlanPolygonPoints) {
        this.unPlanPolygonPoints = unPlanPolygonPoints;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ReferencePoint getReferencePoint() {
        return referencePoint;
    }

    public void setReferencePoint(ReferencePoint referencePoint) {
        this.referencePoint = referencePoint;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Null until setRouteSettingInfo is called; the RouteSettingInfo defaults apply only once an
     * instance has been created and stored.
     */
    public RouteSettingInfo getRouteSettingInfo() {
        return routeSettingInfo;
    }

    public void setRouteSettingInfo(RouteSettingInfo routeSettingInfo) {
        this.routeSettingInfo = routeSettingInfo;
    }
}
