package com.nortetor.algorithm.exception;

/**
 * A route point that lies outside the planning area.
 */
public class RoutePointOutSideException extends Exception {

    public RoutePointOutSideException(String message) {
        super(message);
    }
}
