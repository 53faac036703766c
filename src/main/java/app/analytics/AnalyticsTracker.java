/*
 * Sends analytics events and starts Clarity session recording through the AnalyticsManager that
 * Hilt supplies for the application instance. Every log method ends in the static trackEvent,
 * which builds one Bundle from a label, the caller's extras, an event name and a category, then
 * passes it to that manager. An instance can carry a default screen name, which becomes the label
 * whenever a caller gives none. initClarity works on its own path: it reads a feature code from
 * default shared preferences and starts recording at most once, for the matching feature.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import core.AppInstanceListener;

import app.analytics.params.AnalyticsEventBuilder;

import dagger.hilt.EntryPoints;

import com.facebook.FacebookSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;


import lokal.libraries.common.analytics.trackers.ClarityTracker;

public final class AnalyticsTracker {
    public static AnalyticsTracker instance;
    /**
     * Label used when a log method gets no screen name. It stays null unless the one-argument
     * constructor sets it.
     */
    public String defaultScreenName;

    public AnalyticsTracker() {
    }

    @Deprecated
    public static AnalyticsTracker getInstance() {
        // The instance is built on the first call, and the null check is repeated inside the lock
        // so two threads that both pass the first check still create only one instance.
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public AnalyticsTracker(String defaultScreenName) {
        this.defaultScreenName = defaultScreenName;
    }

    public static void initClarity(int feature) {
        ClarityTracker gaTracker = ((AnalyticsProvider) EntryPoints.get(AppInstanceListener.instance, AnalyticsProvider.class))
                .getTracker().clarityTracker;
        if (gaTracker != null) {
            Context context = gaTracker.getContext();
            String userId = null;
            SharedPreferences preferences;
            if (context == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                preferences = null;
            } else {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            // When the preference is missing or preferences can't be read, the code 7 is used, so
            // a call with feature 7 starts recording on a fresh install.
            int recordingFeature = preferences != null ? preferences.getInt("clarity_recording_feature_code", 7) : 7;
            // Start recording only once, and only for the configured feature.
            if (gaTracker.getClarityActive() && feature == recordingFeature && !gaTracker.getClarityFlag()) {
                // The flag is set before Clarity is initialized, so later calls skip this block
                // even when they pass the matching feature.
                gaTracker.setClarityFlag(true);
                ClarityConfig config = new ClarityConfig("YOUR_CLARITY_PROJECT_ID", null, LogLevel.None,
                        ApplicationFramework.Native);
                Clarity.initialize(FacebookSdk.getApplicationContext(), config);
                if (gaTracker.getClarityActive()) {
                    SharedPreferences userPreferences;
                    if (context == null) {
                        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                        userPreferences = null;
                    } else {
                        userPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    }
                    if (userPreferences != null) {
                        userId = userPreferences.getString("lokal_id", null);
                    }
                    // An absent or empty id leaves Clarity without a custom user id.
                    if (userId != null && userId.length() != 0) {
                        Clarity.setCustomUserId(userId);
                    }
                }
            }
        }
    }

    public static void trackEvent(String event_name, String category, Bundle bundle, String analyticsScreenName) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.setLabel(analyticsScreenName);
        // The event name and category are put after the extras are merged, so they replace any
        // same-named keys from the caller's bundle. A null event name or category leaves whatever
        // the extras held.
        builder.merge(bundle);
        Bundle bundle1 = builder.bundle;
        if (event_name != null) bundle1.putString("event_name", event_name);
        if (category != null) bundle1.putString("category", category);
        ((AnalyticsProvider) EntryPoints.get(AppInstanceListener.instance, AnalyticsProvider.class)).getTracker().logEvent(bundle1);
    }

    /**
     * Records how far the user has come through onboarding (1 when it opens, 7 when it is done).
     */
    public void setOnboardingStep(int step) {
        Bundle bundle = new Bundle();
        bundle.putInt("onboarding_step", step);
        trackEvent("onboarding_step", "onboarding", bundle, defaultScreenName);
    }

    public void logTap(Bundle extras, String tag) {
        // defaultScreenName is passed straight through, so the label is null when the instance has
        // none.
        logTapNamed(tag, defaultScreenName, extras);
    }

    public void logTapNamed(String tag, String tagNamed, Bundle extras) {
        trackEvent(tag, "tap", extras, tagNamed == null ? defaultScreenName : tagNamed);
    }

    public void logScreenView(Bundle extras, String tag) {
        logScreenViewNamed(tag, defaultScreenName, extras);
    }

    public void logScreenViewNamed(String tag, String tagNamed, Bundle extras) {
        trackEvent(tag, "screen_view", extras, tagNamed == null ? defaultScreenName : tagNamed);
    }

    public void logCategoryEvent(String categoryActionTag, String categoryForEventName, Bundle bundle) {
        trackEvent(categoryActionTag, categoryForEventName, bundle, defaultScreenName);
    }

    public void logConversion(String conversionScreenName, String tag, Bundle extras) {
        // Here the first argument becomes the event name and tag becomes the label, unlike the tap
        // and screen-view methods, where tag is the event name.
        trackEvent(conversionScreenName, "conversion", extras, tag == null ? defaultScreenName : tag);
    }

    public void logEvent(Bundle extras, String tag) {
        logEvent(tag, defaultScreenName, extras);
    }

    public void logEvent(String tag, String tagNamed, Bundle extras) {
        // A null category means trackEvent adds no category key.
        trackEvent(tag, null, extras, tagNamed == null ? defaultScreenName : tagNamed);
    }

    /**
     * Hilt entry point through which the static methods fetch the app's AnalyticsManager from
     * AppInstanceListener.instance.
     */
    public interface AnalyticsProvider {
        AnalyticsManager getTracker();
    }
}
