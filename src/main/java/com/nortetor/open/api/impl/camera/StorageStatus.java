package com.nortetor.open.api.impl.camera;

/**
 * Storage card state of a camera; the same fields as the aircraft's SD card state.
 */
public class StorageStatus extends com.nortetor.open.api.model.StorageStatus {
}
