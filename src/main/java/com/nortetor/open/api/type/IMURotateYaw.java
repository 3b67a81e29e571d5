package com.nortetor.open.api.type;

/**
 * IMU 安装方向: the rotation about the x, y and z axes of the sensor with the given id.
 */
public class IMURotateYaw {
    private int id;
    private int rotateYawX;
    private int rotateYawY;
    private int rotateYawZ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRotateYawX() {
        return rotateYawX;
    }

    public void setRotateYawX(int rotateYawX) {
        this.rotateYawX = rotateYawX;
    }

    public int getRotateYawY() {
        return rotateYawY;
    }

    public void setRotateYawY(int rotateYawY) {
        this.rotateYawY = rotateYawY;
    }

    public int getRotateYawZ() {
        return rotateYawZ;
    }

    public void setRotateYawZ(int rotateYawZ) {
        this.rotateYawZ = rotateYawZ;
    }
}
