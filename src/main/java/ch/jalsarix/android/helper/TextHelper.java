/*
 * Formats date strings and HTML content for display in TextViews.
 */
package ch.jalsarix.android.helper;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class TextHelper
{
    /**
     * Expects "yyyy-MM-dd", optionally followed by a space and a time, and returns "dd.MM.yyyy".
     * With includeTime, a fixed label and the first five characters of the time (hours and
     * minutes) are appended. Null or blank input gives "". Fewer than three date parts, or a
     * missing or too-short time when includeTime is set, throws an exception.
     */
    public static String parseDate(String dateTime, boolean includeTime)
    {
        String parsedDateTime = "";

        if( dateTime != null && !dateTime.trim().isEmpty() )
        {
            String dateTimeArray[] = dateTime.split(" ");
            String dateArray[] = dateTimeArray[0].split("-");

            String year = dateArray[0];
            String month = dateArray[1];
            String day = dateArray[2];

            parsedDateTime = includeTime ? day + "." + month + "." + year + "    Saat  " + dateTimeArray[1].substring(0, 5) : day + "." + month + "." + year;
        }

        return parsedDateTime;
    }
    public static void setTextFromHTML(TextView textView, String content)
    {
        // From API 24 the overload with a mode flag is used; older versions only offer the
        // one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        }
        else
        {
            textView.setText(Html.fromHtml(content));
        }
    }


}
