/*
 * Tests date-dependent code by setting the CalendarProvider singleton's mCalendar to a fixed date,
 * which ExpiryChecker then reads as now, and clearing it after each test so the real clock
 * returns.
 */
package calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.util.ExpiryChecker;

public class CalendarProviderTest {

    @After
    public void clock() {
        CalendarProvider.getInstance().mCalendar = null;
    }

    @Test
    public void expiryIsJudgedAgainstTheProvidedMonth() {
        CalendarProvider.getInstance().mCalendar = new GregorianCalendar(2030, Calendar.MAY, 15);

        // With the clock at May 2030, month 4 of year 30 is expired but month 5 is not, so the
        // clock's own month does not yet count as expired.
        assertTrue(ExpiryChecker.isExpired(30, 4));
        assertFalse(ExpiryChecker.isExpired(30, 5));
        assertFalse(ExpiryChecker.isExpired(2030, 6));
        assertTrue(ExpiryChecker.isExpired(29, 12));
        assertFalse(ExpiryChecker.isExpired(31, 1));
        assertTrue(ExpiryChecker.isPastYear(2029));
        assertFalse(ExpiryChecker.isPastYear(30));
    }

    @Test
    public void eachCallerGetsItsOwnCopyOfThePresetTime() {
        CalendarProvider.getInstance().mCalendar = new GregorianCalendar(2030, Calendar.MAY, 15);
        // Adding five years to one returned calendar leaves the next call at 2030, so each call
        // returns a separate copy.
        CalendarProvider.getCalendar().add(Calendar.YEAR, 5);
        assertEquals(2030, CalendarProvider.getCalendar().get(Calendar.YEAR));

        CalendarProvider.getInstance().mCalendar = null;
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), CalendarProvider.getCalendar().get(Calendar.YEAR));
    }
}
