/*
 * Event exposing one public mutable integer state field, set directly.
 */
package com.nortetor.commonsdk.connection.event;

public class SystemStateEvent {
    public int state;
}
