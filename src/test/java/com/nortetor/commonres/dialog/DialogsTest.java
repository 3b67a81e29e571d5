/*
 * Builds the commonres dialogs in a Robolectric activity and checks which of their views are
 * shown, what text they hold, and that each button click reaches its listener. Listeners append a
 * label to clicks, so one list assertion checks both that every click was reported and the order.
 * The text and visibility helpers find views through each dialog's getViewById. WaitDialog keeps
 * its dialog in a static field, so tearDown hides it to keep one test's dialog out of the next.
 */
package com.nortetor.commonres.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortetor.commonres.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The commonres dialogs show the texts they are given and report their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so it can host dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Hiding sets WaitDialog.uniDialog back to null, as the wait-dialog test asserts.
        WaitDialog.hide_();
    }

    private static String text(UniDialog dialog, int id) {
        // The cast requires the id to name a TextView.
        return ((TextView) dialog.getViewById(id)).getText().toString();
    }

    private static int visibility(UniDialog dialog, int id) {
        return dialog.getViewById(id).getVisibility();
    }

    @Test
    public void confirmDialogShowsOnlyThePartsThatAreSetAndReportsItsButtons() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        for (int id : new int[]{R.id.dialog_tv_comfirm_close, R.id.dialog_tv_comfirm_title, R.id.dialog_tv_comfirm_content,
                R.id.dialog_tv_confirm_btn_left, R.id.dialog_tv_confirm_btn_right}) {
            // Before anything is set, every part of the dialog is GONE.
            assertEquals(View.GONE, visibility(dialog, id));
        }
        dialog.setTitle("Unbind aircraft")
                .setContent("The aircraft leaves the team.")
                .setOkBtnText("Unbind")
                .setOkBtnListener(v -> clicks.add("ok"))
                .setCancelBtnListener(v -> clicks.add("cancel"));
        dialog.showDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unbind aircraft", text(dialog, R.id.dialog_tv_comfirm_title));
        assertEquals("The aircraft leaves the team.", text(dialog, R.id.dialog_tv_comfirm_content));
        assertEquals("Unbind", text(dialog, R.id.dialog_tv_confirm_btn_right));
        // The left button is expected visible though only its listener, not its text, was set.
        assertEquals(View.VISIBLE, visibility(dialog, R.id.dialog_tv_confirm_btn_left));
        // No close listener has been set yet, so the close icon stays hidden.
        assertEquals(View.GONE, visibility(dialog, R.id.dialog_tv_comfirm_close));

        dialog.getViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        dialog.getViewById(R.id.dialog_tv_confirm_btn_left).performClick();
        // A close listener set after showing still receives the click.
        dialog.setCloseIconListener(v -> clicks.add("close"));
        dialog.getViewById(R.id.dialog_tv_comfirm_close).performClick();
        assertEquals(java.util.Arrays.asList("ok", "cancel", "close"), clicks);
    }

    @Test
    public void dialogTextSetterHidesEmptyTextsAndCancelableIsKept() {
        // The third argument false makes the dialog ignore back presses, unlike the default
        // constructor below.
        ConfirmDialog dialog = new ConfirmDialog(activity, R.layout.public_component_dialog_confirm, false);
        dialog.setContent("shown");
        // An empty text hides the view again even though setContent had shown it.
        dialog.setText(R.id.dialog_tv_comfirm_content, "");
        assertEquals(View.GONE, visibility(dialog, R.id.dialog_tv_comfirm_content));
        dialog.showDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        ConfirmDialog cancelable = new ConfirmDialog(activity);
        cancelable.showDialog();
        cancelable.onBackPressed();
        assertFalse(cancelable.isShowing());
    }

    @Test
    public void customConfirmDialogHoldsTheGivenContentViews() {
        CustomConfirmDialog dialog = new CustomConfirmDialog(activity);
        FrameLayout frame = dialog.getViewById(R.id.dialog_fl_comfirm_content);
        // The content frame stays hidden until a view is given.
        assertEquals(View.GONE, frame.getVisibility());
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        // A second setContent appends rather than replaces, so both views end up in the frame.
        dialog.setTitle("Verification code").setContent(first).setContent(second)
                .setOkBtnText("Send").setOkBtnListener(v -> clicks.add("send"));
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(2, frame.getChildCount());
        assertSame(second, frame.getChildAt(1));
        assertEquals("Verification code", text(dialog, R.id.dialog_tv_comfirm_title));
        dialog.getViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        assertEquals(java.util.Arrays.asList("send"), clicks);
    }

    @Test
    public void waitDialogIsSharedWhileShowingAndRebuiltAfterHiding() {
        WaitDialog.show_(activity);
        WaitDialog first = WaitDialog.uniDialog;
        assertTrue(first.isShowing());
        // Without a text, show_ uses the public_waiting string.
        assertEquals(activity.getString(R.string.public_waiting), text(first, R.id.waiting_tv));

        // Showing again while one is visible reuses the same dialog and only changes its text.
        WaitDialog.show_(activity, "Uploading route");
        assertSame(first, WaitDialog.uniDialog);
        assertEquals("Uploading route", text(first, R.id.waiting_tv));

        WaitDialog.hide_();
        assertFalse(first.isShowing());
        assertNull(WaitDialog.uniDialog);

        WaitDialog.show_(activity, "Again");
        // After hide_ the next show builds a new dialog.
        assertNotSame(first, WaitDialog.uniDialog);
    }

    @Test
    public void sizeDialogChoosesTheTappedRowButNotADisabledOne() {
        List<Integer> picked = new ArrayList<>();
        SizeDialog dialog = new SizeDialog(activity)
                .setContent(new String[]{"5 m", "6 m", "7 m"}, 1, java.util.Arrays.asList(2))
                .setItemClickListener(picked::add)
                .setTitle("Spray width");
        dialog.show();
        // Runs pending main-thread work so the list has laid out its rows before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.getSelected());
        assertEquals("Spray width", text(dialog, R.id.dialog_tv_title));

        RecyclerView list = dialog.getViewById(R.id.dialog_rv_content);
        assertEquals(3, list.getChildCount());
        assertEquals("6 m", ((TextView) list.getChildAt(1).findViewById(R.id.dialog_item_tv_content)).getText().toString());
        // The selected row carries a state image.
        assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.dialog_item_iv_state)).getDrawable() != null);

        // The tap on the disabled row 2 is ignored; only the tap on row 0 reaches the listener,
        // moving the selection and clearing row 1's image.
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList(0), picked);
        assertEquals(0, dialog.getSelected());
        assertNull(((ImageView) list.getChildAt(1).findViewById(R.id.dialog_item_iv_state)).getDrawable());
    }
}
