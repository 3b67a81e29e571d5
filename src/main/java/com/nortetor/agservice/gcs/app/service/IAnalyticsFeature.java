/*
 * Declares calls for setting a screen name and sending events by id, with an optional extra
 * string.
 */
package com.nortetor.agservice.gcs.app.service;

public interface IAnalyticsFeature {
    void setScreenName(String screenName);

    void sendEvent(String id);

    void sendEvent(String id, String s);
}
