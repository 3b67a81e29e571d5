/*
 * Holds two H.264 feeds that forward pushed units and connection events to whatever callback each
 * has been given. It also records which feed was fetched last as the camera id.
 */
package com.nortetor.open.android.camera;

import com.nortetor.open.api.base.IVideoFeeder;

public class FYVideoFeeder extends IVideoFeeder
{
    /**
     * Set as a side effect of the two feed getters, so it tracks whichever feed was fetched last;
     * starts at 0.
     */
    private int camId = 0;

    public static class FYVideoFeed implements IVideoFeed
    {
        /**
         * Null until setCallback; each data and notify method checks it and drops the event while
         * it is null.
         */
        IVideoDataCallback callback;

        @Override
        public FeedType getFeedType( )
        {
            return FeedType.H264;
        }

        @Override
        public void setCallback( IVideoDataCallback callback )
        {
            this.callback = callback;
        }

        @Override
        public String[] getAuthorInfo( )
        {
            // Returns a fresh two-element array whose entries are null.
            return new String[2];
        }

        @Override
        public String getVideoSource( )
        {
            return null;
        }

        /**
         * ts is passed to the callback unchanged.
         */
        public void recevieH264Data( byte[] data, long ts )
        {
            if ( callback != null )
            {
                callback.onReceive( data, ts );
            }
        }

        public void notifyConnected( )
        {
            if ( callback != null )
            {
                callback.onConnected( );
            }
        }

        public void notifyDisconnect( )
        {
            if ( callback != null )
            {
                callback.onDisconnect( );
            }
        }
    }

    public FYVideoFeeder( )
    {
        primaryVideoFeed = new FYVideoFeed( );
        secondaryVideoFeed = new FYVideoFeed( );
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

    @Override
    public int getCameraId( )
    {
        return camId;
    }
}
