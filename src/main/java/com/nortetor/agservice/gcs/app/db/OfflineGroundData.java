/*
 * Room entity for the offline_ground table: one stored ground per groundId. Each row holds a name,
 * snapshot path, creation time, several point sets kept as text, and int type and area values.
 * OfflineGroundDao_Impl reads and writes every field through these accessors, except createTime,
 * which it touches directly.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = OfflineGroundData.TABLE_NAME)
public class OfflineGroundData {
    public static final String TABLE_NAME = "offline_ground";
    /**
     * Public because OfflineGroundDao_Impl assigns and reads this field directly. Renaming it or
     * making it private means changing that class too.
     */
    public long createTime;

    private int isAdd;

    @PrimaryKey
    private long groundId;

    private String snapshotPath;

    private String groundName;

    /**
     * 多边形边界点
     */
    private String borderPoints;

    /**
     * Stored as text columns like borderPoints; nothing in this class parses or checks their
     * content.
     */
    private String obstaclePoints;

    private String polygenObstaclePoints;

    private String referencePoint;
    /**
     * 网格类型
     */
    private int type;
    /*
    网格面积
     */
    private int area;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stored as a plain int column; no method here limits its value.
     */
    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public String getBorderPoints() {
        return borderPoints;
    }

    public void setBorderPoints(String borderPoints) {
        this.borderPoints = borderPoints;
    }

    public String getObstaclePoints() {
        return obstaclePoints;
    }

    public void setObstaclePoints(String obstaclePoints) {
        this.obstaclePoints = obstaclePoints;
    }

    public String getPolygenObstaclePoints() {
        return polygenObstaclePoints;
    }

    public void setPolygenObstaclePoints(String polygenObstaclePoints) {
        this.polygenObstaclePoints = polygenObstaclePoints;
    }

    public String getReferencePoint() {
        return referencePoint;
    }

    public void setReferencePoint(String referencePoint) {
        this.referencePoint = referencePoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGroundId() {
        return groundId;
    }

    public void setGroundId(long groundId) {
        this.groundId = groundId;
    }

    /**
     * An int column, so any fraction of an area is not kept.
     */
    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
