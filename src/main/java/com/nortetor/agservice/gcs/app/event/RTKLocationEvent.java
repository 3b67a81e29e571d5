/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.nortetor.agservice.gcs.app.event;

public class RTKLocationEvent {
}
