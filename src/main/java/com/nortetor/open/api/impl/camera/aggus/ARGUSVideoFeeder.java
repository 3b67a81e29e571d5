/*
 * Supplies RTSP video feeds for a camera reached at an IP address. The feeder builds two feed
 * objects from one RTSP URL that embeds fixed credentials, port 554 and channel 1, and hands them
 * out through the IVideoFeeder getters. Changing the IP through setIp replaces both feed objects
 * rather than editing them, so callers holding an earlier feed keep the old URL.
 */
package com.nortetor.open.api.impl.camera.aggus;

import com.nortetor.open.api.base.IVideoFeeder;

public  class ARGUSVideoFeeder extends IVideoFeeder {

    private static final String DEFAULT_IP = "192.168.144.108";
    private static final String name = "admin";
    private static final String password = "admin";

    /**
     * The field initializer runs before the no-argument constructor body, so that constructor
     * builds its URLs from the default address.
     */
    private String ip = DEFAULT_IP;
    public ARGUSVideoFeeder() {
        primaryVideoFeed = new ARGUSVideoFeed("rtsp://"+name+":"+password+"@"+ip+":554/cam/realmonitor?channel=1&subtype=2");
        secondaryVideoFeed = new ARGUSVideoFeed("rtsp://"+name+":"+password+"@"+ip+":554/cam/realmonitor?channel=1&subtype=2");
    }

    public ARGUSVideoFeeder(String ip){
        this.ip = ip;
        primaryVideoFeed = new ARGUSVideoFeed("rtsp://"+name+":"+password+"@"+ip+":554/cam/realmonitor?channel=1&subtype=2");
        secondaryVideoFeed = new ARGUSVideoFeed("rtsp://"+name+":"+password+"@"+ip+":554/cam/realmonitor?channel=1&subtype=2");
    }

    public void setIp(String ip){
        this.ip = ip;
        primaryVideoFeed = new ARGUSVideoFeed("rtsp://"+name+":"+password+"@"+ip+":554/cam/realmonitor?channel=1&subtype=2");
        secondaryVideoFeed = new ARGUSVideoFeed("rtsp://"+name+":"+password+"@"+ip+":554/cam/realmonitor?channel=1&subtype=2");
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
        // This returns 0 whatever the ip is.
        return 0;
    }

    public static class ARGUSVideoFeed implements IVideoFeeder.IVideoFeed{

        String sourceUrl;

        public ARGUSVideoFeed(String sourceUrl){
            this.sourceUrl = sourceUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        @Override
        public FeedType getFeedType() {

            return FeedType.RTSP;
        }

        @Override
        public String getVideoSource() {

            return sourceUrl;
        }

        @Override
        public String[] getAuthorInfo() {

            // These are the same credentials embedded in the URL, returned as a new two-element
            // array on each call.
            return new String[]{"admin","admin"};
        }

        @Override
        public void setCallback(IVideoDataCallback callback) {

        }
    }
}
