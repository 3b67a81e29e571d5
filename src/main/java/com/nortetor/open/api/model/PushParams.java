/*
 * Parameters for a push: a push type, a plane type and a params path string, all package-private
 * with public accessors.
 */
package com.nortetor.open.api.model;

public class PushParams {
    int PushType;
    int planeType;
    String paramsPath;

    public int getPlaneType() {
        return planeType;
    }

    public void setPlaneType(int planeType) {
        this.planeType = planeType;
    }

    public int getPushType() {
        return PushType;
    }

    /**
     * The field is named PushType with a capital, so the assignment needs no this qualifier.
     */
    public void setPushType(int pushType) {
        PushType = pushType;
    }

    public String getParamsPath() {
        return paramsPath;
    }

    public void setParamsPath(String paramsPath) {
        this.paramsPath = paramsPath;
    }
}
