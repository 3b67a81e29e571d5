package com.nortetor.agservice.services.app.ui.view.weekpicker;

import com.nortetor.agservice.services.app.ui.view.weekpicker.entity.Week;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The report's weeks run Monday 00:00 to Sunday 23:59:59.999, a Sunday included in the week that
 * began the Monday before, and go back one week at a time.
 */
public class WeekPickerDialogTest {

    @Test
    public void weeksRunMondayToSunday() {
        // Sunday 13 December 2026, late evening
        List<Week> weeks = WeekPickerDialog.weeksUpTo(new GregorianCalendar(2026, Calendar.DECEMBER, 13, 22, 30), 2);
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 7).getTime(), weeks.get(0).getWeekBeginDate());
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 14).getTimeInMillis() - 1, weeks.get(0).getWeekEndDate().getTime());
        assertEquals("2026.11.30-2026.12.06", weeks.get(1).getSelectWeekBeginAndEnd());
    }
}
