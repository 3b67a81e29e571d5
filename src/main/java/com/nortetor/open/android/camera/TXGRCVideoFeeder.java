/*
 * Supplies two RTSP feeds identified only by a source URL. The URL is given to the constructor or,
 * with the no-argument constructor, looked up from FpvSetting while no URL has been set. Fetching
 * a feed records its index as the camera id that getCameraId later returns.
 */
package com.nortetor.open.android.camera;

import com.nortetor.open.api.base.IVideoFeeder;

import tv.danmaku.ijk.media.widget.views.FpvSetting;

public class TXGRCVideoFeeder extends IVideoFeeder
{


    public static class TXGRCVideoFeed implements IVideoFeed
    {

        /**
         * Returned by getVideoSource; may be null, in which case the feeds built by the
         * no-argument feeder fall back to FpvSetting.
         */
        String sourceUrl;

        public TXGRCVideoFeed(String sourceUrl)
        {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceUrl( )
        {
            return sourceUrl;
        }

        public void setSourceUrl( String sourceUrl )
        {
            this.sourceUrl = sourceUrl;
        }

        @Override
        public FeedType getFeedType( )
        {
            return FeedType.RTSP;
        }

        /**
         * Keeps no callback, so nothing is ever delivered through IVideoDataCallback for these
         * feeds.
         */
        @Override
        public void setCallback( IVideoDataCallback callback )
        {

        }

        @Override
        public String[] getAuthorInfo( )
        {
            return new String[2];
        }

        @Override
        public String getVideoSource( )
        {
            return sourceUrl;
        }
    }

    /**
     * Kept only as given; setSourceUrl on a feed does not update these fields.
     */
    private String primaryUrl, secondaryUrl;

    public TXGRCVideoFeeder(String primaryUrl, String secondaryUrl)
    {
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
        primaryVideoFeed = new TXGRCVideoFeed(primaryUrl);
        secondaryVideoFeed = new TXGRCVideoFeed(secondaryUrl);
    }

    /**
     * Until a URL is set, these feeds play the FPV streams (FpvSetting) at the address that the run
     * has set when they are played.
     */
    public TXGRCVideoFeeder()
    {
        primaryVideoFeed = new TXGRCVideoFeed(null)
        {
            @Override
            public String getVideoSource( )
            {
                // FpvSetting is read on every call, so later calls pick up a change there; a URL
                // set with setSourceUrl takes precedence.
                return sourceUrl != null ? sourceUrl : FpvSetting.GetInstance( ).getPrimaryUrl( );
            }
        };
        secondaryVideoFeed = new TXGRCVideoFeed(null)
        {
            @Override
            public String getVideoSource( )
            {
                return sourceUrl != null ? sourceUrl : FpvSetting.GetInstance( ).getSecondaryUrl( );
            }
        };
    }

    @Override
    public IVideoFeed getPrimaryVideoFeed( )
    {
        camId = 0;
        return primaryVideoFeed;
    }

    @Override
    public IVideoFeed getSecondaryVideoFeed( )
    {
        camId = 1;
        return secondaryVideoFeed;
    }

    /**
     * Set by the feed getters to the index of the feed fetched last; starts at 0.
     */
    private int camId = 0;

    @Override
    public int getCameraId( )
    {
        return camId;
    }


}
