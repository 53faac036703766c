/*
 * Static helpers for the matrimony feature. They read support values from JSON stored in the
 * default shared preferences and build analytics bundles for form taps. Null-tolerant accessors
 * turn profile, form and filter models into display strings, ids and lists. Phone helpers choose
 * between the contact and WhatsApp numbers. updateSelfProfileStatus picks the user's own profile
 * and saves its status ordinal into the "service_nudge_map" preference, which other code reads
 * back.
 */
package app.helpers2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import navigation.NavigationHelper;

import app.AppInstance;

import base.BaseActivity;

import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;

import matrimony.Gender;
import matrimony.ProfileStatus;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;
import lokal.libraries.common.utils.AppPrefs;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public final class FeatureFlags {
    /**
     * The payment provider the package screens pay through, looked up by its name ("razorpay");
     * Razorpay when no provider has that name.
     */
    public static Qc.PaymentProvider getPaymentProvider() {
        for (Qc.PaymentProvider provider : Qc.PaymentProvider.values()) {
            if (provider.name().equalsIgnoreCase("razorpay")) {
                return provider;
            }
        }
        return Qc.PaymentProvider.RAZORPAY;
    }

    /**
     * Reads the "matrimony_package_enquiry" link from the "matrimony_help_config" JSON preference
     * and opens it. A null context, a missing preference, bad JSON or a missing key all end in an
     * empty string, and then nothing opens.
     */
    public static void sendPackageEnquiry(Context context, AnalyticsTracker analyticsTracker) {
        String optString;
        if (TextUtils.isEmpty("matrimony_package_enquiry")) {
            return;
        }
        SharedPreferences live;
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            live = null;
        } else {
            live = PreferenceManager.getDefaultSharedPreferences(context);
        }
        try {
            optString = new JSONObject(live != null ? live.getString("matrimony_help_config", "") : "").getString("matrimony_package_enquiry");
        } catch (Exception e) {
            optString = "";
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(optString)) {
            return;
        }
        NavigationHelper.navigateTo((android.app.Activity) context, optString);
    }

    /**
     * Returns the content values of the "all" category, or a new empty list when the field, its
     * category map or that entry is absent.
     */
    public static ArrayList<MatrimonyFormContentValue> getFormCategoryValues(MatrimonyFormField matrimonyFormField) {
        return matrimonyFormField != null && matrimonyFormField.getCategories() != null
                && !matrimonyFormField.getCategories().isEmpty()
                && matrimonyFormField.getCategories().containsKey("all")
                && matrimonyFormField.getCategories().get("all") != null
                ? matrimonyFormField.getCategories().get("all").getContentValues() : new ArrayList<>();
    }

    /**
     * requestCallback is passed where buildFormBundle expects a Context, so FragmentContextWrapper
     * has to be a Context type. The merged bundle gets the tooltip tag as its type and is logged
     * as a "tap_drop_down" tap.
     */
    public static void openDropDownTap(FragmentContextWrapper requestCallback, String simpleName, String TooltipTag, AnalyticsTracker analyticsTracker) {
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        analyticsEventBuilder.merge(buildFormBundle(requestCallback, simpleName));
        analyticsEventBuilder.setType(TooltipTag);
        analyticsTracker.logTap(analyticsEventBuilder.bundle, "tap_drop_down");
    }

    /**
     * Every form bundle is tagged with the "matrimony" category and the days since first launch.
     * "form_part" is added only when str is non-null.
     */
    public static Bundle buildFormBundle(Context context, String str) {
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        analyticsEventBuilder.bundle.putString("submission_category", "matrimony");
        analyticsEventBuilder.setMatrimonyDayCount(AppPrefs.getDaysSinceFirstLaunch(context));
        if (str != null) {
            analyticsEventBuilder.bundle.putString("form_part", str);
        }
        return analyticsEventBuilder.bundle;
    }


    /**
     * Set to TRUE in the static initializer and passed to ProfileEventHelper.storeSelfProfile when
     * a self profile is chosen.
     */
    public static Boolean debugEnabled;

    static {
        "debug_lokal : ".concat(FeatureFlags.class.getSimpleName());
        debugEnabled = Boolean.TRUE;
    }

    public static String getPhoneNumber(MatrimonyProfile matrimonyProfile) {
        // Uses the contact number first, then the WhatsApp number, then an empty string.
        String contactNumber = matrimonyProfile.getContactNumber() != null && !TextUtils.isEmpty(matrimonyProfile.getContactNumber()) ? matrimonyProfile.getContactNumber() : matrimonyProfile.getWhatsappNumber() != null && !TextUtils.isEmpty(matrimonyProfile.getWhatsappNumber()) ? matrimonyProfile.getWhatsappNumber() : "";
        // A 91 prefix is removed only when the value is longer than 10 characters. A 12-character
        // value that starts with 91 drops to 10, while a 10-character value that starts with 91
        // stays as it is.
        return (contactNumber != null && contactNumber.length() > 10 && contactNumber.startsWith("91")) ? contactNumber.substring(2) : contactNumber;
    }

    /**
     * Returns null when the gender or its value title is missing. Otherwise it returns TRUE only
     * when the English title equals "female" exactly, case included.
     */
    public static Boolean isFemale(ProfileData profileData) {
        Boolean bool;
        if (profileData.getGender() != null && profileData.getGender().getValueTitle() != null) {
            bool = Boolean.valueOf("female".equals(profileData.getGender().getTitleEng()));
            return bool;
        }
        bool = null;
        return bool;
    }

    /**
     * Each call returns a new placeholder with status PROFILE_NOT_EXIST. updateSelfProfileStatus
     * uses it when no suitable profile exists.
     */
    public static MatrimonySelfProfile createEmptySelfProfile() {
        return new MatrimonySelfProfile(0, 0, Gender.NEUTRAL, "", 0, "", null, null, new ProfileData(), new ArrayList<>(), "", "", ProfileStatus.PROFILE_NOT_EXIST, "", false, Boolean.TRUE, 0f, 0, null, null);
    }

    /**
     * A null field maps to -1, so callers get an Integer without checking for null first.
     */
    public static Integer getValueIdOrDefault(MatrimonyProfileField matrimonyProfileField) {
        return matrimonyProfileField == null ? -1 : matrimonyProfileField.getValueId();
    }

    public static String getValueTitleOrEmpty(MatrimonyProfileField matrimonyProfileField) {
        return (matrimonyProfileField == null || TextUtils.isEmpty(matrimonyProfileField.getValueTitle())) ? "" : matrimonyProfileField.getValueTitle();
    }

    /**
     * Never returns null: a missing data object, missing map, missing key or null entry each give
     * a new empty list.
     */
    public static List<MatrimonyFilter> findFiltersByKey(String key, MatrimonyFilterData matrimonyFilterData) {
        List<MatrimonyFilter> filters;
        if (matrimonyFilterData != null && matrimonyFilterData.getFilterItems() != null
                && matrimonyFilterData.getFilterItems().containsKey(key)
                && matrimonyFilterData.getFilterItems().get(key) != null) {
            filters = matrimonyFilterData.getFilterItems().get(key);
        } else {
            filters = new ArrayList<>();
        }
        return filters == null ? new ArrayList<>() : filters;
    }

    /**
     * Same rule as getValueTitleOrEmpty, but shows "-" for an empty or missing title.
     */
    public static String getValueTitleOrDash(MatrimonyProfileField matrimonyProfileField) {
        return (matrimonyProfileField == null || TextUtils.isEmpty(matrimonyProfileField.getValueTitle())) ? "-" : matrimonyProfileField.getValueTitle();
    }

    public static String getWhatsappNumber(MatrimonyProfile matrimonyProfile) {
        // Mirror of getPhoneNumber with WhatsApp tried first, including the same rule for removing
        // the 91 prefix.
        String contactNumber = matrimonyProfile.getWhatsappNumber() != null && !TextUtils.isEmpty(matrimonyProfile.getWhatsappNumber()) ? matrimonyProfile.getWhatsappNumber() : matrimonyProfile.getContactNumber() != null && !TextUtils.isEmpty(matrimonyProfile.getContactNumber()) ? matrimonyProfile.getContactNumber() : "";
        return (contactNumber != null && contactNumber.length() > 10 && contactNumber.startsWith("91")) ? contactNumber.substring(2) : contactNumber;
    }

    public static String getPaymentHelpNumber(BaseActivity baseActivity) {
        SharedPreferences live = PreferenceManager.getDefaultSharedPreferences(baseActivity);
        try {
            // The key is spelled "matrimony_paymet_help_number" as it stands. Any parse failure or
            // missing key returns an empty string.
            return new JSONObject(live != null ? live.getString("matrimony_config", "") : "").getString("matrimony_paymet_help_number");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null unless both the form field and the chosen value are present. The field supplies
     * the id and English name; the value supplies its id, title and tag id.
     */
    public static MatrimonyProfileField toProfileField(MatrimonyFormField matrimonyFormField, MatrimonyFormContentValue matrimonyFormContentValue) {
        return (matrimonyFormField == null || matrimonyFormContentValue == null) ? null : new MatrimonyProfileField(matrimonyFormField.getId().intValue(), matrimonyFormField.getEnglishName(), matrimonyFormContentValue.getId(), matrimonyFormContentValue.getTitle(), matrimonyFormContentValue.getTagId());
    }

    /**
     * Chooses the first profile in list order whose status is not UNPUBLISHED and stores it
     * through ProfileEventHelper. If the list is null, empty or holds only unpublished profiles,
     * the empty placeholder is returned.
     */
    public static MatrimonySelfProfile updateSelfProfileStatus(List<MatrimonySelfProfile> list) {
        MatrimonySelfProfile emptyProfile = createEmptySelfProfile();
        MatrimonySelfProfile selfProfile = emptyProfile;
        if (list != null && !list.isEmpty()) {
            Iterator<MatrimonySelfProfile> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MatrimonySelfProfile candidate = it.next();
                if (candidate.getStatus() != ProfileStatus.UNPUBLISHED) {
                    ProfileEventHelper.INSTANCE.storeSelfProfile(candidate, debugEnabled);
                    selfProfile = candidate;
                    break;
                }
            }
        }

        // Stores the status ordinal in the "service_nudge_map" JSON preference
        Application application = AppInstance.application;
        // The stored number is the enum ordinal, so reordering ProfileStatus changes what
        // previously saved values mean.
        int ordinal = selfProfile.getStatus().ordinal();
        if (!TextUtils.isEmpty("self_matrimony_profile_status")) {
            SharedPreferences preferences = null;
            SharedPreferences readPreferences;
            if (application == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                readPreferences = null;
            } else {
                readPreferences = PreferenceManager.getDefaultSharedPreferences(application);
            }
            Map<String, Integer> nudgeMap;
            if (readPreferences == null) {
                FirebaseCrashlytics.getInstance().log("updateSharedPreferences(boolean) getDefaultSharedPrefs is null");
                nudgeMap = null;
            } else {
                String json = readPreferences.getString("service_nudge_map", "");
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // Unreadable JSON is sent to Crashlytics and becomes a new map, so every
                        // other key previously in the preference is dropped on the next write.
                        nudgeMap = (HashMap<String, Integer>) new Gson()
                                .fromJson(json, new TypeToken<HashMap<String, Integer>>() {}.getType());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        nudgeMap = null;
                    }
                } else {
                    nudgeMap = null;
                }
            }
            if (nudgeMap == null) {
                nudgeMap = new HashMap<>();
            }
            // Other entries already in the map are kept; only this key is overwritten.
            nudgeMap.put("self_matrimony_profile_status", ordinal);
            if (application == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            } else {
                preferences = PreferenceManager.getDefaultSharedPreferences(application);
            }
            if (preferences != null) {
                try {
                    JSONObject object = new JSONObject(nudgeMap);
                    // apply() writes asynchronously, so a read right after this method may still
                    // see the old map.
                    preferences.edit().putString("service_nudge_map", object.toString()).apply();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        return selfProfile;
    }
}
