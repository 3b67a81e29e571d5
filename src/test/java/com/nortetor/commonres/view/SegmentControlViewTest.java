/*
 * Builds a three-segment control, sizes it to exactly 300 by 40 px, and feeds it raw down and up
 * events, recording each index the change listener reports. The listener is attached only after
 * measure and layout, so set-up itself reports nothing.
 */
package com.nortetor.commonres.view;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortetor.commonres.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SegmentControlViewTest {

    private SegmentControlView view;
    private final List<Integer> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The texts attribute is split on "|" into three segments, 100 px each at this width.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scv_texts, "Day|Week|Month")
                .build();
        view = new SegmentControlView(activity, attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 40);
        view.setOnSegmentChangedListener(changes::add);
    }

    private void tap(float x) {
        long t = SystemClock.uptimeMillis();
        // y = 20 is the vertical middle; down and up share one position, so each tap is a click on
        // one segment.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 20, 0));
    }

    @Test
    public void aTapSelectsTheSegmentUnderItAndReportsOnlyChanges() {
        tap(250); // third of three 100 px segments
        tap(260); // same segment again: no change
        tap(10);
        assertEquals(java.util.Arrays.asList(2, 0), changes);
    }

    @Test
    public void tapsOutsideTheViewSelectTheNearestEnd() {
        // 400 lies past the right edge and -5 before the left; they clamp to indexes 2 and 0.
        tap(400);
        tap(-5);
        assertEquals(java.util.Arrays.asList(2, 0), changes);
    }

    @Test
    public void aDisabledViewIgnoresTaps() {
        view.setEnabled(false);
        tap(150);
        assertTrue(changes.isEmpty());
    }
}
