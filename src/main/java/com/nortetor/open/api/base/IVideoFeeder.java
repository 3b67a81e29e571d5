package com.nortetor.open.api.base;

/**
 * Gives a camera's primary and secondary feeds. Each feed reports its FeedType and passes data to
 * the IVideoDataCallback set on it.
 */
public abstract class IVideoFeeder {

    protected IVideoFeed primaryVideoFeed;
    protected IVideoFeed secondaryVideoFeed;

    public abstract int getCameraId();

    public abstract IVideoFeed getPrimaryVideoFeed();
    public abstract IVideoFeed getSecondaryVideoFeed();


    /**
     * Function for getting information about the feeder
     *
     */
    public interface IVideoFeed {

        /**
         * Set callback for passing camera data
         * @param callback used for parsing raw video data
         */
        void setCallback(IVideoDataCallback callback);

        /**
         * Function for getting feed type
         * @return feed type
         */
        FeedType getFeedType();

        String[] getAuthorInfo();

        String getVideoSource();

    }

    public enum FeedType
    {
        RTSP,
        H264
    }

    public interface IVideoDataCallback {
        void onConnected();
        void onDisconnect();
        /**
         * Each call carries one chunk of video data together with its pts value.
         */
        void onReceive(byte[] data, long pts);
    }

}
