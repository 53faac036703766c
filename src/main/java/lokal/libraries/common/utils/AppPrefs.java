/*
 * Reads and updates values in the app's default SharedPreferences, and logs to Crashlytics instead
 * of failing when no Context is available. getDaysSinceFirstLaunch and getLokalId each look up the
 * preferences themselves and fall back to a neutral result (0 days, id -1) when the context is
 * null or the value is missing. incrementCounter hands the read and write to PreferenceUtils.
 */
package lokal.libraries.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Helpers around the app's default shared preferences.
 */
public final class AppPrefs {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Only reads "matrimony_first_launch_date" and never writes it; a missing key defaults to the
     * current time, which gives 0. Integer division truncates, so a launch 36 hours ago gives
     * 129,600,000 / 86,400,000 = 1.
     */
    public static long getDaysSinceFirstLaunch(final Context context) {
        long daysSinceFirstLaunch = 0;
        final long currentTimeMillis = System.currentTimeMillis();
        final SharedPreferences preferences;
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            preferences = null;
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Without preferences the first launch counts as now
        final long firstLaunchTimeStamp = preferences != null
                ? preferences.getLong("matrimony_first_launch_date", currentTimeMillis) : currentTimeMillis;

        try {
            daysSinceFirstLaunch = (currentTimeMillis - firstLaunchTimeStamp) / 86400000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daysSinceFirstLaunch;
    }

    /**
     * Returns -1 for a null context, a missing key or a value Integer.parseInt rejects. For
     * example, "42" gives 42, while "abc" throws, is recorded to Crashlytics and yields -1.
     */
    public static int getLokalId(final Context context) {
        try {
            final SharedPreferences preferences;
            if (context == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                preferences = null;
            } else {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            String lokalId = null;
            if (preferences != null) {
                lokalId = preferences.getString("lokal_id", "-1");
            }
            return Integer.parseInt(lokalId != null ? lokalId : "-1");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return -1;
    }

    /**
     * Reads and then writes the counter in two separate calls, passing DEFAULT_VALUE to the read,
     * so the stored value grows by one per call.
     */
    public static void incrementCounter(final Context context, final String key) {
        final int currentValue = PreferenceUtils.getInt(context, DEFAULT_VALUE, key);
        PreferenceUtils.putInt(context, currentValue + 1, key);
    }
}
