/*
 * Collects analytics event parameters into one Bundle, one key per setter, and hands that Bundle
 * out through getEvent or build. The setters store values by three rules: putIfNotEmpty skips null
 * or empty strings, the null-checked setters skip only null and keep empty strings, and the rest
 * store whatever they get, including null. Numbers and booleans are always stored. A later write
 * to the same key replaces the earlier one. Only some setters return this, so a chain has to end
 * before any void setter.
 */
package app.analytics.params;

import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsEventBuilder {
    /**
     * The single Bundle every setter writes into; it lives as long as the builder and is never
     * reset.
     */
    public final Bundle bundle = new Bundle();

    /**
     * Copies every entry of the given Bundle over this one, so keys already set here are
     * overwritten by the incoming values; a null Bundle is ignored.
     */
    public final void merge(Bundle bundle) {
        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
    }

    /** Same as merge, for chained use. */
    public final AnalyticsEventBuilder withBundle(Bundle bundle) {
        merge(bundle);
        return this;
    }

    /** Names the tapped button (button_type). */
    public final AnalyticsEventBuilder withName(String name) {
        // Delegates to setButtonType, so it shares that method's null handling.
        setButtonType(name);
        return this;
    }

    /** The collected parameters of the event. */
    public final Bundle getEvent() {
        // Returns the live Bundle itself, not a snapshot, so setters called afterwards still
        // change what the caller holds.
        return bundle;
    }

    /**
     * Same object as getEvent; calling it does not finish or freeze the builder.
     */
    public final Bundle build() {
        return bundle;
    }

    /**
     * Skips a null or empty time and leaves any earlier engagement_time in place.
     */
    public final AnalyticsEventBuilder setEngagementTime(String engagementTime) {
        putIfNotEmpty("engagement_time", engagementTime);
        return this;
    }

    public final void setUserAction(String userAction) {
        putIfNotEmpty("user_action", userAction);
    }

    /**
     * Stores the value even when it is null, so button_type is then present with a null value.
     */
    public final void setButtonType(String buttonType) {
        bundle.putString("button_type", buttonType);
    }

    public final void setCallVerified(boolean isCallVerified) {
        bundle.putBoolean("is_call_verified", isCallVerified);
    }

    public final void setPopupType(String popupType) {
        putIfNotEmpty("popup_type", popupType);
    }

    public final void setStatus(String status) {
        putIfNotEmpty("status", status);
    }

    public final void setCategory(String category) {
        putIfNotEmpty("category", category);
    }

    public final void setCategoryNameEng(String categoryNameEng) {
        bundle.putString("category_name_eng", categoryNameEng);
    }

    /**
     * Stores an empty message but skips null; putIfNotEmpty, by contrast, skips both.
     */
    public final void setErrorMessage(String errorMessage) {
        if (errorMessage != null) {
            bundle.putString("error_message", errorMessage);
        }
    }

    public final void setVerified(boolean isVerified) {
        bundle.putBoolean("is_verified", isVerified);
    }

    public final void setVideo(boolean isVideo) {
        bundle.putBoolean("is_video", isVideo);
    }

    public final void setErrorDescription(String errorDescription) {
        putIfNotEmpty("error_description", errorDescription);
    }

    public final void setErrorCode(String errorCode) {
        putIfNotEmpty("error_code", errorCode);
    }

    public final void setDaysSince(long days) {
        bundle.putLong("days_since", days);
    }

    public final void setLabel(String label) {
        if (label != null) {
            bundle.putString("label", label);
        }
    }

    /**
     * Like the other null-checked setters, but returns this so it can sit in a chain.
     */
    public final AnalyticsEventBuilder setLanguage(String language) {
        if (language != null) {
            bundle.putString("language", language);
        }
        return this;
    }

    public final AnalyticsEventBuilder putEntryPoint(String entryPoint) {
        putIfNotEmpty("entry_point", entryPoint);
        return this;
    }

    public final AnalyticsEventBuilder putInMethod(String method) {
        putIfNotEmpty("method", method);
        return this;
    }

    public final AnalyticsEventBuilder addBSName(String bottomSheetName) {
        putIfNotEmpty("bottomsheet_name", bottomSheetName);
        return this;
    }

    public final void setTruecallerStatus(String status) {
        putIfNotEmpty("truecaller_status", status);
    }

    public final void setMatrimonyDayCount(long matrimonyDayCount) {
        // Stored as a long with no range check, so a negative count is kept as given.
        bundle.putLong("matrimony_day_count", matrimonyDayCount);
    }

    public final void setNotificationId(String notificationId) {
        if (notificationId != null) {
            bundle.putString("notification_id", notificationId);
        }
    }

    public final void setOption(String option) {
        if (option != null) {
            bundle.putString("option", option);
        }
    }

    public final void setPackageAmount(String packageAmount) {
        if (packageAmount != null) {
            bundle.putString("package_amount", packageAmount);
        }
    }

    public final void setTapSource(String tapSource) {
        putIfNotEmpty("tap_source", tapSource);
    }

    /**
     * Also writes package_amount, so whichever of setAmount and setPackageAmount runs last wins.
     */
    public final void setAmount(String amount) {
        setPackageAmount(amount);
    }

    public final void setPackageId(String packageId) {
        if (packageId != null) {
            bundle.putString("package_id", packageId);
        }
    }

    public final void setPackageType(String packageType) {
        if (packageType != null) {
            bundle.putString("package_type", packageType);
        }
    }

    public final void setPosition(String position) {
        if (position != null) {
            bundle.putString("position", position);
        }
    }

    public final void setPositionCard(String positionCard) {
        if (positionCard != null) {
            bundle.putString("position_card", positionCard);
        }
    }

    public final void setProfileId(String profileId) {
        if (profileId != null) {
            bundle.putString("profile_id", profileId);
        }
    }

    /**
     * Stored unconditionally, so a null result still adds the key.
     */
    public final void setResult(String result) {
        bundle.putString("result", result);
    }

    public final void setScreenName(String screenName) {
        if (screenName != null) {
            bundle.putString("screen_name", screenName);
        }
    }

    public final void setSource(String source) {
        if (source != null) {
            bundle.putString("source", source);
        }
    }

    public final void setStoragePermission(String storagePermission) {
        bundle.putString("storage_permission", storagePermission);
    }

    /**
     * Shared by most string setters. It checks the key as well, so an empty key is dropped.
     * Example: putIfNotEmpty("status", "") leaves the Bundle unchanged, while setLabel("") would
     * store an empty label.
     */
    public final void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    public final void setType(String type) {
        if (type != null) {
            bundle.putString("type", type);
        }
    }

    public final void setTypeCard(String typeCard) {
        if (typeCard != null) {
            bundle.putString("type_card", typeCard);
        }
    }

    // Notifications: how a built push was personalised and the priorities FCM delivered it with.
    public final AnalyticsEventBuilder setIsPersonalized(String isPersonalized) {
        // These three store any value, null included, and return this for chaining.
        bundle.putString("is_personalized", isPersonalized);
        return this;
    }

    public final AnalyticsEventBuilder setDeliveredPriority(String priority) {
        bundle.putString("delivered_priority", priority);
        return this;
    }

    public final AnalyticsEventBuilder setOriginalPriority(String priority) {
        bundle.putString("original_priority", priority);
        return this;
    }
}
