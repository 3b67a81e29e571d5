package com.nortetor.agservice.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nortetor.agservice.assistant.mvp.ui.activity.TuningTestActivity;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningRtkManageView;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.open.android.FakeLinks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A2: the network-RTK account page against the cloud stand-in, with no aircraft connected (the
 * query then carries an empty boom id). The stand-in holds no RTK accounts and refuses.
 */
public class RtkAccountTest extends AccountTestBase {

    @Test
    public void accountQueryShowsTheRefusalAndBindNeedsACode() throws Exception {
        loggedIn("13800000021", "secret21");
        Activity activity = Robolectric.buildActivity(TuningTestActivity.class).setup().get();
        TuningRtkManageView page = new TuningRtkManageView(activity);
        activity.setContentView(page);

        FakeLinks.waitFor("server answered", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no RTK account available", ShadowToast.getTextOfLatestToast());
        RecyclerView accounts = page.findViewById(R.id.rv_rtk_accout);
        assertNull(accounts.getAdapter());

        ((EditText) page.findViewById(R.id.et_rkt_account)).setText("");
        page.findViewById(R.id.btn_rtk_bind).performClick();
        assertEquals(activity.getString(R.string.inout_hint), ShadowToast.getTextOfLatestToast());
    }
}
