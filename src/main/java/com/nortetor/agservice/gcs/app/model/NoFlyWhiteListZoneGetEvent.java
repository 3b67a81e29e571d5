/*
 * Has no fields; an instance conveys nothing but its type.
 */
package com.nortetor.agservice.gcs.app.model;

public class NoFlyWhiteListZoneGetEvent {
}
