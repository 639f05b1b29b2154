package calendar;

import java.util.Calendar;

/**
 * Hands out Calendar objects; a preset mCalendar fixes the time every caller sees, and each call
 * returns its own object.
 */
public class CalendarProvider {

    private static CalendarProvider  instance;

    protected Calendar mCalendar;


    // Returns a copy of the preset calendar if one is set, otherwise the current calendar.
    private Calendar createCalendar() {
        if (mCalendar != null) return (Calendar) mCalendar.clone();

                return Calendar.getInstance();

    }

    public static Calendar getCalendar() {
        return CalendarProvider.getInstance().createCalendar();
    }


    protected static CalendarProvider getInstance() {
        if (null == instance) {
            instance = new CalendarProvider();
        }
        return instance;
    }
}
