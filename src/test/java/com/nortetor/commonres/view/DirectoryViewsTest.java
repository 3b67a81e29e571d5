/*
 * Builds each commonres widget in a Robolectric activity, either from an attribute set as a layout
 * would pass it or from the context alone, then reads back its child views by id and drives it
 * through clicks and setters. Listeners are lambdas that append to a local list, so one assertion
 * checks both how many callbacks came and in what order. The switch button is sized by calling
 * layout directly, and a Canvas subclass catches what it draws, so no window is needed. Each test
 * builds its own widget; only the activity from setUp is shared.
 */
package com.nortetor.commonres.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nortetor.commonres.R;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The settings rows of commonres (switch, select, directory bar), the tool bar and the switch
 * button: each takes its attributes from the layout and reports its state and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryViewsTest {

    /**
     * Host for every widget in a test; rebuilt before each test, so a finish requested in one tool
     * bar test never carries over to another.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it behaves as one shown
        // on screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any widget exists, so every widget built later with this activity as its
        // context resolves its styles against the AppCompat theme.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
    }

    /**
     * Casts the child found by id; a missing id gives null here and a NullPointerException at the
     * caller's getText, and a child that is not a text view gives ClassCastException.
     */
    private static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    @Test
    public void directorySwitchTakesItsAttributesAndReportsItsState() {
        // The attribute set stands in for XML attributes; checked "true" makes the row start on.
        DirectorySwitch row = new DirectorySwitch(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Obstacle radar")
                .addAttribute(R.attr.checked, "true")
                .build());
        assertEquals("Obstacle radar", text(row, R.id.tv_title).getText().toString());
        // No subtitle attribute was given, so the subtitle stays GONE.
        assertEquals(View.GONE, text(row, R.id.tv_subtitle).getVisibility());
        assertTrue(row.getSwitchState());

        List<Boolean> reported = new ArrayList<>();
        // Passed as a CompoundButton listener, so it receives the new state on every change.
        row.setOnCheckedChangeListener((CompoundButton b, boolean isChecked) -> reported.add(isChecked));
        // The click flips the switch from on to off and reports false; the later setChecked(true)
        // reports true, so the listener fires for user and code changes alike.
        row.findViewById(R.id.switch_btn).performClick();
        row.setChecked(true);
        assertEquals(java.util.Arrays.asList(false, true), reported);

        row.setSubTitleContent("Detects obstacles ahead");
        assertEquals(View.VISIBLE, text(row, R.id.tv_subtitle).getVisibility());

        // 12.34 is shown with one decimal and a "v" suffix, giving "12.3v".
        row.setVoltage(12.34f);
        assertEquals("12.3v", text(row, R.id.tv_voltage).getText().toString());
        // Zero hides the voltage with INVISIBLE rather than GONE, so the view keeps its place in
        // the layout.
        row.setVoltage(0);
        assertEquals(View.INVISIBLE, text(row, R.id.tv_voltage).getVisibility());

        // Disabling must clear both flags on the switch itself, so neither touch nor click reaches
        // it.
        row.setSwitchEnable(false);
        assertFalse(row.findViewById(R.id.switch_btn).isEnabled());
        assertFalse(row.findViewById(R.id.switch_btn).isClickable());
    }

    @Test
    public void directorySelectShowsItsContentAndReportsTheSelectClick() {
        DirectorySelect row = new DirectorySelect(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Area unit")
                .addAttribute(R.attr.subContent, "ha")
                .build());
        assertEquals("Area unit", text(row, R.id.tv_title).getText().toString());
        assertEquals("ha", row.getSubContent().toString());

        List<View> clicks = new ArrayList<>();
        // The listener receives the clicked view; only the count of calls is checked.
        row.setOnSelectClickListener(clicks::add);
        row.findViewById(R.id.tv_btn).performClick();
        assertEquals(1, clicks.size());

        row.setSubContent("acre");
        assertEquals("acre", row.getSubContent().toString());
        row.setDirectorySelectEnable(false);
        assertFalse(row.findViewById(R.id.tv_btn).isEnabled());
    }

    @Test
    public void directoryBarHidesWhatTheLayoutLeavesOut() {
        // enterIcon "false" hides the arrow; no value and no divider attributes are given.
        DirectoryBar bar = new DirectoryBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Version")
                .addAttribute(R.attr.enterIcon, "false")
                .build());
        assertEquals("Version", text(bar, R.id.tv_title).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.iv_enter).getVisibility());
        assertEquals(View.GONE, text(bar, R.id.tv_value).getVisibility());
        // The top divider is GONE when the layout does not ask for it.
        assertEquals(View.GONE, bar.findViewById(R.id.v_divide_top).getVisibility());

        // Setting a value both fills and shows the value text that started hidden.
        bar.setValueContent("1.2.3");
        assertEquals(View.VISIBLE, text(bar, R.id.tv_value).getVisibility());
        assertEquals("1.2.3", text(bar, R.id.tv_value).getText().toString());
    }

    @Test
    public void toolBarBackFinishesTheActivityUnlessABackListenerIsSet() {
        TxgToolBar bar = new TxgToolBar(activity);
        bar.setCenterTitle("Teams");
        assertEquals("Teams", bar.centerTitleTV.getText().toString());

        List<View> backs = new ArrayList<>();
        // The back listener is called with a null view, not the navigation button, and replaces
        // the default of finishing the activity.
        bar.setOnBackClickListener(backs::add);
        clickNavigation(bar);
        assertEquals(1, backs.size());
        assertNull(backs.get(0));
        assertFalse(activity.isFinishing());

        // Clearing the listener brings back the default: the navigation click finishes the host
        // activity.
        bar.setOnBackClickListener(null);
        clickNavigation(bar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolBarRightTextIsCreatedOnceAndReportsClicks() {
        TxgToolBar bar = new TxgToolBar(activity);
        // Counted before the right text exists, so the later assertion shows that exactly one
        // child was added.
        int children = bar.getChildCount();
        List<View> clicks = new ArrayList<>();
        bar.setRightTextClickListener("Save", clicks::add);
        TextView right = bar.rightTextTV;
        // A second call reuses the text view made by setRightTextClickListener instead of adding
        // another.
        bar.setRightText("Done");
        assertSame(right, bar.rightTextTV);
        assertEquals(children + 1, bar.getChildCount());
        assertEquals("Done", right.getText().toString());
        right.performClick();
        assertEquals(1, clicks.size());
    }

    /**
     * The first ImageButton child found is taken as the navigation button and clicked; finding
     * none fails the test.
     */
    private static void clickNavigation(TxgToolBar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void switchButtonWithABallColorKeepsItsBallInside() {
        SwitchButtonView button = new SwitchButtonView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.switch_ball_color, "#FF22AA44")
                .build());
        // Laying out directly gives the view its 240 by 120 size without a parent; half the
        // height, 60, less the 8 px gap gives the expected radius 52.
        button.layout(0, 0, 240, 120);
        // no spacing set: a thirtieth of the width (8 px) around the ball
        assertEquals(52f, drawnBall(button)[1], 0.01f);
    }

    /** The centre x and the radius of the ball that a 240x120 switch button draws. */
    private static float[] drawnBall(SwitchButtonView button) {
        // Slot 0 holds the centre x and slot 1 the radius; both stay 0 if no circle is drawn.
        float[] ball = new float[2];
        // draw runs the view's drawing against this canvas; the override records the arguments
        // without painting, and a later circle overwrites an earlier one.
        button.draw(new Canvas(Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                ball[0] = cx;
                ball[1] = radius;
            }
        });
        return ball;
    }

    @Test
    public void switchButtonSetOpenBeforeItsLayoutShowsItsBallOnTheRight() {
        SwitchButtonView button = new SwitchButtonView(activity);
        // The state is set while the view still has zero width, so the ball's end position has to
        // be worked out once the size is known.
        button.setCurrentState(true);
        button.layout(0, 0, 240, 120);
        // Runs whatever the main looper has queued within the next 300 ms before the ball is
        // drawn.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // the open end: the width less half the height
        assertEquals(180f, drawnBall(button)[0], 0.01f);
    }

    @Test
    public void switchButtonIsInTheStateItIsSetTo() {
        SwitchButtonView button = new SwitchButtonView(activity);
        List<Boolean> reported = new ArrayList<>();
        // Registered before the first change, so both set calls are reported, true then false.
        button.setOnCheckedChangeListener((view, isChecked) -> reported.add(isChecked));
        button.setCurrentState(true);
        assertTrue(button.isCurrentState());
        button.setCurrentState(false);
        assertFalse(button.isCurrentState());
        assertEquals(Arrays.asList(true, false), reported);
    }
}
