/*
 * Event exposing one public mutable integer action field, set directly.
 */
package com.nortetor.commonsdk.connection.event;

public class FlightActionEvent {
    public int action;
}
