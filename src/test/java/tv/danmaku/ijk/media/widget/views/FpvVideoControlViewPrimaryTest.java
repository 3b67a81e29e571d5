/*
 * Plays the FPV panel against a local TCP server: a background thread accepts one connection and
 * writes zero-filled 1 KiB chunks every 5 ms until it fails, while the panel's URL is pointed at
 * that port. The test waits for the loading view to go, then toggles recording through the bound
 * FpvControlView and expects one file under FileUtil.getMoviePath() that grows past 4 KiB while
 * recording. That file must not grow once recording is toggled off. The player works off the main
 * thread, so waitFor polls and idles Robolectric's main looper to let posted UI changes run.
 */
package tv.danmaku.ijk.media.widget.views;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import tv.danmaku.ijk.media.FileUtil;
import tv.danmaku.ijk.media.player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The FPV panel plays a stream from 127.0.0.1, drops its loading overlay once video arrives, and
 * its control bar records the stream to a file.
 */
@RunWith(RobolectricTestRunner.class)
public class FpvVideoControlViewPrimaryTest {

    /**
     * A check that waitFor polls; the lambdas below supply it.
     */
    interface Condition {
        boolean met();
    }

    /**
     * Polls every 20 ms for up to 10 s, running pending main-looper tasks between polls, since
     * under Robolectric posted UI updates such as hiding the loading view run only when the looper
     * is idled.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsAndRecordsTheStream() throws Exception {
        // Port 0 lets the system pick a free port, with a backlog of 1 and bound to loopback only;
        // the chosen port is read back into the URL below.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread stream = new Thread() {
            @Override
            public void run() {
                try (Socket s = server.accept()) {
                    OutputStream out = s.getOutputStream();
                    byte[] chunk = new byte[1024];
                    // Loops until a write or sleep throws, which ends the thread once the player
                    // drops the connection.
                    while (true) {
                        out.write(chunk);
                        out.flush();
                        Thread.sleep(5);
                    }
                } catch (Exception e) {
                    // the player hung up
                }
            }
        };
        stream.start();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FpvVideoControlViewPrimary panel = new FpvVideoControlViewPrimary(activity);
        final FpvControlView control = new FpvControlView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(panel);
        root.addView(control);
        activity.setContentView(root);
        // Both bindings are made before playing, so the control bar acts on the panel's video
        // view.
        panel.bindControlView(control);
        control.bindVideoView(panel.getFpvVideo());

        // Overwritten before cameraSwtich(0) and startyPlayFpv, so the stream comes from the local
        // server.
        panel.DEFAULT_PRIMARY_URL = "rtsp://127.0.0.1:" + server.getLocalPort() + "/H264Video";
        panel.cameraSwtich(0);
        panel.startyPlayFpv();
        final View loading = panel.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertTrue(panel.isPlayFpv());

        control.getIvRecord().performClick();
        final View recordTime = control.findViewById(R.id.tv_record_time);
        assertEquals(View.VISIBLE, recordTime.getVisibility());
        // Exactly one file may appear, so the movie directory must start empty; waiting for more
        // than 4096 bytes proves data was actually written.
        final File dir = new File(FileUtil.getMoviePath());
        waitFor(() -> {
            File[] files = dir.listFiles();
            return files != null && files.length == 1 && files[0].length() > 4096;
        });
        control.getIvRecord().performClick();
        assertEquals(View.GONE, recordTime.getVisibility());
        File recording = dir.listFiles()[0];
        assertTrue(recording.getName().startsWith("sn_rear_"));
        // Size right after the second click, compared again after 100 ms while the server keeps
        // sending, so any late writes to the file would show.
        long size = recording.length();
        Thread.sleep(100);
        assertEquals("recording goes on after stop", size, recording.length());

        // Closing the server socket ends accepting; the streaming thread exits when its next write
        // fails.
        panel.stopPlayFpv();
        assertFalse(panel.isPlayFpv());
        server.close();
    }
}
