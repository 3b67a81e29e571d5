/*
 * Tests drive the RTK account view placed alone in a bare activity, as a logged-in user, with
 * codes issued on the server side first. openPage builds the view and waits for its list adapter,
 * which every test then reads. bind types a code, clicks bind and confirms the alert. row lays the
 * list out by hand so its children exist. pageView searches the page outside the list, because the
 * rows reuse the page's ids. The tests cover binding, activation, unbinding, an empty or unknown
 * code, an unreachable service and a code released elsewhere.
 */
package com.nortetor.agservice.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetor.agservice.assistant.mvp.ui.activity.TuningTestActivity;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningRtkManageView;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.commonservice.user.bean.UserInfo;

import java.net.ServerSocket;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The network-RTK account page against the cloud stand-in, with no aircraft connected (the
 * query then carries an empty boom id). RTK codes are bought outside the app: the test issues them.
 */
public class RtkAccountTest extends AccountTestBase {
    /**
     * Kept for its token, which the last test uses to release a code directly on the server.
     */
    private UserInfo user;
    private Activity activity;
    private TuningRtkManageView page;
    private RecyclerView accounts;

    @Before
    public void openPage() throws Exception {
        user = loggedIn("13800000021", "secret21");
        activity = Robolectric.buildActivity(TuningTestActivity.class).setup().get();
        page = new TuningRtkManageView(activity);
        activity.setContentView(page);
        accounts = page.findViewById(R.id.rv_rtk_accout);
        // The adapter is not there when the constructor returns, so each test starts only once it
        // is set.
        waitFor(() -> accounts.getAdapter() != null);
    }

    private void bind(String code) throws Exception {
        ((EditText) page.findViewById(R.id.et_rkt_account)).setText(code);
        page.findViewById(R.id.btn_rtk_bind).performClick();
        confirm();
    }

    /**
     * This always presses the positive button of whichever dialog opened last; that dialog must be
     * a support AlertDialog, or the cast fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private View row(int i) {
        // measure(0, 0) passes unspecified specs, and the fixed 1000 by 2000 layout makes the
        // RecyclerView create and bind rows. Without it getChildAt returns null. Because each call
        // lays the list out again, rows reflect the adapter's latest data.
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 2000);
        return accounts.getChildAt(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A view of the page itself, outside the list rows that reuse its ids. */
    private View pageView(View root, int id) {
        // Stopping at the list keeps the depth-first search out of the rows, so a row's tv_account
        // or tv_time is never returned in place of the page's own.
        if (root == accounts) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = pageView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void codeIsBoundActivatedAndAnotherReleased() throws Exception {
        assertEquals(0, accounts.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_time).getVisibility());

        server.issueRtkCode("QX1234567890AB", 30);
        // The code is typed in lower case though it was issued in upper case, and the test expects
        // the bind to succeed anyway.
        bind("qx1234567890ab");
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        assertEquals(activity.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) page.findViewById(R.id.et_rkt_account)).getText().toString());
        // The masked form keeps the first three characters, puts seven stars in place of the next
        // five, then keeps three more and drops the last two: "QX1234567890AB" becomes "QX1" +
        // "*******" + "890".
        assertEquals("QX1*******890", text(row(0), R.id.tv_account));
        assertEquals("30" + activity.getString(R.string.day), text(row(0), R.id.tv_time));

        row(0).findViewById(R.id.btn_rtk_jf).performClick();
        confirm();
        waitFor(() -> text(row(0), R.id.btn_rtk_jf).equals(activity.getString(R.string.already_activation)));
        // Unlike bind_success, this and the later refusal toasts are matched as literal strings.
        assertEquals("activation success", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(0).findViewById(R.id.btn_rtk_unbind).getVisibility());
        assertEquals(activity.getString(R.string.formal_account), ((TextView) pageView(page, R.id.tv_account)).getText().toString());
        assertTrue(((TextView) pageView(page, R.id.tv_time)).getText().toString().startsWith(activity.getString(R.string.term_of_validity)));

        server.issueRtkCode("QY9876543210CD", 7);
        bind("QY9876543210CD");
        waitFor(() -> accounts.getAdapter().getItemCount() == 2);
        // The test assumes no order between the two rows, so it picks the one whose masked code
        // starts with "QY9".
        View spare = text(row(0), R.id.tv_account).startsWith("QY9") ? row(0) : row(1);
        spare.findViewById(R.id.btn_rtk_unbind).performClick();
        // The unbind is confirmed through btn_left of a dialog with gcs resources, not through the
        // AlertDialog that confirm expects.
        ShadowDialog.getLatestDialog().findViewById(com.nortetor.agservice.gcs.R.id.btn_left).performClick();
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        assertEquals("unbind success", ShadowToast.getTextOfLatestToast());
        assertEquals("QX1*******890", text(row(0), R.id.tv_account));
    }

    @Test
    public void bindNeedsAKnownCodeAndItsInputIsClearedEitherWay() throws Exception {
        // With an empty field, only the hint toast appears and no dialog opens, so confirm is not
        // called here.
        page.findViewById(R.id.btn_rtk_bind).performClick();
        assertEquals(activity.getString(R.string.inout_hint), ShadowToast.getTextOfLatestToast());

        bind("NOSUCHCODE0001");
        waitFor(() -> "no such RTK code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) page.findViewById(R.id.et_rkt_account)).getText().toString());
        assertEquals(0, accounts.getAdapter().getItemCount());
    }

    /** A bind that cannot reach the AG service shows the error, and the page stays. */
    @Test
    public void aBindThatCannotReachTheServiceShowsTheError() throws Exception {
        int closed;
        // Port 0 lets the system pick a free port, and closing the socket at the end of the try
        // leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Pointing the AG_SERVICE domain at that closed port makes the bind's request fail to
        // connect.
        RetrofitUrlManager.getInstance().putDomain("AG_SERVICE", "http://127.0.0.1:" + closed);
        bind("QX1234567890AB");
        // Any toast ends the wait; its text is not checked, only that no row was added.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, accounts.getAdapter().getItemCount());
    }

    /** A code released elsewhere after the list was shown: the refusal is shown, the row stays. */
    @Test
    public void activatingACodeNoLongerBoundShowsTheRefusal() throws Exception {
        String id = server.issueRtkCode("QZ1111222233EF", 30);
        bind("QZ1111222233EF");
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        // The release goes straight to the server with the user's token, so the list still shows
        // the row when activation is tried.
        post("/tagri/app/api/v1/qianxun/unBind", user.token, "rtkId", id);

        row(0).findViewById(R.id.btn_rtk_jf).performClick();
        confirm();
        waitFor(() -> "RTK code not bound to this account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.rtk_activation), text(row(0), R.id.btn_rtk_jf));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.btn_rtk_unbind).getVisibility());
    }
}
