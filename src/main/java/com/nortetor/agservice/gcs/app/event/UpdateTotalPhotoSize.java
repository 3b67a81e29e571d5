/*
 * Carries a total photo count; the no-argument constructor leaves it at 0.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：照片数量
 */

public class UpdateTotalPhotoSize {

    public int totalSize = 0;

    public UpdateTotalPhotoSize() {
    }

    public UpdateTotalPhotoSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
