/*
 * Walks the team pages in one test. It creates Bravo from TeamFragment, then opens Alpha's member
 * list through TeamInfoActivity, adds a member found by phone and removes Helper. The team list
 * and the member list stay open underneath, so after each child screen finishes, the test waits
 * for those lists to change. R here is the common resources class, which is why the services ids
 * are written in full.
 */
package com.nortetor.agservice.services;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nortetor.agservice.services.app.ui.activity.AddMemberActivity;
import com.nortetor.agservice.services.app.ui.activity.CreateTeamActivity;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.activity.MemberInfoActivity;
import com.nortetor.agservice.services.app.ui.activity.MemberListActivity;
import com.nortetor.agservice.services.app.ui.activity.TeamInfoActivity;
import com.nortetor.agservice.services.app.ui.fragment.TeamFragment;
import com.nortetor.commonres.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the task manager's team page, create a team; in team Alpha add a member by phone and
 * remove one.
 */
public class TeamJobTest extends CloudTestBase {

    @Test
    public void createTeamAddAndRemoveMembers() {

        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        TeamFragment teams = managePage(main, TeamFragment.class);
        RecyclerView teamList = teams.getView().findViewById(com.nortetor.agservice.services.R.id.recycler_view);
        // Alpha is the only team at the start.
        await(() -> rows(teamList).size() == 1);
        assertTrue(rows(teamList).get(0).contains("Alpha"));

        // create a team
        teams.getView().findViewById(com.nortetor.agservice.services.R.id.tv_create_team).performClick();
        CreateTeamActivity create = open(CreateTeamActivity.class, nextStarted());
        ((EditText) create.findViewById(com.nortetor.agservice.services.R.id.et_ground_name)).setText("Bravo");
        create.findViewById(com.nortetor.agservice.services.R.id.rtv_create).performClick();
        await(create::isFinishing);
        await(() -> rows(teamList).size() == 2);
        // Bravo is added after Alpha, as the second row.
        assertTrue(rows(teamList).get(1).contains("Bravo"));

        // Alpha's members
        teamList.getChildAt(0).performClick();
        TeamInfoActivity info = open(TeamInfoActivity.class, nextStarted());
        // contentEquals compares the title's CharSequence directly, without building a String.
        await(() -> "Alpha".contentEquals(((android.widget.TextView) info.findViewById(com.nortetor.agservice.services.R.id.tv_team_name)).getText()));
        info.findViewById(com.nortetor.agservice.services.R.id.rl_member).performClick();
        MemberListActivity members = open(MemberListActivity.class, nextStarted());
        RecyclerView memberList = members.findViewById(com.nortetor.agservice.services.R.id.recycler_view);
        // Alpha starts with two members, Helper among them.
        await(() -> rows(memberList).size() == 2);

        // add Pilot by phone
        members.findViewById(com.nortetor.agservice.services.R.id.tv_add_member).performClick();
        AddMemberActivity add = open(AddMemberActivity.class, nextStarted());
        ((EditText) add.findViewById(com.nortetor.agservice.services.R.id.tv_phone)).setText("13800000002");
        add.findViewById(com.nortetor.agservice.services.R.id.rtv_add_member).performClick();
        // The searched member's screen may start later, so the wait stores the intent it finds in
        // an array the lambda can write to.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = nextStarted()) != null);
        MemberInfoActivity addInfo = open(MemberInfoActivity.class, found[0]);
        // For someone outside the team the same button adds them; the list then holds three rows,
        // one of them Pilot.
        addInfo.findViewById(com.nortetor.agservice.services.R.id.rtv_remove_or_add).performClick();
        await(addInfo::isFinishing);
        await(() -> rows(memberList).size() == 3);
        assertTrue(rows(memberList).toString().contains("Pilot"));

        // remove Helper
        int helper = -1;
        // Finds Helper's row index, keeping the last match, and taps the child at that index,
        // which takes every row to be laid out as a child.
        for (int i = 0; i < rows(memberList).size(); i++) {
            if (rows(memberList).get(i).contains("Helper")) {
                helper = i;
            }
        }
        memberList.getChildAt(helper).performClick();
        MemberInfoActivity helperInfo = open(MemberInfoActivity.class, nextStarted());
        helperInfo.findViewById(com.nortetor.agservice.services.R.id.rtv_remove_or_add).performClick();
        // Removal asks for confirmation, and its right button comes from the common R.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        await(helperInfo::isFinishing);
        await(() -> rows(memberList).size() == 2);
        assertEquals(false, rows(memberList).toString().contains("Helper"));
    }
}
