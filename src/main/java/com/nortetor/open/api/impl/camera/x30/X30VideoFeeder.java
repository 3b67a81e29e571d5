/*
 * Builds RTSP addresses for a camera at a given host and exposes them as the primary and secondary
 * feeds that the base feeder hands out. Both constructors and setIp rebuild both feeds from the
 * shared credential constants, the host, port 554 and one stream path. The two paths differ only
 * in the subtype value, 2 for primary and 1 for secondary. Feeds are replaced with new objects, so
 * a feed fetched before setIp keeps its old address.
 */
package com.nortetor.open.api.impl.camera.x30;

import com.nortetor.open.api.base.IVideoFeeder;

public class X30VideoFeeder extends IVideoFeeder{
    private static final String DEFAULT_IP = "192.168.144.108";
    /**
     * Only stored; the URLs below are built straight from the constructor or setter argument, not
     * read back from this field.
     */
    private String ip = DEFAULT_IP;

    private static final String name = "admin";
    private static final String password = "admin";

    public X30VideoFeeder() {


        primaryVideoFeed = new X30VideoFeed( "rtsp://" + name + ":" + password + "@" + DEFAULT_IP + ":554" +
                "/cam/realmonitor?channel=1&subtype=2");

        secondaryVideoFeed = new X30VideoFeed( "rtsp://" + name + ":" + password + "@" + DEFAULT_IP + ":554" +
                "/cam/realmonitor?channel=1&subtype=1");
    }

    public X30VideoFeeder(String ip) {
        this.ip = ip;

        primaryVideoFeed = new X30VideoFeed( "rtsp://" + name + ":" + password + "@" + ip + ":554" +
                "/cam/realmonitor?channel=1&subtype=2");

        secondaryVideoFeed = new X30VideoFeed( "rtsp://" + name + ":" + password + "@" + ip + ":554" +
                "/cam/realmonitor?channel=1&subtype=1");
    }

    /**
     * The host is not checked; by Java string concatenation a null becomes the text "null" in the
     * host part of both URLs.
     */
    public void setIp(String ip) {
        this.ip = ip;

        primaryVideoFeed = new X30VideoFeed( "rtsp://" + name + ":" + password + "@" + ip + ":554" +
                "/cam/realmonitor?channel=1&subtype=2");

        secondaryVideoFeed = new X30VideoFeed( "rtsp://" + name + ":" + password + "@" + ip + ":554" +
                "/cam/realmonitor?channel=1&subtype=1");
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
        // Always 0, whatever host the feeds point at.
        return 0;
    }

    /**
     * Holds one URL and always reports RTSP; getSourceUrl and getVideoSource return the same
     * field, so setSourceUrl changes both.
     */
    public static class X30VideoFeed implements IVideoFeed {
        String sourceUrl;

        public X30VideoFeed(String sourceUrl) {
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
            // Gives a new two-element array on each call: index 0 is the shared user name and
            // index 1 the password.
            return new String[]{name, password};
        }


        @Override
        public void setCallback(IVideoDataCallback iVideoDataCallback) {

        }
    }
}
