/*
 * Builds analytics parameters for matrimony profiles, caches the user's own profile in
 * preferences, and offers small helpers for profile pictures and the verified badge.
 * buildProfileBundle reads a listed profile into a Bundle. storeSelfProfile writes the
 * self-profile fields under preference keys that other code reads back. It sets the
 * is_matrimony_profile_fields_stored_locally flag only after the writes, so a later call with the
 * same id and no forced update writes nothing. The picture helpers tell whether an image can be
 * shown, whether its upload is finished, and map pictures to Image values.
 */
package app.helpers2

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.R
import app.analytics.AnalyticsTracker.AnalyticsProvider
import dagger.hilt.EntryPoints
import app.analytics.params.AnalyticsEventBuilder
import app.AppInstance
import matrimony.ProfileStatus
import app.resource.ApiCallStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.getTitleEngOrEmpty

object ProfileEventHelper {
    /**
     * Returns null for anything that is not a MatrimonyProfile. Otherwise the builder's own bundle
     * gets the profile id, plus gender, caste, salary, qualification and job type, each only when
     * present.
     */
    fun buildProfileBundle(adListable: AdListable?): Bundle? {
        return if (adListable is MatrimonyProfile) {
            val analyticsEventBuilder = AnalyticsEventBuilder()
            analyticsEventBuilder.setProfileId(adListable.id.toString())
            val genderName = adListable.gender?.name
            val bundle = analyticsEventBuilder.bundle
            // A null gender leaves the profile_gender key out of the bundle instead of storing
            // null.
            if (genderName != null) {
                bundle.putString("profile_gender", genderName)
            }
            adListable.profileData?.caste.getTitleEngOrEmpty()?.let {
                bundle.putString("profile_caste", it)
            }
            adListable.profileData?.salary.getTitleEngOrEmpty()?.let {
                bundle.putString("profile_salary", it)
            }
            adListable.profileData?.qualification.getTitleEngOrEmpty()?.let {
                bundle.putString("profile_qualification", it)
            }
            adListable.profileData?.jobType.getTitleEngOrEmpty()?.let {
                bundle.putString("profile_job_type", it)
            }
            // A null isCalledVerified counts as not verified, because only an explicit true passes
            // the == true test.
            analyticsEventBuilder.setVerified(adListable.isCalledVerified==true)
            bundle
        } else null
    }

    /**
     * True when the picture exists and at least one of its remote thumbnail, remote file or local
     * content URI is non-empty. A null picture gives false.
     */
    fun hasImageSource(matrimonyProfilePic: MatrimonyProfilePic?) =
        matrimonyProfilePic != null &&
                (!TextUtils.isEmpty(matrimonyProfilePic.thumbUrl) ||
                        !TextUtils.isEmpty(matrimonyProfilePic.fileUrl) ||
                        !TextUtils.isEmpty(matrimonyProfilePic.contentUri))

    /**
     * A null picture gives false, since its null status matches neither SUCCESS nor IDLE.
     */
    fun isUploadSettled(matrimonyProfilePic: MatrimonyProfilePic?) =
        matrimonyProfilePic?.apiCallStatus == ApiCallStatus.SUCCESS ||
                matrimonyProfilePic?.apiCallStatus == ApiCallStatus.IDLE

    /**
     * A null list maps to an empty list; otherwise order is kept, and each Image takes fileUrl
     * first and thumbUrl second.
     */
    fun MutableList<MatrimonyProfilePic>?.toImages() =
        this?.map { Image(it.fileUrl, it.thumbUrl) } ?: emptyList()

    fun storeSelfProfile(matrimonySelfProfile: MatrimonySelfProfile?, profileFieldDataUpdated: Boolean) {
        // Skip when this profile's fields are already stored and no update is forced
        if (profileFieldDataUpdated || !PreferenceUtils.getBoolean(
                AppInstance.application,
                "is_matrimony_profile_fields_stored_locally",
                false
            )
            || PreferenceUtils.getString(
                AppInstance.application,
                "self_profile_id",
                ""
            ) != matrimonySelfProfile?.id.toString()
        ) {
            // A null profile writes nothing, even when the condition above passed.
            matrimonySelfProfile?.let {
                ContentCallback.isLoaded = false
                PreferenceUtils.putString(
                    AppInstance.application,
                    "self_profile_id",
                    it.id.toString()
                )
                PreferenceUtils.putString(
                    AppInstance.application,
                    "self_profile_gender",
                    it.gender.toString()
                )
                // Name, and the optional fields below, are written only when present, so a missing
                // value leaves any earlier stored value under that key in place.
                it.name?.let { name ->
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_name", name
                    )
                }
                if (!it.profileData?.caste?.titleEng.isNullOrEmpty())
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_caste",
                        it.profileData?.caste?.titleEng
                    )
                if (!it.profileData?.salary?.titleEng.isNullOrEmpty())
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_salary",
                        it.profileData?.salary?.titleEng
                    )
                if (!it.profileData?.qualification?.titleEng.isNullOrEmpty())
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_qualification",
                        it.profileData?.qualification?.titleEng
                    )
                if (!it.profileData?.jobType?.titleEng.isNullOrEmpty())
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_job_type",
                        it.profileData?.jobType?.titleEng
                    )

                if (!it.profileData?.profileFor?.titleEng.isNullOrEmpty())
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_for",
                        it.profileData?.profileFor?.titleEng
                    )
                // State and district are checked only for null, unlike the fields above, which
                // also skip empty titles.
                if (it.stateForAnalytics?.englishTitle != null)
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_home_state",
                        it.stateForAnalytics?.englishTitle
                    )
                if (it.districtForAnalytics?.englishTitle != null)
                    PreferenceUtils.putString(
                        AppInstance.application,
                        "self_profile_home_district",
                        it.districtForAnalytics?.englishTitle
                    )
                // Here PreferenceUtils.putInt takes the value before the key, the same order as
                // the getInt call in CampaignOfferHelper.
                it.appState?.id?.let { appStateId ->
                    PreferenceUtils.putInt(
                        AppInstance.application,
                        appStateId.toInt(),
                        "native_state_id"
                    )
                }
                it.appDistrict?.id?.let { appDistrictId ->
                    PreferenceUtils.putInt(
                        AppInstance.application,
                        appDistrictId.toInt(),
                        "native_district_id"
                    )
                }
                // Written after all profile fields, so the flag is never true for a run that
                // stopped earlier.
                PreferenceUtils.putBoolean(
                    AppInstance.application,
                    "is_matrimony_profile_fields_stored_locally",
                    true
                )
                // is_paid stores the inverse of isUnlocked.
                PreferenceUtils.putBoolean(AppInstance.application,"is_paid",!it.isUnlocked())
                // Yields null when AppInstance.application is null, and then no pending events are
                // sent.
                val entryPoint = AppInstance.application?.let { application ->
                    EntryPoints.get(application, AnalyticsProvider::class.java)
                }
                // Runs last, after every profile key for this call has been written.
                entryPoint?.tracker?.sendPending()
            }
        }
    }

    fun setVerifiedBadge(
        context: Context,
        status: ProfileStatus?,
        textView: TextView
    ) {
        // The four arguments are start, top, end and bottom, so only the end side can show the
        // tag, and any other status clears all four sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (status == ProfileStatus.VERIFIED)
                ContextCompat.getDrawable(context, R.drawable.ic_verified_tag_outline)?.apply {
                    DrawableCompat.setTint(
                        this,
                        (ContextCompat.getColor(context, R.color.whatsapp_background2))
                    )
                }
            else null,
            null
        )
    }
}
