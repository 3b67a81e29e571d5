package com.nortetor.agservice.gcs.app.ui.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.user.ui.AccountTestBase;

import org.junit.Test;

/**
 * S1: the launcher shows the home screen with the link state and its entries; "flight
 * operation" opens manual work on the map, back returns home.
 */
public class HomeScreenTest extends AccountTestBase {

    @Test
    public void startShowsTheHomeAndItsEntriesOpenTheWork() throws Exception {
        loggedIn("13800000002", "secret2");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);

        View frame = home.findViewById(R.id.home_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(withText(frame, "Flight operation"));
        assertNotNull(withText(frame, "Plot draw"));
        RadioButton link = frame.findViewById(R.id.radioButton2);
        assertEquals("Connecting", link.getText().toString());

        // the map loads, the work panel waits under the home screen
        waitFor(() -> home.getMod(WorkMod.class) != null);
        frame.findViewById(R.id.home_button_flight_operation).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        assertTrue(home.peekMod() instanceof WorkMod);
        assertNull(home.getGroundItem());

        home.onBackPressed();
        assertEquals(View.VISIBLE, frame.getVisibility());
    }
}
