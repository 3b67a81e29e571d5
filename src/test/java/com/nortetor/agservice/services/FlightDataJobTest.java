/*
 * Filters the data center's flights by aircraft and then follows one flight into its record. The
 * test finds the DataFragment, waits for the unfiltered total of 2, and opens the filter panel.
 * Reflection reads that panel from a private field so the test can pick the third aircraft tag and
 * apply it. It expects a total of 1 and one day row. Each later click starts an activity whose
 * intent nextStarted() hands to open(), first FlightDataActivity and then FlightRecordActivity,
 * and the record's texts are checked once its worker name appears.
 */
package com.nortetor.agservice.services;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.services.app.ui.activity.FlightDataActivity;
import com.nortetor.agservice.services.app.ui.activity.FlightRecordActivity;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.fragment.DataFragment;
import com.nortetor.agservice.services.app.ui.fragment.FlightRecordFragment;
import com.nortetor.agservice.services.app.ui.view.DataListView;
import com.nortetor.agservice.services.app.ui.view.DataScreenView;
import com.nortetor.agservice.services.app.ui.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In the data center, filter this month's flights by aircraft, open the day's flights and one
 * flight's record.
 */
public class FlightDataJobTest extends CloudTestBase {

    /**
     * The cast throws ClassCastException if the id is not a TextView, and the call throws
     * NullPointerException if no view has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void filterFlightsAndOpenARecord() throws Exception {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        DataFragment data = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataFragment) {
                data = (DataFragment) f;
            }
        }
        View page = data.getView();
        // Looking up recycler_view inside the DataListView ties the days list to the data_list
        // view.
        RecyclerView days = ((DataListView) page.findViewById(data_list)).findViewById(recycler_view);
        // A total of 2 confirms that the unfiltered month has loaded before the filter changes it.
        await(() -> "2".equals(text(page, tv_total_sorties)));

        // filter: aircraft SN002
        page.findViewById(tv_screen).performClick();
        // dataScreenView is private to DataFragment, so reflection reads it once the tv_screen
        // click has been handled.
        java.lang.reflect.Field f = DataFragment.class.getDeclaredField("dataScreenView");
        f.setAccessible(true);
        DataScreenView screen = (DataScreenView) f.get(data);
        TagFlowLayout aircraft = screen.findViewById(ftv_aerocraft);
        await(() -> aircraft.getChildCount() == 3); // "All", SN001, SN002
        // Index 2 is the third tag, the second aircraft after "All", and it must be labelled
        // "Drone 2".
        assertEquals("Drone 2", ((TextView) aircraft.getChildAt(2)).getText().toString());
        aircraft.getChildAt(2).performClick();
        await(() -> aircraft.getChildCount() == 2); // "All" and the one aircraft the choice leaves
        // This tv_screen is looked up inside the filter panel, so it is a different view from the
        // page's tv_screen clicked above; clicking it applies the chosen aircraft.
        screen.findViewById(tv_screen).performClick();
        await(() -> "1".equals(text(page, tv_total_sorties)));
        // rows() lays the list out at 480×1600 so that its children exist; one row means the
        // filter left a single day.
        assertEquals(1, rows(days).size());

        // the day's flights, then one flight's record
        days.getChildAt(0).findViewById(ll_content).performClick();
        // open() also adds the screen to OPENED, so stopCloud destroys it after the test.
        FlightDataActivity flights = open(FlightDataActivity.class, nextStarted());
        // As with DataFragment, the last FlightRecordFragment found is kept, and records stays
        // null if there is none.
        FlightRecordFragment records = null;
        for (Fragment r : flights.getSupportFragmentManager().getFragments()) {
            if (r instanceof FlightRecordFragment) {
                records = (FlightRecordFragment) r;
            }
        }
        RecyclerView flightList = records.getView().findViewById(recy_record);
        // rows() measures and lays out again on every poll, so the count follows the adapter's
        // latest data.
        await(() -> rows(flightList).size() == 1);
        assertTrue(rows(flightList).get(0).contains("South field"));

        flightList.getChildAt(0).findViewById(rl_item).performClick();
        FlightRecordActivity record = open(FlightRecordActivity.class, nextStarted());
        // The worker name arrives with the record's load, so waiting for "Helper" ensures the
        // fields read next are filled.
        await(() -> "Helper".equals(text(record.getWindow().getDecorView(), tv_worker)));
        assertEquals("Drone 2", text(record.getWindow().getDecorView(), tv_aerocraft_name));
        assertEquals("102", text(record.getWindow().getDecorView(), tv_flight_record_num));
    }
}
