/*
 * Test menu screen whose two ButterKnife-bound buttons open the LED tester and the FPV preview. A
 * counter view shows how many times a repeating timer has toggled the camera LED. The timer runs
 * on its own thread and posts each new count to the UI thread. onDestroy cancels the timer and
 * resets the count before the views are unbound.
 */
package com.nortetor.agservice.appgcs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.CameraDelegate;

import java.util.Timer;
import java.util.TimerTask;

public class RCTestActivity extends Activity {

    @BindView(R.id.btn_fpv_led_test)
    Button fpvLedTest;

    @BindView(R.id.btn_fpv_preview)
    Button fpvPreview;

    @BindView(R.id.tv_test_count)
    TextView testCountTv;

    private Unbinder unbinder;


    boolean ledTestStarted;

    Timer timer = null;

    int testCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rc_test);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_fpv_preview)
    public void toFpvTest(View v){
        toFPVTest();
    }

    /**
     * Opens the seek-bar LED screen; the timer-driven LED test below is a separate path.
     */
    @OnClick(R.id.btn_fpv_led_test)
    public void startLedTest(View v){
        startActivity(new Intent(this,LEDTester.class));
    }



    public void toFPVTest(){
        startActivity(new Intent(this, FPVTest.class));
    }

    private void startFpvLedTest(){

        // Cancelling any earlier timer first keeps a single schedule running, so a repeated start
        // does not double the rate at which the count grows.
        if(timer !=null){
            timer.cancel();
        }
        timer = new Timer();

        // The first run is immediate (delay 0), then one follows every 30000 ms, that is every 30
        // seconds; a run that finds no camera delegate neither counts nor toggles.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                CameraDelegate cameraDelegate = TXGSDK.getInstance().getPlatformHandler().getCameraDelegate();
                if(cameraDelegate!=null){
                    testCount++;
                    // TimerTask runs on the timer's own thread, and views may only be changed on
                    // the UI thread, so the text update is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            testCountTv.setText(""+testCount);
                        }
                    });
                    cameraDelegate.toggleLED(null);
                }
            }
        },0,30000);
    }

    private void stopFpvLedTest(){
        testCount = 0;
        testCountTv.setText(""+testCount);
        if(timer !=null){
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must come before unbind, because it writes to testCountTv, which unbind sets to null.
        stopFpvLedTest();
        unbinder.unbind();
    }
}
