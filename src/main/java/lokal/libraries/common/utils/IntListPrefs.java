package lokal.libraries.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stores an integer list as one delimited string in the default SharedPreferences.
 */
public final class IntListPrefs {

    public final SharedPreferences prefs;

    public IntListPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final ArrayList<Integer> getIntList(String key) {
        /*
         * Get a string from the sharedPreferences and parse with the delimiter to make it an int list
         */
        String cachedItem = prefs.getString(key, "");
        // An absent key yields an empty string, which splits to an empty list; any non-integer
        // element makes parseInt throw NumberFormatException.
        String[] parsed = TextUtils.split(cachedItem, "\u201a\u2017\u201a");
        ArrayList<String> cachedItems = new ArrayList<>(Arrays.asList(parsed));

        ArrayList<Integer> integers = new ArrayList<>();

        for (String cached : cachedItems) {
            int parseInt = Integer.parseInt(cached);
            integers.add(parseInt);
        }
        return integers;
    }

    public final void putIntList(ArrayList<Integer> list, String key) {
        Integer[] items = list.toArray(new Integer[list.size()]);

        /*
         * Joins all the integers in the array and stores them in the sharedPreferences with a delimiter
         */
        prefs.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", items)).apply();
    }
}
