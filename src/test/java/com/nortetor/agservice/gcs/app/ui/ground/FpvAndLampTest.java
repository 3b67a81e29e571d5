package com.nortetor.agservice.gcs.app.ui.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nortetor.agservice.gcs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * F8: on the workbench the FPV panel switches to its second camera and plays the stream (from
 * 127.0.0.1) with its control bar counting it, and the lamp button turns the drone's lamp on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class FpvAndLampTest extends WorkbenchTestBase {
    private ServerSocket server;

    @After
    public void stopStream() throws Exception {
        if (home != null) {
            home.fpvPrimary.stopPlayFpv();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void fpvPlaysAndLampFollowsTheButton() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket s = server.accept()) {
                OutputStream out = s.getOutputStream();
                while (true) {
                    out.write(new byte[1024]);
                    Thread.sleep(5);
                }
            } catch (Exception e) {
                // the player hung up
            }
        }).start();
        startWithDrone("apollo");
        home.setFPVShow(true);
        assertEquals(View.VISIBLE, home.videoFl.getVisibility());
        String stream = "rtsp://127.0.0.1:" + server.getLocalPort() + "/H264Video";
        home.fpvPrimary.DEFAULT_PRIMARY_URL = stream;
        home.fpvPrimary.DEFAULT_SECONDARY_URL = stream + "1";
        home.fpvPrimary.getIvSwitch().performClick();
        assertEquals(1, home.fpvPrimary.getCamId());
        waitFor(() -> home.fpvPrimary.findViewById(tv.danmaku.ijk.media.player.R.id.progress).getVisibility() == View.GONE);
        assertTrue(home.fpvPrimary.isPlayFpv());

        View lamp = home.getFccControl().findViewById(R.id.iv_searchlight);
        lamp.performClick();
        waitFor(() -> drone.getState().lampOn && "on".equals(lamp.getTag()));
        lamp.performClick();
        waitFor(() -> !drone.getState().lampOn && "off".equals(lamp.getTag()));
    }
}
