/*
 * Decides whether the current time falls strictly between a start and an end timestamp stored in
 * preferences, but only when a stored downtime flag is set. isWithinDowntime reads the flag, then
 * both timestamp strings, trims each through toMillis, parses them with SimpleDateFormat and
 * compares them with the current Date. A parse failure leaves that bound null, which makes the
 * answer false.
 */
package lokal.libraries.common.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

public final class DowntimeChecker {

    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "debug_lokal : ".concat(DowntimeChecker.class.getSimpleName());

    public static boolean isWithinDowntime(Context context) {
        final boolean isDowntimeServer = PreferenceUtils.getBoolean(context, "is_downtime_active", false);
        if (!isDowntimeServer) {
            Logger.log("remote is_downtime_active is false", new Object[0]);
            return false;
        }


        String startTimestamp = PreferenceUtils.getString(context, "start_time", "0");
        String endTimestamp = PreferenceUtils.getString(context, "end_time", "0");

        // When neither timestamp is stored, both default to "0" and land here, so missing settings
        // return false without any parsing.
        if (startTimestamp.equals(endTimestamp)) {
            Logger.log("remote startTime is equal to endTime", new Object[0]);
            return false;
        }

        Date startDate = null;
        Date endDate = null;
        {
            // Timestamps must match this pattern exactly, e.g. "2020-01-01T10:00:00.000000+0000".
            // SimpleDateFormat reads the S digits as a millisecond count, so a six-digit
            // fraction is cut to its first three digits before parsing.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.ENGLISH);
            try {
                startDate = formatter.parse(toMillis(startTimestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        {
            // A separate formatter for the end bound, so a failure here leaves only endDate null
            // and does not affect startDate.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.ENGLISH);
            try {
                endDate = formatter.parse(toMillis(endTimestamp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Date currentDate = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.ENGLISH);
        String newCurrentTime = sdf.format(currentDate);

        // Both bounds are exclusive: a current time exactly equal to the start or the end counts
        // as outside the downtime.
        final boolean isWithinDowntimeInterval = startDate != null && endDate != null
                && currentDate.after(startDate)
                && currentDate.before(endDate);
        Logger.log("remote isWithinDowntimeInterval is %s", new Object[]{isWithinDowntimeInterval});
        return isWithinDowntimeInterval;
    }

    // "2020-01-01T10:00:00.123456+0000" becomes "2020-01-01T10:00:00.123+0000".
    private static String toMillis(String timestamp) {
        // The lookahead matches only a fraction of exactly six digits; a three-digit or
        // seven-digit fraction passes through unchanged.
        return timestamp.replaceFirst("(\\.\\d{3})\\d{3}(?!\\d)", "$1");
    }
}
