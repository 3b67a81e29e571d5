/*
 * Screen that drives the camera LED from a seek bar. Progress at or below zero turns the LED off
 * and shows a fixed label. A progress that is a multiple of five turns the LED on at that level
 * and shows the number. Other values are ignored.
 */
package com.nortetor.agservice.appgcs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.CameraDelegate;

public class LEDTester extends AppCompatActivity {

    SeekBar stepSeekBar;
    TextView tvSeekBarNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.led_tester);
        stepSeekBar = (SeekBar)findViewById(R.id.stepSeekBar);
        tvSeekBarNum = (TextView)findViewById(R.id.tvSeekBarNum);
        // Moves the bar's progress up by 5 from its layout value before the listener is attached,
        // so this change sends nothing to the camera.
        stepSeekBar.incrementProgressBy(5);
        // Looked up once at creation; if it is null the label still follows the bar but no LED
        // call is made.
        CameraDelegate camera = TXGSDK.getInstance().getPlatformHandler().getCameraDelegate();
        stepSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= 0) {
                    tvSeekBarNum.setText("关闭");
                    if (camera != null) {
                        camera.toggleLED(false,progress,null);
                    }
                    return;
                }
                // Values between steps leave both label and LED at the last step: progress 12
                // changes nothing, while 15 shows "15" and sets the LED to 15.
                if(progress % 5 != 0){
                  return;
                }
                tvSeekBarNum.setText(String.valueOf(progress));
                if (camera != null) {
                    camera.toggleLED(true,progress,null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
