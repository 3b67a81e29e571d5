package com.nortetor.agservice.appgcs;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.nortetor.commonsdk.connection.event.FPVswitch;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.ui.VideoFeedView;

import org.simple.eventbus.EventBus;

/**
 * Shows one camera feed at a time. The switch off selects the primary feed (CAM 0); on selects the
 * secondary feed (CAM 1).
 */
public class FPVTest extends AppCompatActivity {

    @BindView(R.id.vfv)
    VideoFeedView feedView;

    @BindView(R.id.switch1)
    SwitchButton switchTurn;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    boolean flag=false;

    private Unbinder unbinder;

    // Runs the rest of a switch after its wait, so that the wait does not hold the UI thread.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpv_layout);
        unbinder = ButterKnife.bind(this);


        switchTurn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    switchCamera(0);
                }else{
                    switchCamera(1);
                }
            }
        });
    }

    /**
     * Only mode 0 or 1 assigns a feed. Any other value still disconnects, waits and calls start on
     * the view.
     */
    public void switchCamera(int mode){

        // The FPVswitch event is posted before the current feed is torn down, so subscribers hear
        // of the switch first.
        EventBus.getDefault().post(new FPVswitch(true));

        // If no camera delegate is available, the view is left disconnected after the wait.
        CameraDelegate cameraDelegate = TXGSDK.getInstance().getPlatformHandler().getCameraDelegate();

        //先停止当前的FPV
        feedView.disconnect();

        //延时2s后开始工作, posted so that the UI thread is not blocked. A switch still waiting is
        // dropped: this one's disconnect came after it, and only this one's feed may start.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(cameraDelegate!=null){
                    if(mode==0){
                        feedView.setVideoFeed(cameraDelegate.getVideoFeeder().getPrimaryVideoFeed());
                        tvTitle.setText("CAM 0");
                    }else if(mode==1){
                        feedView.setVideoFeed(cameraDelegate.getVideoFeeder().getSecondaryVideoFeed());
                        tvTitle.setText("CAM 1");
                    }

                    feedView.start();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A switch still waiting would reach the views after they are unbound.
        handler.removeCallbacksAndMessages(null);
        // This releases the ButterKnife binding; it may be called only once per bind.
        unbinder.unbind();
    }
}
