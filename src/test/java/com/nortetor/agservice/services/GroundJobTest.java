/*
 * Tests the field page of the management tab against the seeded cloud. The first test waits for
 * two field rows and checks the details screen opened from the first row. It deletes the second
 * row, then opens a fresh ManageMainActivity to confirm the cloud kept the deletion. The second
 * test measures the pull-to-refresh header and a standalone TXGHeader and compares both heights
 * with 70dp converted through the display density.
 */
package com.nortetor.agservice.services;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetor.agservice.services.app.ui.activity.GroundDetailsActivity;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.fragment.GroundFragment;

import org.junit.Test;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The field page lists the fields, opens one's details and deletes one.
 */
public class GroundJobTest extends CloudTestBase {

    @Test
    public void listOpenAndDeleteFields() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        GroundFragment grounds = managePage(main, GroundFragment.class);
        RecyclerView list = grounds.getView().findViewById(recycler_view);
        // Each poll re-lays the list out through rows(), so the wait ends as soon as the loaded
        // fields appear as two rows.
        await(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("North field"));
        assertTrue(rows(list).get(1).contains("South field"));

        // The click only asks for the details screen to start; nextStarted() returns that intent
        // and open() builds the activity from it.
        list.getChildAt(0).findViewById(cl_content).performClick();
        GroundDetailsActivity details = open(GroundDetailsActivity.class, nextStarted());
        assertEquals("North field", ((TextView) details.findViewById(tv_ground_name)).getText().toString());
        assertEquals("G-001", ((TextView) details.findViewById(tv_ground_num)).getText().toString());
        assertEquals("Rice", ((TextView) details.findViewById(tv_crop_type)).getText().toString());

        // Opening details must leave the list unchanged, so the two-row count still holds before
        // the delete.
        assertEquals(2, rows(list).size());
        // The ll_right view of the second row, "South field", deletes that field; the list is then
        // polled until one row remains.
        list.getChildAt(1).findViewById(ll_right).performClick();
        await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("North field"));

        // the server keeps the deletion: a refresh lists one field
        GroundFragment again = managePage(open(ManageMainActivity.class, intent(ManageMainActivity.class)), GroundFragment.class);
        // A new screen brings a new fragment, so the single row here comes from a fresh load and
        // not from the old list's state.
        RecyclerView list2 = again.getView().findViewById(recycler_view);
        await(() -> rows(list2).size() == 1);
    }

    /** The pull-to-refresh header stands 70dp high over its list, as does the work screen's field list header. */
    @Test
    public void theRefreshHeaderIs70dpHigh() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        ViewGroup refresh = managePage(main, GroundFragment.class).getView().findViewById(easy_refresh_view);
        // The exact 600px height is a limit for the refresh view as a whole; its header child must
        // still measure 70dp on its own.
        refresh.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        // Converts dp to px with rounding: a density of 1.5 gives 105, and a density of 1.0 gives
        // 70.
        int dp70 = Math.round(70 * main.getResources().getDisplayMetrics().density);
        assertEquals(dp70, refresh.getChildAt(0).getMeasuredHeight());
        View fieldListHeader = new com.nortetor.agservice.gcs.app.ui.view.TXGHeader(main);
        // An UNSPECIFIED height lets the header choose its own height, which must equal the same
        // 70dp.
        fieldListHeader.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(dp70, fieldListHeader.getMeasuredHeight());
    }
}
