/*
 * Builds the device-screen widgets inside a Robolectric activity and drives them with clicks and
 * seek-bar releases. The button test checks which selection changes are reported and how the
 * selected button is coloured. The seek-row tests check the title, the offset between bar progress
 * and shown value, and how releases past the limits are answered through the listener.
 */
package com.nortetor.newui.view.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortetor.newui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The newui device-screen widgets: the info/debug button pair and the limited seek bar row.
 */
@RunWith(RobolectricTestRunner.class)
public class NewuiViewsTest {

    /**
     * Rebuilt before every test, so each widget gets a fresh context.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void deviceButtonsReportOnlyAChangeOfTheSelectedButton() {
        DeviceButtonLayout buttons = new DeviceButtonLayout(activity);
        List<Integer> reported = new ArrayList<>();
        // Every index passed to the callback is appended, so the list shows exactly which changes
        // were reported.
        buttons.setCallback(reported::add);
        Button info = buttons.findViewById(R.id.device_info_btn);
        Button debug = buttons.findViewById(R.id.debug_system_btn);

        buttons.setStatus(0);
        info.performClick();  // already selected
        debug.performClick();
        debug.performClick();  // already selected
        info.performClick();
        // setStatus(0) reports 0 itself, then the move to debug reports 1 and the return to info
        // 0; the two clicks on the button already selected add nothing.
        assertEquals(Arrays.asList(0, 1, 0), reported);
        // After the final click on info, the selected button is black and the other white.
        assertEquals(activity.getResources().getColor(R.color.black), info.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.white), debug.getCurrentTextColor());
    }

    /**
     * Logs each listener call as text in arrival order, so one assertion checks both which calls
     * came and their order.
     */
    private static class Recorder implements ItemInfoSeekBarView.ProgressListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void change(int progress) {
            events.add("change " + progress);
        }

        @Override
        public void back(int progress) {
            events.add("back " + progress);
        }

        @Override
        public void hint(String string) {
            events.add("hint " + string);
        }
    }

    /**
     * Bar from 20 to 100 with limits 30 and 90; the value 50 is set before the listener is
     * attached, and the later assertions show the setup leaves the recorder empty.
     */
    private ItemInfoSeekBarView seekRow(Recorder recorder) {
        ItemInfoSeekBarView row = new ItemInfoSeekBarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Return height")
                .addAttribute(R.attr.itemValue, "0")
                .build());
        row.setMaxAndMin(100, 20);
        row.setMinLimit(30);
        row.setMaxLimit(90);
        row.setProgress(50);
        row.setProgressListener(recorder);
        return row;
    }

    /**
     * Leaving itemValue out of the attributes must still build the row and show its title.
     */
    @Test
    public void seekRowWithoutAValueInItsLayoutIsBuilt() {
        // as in fragment_battery_info, which sets no itemValue
        ItemInfoSeekBarView row = new ItemInfoSeekBarView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Low battery")
                .build());
        assertEquals("Low battery", ((TextView) row.findViewById(R.id.item_seekbar_title)).getText().toString());
    }

    /**
     * setProgress alone does not end a touch, so the listener the bar holds is called directly
     * with onStopTrackingTouch, as when the finger lifts.
     */
    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void seekRowShowsTheRealValueAndKeepsReleasesInsideTheLimits() {
        Recorder recorder = new Recorder();
        ItemInfoSeekBarView row = seekRow(recorder);
        SeekBar bar = row.findViewById(R.id.item_seekbar);
        TextView value = row.findViewById(R.id.item_seekbar_value);
        assertEquals("Return height", ((TextView) row.findViewById(R.id.item_seekbar_title)).getText().toString());
        // The bar counts from the minimum: the shown value 50 minus 20 gives progress 30.
        assertEquals(30, bar.getProgress()); // 50 on a bar from 20
        assertEquals("50", value.getText().toString());

        release(bar, 40);  // 60: inside the limits
        assertEquals("60", value.getText().toString());
        assertEquals(Arrays.asList("change 60"), recorder.events);

        recorder.events.clear();
        release(bar, 5);   // 25: at or below the lower limit 30
        // Below the lower limit the row hints, moves back to one inside the limit (31), then
        // reports that value as a change.
        assertEquals(Arrays.asList("hint Minimum value is 30", "back 31", "change 31"), recorder.events);

        recorder.events.clear();
        release(bar, 75);  // 95: at or above the upper limit 90
        // Above the upper limit it does the same the other way, returning to 89, one below 90.
        assertEquals(Arrays.asList("hint Maximum value is 90", "back 89", "change 89"), recorder.events);
    }
}
