/*
 * Describes an RTSP camera source for the base feeder type. The feeder builds two feed objects
 * from a stream URL that joins the fixed login with the camera address. The nested feed class
 * hands that URL and the login to callers. The constructor and setIp replace both feed objects, so
 * references fetched earlier keep the old URL.
 */
package com.nortetor.open.api.impl.camera.d640;

import com.nortetor.open.api.base.IVideoFeeder;

public class D640VideoFeeder extends IVideoFeeder {

    private String ip = DEFAULT_IP;
    private static final String DEFAULT_IP = "192.168.144.108";
    private static final String name = "admin";
    private static final String password = "admin";

    public D640VideoFeeder() {
        // The primary and secondary feeds get the same URL: port 554, channel 1, subtype 2.
        primaryVideoFeed = new D640VideoFeed("rtsp://" + name + ":" + password + "@" + ip + ":554/cam/realmonitor?channel=1&subtype=2");
        secondaryVideoFeed = new D640VideoFeed("rtsp://" + name + ":" + password + "@" + ip + ":554/cam/realmonitor?channel=1&subtype=2");
    }

    public D640VideoFeeder(String ip) {
        this.ip = ip;
        primaryVideoFeed = new D640VideoFeed("rtsp://" + name + ":" + password + "@" + ip + ":554/cam/realmonitor?channel=1&subtype=2");
        secondaryVideoFeed = new D640VideoFeed("rtsp://" + name + ":" + password + "@" + ip + ":554/cam/realmonitor?channel=1&subtype=2");
    }

    /**
     * Both feeds are replaced rather than updated, so callers must fetch them again after this
     * call.
     */
    public void setIp(String ip) {
        this.ip = ip;
        primaryVideoFeed = new D640VideoFeed("rtsp://" + name + ":" + password + "@" + ip + ":554/cam/realmonitor?channel=1&subtype=2");
        secondaryVideoFeed = new D640VideoFeed("rtsp://" + name + ":" + password + "@" + ip + ":554/cam/realmonitor?channel=1&subtype=2");
    }

    @Override
    public IVideoFeed getPrimaryVideoFeed() {
        return primaryVideoFeed;
    }

    @Override
    public IVideoFeed getSecondaryVideoFeed() {
        return secondaryVideoFeed;
    }

    @Override
    public int getCameraId() {
        // Returns 0 whatever address is set.
        return 0;
    }

    public static class D640VideoFeed implements IVideoFeed {
        String sourceUrl;

        public D640VideoFeed(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }


        @Override
        public void setCallback(IVideoDataCallback videoDataCallback) {

        }

        @Override
        public FeedType getFeedType() {
            // Reports RTSP whatever URL is held, even after setSourceUrl.
            return FeedType.RTSP;
        }

        @Override
        public String getVideoSource() {
            return sourceUrl;
        }

        @Override
        public String[] getAuthorInfo() {
            // Builds a new two-element array on each call, login name first and password second,
            // from the outer class's static fields.
            return new String[]{name, password};
        }
    }
}
