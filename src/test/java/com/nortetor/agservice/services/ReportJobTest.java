/*
 * Opens team t1's data report from its info screen and works on the first DataReportFragment
 * found. The time scale is a single view, so tapSegment switches it by touching a position rather
 * than a child id. After the first week is picked in the week dialog, the rank list is read twice:
 * by area, then by work time after rl_duration is tapped. Expected texts are built with the app's
 * own formatter and strings rather than written out.
 */
package com.nortetor.agservice.services;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nortetor.agservice.services.app.ui.activity.DataReportActivity;
import com.nortetor.agservice.services.app.ui.activity.TeamInfoActivity;
import com.nortetor.agservice.services.app.ui.fragment.DataReportFragment;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonsdk.AppContext;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;

/**
 * Team Alpha's report switches its time scale; for this week it ranks its members by the area
 * they worked and by their work time.
 */
public class ReportJobTest extends CloudTestBase {

    @Test
    public void teamReportForAWeek() {
        TeamInfoActivity team = open(TeamInfoActivity.class, intent(TeamInfoActivity.class).putExtra("teamId", "t1"));
        team.findViewById(rl_data_report).performClick();
        DataReportActivity report = open(DataReportActivity.class, nextStarted());
        DataReportFragment members = null;
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            // The members == null check keeps the first DataReportFragment, where the loops in the
            // other tests keep the last.
            if (f instanceof DataReportFragment && members == null) {
                members = (DataReportFragment) f;
            }
        }
        android.view.View page = members.getView();
        // the time scale starts on the week; the day shows the day range, week and month their picker
        tapSegment(page.findViewById(scv_time_scale), 0);
        // Segment 0 is the day: its range picker shows and the week/month line hides, while
        // segment 1 hides the day picker again.
        assertEquals(android.view.View.VISIBLE, page.findViewById(ll_day_picker).getVisibility());
        assertEquals(android.view.View.GONE, page.findViewById(tv_week_month).getVisibility());
        tapSegment(page.findViewById(scv_time_scale), 1);
        assertEquals(android.view.View.GONE, page.findViewById(ll_day_picker).getVisibility());
        page.findViewById(tv_week_month).performClick();
        // The first item of the week dialog is chosen.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RecyclerView ranks = page.findViewById(recyclerView);
        await(() -> rows(ranks).size() == 2);

        assertEquals("Lead", ((TextView) ranks.getChildAt(0).findViewById(tv_name)).getText().toString());
        // The top row's area text must equal CommonUtil.getAreaFormat for 3000, so the test does
        // not fix the unit or format itself.
        assertEquals(CommonUtil.getAreaFormat(AppContext.getInstance(), 3000f), ((TextView) ranks.getChildAt(0).findViewById(tv_work)).getText().toString());
        assertEquals("1", ((TextView) ranks.getChildAt(0).findViewById(tv_rank)).getText().toString());
        assertEquals("Helper", ((TextView) ranks.getChildAt(1).findViewById(tv_name)).getText().toString());

        // by work time: Lead's flight took 10 minutes, Helper's 5
        page.findViewById(rl_duration).performClick();
        String minute = AppContext.getResString(R.string.public_minute);
        // Work time is shown in minutes with one decimal, followed by the public_minute string, so
        // 10 minutes reads "10.0" plus that text.
        await(() -> rows(ranks).size() == 2 && ("10.0" + minute).equals(((TextView) ranks.getChildAt(0).findViewById(tv_work)).getText().toString()));
        assertEquals("5.0" + minute, ((TextView) ranks.getChildAt(1).findViewById(tv_work)).getText().toString());
    }

    /** A tap in the middle of one of the time scale's three segments. */
    private static void tapSegment(android.view.View scale, int segment) {
        // x is the middle of the chosen third: on a 300-pixel-wide scale, segment 1 gives 300 ×
        // 1.5 / 3 = 150.
        float x = scale.getWidth() * (segment + 0.5f) / 3;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point, half the view's height, make one tap; both
            // events carry time 0.
            scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, scale.getHeight() / 2f, 0));
        }
    }
}
