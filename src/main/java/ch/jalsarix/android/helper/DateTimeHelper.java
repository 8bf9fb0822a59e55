/*
 * Parses timestamps in the "yyyy-MM-dd HH:mm:ss" form and turns them into epoch milliseconds or a
 * "day month year" label whose month name comes from the current activity's string resources. Both
 * public methods parse with a fresh SimpleDateFormat in the device's default time zone. Neither
 * lets a failure escape: each prints the stack trace and returns a fallback value.
 */
package ch.jalsarix.android.helper;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeHelper {
    /**
     * Returns 0 for null or unparsable input, which is the same value as the epoch instant itself.
     */
    public static long getMillisFromDateString(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }
    /**
     * Calendar.MONTH is zero-based, and that index is what getMonthName switches on. Day 5 with
     * month index 2 yields "5 " plus the March resource plus " " and the year. Any parse failure
     * yields an empty string.
     */
    public static String getFormattedDateFromDateString(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            return day + " " + getMonthName(month) + " " + year;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Needs BaseActivity.currentActivity to be set so it can resolve the localized names. An index
     * outside the twelve Calendar constants gives an empty string.
     */
    private static String getMonthName(int month) {
        switch (month) {
            case Calendar.JANUARY:
                return BaseActivity.currentActivity.getString(R.string.month_name_january);
            case Calendar.FEBRUARY:
                return BaseActivity.currentActivity.getString(R.string.month_name_february);
            case Calendar.MARCH:
                return BaseActivity.currentActivity.getString(R.string.month_name_march);
            case Calendar.APRIL:
                return BaseActivity.currentActivity.getString(R.string.month_name_april);
            case Calendar.MAY:
                return BaseActivity.currentActivity.getString(R.string.month_name_may);
            case Calendar.JUNE:
                return BaseActivity.currentActivity.getString(R.string.month_name_jun);
            case Calendar.JULY:
                return BaseActivity.currentActivity.getString(R.string.month_name_july);
            case Calendar.AUGUST:
                return BaseActivity.currentActivity.getString(R.string.month_name_august);
            case Calendar.SEPTEMBER:
                return BaseActivity.currentActivity.getString(R.string.month_name_september);
            case Calendar.OCTOBER:
                return BaseActivity.currentActivity.getString(R.string.month_name_october);
            case Calendar.NOVEMBER:
                return BaseActivity.currentActivity.getString(R.string.month_name_november);
            case Calendar.DECEMBER:
                return BaseActivity.currentActivity.getString(R.string.month_name_december);
            default:
                return "";
        }

    }
}
