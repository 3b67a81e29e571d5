/*
 * Checks SelectTeamActivity: the team list is loaded from the server, a tapped row becomes the
 * selection and unchecks the others, and confirming sends the choice, which the server records as
 * the user's current team. Teams and memberships are set up through the server API with the tokens
 * that signUp returns. Outcomes are read back from the server's store.json.
 */
package com.nortetor.agservice.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nortetor.agservice.user.R;
import com.nortetor.commonservice.user.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The current team is switched on the team selection screen. */
public class SelectTeamTest extends AccountTestBase {

    /**
     * Rows exist only after the list reply and a layout pass, so this waits until the RecyclerView
     * has bound a holder at that position before clicking its item view.
     */
    private static void tapRow(SelectTeamActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_team);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String currentTeamOf(UserInfo user) throws Exception {
        // Reads the current team id straight from the server's stored users, keyed by the user's
        // id.
        return store().getAsJsonObject("users").getAsJsonObject(user.getId()).get("currentTeam").getAsString();
    }

    @Test
    public void switchTheCurrentTeam() throws Exception {
        UserInfo me = loggedIn("pilot@example.com", "secret1");
        post("/tagri/app/api/v1/team/create", me.token, "name", "North");
        JsonObject south = post("/tagri/app/api/v1/team/create", me.token, "name", "South");

        SelectTeamActivity activity = Robolectric.buildActivity(SelectTeamActivity.class).setup().get();
        waitFor(() -> activity.teams.size() == 2);
        // Row 1 is South, the second team created.
        tapRow(activity, 1);
        assertEquals("South", activity.getSelectTeam().getTeamName());
        assertFalse(activity.teams.get(0).isChecked());

        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        // The team id the create call returned must now be the stored current team.
        assertEquals(south.get("teamId").getAsString(), currentTeamOf(me));

        // the user center shows the new team, and this user as its captain
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        waitFor(() -> withText(center.getWindow().getDecorView(), "South") != null);
        waitFor(() -> withText(center.getWindow().getDecorView(), center.getString(R.string.captain)) != null);
    }

    @Test
    public void aTeamThatDroppedTheUserIsRefusedAndTheScreenStays() throws Exception {
        UserInfo leader = signUp("leader@example.com", "secret1");
        JsonObject team = post("/tagri/app/api/v1/team/create", leader.token, "name", "East");
        UserInfo me = loggedIn("pilot@example.com", "secret1");
        // The leader adds this user to East, so the list shows exactly one team.
        post("/tagri/app/api/v1/team/addUser", leader.token, "mobile", "pilot@example.com", "teamId", team.get("teamId").getAsString());

        SelectTeamActivity activity = Robolectric.buildActivity(SelectTeamActivity.class).setup().get();
        waitFor(() -> activity.teams.size() == 1);
        // The user is removed after the list has loaded, so the screen still offers East while the
        // server no longer counts the user in it.
        post("/tagri/app/api/v1/team/kickUser", leader.token, "user", me.getId(), "teamId", team.get("teamId").getAsString());
        tapRow(activity, 0);
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "not a member of this team".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The selection stays in place after the refusal.
        assertNotNull(activity.getSelectTeam());
    }
}
