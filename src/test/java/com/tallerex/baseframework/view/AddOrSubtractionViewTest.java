/*
 * Checks under Robolectric that setLimit(50, 10) gives the view's IndicatorSeekBar a 10 to 50
 * range with progress at the minimum. It also checks that each progress later set on the bar
 * reaches the value listener as a float, and that a value past the top arrives as the maximum.
 */
package com.tallerex.baseframework.view;

import android.app.Activity;

import com.tallerex.baseframework.R;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AddOrSubtractionViewTest {

    @Test
    public void theRangeIsSetMaxFirstAndEveryProgressChangeIsPassedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddOrSubtractionView view = new AddOrSubtractionView(activity);
        List<Float> values = new ArrayList<>();
        // The listener is registered before setLimit, so any value emitted while the range is set
        // would land in values too; the final assertion expects only 30f and 50f, so setLimit must
        // not report its own move to 10.
        view.setaluecChangeListener(values::add);
        view.setLimit(50, 10);
        IndicatorSeekBar bar = view.findViewById(R.id.isb_progress);
        assertEquals(50f, bar.getMax(), 0f);
        assertEquals(10f, bar.getMin(), 0f);
        assertEquals(10, bar.getProgress());

        bar.setProgress(30);
        bar.setProgress(80);  // beyond the range: the maximum
        assertEquals(Arrays.asList(30f, 50f), values);
    }
}
