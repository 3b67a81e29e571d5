/*
 * Drives the fault feedback popup end to end against a fake aircraft. A one-group fault list
 * parsed with Gson feeds the popup, whose log button opens a dialog; the test waits for its
 * spinner to offer exactly one log file, types a description and confirms. It then polls the local
 * upload-record DAO for a row under a timestamp key and uses that row's record value to find the
 * matching entry under "loggers" in store(), checking its content, aircraft id and url prefix.
 * setUp initialises the database manager before the aircraft is created, and tearDown closes the
 * aircraft.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.gcs.app.db.UploadRecord;
import com.nortetor.agservice.gcs.app.model.FaultBean;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the fault list, a fault is reported with the aircraft's black-box log of the day: the
 * aircraft uploads the log itself, and the AG service keeps the report with the log's name and the
 * description; the tablet records the upload.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class FaultFeedbackTest extends AccountTestBase {
    /**
     * Each test gets its own aircraft: setUp creates it and tearDown closes it.
     */
    private FakeAircraft aircraft;

    @Before
    public void setUp() throws Exception {
        // The manager is initialised with the Robolectric application before any DAO in the test
        // is read.
        AgDataBaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        aircraft = new FakeAircraft("00:11:22:33:44:73");
    }

    @After
    public void tearDown() {
        aircraft.close();
    }

    @Test
    public void faultIsReportedWithTheBlackBoxLog() throws Exception {
        loggedIn("13800000183", "secret183");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // Gson's fromJson parses leniently, so unquoted keys and single-quoted strings are
        // accepted; the result is one group "Spray" holding a single fault with code 301.
        FaultBean faults = new Gson().fromJson("{faultList:{Spray:[{code:301,message:'Pump blocked',"
                + "handleMessage:'Clean the filter'}]}}", FaultBean.class);
        FeedbackPopuWind feedback = new FeedbackPopuWind(activity, faults.faultList);
        feedback.showPopupWindow();
        // The single "Spray" group means the adapter must report exactly one group.
        assertEquals(1, ((ExpandableListView) feedback.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount());

        feedback.findViewById(R.id.btn_log).performClick();
        // getLatestDialog returns the most recently shown dialog, which is the one the log button
        // just opened.
        Dialog logs = ShadowDialog.getLatestDialog();
        MaterialSpinner files = logs.findViewById(R.id.spinner_select);
        // The file list fills in asynchronously, so this polls; the null check comes first so that
        // size() is never called on missing items.
        waitFor(() -> files.getItems() != null && files.getItems().size() == 1);
        ((EditText) logs.findViewById(R.id.et_desc)).setText("pump stops after two minutes");
        logs.findViewById(R.id.btn_right).performClick();

        // the upload is recorded under the log's creation time, with the report's id
        String created = String.valueOf(1700000000L * 1000);
        // The record is written asynchronously, so this polls until the DAO finds a row. The long
        // literal keeps 1700000000 × 1000 = 1700000000000 from overflowing int.
        waitFor(() -> AgDataBaseManager.getInstance().getDataBase().uploadRecordDao().loadUpLoadRecordByIds(created) != null);
        UploadRecord record = AgDataBaseManager.getInstance().getDataBase().uploadRecordDao().loadUpLoadRecordByIds(created);
        // The value in record.getRecord() is the key of the report's entry inside the "loggers"
        // object.
        JsonObject logger = store().getAsJsonObject("loggers").getAsJsonObject(record.getRecord());
        assertEquals("pump stops after two minutes", logger.get("content").getAsString());
        // The report must carry the id from the fake drone's own state, not a fixed string.
        assertEquals(aircraft.drone.getState().aplId, logger.get("boomId").getAsString());
        assertTrue(logger.get("url").getAsString().startsWith("blackbox/"));
    }
}
