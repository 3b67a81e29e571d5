/*
 * Drives a TuningHandView inside a bare Robolectric activity: it lays the view out at a fixed 900
 * by 600, taps the country segment control at chosen x positions and clicks the two buttons. It
 * then checks the pager's current page and the order of the listener callbacks it recorded. Layout
 * has to come first, because the tap positions are computed from the segment control's measured
 * width.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.ui.listener.OnTuningSubViewOnOffListener;
import com.nortetor.commonres.view.NoScrollViewPager;
import com.nortetor.commonres.view.SegmentControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The hand controller page: a country segment shows that country's stick layout, cancel goes back
 * to the main page and confirm goes on to the RC calibration page (type 8), as TuningSetting wires it.
 */
@RunWith(RobolectricTestRunner.class)
public class TuningHandViewTest {

    @Test
    public void segmentsPickThePictureAndButtonsLeadOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TuningHandView page = new TuningHandView(activity);
        activity.setContentView(page, new FrameLayout.LayoutParams(900, 600));
        // Measuring and laying out by hand gives the segment control a real width; without it
        // getWidth() is 0 and both taps land at x = 0.
        page.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 900, 600);
        // Each callback appends one string, so the final assertion checks which callbacks fired
        // and in what order.
        final List<String> calls = new ArrayList<>();
        page.setListener(new OnTuningSubViewOnOffListener() {
            @Override
            public void onSubViewOpen(int position) {
                calls.add("open " + position);
            }

            @Override
            public void onSubViewClose(int position) {
                calls.add("close " + position);
            }
        });

        SegmentControlView segments = page.findViewById(R.id.scv_country);
        NoScrollViewPager pictures = page.findViewById(R.id.vp_container);
        // 5/6 of the width is the centre of the last third and 1/2 the centre of the middle third.
        // A 900 pixel wide control would be tapped at x = 750, then at x = 450, giving pages 2 and
        // 1.
        tap(segments, segments.getWidth() * 5 / 6f);
        assertEquals(2, pictures.getCurrentItem());
        tap(segments, segments.getWidth() / 2f);
        assertEquals(1, pictures.getCurrentItem());

        // Cancel must be clicked before confirm, because the expected string lists the close
        // callback before the open one.
        page.findViewById(R.id.btn_cancel).performClick();
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals("[close -1, open 8]", calls.toString());
    }

    /**
     * Sends a down and an up at the same point and timestamp, with y = 5 near the top edge. This
     * makes a zero-length tap that the control sees as one touch.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
