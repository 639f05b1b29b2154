package app.util;

import calendar.CalendarProvider;

import java.util.Calendar;
import java.util.Locale;

/**
 * Utility class to check expiry dates given as year and month.
 */
public class ExpiryChecker {

    /**
     * Checks if the given expiry date is in the past compared to the current date.
     *
     * @param expireYear  The expiry year, with two or four digits.
     * @param expireMonth The expiry month, counted from 1.
     * @return true if the date is expired, false otherwise.
     */
    public static boolean isExpired(int expireYear, int expireMonth) {
        // A year before the current one counts as expired whatever the month.
        if (isPastYear(expireYear)) {
            return true;
        }

        Calendar calendar = CalendarProvider.getCalendar();
        int currentYear = calendar.get(Calendar.YEAR);
        int expandedYear = expandYear(expireYear);

        // Calendar.MONTH counts from 0, hence the +1. The current month is not yet expired, and a
        // later year never is.
        return expandedYear == currentYear && expireMonth < (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Checks if the given year is in the past compared to the current year.
     *
     * @param year The year to check.
     * @return true if the year is in the past, false otherwise.
     */
    public static boolean isPastYear(int year) {
        int expandedYear = expandYear(year);
        int currentYear = CalendarProvider.getCalendar().get(Calendar.YEAR);
        return expandedYear < currentYear;
    }

    /**
     * Expands a two-digit year to a full four-digit year.
     *
     * @param year The year to expand.
     * @return The expanded year.
     */
    private static int expandYear(int year) {
        // Only 0 to 99 get the current century prefixed: with a current year of 2030, 7 becomes
        // 2007. Negatives and three-digit years pass through unchanged.
        if (year < 100 && year >= 0) {
            String currentYear = String.valueOf(CalendarProvider.getCalendar().get(Calendar.YEAR));
            String prefix = currentYear.substring(0, currentYear.length() - 2);
            String formattedYear = String.format(Locale.US, "%s%02d", prefix, year);
            year = Integer.parseInt(formattedYear);
        }
        return year;
    }
}
