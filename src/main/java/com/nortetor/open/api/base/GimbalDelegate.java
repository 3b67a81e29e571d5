/*
 * Gimbal commands a device implementation provides; each one is asynchronous and reports its
 * outcome only through a raw ApiCallback.
 */
package com.nortetor.open.api.base;

public interface GimbalDelegate {
    void startCalibration(ApiCallback callback);
    void rotate(IGimbal.GimbalRotate gimbalRotate, ApiCallback callback);
    void oneKeyCenter(ApiCallback callback);
    void oneKeyDownwards(ApiCallback callback);
    void followNose(ApiCallback callback);
}
