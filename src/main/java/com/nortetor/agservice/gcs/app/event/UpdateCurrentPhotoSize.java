/*
 * Carries a current photo count plus a latitude and longitude, all public and defaulting to 0.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：照片数量
 */

public class UpdateCurrentPhotoSize {
    public int currentPhotoSize = 0;
    public double lat;
    public double lng;

}
