/*
 * Sends app analytics events to the Adjust SDK. init starts the SDK in production mode with
 * logging suppressed, attaches an attribution listener and hands the stored push token to Adjust.
 * logEvent turns an event name into an Adjust token through a map that is read lazily from a JSON
 * string in the default SharedPreferences; refreshConfig can read it again. Among the lifecycle
 * calls only pause and resume reach the SDK, and user properties, reset and the rest do nothing.
 */
package lokal.libraries.common.analytics.trackers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import lokal.libraries.common.utils.PreferenceUtils;

import callback.InputContentCallback;
import lokal.libraries.common.R;

import tracking.Tracker;

public final class AdjustSdkAnalyticsTracker implements Tracker {
    public final Context context;
    /**
     * Maps event names to Adjust tokens. It stays null until the first named event, so the
     * mappings load lazily.
     */
    public HashMap eventMap;

    public AdjustSdkAnalyticsTracker(Context context) {
        this.context = context;
    }

    @Override
    public final void onUserProperties(Bundle bundle) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onPause() {
        Adjust.onPause();
    }

    @Override
    public final void onEvent(Bundle bundle) {
        try {
            String eventToken = null;
            if (!(bundle == null || TextUtils.isEmpty(bundle.getString("event_name")))) {
                if (this.eventMap == null) {
                    this.eventMap = new HashMap();
                    loadEventMappings(this.eventMap);
                }
                eventToken = (String) this.eventMap.get(bundle.getString("event_name"));
            }
            // An event with no mapped token is dropped without any call to Adjust.
            if (!TextUtils.isEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                // Every bundle entry, event_name included, becomes a callback parameter through
                // String.valueOf, so a null value is sent as the text null.
                for (String next : bundle.keySet()) {
                    adjustEvent.addCallbackParameter(next, String.valueOf(bundle.get(next)));
                }
                Adjust.trackEvent(adjustEvent);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void refreshConfig() {
        // Reloads only after logEvent has built the map. putAll merges, so a name removed from the
        // stored JSON keeps its old token.
        HashMap hashMap = this.eventMap;
        if (hashMap != null) {
            loadEventMappings(hashMap);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void initialize() {
        AdjustConfig adjustConfig = new AdjustConfig(this.context, this.context.getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_PRODUCTION);
        adjustConfig.setLogLevel(LogLevel.SUPRESS);
        adjustConfig.setOnAttributionChangedListener(new InputContentCallback(this, 11));
        Adjust.onCreate(adjustConfig);
        // The token is sent at most once: after sending, the flag is set and later init calls skip
        // this step. An empty token leaves the flag false, so the next init tries again.
        if (!PreferenceUtils.getBoolean(this.context, "is_firebase_token_updated_to_adjust", false) && !TextUtils.isEmpty(PreferenceUtils.getString(this.context, "unique_token", ""))) {
            Adjust.setPushToken(PreferenceUtils.getString(this.context, "unique_token", ""), this.context);
            PreferenceUtils.putBoolean(this.context, "is_firebase_token_updated_to_adjust", true);
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume() {
        Adjust.onResume();
    }

    @Override
    public final void onDestroy() {
    }

    // Merges the event-name to Adjust-token mapping stored as JSON in the default preferences into the given map.
    public final void loadEventMappings(HashMap hashMap) {
        String storedJson = null;
        SharedPreferences preferences;
        if (this.context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            preferences = null;
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        }
        String str = "";
        if (preferences != null) {
            storedJson = preferences.getString("adjust_events_to_log", "");
        }
        if (storedJson != null) {
            str = storedJson;
        }
        if (!str.isEmpty()) {
            try {
                // For example, stored JSON {"signup":"tok1"} makes logEvent for signup send an
                // AdjustEvent with token tok1. Malformed JSON is reported and leaves the map
                // unchanged.
                Map map = (Map) new Gson().fromJson(str, new TypeToken<Map<String, String>>() {
                }.getType());
                if (!map.isEmpty()) {
                    hashMap.putAll(map);
                }
            } catch (Throwable throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }
}
