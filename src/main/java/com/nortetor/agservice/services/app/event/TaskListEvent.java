package com.nortetor.agservice.services.app.event;

/**
 * Posted when the list behind it changed on the server; its screen reloads.
 */
public class TaskListEvent {
}
