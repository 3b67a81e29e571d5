package com.nortetor.agservice.services;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
 * M6: team Alpha's report for this week ranks its members by the area they worked.
 */
public class ReportJobTest extends CloudTestBase {

    @Test
    public void teamReportForAWeek() {
        route("/record/DataReportActivity", DataReportActivity.class);
        TeamInfoActivity team = open(TeamInfoActivity.class, intent(TeamInfoActivity.class).putExtra("teamId", "t1"));
        team.findViewById(rl_data_report).performClick();
        DataReportActivity report = open(DataReportActivity.class, nextStarted());
        DataReportFragment members = null;
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataReportFragment && members == null) {
                members = (DataReportFragment) f;
            }
        }
        android.view.View page = members.getView();
        page.findViewById(tv_week_month).performClick();
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RecyclerView ranks = page.findViewById(recyclerView);
        await(() -> rows(ranks).size() == 2);

        assertEquals("Lead", ((TextView) ranks.getChildAt(0).findViewById(tv_name)).getText().toString());
        assertEquals(CommonUtil.getAreaFormat(AppContext.getInstance(), 3000f), ((TextView) ranks.getChildAt(0).findViewById(tv_work)).getText().toString());
        assertEquals("1", ((TextView) ranks.getChildAt(0).findViewById(tv_rank)).getText().toString());
        assertEquals("Helper", ((TextView) ranks.getChildAt(1).findViewById(tv_name)).getText().toString());
    }
}
