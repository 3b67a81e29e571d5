/*
 * Each test starts from createTask, which fills CreateTaskActivity through its date dialog and the
 * crop, team and field pickers, then returns the task manager's task list. That RecyclerView stays
 * alive under later screens, so a test can reopen the task with openTask, act on it through the
 * More menu helper more(), and wait for the same list to show the new state. The end state is also
 * checked against the store's tasks object. Before the next tap, each step waits for the picker's
 * choice to appear on the screen that opened it, or for a screen to finish.
 */
package com.nortetor.agservice.services;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetor.agservice.services.app.ui.activity.CreateTaskActivity;
import com.nortetor.agservice.services.app.ui.activity.CropTypeActivity;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.activity.SelectGroundActivity;
import com.nortetor.agservice.services.app.ui.activity.SelectTeamActivity;
import com.nortetor.agservice.services.app.ui.activity.TaskDetailsActivity;
import com.nortetor.agservice.services.app.ui.fragment.TaskFragment;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;

import org.junit.Test;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Create a task with a crop, a team and a field from the task page, then complete it from
 * its details, or edit, revoke and delete it.
 */
public class TaskJobTest extends CloudTestBase {

    /**
     * Returns the first TaskFragment of the main activity, and throws an AssertionError that names
     * the failure when the page is missing.
     */
    private static TaskFragment taskPage(ManageMainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                return (TaskFragment) f;
            }
        }
        throw new AssertionError("no task page");
    }

    /** Creates "Spray north" for today, on Rice, for team Alpha, on North field; returns the task list. */
    private static RecyclerView createTask() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        TaskFragment tasks = taskPage(main);
        RecyclerView list = tasks.getView().findViewById(recycler_view);
        tasks.getView().findViewById(iv_add_task).performClick();
        CreateTaskActivity create = open(CreateTaskActivity.class, nextStarted());
        ((EditText) create.findViewById(et_ground_name)).setText("Spray north");

        create.findViewById(rl_task_time).performClick();
        // The date dialog is set to today's fields; Calendar months count from 0, as
        // DatePicker.updateDate expects.
        java.util.Calendar today = java.util.Calendar.getInstance();
        ((android.widget.DatePicker) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(datePicker))
                .updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        confirmLatestDialog();

        create.findViewById(rl_crop_type).performClick();
        CropTypeActivity crops = open(CropTypeActivity.class, nextStarted());
        RecyclerView cropList = crops.findViewById(recycler_view);
        await(() -> rows(cropList).size() == 3); // the two crops and a row to type another
        // The first crop row is Rice, as the wait below requires.
        cropList.getChildAt(0).performClick();
        crops.findViewById(rtv_confirm).performClick();
        await(() -> ((TextView) create.findViewById(tv_crop_type)).getText().toString().contains("Rice"));

        create.findViewById(rl_assign_team).performClick();
        SelectTeamActivity teams = open(SelectTeamActivity.class, nextStarted());
        RecyclerView teamList = teams.findViewById(recycler_view);
        await(() -> rows(teamList).size() == 1);
        // Alpha is the only team row.
        teamList.getChildAt(0).performClick();
        teams.findViewById(rtv_confirm).performClick();
        await(() -> ((TextView) create.findViewById(tv_assign_team)).getText().toString().contains("Alpha"));

        create.findViewById(rl_relation_ground).performClick();
        SelectGroundActivity grounds = open(SelectGroundActivity.class, nextStarted());
        RecyclerView groundList = grounds.findViewById(recycler_view);
        // Both fields must be listed before the toolbar's right text is tapped.
        await(() -> rows(groundList).size() == 2);
        ((TxgToolBar) grounds.findViewById(txg_tool_bar)).rightTextTV.performClick();
        rows(groundList);
        // The field is chosen by tapping the row's cl_content view, not the row itself.
        groundList.getChildAt(0).findViewById(cl_content).performClick();
        grounds.findViewById(rtv_confirm).performClick();
        await(() -> ((TextView) create.findViewById(tv_relation_ground)).getText().toString().contains("North field"));

        // Creating closes the screen, and the task list then shows the one task with its name and
        // the new_task status.
        create.findViewById(rtv_create_task).performClick();
        await(create::isFinishing);
        await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("Spray north"));
        assertTrue(rows(list).get(0).contains(AppContext.getResString(R.string.new_task)));
        return list;
    }

    /**
     * Opens the first row's details; each test holds a single task, so this is the task just made.
     */
    private static TaskDetailsActivity openTask(RecyclerView list) {
        list.getChildAt(0).performClick();
        return open(TaskDetailsActivity.class, nextStarted());
    }

    /** Taps an entry of the details' More menu. */
    private static void more(TaskDetailsActivity details, int entry) {
        ((TxgToolBar) details.findViewById(txg_tool_bar)).rightTextTV.performClick();
        // The menu is the application's latest popup window, and entry is the view id of the item
        // inside its content.
        org.robolectric.Shadows.shadowOf(AppContext.getInstance()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    @Test
    public void createAndCompleteATask() {
        RecyclerView list = createTask();
        TaskDetailsActivity details = openTask(list);
        // A new task shows the complete button; after the confirm dialog, its row reads completed.
        assertEquals(android.view.View.VISIBLE, details.findViewById(rtv_complete_task).getVisibility());
        details.findViewById(rtv_complete_task).performClick();
        confirmLatestDialog();
        await(() -> rows(list).size() == 1 && rows(list).get(0).contains(AppContext.getResString(R.string.completed)));
    }

    /** An edit of the name keeps the task's field and team; the task is then revoked and deleted. */
    @Test
    public void editRevokeAndDeleteATask() {
        RecyclerView list = createTask();
        TaskDetailsActivity details = openTask(list);
        more(details, tv_edit_info);
        CreateTaskActivity edit = open(CreateTaskActivity.class, nextStarted());
        ((EditText) edit.findViewById(et_ground_name)).setText("Spray north twice");
        edit.findViewById(rtv_create_task).performClick();
        await(edit::isFinishing);
        // The edit saves onto the same task: the list keeps one row, now with the new name.
        await(() -> rows(list).size() == 1 && rows(list).get(0).contains("Spray north twice"));

        TaskDetailsActivity edited = openTask(list);
        // The field and the team survive the name edit.
        assertTrue(((TextView) edited.findViewById(tv_relation_ground)).getText().toString().contains("North field"));
        assertTrue(((TextView) edited.findViewById(tv_assign_team)).getText().toString().contains("Alpha"));
        more(edited, tv_revoke_task);
        confirmLatestDialog();
        // Revoking closes the details and the row reads rescinded. The revoked task can then be
        // deleted, which leaves no row and an empty tasks object in the store.
        await(() -> edited.isFinishing() && rows(list).size() == 1 && rows(list).get(0).contains(AppContext.getResString(R.string.rescinded)));

        TaskDetailsActivity revoked = openTask(list);
        more(revoked, tv_delete_task);
        confirmLatestDialog();
        await(() -> revoked.isFinishing() && rows(list).isEmpty());
        assertEquals(0, store().getAsJsonObject("tasks").size());
    }

    /** A crop typed in by hand stays on the task when a later edit changes only its name. */
    @Test
    public void anEditKeepsTheTypedCrop() {
        RecyclerView list = createTask();
        more(openTask(list), tv_edit_info);
        CreateTaskActivity edit = open(CreateTaskActivity.class, nextStarted());
        edit.findViewById(rl_crop_type).performClick();
        CropTypeActivity crops = open(CropTypeActivity.class, nextStarted());
        RecyclerView cropList = crops.findViewById(recycler_view);
        await(() -> rows(cropList).size() == 3);
        ((EditText) cropList.getChildAt(2).findViewById(tv_plane_name)).setText("Barley");
        // Row 2 is the typed-entry row: Barley goes into its text box, and the row is then chosen.
        cropList.getChildAt(2).performClick();
        crops.findViewById(rtv_confirm).performClick();
        await(() -> ((TextView) edit.findViewById(tv_crop_type)).getText().toString().contains("Barley"));
        edit.findViewById(rtv_create_task).performClick();
        await(edit::isFinishing);
        await(() -> rows(list).size() == 1 && rows(list).get(0).contains("Barley"));

        more(openTask(list), tv_edit_info);
        CreateTaskActivity again = open(CreateTaskActivity.class, nextStarted());
        ((EditText) again.findViewById(et_ground_name)).setText("Spray north twice");
        again.findViewById(rtv_create_task).performClick();
        await(again::isFinishing);
        await(() -> rows(list).size() == 1 && rows(list).get(0).contains("Spray north twice"));
        // With one task in the store, the first entry of tasks is that task, and its cropName must
        // still be Barley after the name-only edit.
        com.google.gson.JsonObject task = store().getAsJsonObject("tasks").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Barley", task.get("cropName").getAsString());
    }
}
