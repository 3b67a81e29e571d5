package com.nortetor.agservice.gcs.app.ui.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.utils.DensityUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import tv.danmaku.ijk.media.widget.views.FpvSetting;

/**
 * On the workbench the FPV panel switches to its second camera and plays the stream (from
 * 127.0.0.1, as the streams' setting says) with its control bar counting it, the second camera's
 * panel opened from it plays too, and the lamp button turns the drone's lamp on and off, its
 * slider setting the brightness.
 */
@RunWith(RobolectricTestRunner.class)
public class FpvAndLampTest extends WorkbenchTestBase {
    private ServerSocket server;

    @After
    public void stopStream() throws Exception {
        if (home != null) {
            home.fpvPrimary.stopPlayFpv();
            home.fpvSecond.stopPlayFpv();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void fpvPlaysAndLampFollowsTheButton() throws Exception {
        server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    new Thread(() -> {
                        try (Socket c = s) {
                            OutputStream out = c.getOutputStream();
                            while (true) {
                                out.write(new byte[1024]);
                                Thread.sleep(5);
                            }
                        } catch (Exception e) {
                            // the player hung up
                        }
                    }).start();
                }
            } catch (Exception e) {
                // the test is over
            }
        }).start();
        // the streams' setting points at this machine before the screen is built
        FpvSetting.GetInstance().setStreamHost("127.0.0.1:" + server.getLocalPort());
        startWithDrone("apollo");
        home.setFPVShow(true);
        assertEquals(View.VISIBLE, home.videoFl.getVisibility());
        home.fpvPrimary.getIvSwitch().performClick();
        assertEquals(1, home.fpvPrimary.getCamId());
        waitFor(() -> home.fpvPrimary.findViewById(tv.danmaku.ijk.media.player.R.id.progress).getVisibility() == View.GONE);
        assertTrue(home.fpvPrimary.isPlayFpv());
        // back on camera 0, its open button shows the second camera's panel, which plays
        home.fpvPrimary.cameraSwtich(0);
        home.fpvPrimary.getIvOPen().performClick();
        assertEquals(View.VISIBLE, home.videoFl2.getVisibility());
        waitFor(() -> home.fpvSecond.findViewById(tv.danmaku.ijk.media.player.R.id.progress).getVisibility() == View.GONE);
        assertTrue(home.fpvSecond.getFpvVideo().isPlaying());
        assertEquals(FpvSetting.GetInstance().getSecondaryUrl(), home.fpvSecond.getFpvVideo().getmUri().toString());
        home.setFPVShow(false);
        assertEquals(View.GONE, home.videoFl2.getVisibility());
        assertFalse(home.fpvSecond.getFpvVideo().isPlaying());

        View lamp = home.getFccControl().findViewById(R.id.iv_searchlight);
        View slider = home.getFccControl().findViewById(R.id.ll_searchlight_level);
        lamp.performClick();
        waitFor(() -> drone.getState().lampOn && "on".equals(lamp.getTag()));
        assertEquals(View.GONE, slider.getVisibility());
        // a long press opens the brightness slider; a touch half way down dims the lamp to 5
        lamp.performLongClick();
        assertEquals(View.VISIBLE, slider.getVisibility());
        float half = DensityUtil.dp2px(home, 90) / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, half, 0));
        assertEquals(5000, home.getFccControl().findViewById(R.id.v_black_area).getBackground().getLevel());
        waitFor(() -> drone.getState().lampBright == 5);
        lamp.performClick();
        waitFor(() -> !drone.getState().lampOn && "off".equals(lamp.getTag()));
    }
}
