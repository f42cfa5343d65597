/*
 * Converts between dd/MM/yyyy date strings and epoch millisecond timestamps, using the device's
 * default locale and time zone in both directions.
 */
package miho.ezfit.helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    private static final String DATE_FORMAT_1 = "dd/MM/yyyy";

    /**
     * Parses to the millisecond of local midnight that starts the given day. A string that does
     * not parse prints its stack trace and returns 0L.
     */
    public static long getTimestamp(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault());
            Date d = format.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L; // invalid date
    }

    public static String getDate(long timestamp) {
        Date date = new Date(timestamp);
        DateFormat format = new SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }
}
