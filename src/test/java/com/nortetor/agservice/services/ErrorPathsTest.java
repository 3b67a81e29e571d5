/*
 * Covers two error paths against CloudTestBase's cloud. The first replaces the signed-in user's
 * token and passes once SignedIn.logout() has run. The second finds the data page, waits for its
 * first load to show a total of 2, and then runs a search for "SN999". It expects the empty view
 * to replace the list, the keyword to head the search history, and the user to stay signed in.
 */
package com.nortetor.agservice.services;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.nortetor.agservice.services.app.db.AgDataBaseManager;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.fragment.DataFragment;

import org.junit.Test;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * An expired token signs the user out; a search that finds nothing shows the empty view and is kept
 * in the search history.
 */
public class ErrorPathsTest extends CloudTestBase {

    @Test
    public void anExpiredTokenLogsOut() {
        // SignedIn.user is static, but startCloud resets it before every test, so this token
        // change reaches only this test.
        SignedIn.user.token = "tok-expired";
        open(ManageMainActivity.class, intent(ManageMainActivity.class));
        // await fails the test if logout() has not set the flag within five seconds.
        await(() -> SignedIn.loggedOut);
    }

    @Test
    public void aSearchWithNoResultShowsTheEmptyView() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        // The loop keeps the last DataFragment it finds; if there is none, data stays null and
        // getView() below throws.
        DataFragment data = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataFragment) {
                data = (DataFragment) f;
            }
        }
        View page = data.getView();
        // Waiting for both the visible list and a total of 2 proves that the first load finished,
        // so the empty view seen later comes from the search.
        await(() -> page.findViewById(data_list).getVisibility() == View.VISIBLE
                && "2".equals(((android.widget.TextView) page.findViewById(tv_total_sorties)).getText().toString()));
        assertEquals(View.GONE, page.findViewById(empty_data).getVisibility());

        EditText search = page.findViewById(et_search);
        search.setText("SN999");
        // Calling onEditorAction with IME_ACTION_SEARCH sends the field's search action as the
        // keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> page.findViewById(empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(data_list).getVisibility());
        assertEquals("SN999", AgDataBaseManager.getInstance().getDataBase().searchHistoryDao().getSearchHistoryList().get(0).getHistoryKeyword());
        // A search that finds nothing must not trigger the sign-out path.
        assertFalse(SignedIn.loggedOut);
    }
}
