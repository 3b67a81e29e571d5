/*
 * Builds the device screen, lets queued main-thread work run, and checks that its recycler holds
 * eleven tiles. After forcing a layout, it clicks the tile at position 6 and expects the next
 * started activity to be the remote controller screen.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.newui.ui.detail.RemoteGrouundActivity;
import com.nortetor.agservice.user.AccountTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device screen lists the device tiles; the remote controller's tile opens the
 * remote controller screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class)
public class DeviceInfoTest {

    @Test
    public void deviceTilesAreListedAndTheRemoteControllerTileOpensItsScreen() {
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Runs the tasks posted to the main looper, so the adapter is filled before its count is
        // read.
        ShadowLooper.idleMainLooper();
        RecyclerView tiles = screen.findViewById(R.id.device_info_recycler);
        assertNotNull(tiles);
        assertEquals(11, tiles.getAdapter().getItemCount());
        // The recycler binds no view holders until it is measured and laid out; laying it out in a
        // 2000 by 2000 pixel box is what lets findViewHolderForAdapterPosition(6) return a holder.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 2000, 2000);
        tiles.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.device_item_top_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RemoteGrouundActivity.class.getName(), next.getComponent().getClassName());
    }
}
