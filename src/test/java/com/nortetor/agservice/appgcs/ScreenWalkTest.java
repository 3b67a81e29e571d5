package com.nortetor.agservice.appgcs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.WorkMoreView;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.agservice.user.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app on a phone of 360 by 740 dp, held sideways as the home asks, walked from the start by
 * touch: every control on each screen it reaches has a size, lies on the screen and is what a
 * touch at its centre reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w740dp-h360dp-land")
public class ScreenWalkTest extends AccountTestBase {

    @Test
    public void everyControlFromTheStartIsShownAndReachedByATouch() throws Exception {
        signUp("walker@example.com", "secret5");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        LoginActivity login = show(LoginActivity.class, Shadows.shadowOf(home).getNextStartedActivity());
        View form = login.getWindow().getDecorView();
        ViewGroup content = form.findViewById(R.id.fl_content);
        assertUsable(form);

        // the sign-up and the new password come over the sign-in, each with its way back
        touch(form.findViewById(R.id.tv_register));
        assertUsable(top(content));
        touch(top(content).findViewById(R.id.btn_cancel));
        touch(form.findViewById(R.id.tv_forget_pwd));
        assertUsable(top(content));
        touch(top(content).findViewById(R.id.btn_cancel));
        assertEquals(1, content.getChildCount());

        ((EditText) form.findViewById(R.id.et_phone_no)).setText("walker@example.com");
        ((EditText) form.findViewById(R.id.et_password)).setText("secret5");
        touch(form.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);

        View screen = home.getWindow().getDecorView();
        waitFor(() -> home.getMod(WorkMod.class) != null);
        assertUsable(screen.findViewById(R.id.home_frame));
        touch(screen.findViewById(R.id.home_nav_device));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        Activity devices = show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        ViewGroup tiles = devices.findViewById(R.id.device_info_recycler);
        waitFor(() -> tiles.getChildCount() > 0);
        assertUsable(devices.getWindow().getDecorView());
        touch(devices.findViewById(R.id.device_info_exit));
        assertTrue(devices.isFinishing());

        touch(screen.findViewById(R.id.home_button_flight_operation));
        assertEquals(View.GONE, screen.findViewById(R.id.home_frame).getVisibility());
        assertUsable(screen);
        // the link state opens the device scan, the More panel has its tabs, the field list opens over the map
        touch(screen.findViewById(R.id.vfs_tv_link));
        Dialog scan = ShadowDialog.getLatestDialog();
        assertUsable(scan.getWindow().getDecorView());
        scan.dismiss();
        touch(home.getViewStatus().getMoreBtn());
        View panel = screen.findViewById(R.id.rb_display);
        while (!(panel instanceof WorkMoreView)) {
            panel = (View) panel.getParent();
        }
        assertUsable(panel);
        touch(panel.findViewById(R.id.rb_display));
        assertUsable(panel);
        touch(panel.findViewById(R.id.iv_close));
        touch(screen.findViewById(R.id.iv_groundListOpen));
        assertUsable(home.getMod(WorkMod.class).getDataListComp().getView());
    }

    /** The view shown last in the container: the screen over the others. */
    private static View top(ViewGroup container) {
        return container.getChildAt(container.getChildCount() - 1);
    }

    /** Touches the view at its centre, as a finger would, and runs what the touch starts. */
    private static void touch(View view) throws Exception {
        View root = view.getRootView();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(describe(view) + " is not reached by a touch", within(target(root, x, y), view));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Fails with every control of this part of a window that has no size, lies off the window or that a touch does not reach. */
    private static void assertUsable(View part) {
        List<String> faults = new ArrayList<>();
        View root = part.getRootView();
        collect(root, part, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void collect(View root, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // a list with nothing in it yet, or a text that the code has not filled yet, is no control
        boolean empty = (view instanceof AdapterView || view instanceof RecyclerView) && ((ViewGroup) view).getChildCount() == 0
                || view instanceof TextView && !(view instanceof Button) && ((TextView) view).getText().length() == 0;
        boolean control = view.isClickable() && !empty || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            boolean scrolls = scrolled(view);
            if (scrolls) {
                // scrolled into sight first, as a finger would
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect shown = new Rect();
            View over = target(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(describe(view) + ": 0 px");
            } else if (!scrolls && (!view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth()
                    || shown.height() < view.getHeight() || at[0] < 0 || at[1] < 0
                    || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(describe(view) + ": off the screen");
            } else if (view.isClickable() && !within(over, view)) {
                faults.add(describe(view) + ": covered by " + (over == null ? "nothing that takes a touch" : describe(over)));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(root, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** Whether the view that a touch reached is this one or lies in it. */
    private static boolean within(View target, View view) {
        for (; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target == view) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x, y in the window goes to, as the views hand a touch on (topmost first). */
    private static View target(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View target = target(((ViewGroup) view).getChildAt(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Whether the view lies in one that scrolls it into sight (a list, a pager, a scroll view, the map). */
    private static boolean scrolled(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            String name = parent.getClass().getName();
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView
                    || name.contains("RecyclerView") || name.contains("ViewPager")) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
