/*
 * Drives the aircraft screens from the task manager's aircraft page through PlaneDetailsActivity
 * and its dialogs, checking each result on screen and in the test base's store(), whose planes and
 * sms entries the tests read. State is read from view tags: the password text's tag goes from NHP
 * to HP, and the lock switch's tag becomes unlock, so the waits watch those tags. Reopening the
 * details with the same intent checks that a change is kept, not only shown.
 */
package com.nortetor.agservice.services;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.activity.PlaneDetailsActivity;
import com.nortetor.agservice.services.app.ui.fragment.PlaneFragment;
import com.nortetor.commonsdk.AppContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the aircraft page, open Drone 1, set its password and lock it; opened again, the
 * aircraft shows both, and the list shows the lock.
 */
public class PlaneJobTest extends CloudTestBase {

    @Test
    public void setPasswordAndLock() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        PlaneFragment planes = managePage(main, PlaneFragment.class);
        RecyclerView list = planes.getView().findViewById(recycler_view);
        await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("Drone 1"));
        // Before locking, the single row's lock icon is not visible.
        assertTrue(list.getChildAt(0).findViewById(iv_lock).getVisibility() != View.VISIBLE);

        list.getChildAt(0).performClick();
        PlaneDetailsActivity details = open(PlaneDetailsActivity.class, nextStarted());
        TextView password = details.findViewById(tv_aerocraft_password);
        // The tag reads NHP while the aircraft has no password.
        await(() -> "NHP".equals(password.getTag()));

        password.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(et_password)).setText("12345");
        // A five-digit entry is refused with the password_wrongful toast while the dialog stays
        // open, so the six-digit entry goes into the same box.
        dialog.findViewById(tv_confirm).performClick();
        assertEquals(AppContext.getResString(R.string.password_wrongful), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(et_password)).setText("123456");
        dialog.findViewById(tv_confirm).performClick();
        await(() -> "HP".equals(password.getTag()));

        details.findViewById(sbv_lock).performClick();
        await(() -> "unlock".equals(details.findViewById(sbv_lock).getTag()));
        // The aircraft list in the task manager updates as well: its single row now shows the lock
        // icon.
        await(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(iv_lock).getVisibility() == View.VISIBLE);

        // Reopened with the same intent, the details must load both changes back, and the password
        // line then reads the clear_password text.
        PlaneDetailsActivity again = open(PlaneDetailsActivity.class, details.getIntent());
        await(() -> "HP".equals(((TextView) again.findViewById(tv_aerocraft_password)).getTag())
                && "unlock".equals(again.findViewById(sbv_lock).getTag()));
        assertEquals(AppContext.getResString(R.string.clear_password), ((TextView) again.findViewById(tv_aerocraft_password)).getText().toString());
    }

    /**
     * Unbinding asks an SMS code for the user's own number; a wrong code shows the error line and empties the
     * boxes, the code received unbinds Drone 1.
     */
    @Test
    public void unbindWithTheSmsCode() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        RecyclerView list = managePage(main, PlaneFragment.class).getView().findViewById(recycler_view);
        await(() -> rows(list).size() == 1);
        list.getChildAt(0).performClick();
        PlaneDetailsActivity details = open(PlaneDetailsActivity.class, nextStarted());

        details.findViewById(rtv_unbinding).performClick();
        android.app.Dialog unbind = ShadowDialog.getLatestDialog();
        unbind.findViewById(rtv_send_verification_code).performClick();
        // The code the send produced is read back from the store's sms entry for the user's
        // number.
        await(() -> store().getAsJsonObject("sms").has("13800000001"));
        String code = store().getAsJsonObject("sms").get("13800000001").getAsString();
        EditText codeBox = (EditText) ((android.view.ViewGroup) unbind.findViewById(vcv_verification_code)).getChildAt(0);
        // The wrong code differs only in its first digit: 123456 becomes 223456 and 987654 becomes
        // 187654.
        codeBox.setText(code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        // The wrong code shows tv_code_error and empties the box, and the unbind dialog stays
        // open.
        await(() -> unbind.findViewById(tv_code_error).getVisibility() == View.VISIBLE && codeBox.length() == 0);
        assertTrue(unbind.isShowing());
        codeBox.setText(code);
        await(() -> !unbind.isShowing());
        // Once the unbind dialog closes, the latest dialog is the success hint. Dismissing it lets
        // the details finish and empties the list, and the store no longer holds p1.
        assertEquals(AppContext.getResString(R.string.services_unbind_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(tv_hint)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> details.isFinishing() && rows(list).isEmpty());
        assertFalse(store().getAsJsonObject("planes").has("p1"));
    }

    /** An aircraft the cloud no longer has: its details do not load, and a tap on the lock or the password does nothing. */
    @Test
    public void tapsOnAnAircraftThatDidNotLoadDoNothing() {
        // p9 is an id the store does not hold, so the details never fill in.
        PlaneDetailsActivity details = open(PlaneDetailsActivity.class,
                intent(PlaneDetailsActivity.class).putExtra(PlaneDetailsActivity.PLANE_ID, "p9"));
        // The wait ends once the shared WaitDialog is cleared, so the taps below land on a screen
        // that is no longer loading.
        await(() -> com.nortetor.commonres.dialog.WaitDialog.uniDialog == null);
        details.findViewById(sbv_lock).performClick();
        details.findViewById(tv_aerocraft_password).performClick();
        // Neither tap may close the details.
        assertFalse(details.isFinishing());
    }
}
