/*
 * Declares what every profile form screen provides: loading state, title texts, the collected form
 * values, merging into a ProfileData, progress text, refresh, form submission and receiving the
 * self profile.
 */
package app.fragment;

import java.util.Map;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

/**
 * Common interface of the profile form fragments.
 */
public interface ProfileFormFragment {
    boolean isLoading();

    String getTitle();

    String getSubtitle();

    Map<String, Object> getFormValues();

    ProfileData mergeProfile(ProfileData profileData);

    String getProgressText();

    void refresh();

    void submitForm(MatrimonyFormData formData, boolean isDraft);

    void setSelfProfile(MatrimonySelfProfile selfProfile);
}
