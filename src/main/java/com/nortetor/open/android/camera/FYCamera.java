/*
 * Adapts a UART-linked camera to the CameraDelegate interface. Raw A5 data from the FYConnection
 * is queued by a listener and decoded into H.264 NAL units on a background thread started in the
 * constructor. That thread hands each unit to the primary or secondary feed of the FYVideoFeeder,
 * chosen by the feeder's current camera id. Connection events go to the primary feed's callback,
 * and toggleLED sends an AT text command over the same A5 channel. setFYConnection must be called
 * before any data flows or the LED can be toggled.
 */
package com.nortetor.open.android.camera;

import android.content.Context;

import com.gallalio.android.OpenH264.NALParser;
import com.gallalio.android.UartSDK.UartClient;
import com.nortetor.open.android.connection.FYConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.api.base.ICamera;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.api.impl.camera.CameraColor;
import com.nortetor.open.api.impl.camera.CameraMediaFile;
import com.nortetor.open.api.impl.camera.CameraWhiteBalance;
import com.nortetor.open.api.impl.camera.DayNightMode;
import com.nortetor.open.api.impl.camera.ExposureDetail;
import com.nortetor.open.api.impl.camera.StorageStatus;
import com.nortetor.open.api.impl.camera.VideoResolution;
import com.nortetor.open.connection.ConnectionDelegateListener;
import com.nortetor.open.utils.PointF;
import com.nortetor.utils.Log;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class FYCamera extends BaseApi implements CameraDelegate
{
    /**
     * Created in the constructor and never replaced; the parse thread and the connection listener
     * both route to its feeds, and its camera id selects which feed receives decoded units.
     */
    private FYVideoFeeder fyVideoFeeder;

    private FYConnection fyConnection;

    /**
     * Unbounded hand-off between the connection's data listener, which adds raw A5 chunks, and the
     * parse thread, which takes them; take blocks while it is empty.
     */
    private final LinkedBlockingQueue<byte[]> nalQueue = new LinkedBlockingQueue<byte[]>( );

    private Context mContext;

    private Thread parseThread;

    /**
     * Last state sent by toggleLED; starts false, so the first toggle sends the on command.
     */
    private boolean ledOn = false;


    /**
     * Starts the parse thread at once; it waits on the queue and does nothing until a connection
     * set through setFYConnection delivers data.
     */
    public FYCamera ( Context context )
    {
        this.mContext = context;
        fyVideoFeeder = new FYVideoFeeder( );
        if ( parseThread != null && !parseThread.isInterrupted( ) )
        {
            parseThread.interrupt( );
            parseThread = null;
        }
        parseThread = new ParseThread( );
        parseThread.start( );
    }

    /**
     * connection must not be null, as it is dereferenced straight away. Registering the data
     * listener here is what lets received A5 bytes reach the queue and the parse thread.
     */
    public void setFYConnection( FYConnection connection )
    {
        this.fyConnection = connection;
        Log.d( "fycamera", "set FY connection" );
        fyConnection.addDataListener( dataListener );
        fyConnection.addConnectionListener( connectionDelegateListener );
    }


    @Override
    public IVideoFeeder getVideoFeeder( )
    {
        return fyVideoFeeder;
    }

    @Override
    public void startTrack( PointF target, PointF coords, float velocity, float yaw, ApiCallback callback )
    {

    }

    @Override
    public void stopTrack( ApiCallback callback )
    {

    }

    @Override
    public void setFocusTarget( PointF target, ApiCallback callback )
    {

    }

    @Override
    public void tapZoomAtTarget( final PointF p, ApiCallback callback )
    {

    }

    @Override
    public void startOpticalZoom( ICamera.ZoomDirection direction, ICamera.ZoomType type, ApiCallback callback )
    {

    }

    @Override
    public void stopOpticalZoom( ApiCallback callback )
    {

    }

    @Override
    public void startTakePhoto( ICamera.TakePhotoMode takePhotoMode, int groupPhotoCount, ApiCallback callback )
    {


    }

    @Override
    public void stopTakePhoto( ApiCallback callback )
    {

    }

    @Override
    public void startRecordVideo( ApiCallback callback )
    {

    }

    @Override
    public void stopRecordVideo( ApiCallback callback )
    {

    }

    @Override
    public void setVideoResolution( VideoResolution resolution, ApiCallback callback )
    {

    }

    @Override
    public void getVideoResolution( ApiCallback<VideoResolution> callback )
    {

    }

    @Override
    public void setExposure( ExposureDetail exposure, ApiCallback callback )
    {

    }

    @Override
    public void getExposure( ApiCallback<ExposureDetail> callback )
    {

    }

    @Override
    public void setWhiteBalance( CameraWhiteBalance wb, ApiCallback callback )
    {

    }

    @Override
    public void getWhiteBalance( ApiCallback<CameraWhiteBalance> callback )
    {

    }

    @Override
    public void setColor( CameraColor cameraColor, ApiCallback callback )
    {

    }

    @Override
    public void getColor( ApiCallback<CameraColor> callback )
    {

    }

    @Override
    public void setFocusMode( ICamera.FocusMode focusMode, ApiCallback callback )
    {

    }

    @Override
    public void getFocusMode( ApiCallback<ICamera.FocusMode> callback )
    {

    }

    @Override
    public void initStorageManager( ApiCallback<Boolean> callback )
    {

    }

    @Override
    public void destroyStorageManager( ApiCallback<Boolean> callback )
    {

    }

    @Override
    public void getStorageStatus( ApiCallback<StorageStatus> callback )
    {

    }

    @Override
    public void setDayNightMode( DayNightMode dayNightMode, ApiCallback callback )
    {

    }

    @Override
    public void getDayNightMode( ApiCallback<DayNightMode> callback )
    {

    }

    @Override
    public void setDefogEnable( boolean enable, ApiCallback callback )
    {

    }

    @Override
    public void getDefogEnabled( ApiCallback<Boolean> callback )
    {

    }

    @Override
    public void toggleLED( ApiCallback callback )
    {
        Log.d( "catfishled:", "FYCamera" );
        // Flips ledOn and sends the matching AT command as bytes on the A5 channel; success is
        // reported as soon as the bytes are handed to sendDataByFY, without waiting for any reply.
        // With no connection set, ledOn is left unchanged and the callback gets the default
        // failure.
        if ( fyConnection != null )
        {
            if ( ledOn )
            {
                String ledData = "AT+LED -e0\r\n";
                ledOn = false;
                fyConnection.sendDataByFY( UartClient.DataType.A5, ledData.getBytes( ) );
            }
            else
            {
                String ledData = "AT+LED -e1\r\n";
                ledOn = true;
                fyConnection.sendDataByFY( UartClient.DataType.A5, ledData.getBytes( ) );
            }
            checkDefaultSuccessResult( null, callback );
        }
        else
        {
            checkDefaultFailResult( callback );
        }
    }

    @Override
    public void toggleLED( boolean b, int leve, ApiCallback callback )
    {

    }

    /**
     * Forwards connect and disconnect events to the primary feed's callback; the other events are
     * ignored.
     */
    ConnectionDelegateListener connectionDelegateListener = new ConnectionDelegateListener( )
    {
        // Fetching the primary feed here also sets the feeder's camera id to 0, so NAL units
        // decoded after a connect go to the primary feed.
        @Override
        public void notifyConnectSuccess( )
        {
            ( ( FYVideoFeeder.FYVideoFeed ) fyVideoFeeder.getPrimaryVideoFeed( ) ).notifyConnected( );
        }

        @Override
        public void notifyConnectFailed( )
        {

        }

        // Same side effect as on connect: fetching the primary feed resets the camera id to 0.
        @Override
        public void notifyDisconnected( )
        {
            ( ( FYVideoFeeder.FYVideoFeed ) fyVideoFeeder.getPrimaryVideoFeed( ) ).notifyDisconnect( );
        }

        @Override
        public void notifyParamsChange( )
        {

        }

        @Override
        public void notifyStartingConnection( )
        {

        }

        @Override
        public void notifyDataReceive( byte[] data )
        {

        }


    };

    /**
     * Runs on whatever thread the connection delivers data on; only A5 chunks are queued, and
     * other data types are dropped.
     */
    private FYConnection.DataListener dataListener = new FYConnection.DataListener( )
    {
        @Override
        public void onReceived( UartClient.DataType type, byte[] data )
        {
            if ( type == UartClient.DataType.A5 )
            {
                nalQueue.add( data );
            }
        }
    };

    @Override
    public void searchMediaFileOnStorage( String s, String s1, ICamera.MediaFileType mediaFileType,
            ApiCallback<List<CameraMediaFile>> apiCallback )
    {

    }

    @Override
    public void downloadMediaFile( Object o, String s, ApiCallback<String> apiCallback )
    {

    }

    /**
     * Consumer side of nalQueue. An exception while handling one chunk is printed and the loop
     * goes back to take the next one.
     */
    private class ParseThread extends Thread
    {
        @Override
        public void run( )
        {
            // One parser lives for the whole loop and is fed one byte at a time, returning a unit
            // only when it has a complete one, so chunk boundaries need not line up with unit
            // boundaries.
            NALParser parser = new NALParser( );

            while ( !interrupted( ) )
            {
                try
                {
                    // Blocks until the listener adds a chunk.
                    byte[] data = nalQueue.take( );

                    for ( int j = 0; j < data.length; j++ )
                    {
                        byte[] nal = parser.parse( data[ j ] );
                        // A null result means no unit is complete yet; when the camera id is
                        // neither 0 nor 1, a completed unit is delivered to no feed.
                        if ( nal != null )
                        {
                            // Each branch delivers to the feed matching the current camera id. The
                            // unit's length is passed as the ts argument.
                            if ( fyVideoFeeder.getCameraId( ) == 0 )
                            {
                                ( ( FYVideoFeeder.FYVideoFeed ) fyVideoFeeder.getPrimaryVideoFeed( ) ).recevieH264Data( nal, nal.length );
                            }
                            else if ( fyVideoFeeder.getCameraId( ) == 1 )
                            {
                                ( ( FYVideoFeeder.FYVideoFeed ) fyVideoFeeder.getSecondaryVideoFeed( ) ).recevieH264Data( nal, nal.length );
                            }

                            // Bounds the backlog by number of chunks, not bytes: once 200 * 1024 =
                            // 204,800 chunks are waiting, all of them are dropped and parsing goes
                            // on with the chunk already taken. The check runs only after a unit
                            // has been delivered.
                            if ( nalQueue.size( ) >= 200 * 1024 )
                            {
                                nalQueue.clear( );
                            }
                        }
                    }

                }
                catch ( Exception e )
                {
                    e.printStackTrace( );
                }
            }
        }
    }

}
