/*
 * Exercises X30Camera against a FakeX30Camera on loopback. setUp starts the device, points the
 * shared CameraSetting singleton at the device's HTTP and TCP ports, and only then builds the
 * camera; tearDown calls destroy on the settings and stops the device. await turns each
 * callback-style camera call into a blocking one by waiting for its first result. One test takes
 * photos and a recording, then counts the files a storage search returns; the other writes a
 * colour setting and reads it back.
 */
package com.nortetor.open.api.impl.camera.x30;

import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.ICamera;
import com.nortetor.open.api.impl.camera.CameraColor;
import com.nortetor.open.api.impl.camera.CameraMediaFile;
import com.nortetor.open.api.impl.camera.ColorStyle;
import com.nortetor.open.api.impl.camera.StorageStatus;
import com.nortetor.x30.setting.CameraSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.camera.FakeX30Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The X30 camera delegate as the M2 and T1 connections build it: photos and recordings go out
 * over the transmitter link, the files they make are listed from the camera's card.
 */
@RunWith(RobolectricTestRunner.class)
public class X30CameraTest {
    private static final String FROM = "2000-01-01 00:00:00";
    private static final String TO = "2100-01-01 00:00:00";
    private FakeX30Camera device;
    private X30Camera camera;

    interface Call<T> {
        void run(ApiCallback<T> cb);
    }

    /**
     * The callback offers into a one-slot queue, and the test thread polls that queue for up to 15
     * s; a null poll result fails the test. If the callback answers a second time, the slot is
     * already full and offer drops that answer.
     */
    private static <T> BaseResult<T> await(Call<T> call) throws InterruptedException {
        final BlockingQueue<BaseResult<T>> results = new ArrayBlockingQueue<>(1);
        call.run(results::offer);
        BaseResult<T> result = results.poll(15, TimeUnit.SECONDS);
        assertNotNull("no answer from the camera", result);
        return result;
    }

    @Before
    public void startCamera() throws Exception {
        device = new FakeX30Camera(0, 0);
        device.start();
        CameraSetting.GetInstance().setX30Ip("127.0.0.1:" + device.getHttpPort());
        CameraSetting.GetInstance().setTransmitterIp("127.0.0.1", device.getTcpPort());
        camera = new X30Camera(null);
    }

    @After
    public void stopCamera() {
        CameraSetting.GetInstance().destroy();
        device.stop();
    }

    private int count(ICamera.MediaFileType type) throws InterruptedException {
        // Searches the whole FROM to TO range for one media type and fails unless the search
        // returns code 0, so a count of zero means an empty card rather than a failed search.
        BaseResult<List<CameraMediaFile>> found = await(cb -> camera.searchMediaFileOnStorage(FROM, TO, type, cb));
        assertEquals(0, found.code);
        return found.data.size();
    }

    @Test
    public void photoAndRecordingLandOnTheCard() throws Exception {
        // Storage is initialised first and must report true, and the card is expected to hold no
        // pictures yet.
        assertEquals(Boolean.TRUE, await((ApiCallback<Boolean> cb) -> camera.initStorageManager(cb)).data);
        assertEquals(0, count(ICamera.MediaFileType.PICTURE));

        // These calls pass a null callback, so the test does not wait on them and checks the card
        // below instead; the three photo calls together are expected to leave four pictures.
        camera.startTakePhoto(ICamera.TakePhotoMode.SINGLE, 0, null);
        camera.startTakePhoto(ICamera.TakePhotoMode.CONTINUOUS, 3, null);
        camera.startTakePhoto(ICamera.TakePhotoMode.CONTINUOUS, 0, null);
        camera.startRecordVideo(null);
        camera.stopRecordVideo(null);

        // The recording is requested last, so the test treats its file as the sign that the
        // earlier work has landed. The loop polls every 100 ms for up to 10 s and falls through to
        // the asserts either way.
        long deadline = System.currentTimeMillis() + 10000;
        while (count(ICamera.MediaFileType.VIDEO) < 1 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(4, count(ICamera.MediaFileType.PICTURE));
        assertEquals(1, count(ICamera.MediaFileType.VIDEO));

        StorageStatus storage = await((ApiCallback<StorageStatus> cb) -> camera.getStorageStatus(cb)).data;
        assertTrue(storage.usable);
        // A used space above zero checks that the status reflects the files just written.
        assertTrue(storage.usedSpace > 0);
    }

    @Test
    public void colourLevelIsSentAndReadBackApartFromBrightness() throws Exception {
        CameraColor color = new CameraColor();
        color.setColorStyle(ColorStyle.STANDARD);
        // Brightness 60 and level 8 differ, so if either value were sent or read back in the
        // other's place, the readback would show it.
        color.setBrightness(60);
        color.setLevel(8);
        assertEquals(0, await(cb -> camera.setColor(color, cb)).code);

        CameraColor read = await((ApiCallback<CameraColor> cb) -> camera.getColor(cb)).data;
        assertEquals(60, read.getBrightness());
        assertEquals(8, read.getLevel());
    }
}
