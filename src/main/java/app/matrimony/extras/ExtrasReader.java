/*
 * Reads two typed extras with class-checked lookups, a HashMap filter map from an intent and a
 * PendingIntent from a Bundle, each null when missing.
 */
package app.matrimony.extras;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public final class ExtrasReader {
    public static Object getFilterMap(Intent intent) {
        return intent.getParcelableExtra("get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra", HashMap.class);
    }

    public static Object getPendingIntent(Bundle bundle) {
        return bundle.getParcelable("dialog.intent", PendingIntent.class);
    }
}
