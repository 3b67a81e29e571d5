/*
 * Drives the environment switch screen under Robolectric. A test environment is added to the
 * static agservice module list, the screen is opened from the Intent that
 * AppContext.gotoEnvSwitchUI starts, and a click on its row is simulated. The test then expects
 * that bean to be the current one, its URL and name stored in the module's preferences file,
 * exactly one change event, the row mark moved to it, and no new event on a second click.
 * MODULE_AGSERVICE and the listener registry are static, so tearDown undoes both after each test.
 */
package com.zenbetec.environmentswitcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetor.commonsdk.AppContext;
import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Choosing an environment on the switch screen selects, stores and announces it. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchActivityTest {
    /**
     * Bean the test adds to MODULE_AGSERVICE; its name, URL and alias are what the row label, the
     * stored preferences and the assertions below look for.
     */
    private final EnvironmentBean local = new EnvironmentBean("local", "http://127.0.0.1:8080/", "本机", EnvironmentSwitcher.MODULE_AGSERVICE);

    /**
     * Runs even when an assertion fails, so the static module list and listener registry do not
     * carry the local bean or the recording listener into other tests.
     */
    @After
    public void tearDown() {
        EnvironmentSwitcher.MODULE_AGSERVICE.getEnvironments().remove(local);
        EnvironmentSwitcher.removeAllOnEnvironmentChangeListener();
    }

    @Test
    public void tappingAnEnvironmentSelectsStoresAndAnnouncesIt() {
        EnvironmentSwitcher.MODULE_AGSERVICE.getEnvironments().add(local);
        final List<Object[]> changes = new ArrayList<>();
        EnvironmentSwitcher.addOnEnvironmentChangeListener((module, old, nEw) -> changes.add(new Object[]{module, old, nEw}));

        // The activity is built from the Intent that gotoEnvSwitchUI recorded on the application
        // shadow rather than from a bare Intent, so it starts with whatever that call puts in it.
        AppContext.getInstance().gotoEnvSwitchUI(AppContext.getInstance());
        Intent opened = Shadows.shadowOf(AppContext.getInstance()).getNextStartedActivity();
        EnvironmentSwitchActivity activity = Robolectric.buildActivity(EnvironmentSwitchActivity.class, opened).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The row label is expected as the alias followed by the name in parentheses.
        int row = rowOf(list, "本机 (local)");
        Shadows.shadowOf(list).performItemClick(row);

        Context context = AppContext.getInstance();
        // assertSame: the selection read back must be the very bean that was added, not an equal
        // copy.
        assertSame(local, EnvironmentSwitcher.getAgServiceEnvironmentBean(context, true));
        // The preferences file is the package name plus .environmentswitcher, and this module's
        // keys start with agservice.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE);
        assertEquals("http://127.0.0.1:8080/", sp.getString("agserviceEnvironmentUrl", null));
        assertEquals("local", sp.getString("agserviceEnvironmentName", null));
        // Each recorded change is {module, old, new}; the old environment at index 1 is not
        // checked.
        assertEquals(1, changes.size());
        assertSame(EnvironmentSwitcher.MODULE_AGSERVICE, changes.get(0)[0]);
        assertSame(local, changes.get(0)[2]);
        // the bookmark moved to the chosen row, and a second tap changes nothing
        assertEquals(View.VISIBLE, markOf(list, row));
        assertEquals(View.INVISIBLE, markOf(list, rowOf(list, "正式 (online)")));
        // Clicking the row that is already selected must not announce again, so the count stays at
        // 1.
        Shadows.shadowOf(list).performItemClick(row);
        assertEquals(1, changes.size());
    }

    /**
     * Walks every adapter position, skips ModuleBean items, renders each remaining row with a null
     * convertView and compares its tv_name text. It throws AssertionError instead of returning -1,
     * so a missing row fails with its label.
     */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ModuleBean) {
                continue;
            }
            TextView tv = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (name.equals(tv.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Renders the row afresh and returns the visibility of its iv_mark view, which the test treats
     * as the selected-row marker.
     */
    private static int markOf(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.iv_mark).getVisibility();
    }
}
