/*
 * Drives camera LED brightness over an SBUS link by sending PWM messages for two channels through
 * a TXGRCConnection. Turning the light on ramps the values up in steps of 5 on a Timer, while
 * turning it off sends zeros at once. The shared pwm, pwm2 and rampTimer fields tie the two
 * toggleLED overloads together, and each branch cancels any ramp still running before it starts.
 * setTxgrcConnection must be called first; otherwise both LED calls report failure.
 */
package com.nortetor.open.android.camera;

import com.nortetor.open.android.rc.TXGRCConnection;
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
import com.nortetor.open.utils.PointF;
import com.nortetor.protocol.txgrc.TXGRCPWMMessage;
import com.nortetor.utils.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TXGRCCamera extends BaseApi implements CameraDelegate
{
    /**
     * Built with the no-argument constructor, so its feeds fall back to FpvSetting URLs; its
     * camera id picks the channel that the no-argument toggleLED starts ramping.
     */
    TXGRCVideoFeeder videoFeeder = new TXGRCVideoFeeder( );

    TXGRCConnection txgrcConnection;
    TXGRCPWMMessage txgrcpwmMessage;

    private boolean ledOn = false;

    /**
     * Current PWM values for the two channels, shared by both toggleLED overloads and by the ramp
     * task running on the Timer thread.
     */
    int pwm;
    int pwm2;

    /**
     * Timer of the ramp in progress, or null; cancelRamp stops it so a new ramp does not run
     * alongside an old one.
     */
    private Timer rampTimer;

    /**
     * Does nothing when no ramp is set; otherwise cancels its Timer so it schedules no further
     * steps, and clears the field.
     */
    private void cancelRamp( )
    {
        if ( rampTimer != null )
        {
            rampTimer.cancel( );
            rampTimer = null;
        }
    }

    /**
     * Until this is called, both toggleLED overloads report the default failure.
     */
    public void setTxgrcConnection( TXGRCConnection connection )
    {
        this.txgrcConnection = connection;
    }

    @Override
    public IVideoFeeder getVideoFeeder( )
    {
        return videoFeeder;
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
    public void toggleLED( final ApiCallback callback )
    {
        Log.d( "catfishled:", "TXGRCCamera" );
        if ( txgrcConnection != null )
        {
            // Turning off cancels any ramp and sends zeros for both channels in one message,
            // reporting success at once.
            if ( ledOn )
            {
                cancelRamp( );
                pwm = 0;
                pwm2 = 0;
                txgrcpwmMessage = new TXGRCPWMMessage( pwm, pwm2 );
                txgrcConnection.sendDataBySbus( txgrcpwmMessage.pack( ).encodePacket( ) );
                checkDefaultSuccessResult( null, callback );
            }
            else
            {
                //pwm每30毫秒递增5
                cancelRamp( );
                final Timer timer = new Timer( );
                rampTimer = timer;
                // Only the channel of the current camera id is set to 5; the other keeps its
                // current value, which is 0 at first and after an off toggle. For camera 0
                // starting from off, the messages are (5,0), (10,5) … (40,35), eight in all over
                // about 210 ms.
                if ( videoFeeder.getCameraId( ) == 0 )
                {
                    pwm = 5;
                }
                else if ( videoFeeder.getCameraId( ) == 1 )
                {
                    pwm2 = 5;
                }
                // With a delay of 0, the first message goes out at once. Each call makes its own
                // Timer, which is cancelled from inside its task or by the next LED call.
                timer.scheduleAtFixedRate( new TimerTask( )
                {
                    @Override
                    public void run( )
                    {
                        txgrcpwmMessage = new TXGRCPWMMessage( pwm, pwm2 );
                        txgrcConnection.sendDataBySbus( txgrcpwmMessage.pack( ).encodePacket( ) );
                        // Both values step together, and the ramp ends after sending the first
                        // message in which either has reached 40; success is then reported from
                        // the Timer thread, not the caller's thread.
                        if ( pwm < 40 && pwm2 < 40 )
                        {
                            pwm += 5;
                            pwm2 += 5;
                        }
                        else
                        {
                            timer.cancel( );
                            checkDefaultSuccessResult( null, callback );
                        }
                    }
                }, 0, 30 );
            }
            // ledOn flips as soon as the off message is sent or the ramp is scheduled, before the
            // ramp finishes.
            ledOn = !ledOn;
        }
        else
        {
            checkDefaultFailResult( callback );
        }
    }

    /**
     * progress is the target value for both channels. This overload neither reads nor changes
     * ledOn, so the no-argument toggle still acts on its own last state.
     */
    @Override
    public void toggleLED( boolean b, int progress, final ApiCallback callback )
    {
        if ( txgrcConnection != null )
        {
            // Values of 4 or less turn both channels off at once.
            if ( progress <= 4 )
            {
                cancelRamp( );
                pwm = 0;
                pwm2 = 0;
                txgrcpwmMessage = new TXGRCPWMMessage( pwm, pwm2 );
                txgrcConnection.sendDataBySbus( txgrcpwmMessage.pack( ).encodePacket( ) );
                checkDefaultSuccessResult( null, callback );
            }
            else
            {
                cancelRamp( );
                final Timer timer = new Timer( );
                rampTimer = timer;
                // Unlike the no-argument toggle, both channels start at 5 whatever the camera id.
                this.pwm = 5;
                this.pwm2 = 5;
                timer.scheduleAtFixedRate( new TimerTask( )
                {
                    @Override
                    public void run( )
                    {
                        txgrcpwmMessage = new TXGRCPWMMessage( pwm, pwm2 );
                        txgrcConnection.sendDataBySbus( txgrcpwmMessage.pack( ).encodePacket( ) );
                        // Steps stop at the first multiple of 5 at or above progress, so the final
                        // value can pass progress. For progress 12 the messages are (5,5), (10,10)
                        // and (15,15).
                        if ( pwm < progress && pwm2 < progress )
                        {
                            pwm += 5;
                            pwm2 += 5;
                        }
                        else
                        {
                            timer.cancel( );
                            checkDefaultSuccessResult( null, callback );
                        }
                    }
                }, 0, 30 );
            }
        }
        else
        {
            checkDefaultFailResult( callback );
        }
    }

    @Override
    public void searchMediaFileOnStorage( String s, String s1, ICamera.MediaFileType mediaFileType,
            ApiCallback<List<CameraMediaFile>> apiCallback )
    {

    }

    @Override
    public void downloadMediaFile( Object o, String s, ApiCallback<String> apiCallback )
    {

    }
}
