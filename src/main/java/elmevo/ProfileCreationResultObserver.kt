/*
 * Handles the result of submitting a profile. A resource with data completes creation, and its
 * status separately drives the progress bar, the form's loading state and the submit button. With
 * data and an attached activity, it stores the profile, logs success, clears two preference keys,
 * opens the created-profile screen and finishes the activity.
 */
package elmevo

import android.view.View
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment
import lokal.libraries.common.utils.PreferenceUtils
import navigation.ProfileNavigator
import app.helpers2.ProfileEventHelper
import app.resource.ApiCallStatus
import app.resource.Resource
import toast.ToastUtils
import app.analytics.AnalyticsEventLogger
import kotlin.jvm.internal.Lambda

internal class ProfileCreationResultObserver(private val fragment: MatrimonyProfileCreationFragment) : Lambda<Unit>(1), (Resource<MatrimonySelfProfile>?) -> Unit {
    public override operator fun invoke(resource: Resource<MatrimonySelfProfile>?) {
        val matrimonyProfileCreationFragment = this.fragment
        if (resource != null) {
            val data = resource.data
            if (data != null) {
                matrimonyProfileCreationFragment.binding!!.formView.setLoading(false)
                matrimonyProfileCreationFragment.binding!!.submitButton.setEnabled(true)
                val activity = matrimonyProfileCreationFragment.activity
                if (activity != null) {
                    // z is passed to openProfileCreated and becomes true only for a female profile
                    // when is_matrimony_female_profile_pic_mandatory is true; for example, a male
                    // profile or an unset flag leaves it false.
                    var z = false
                    if (data.isFemale()) {
                        if (PreferenceUtils.getBoolean(matrimonyProfileCreationFragment.binding!!.root.context, "is_matrimony_female_profile_pic_mandatory", false)) {
                            // Along with setting z, mandatory_create_female_profile_pic_required
                            // is stored as true.
                            PreferenceUtils.setBoolean(matrimonyProfileCreationFragment.binding!!.root.context, "mandatory_create_female_profile_pic_required", true)
                            z = true
                        }
                    }
                    ProfileEventHelper.storeSelfProfile(data, true)
                    val id = data.id
                    val eventBuilder = AnalyticsEventBuilder()
                    // The success event carries the profile id as text.
                    eventBuilder.setProfileId(id.toString())
                    AnalyticsEventLogger.logEvent("profile_creation_success", "conversion", "profile_creation_form", null, eventBuilder.event)
                    PreferenceUtils.remove(matrimonyProfileCreationFragment.context, "matrimony_profile_creation")
                    PreferenceUtils.remove(matrimonyProfileCreationFragment.context, "matrimony_location_selection")
                    ProfileNavigator.openProfileCreated(activity, data.id, z)
                    activity.finish()
                }
            }
        }
        // The status switch runs even after the data branch, so a resource that has data and a
        // LOADING status would put the form back into loading.
        when (resource!!.status) {
            ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                // Error and failure log a failure event with no bundle and, when a context exists,
                // show a toast from a string resource; NO_INTERNET below restores the controls
                // without either.
                AnalyticsEventLogger.logEvent("profile_creation_failure", "conversion", "profile_creation_form", null, null)
                matrimonyProfileCreationFragment.binding!!.progressBar.setVisibility(View.GONE)
                matrimonyProfileCreationFragment.binding!!.formView.setLoading(false)
                matrimonyProfileCreationFragment.binding!!.submitButton.setEnabled(true)
                val context2 = matrimonyProfileCreationFragment.context
                if (context2 != null) {
                    ToastUtils.showToast(context2, context2.getString(2132018674))
                }
            }
            ApiCallStatus.NO_INTERNET -> {
                matrimonyProfileCreationFragment.binding!!.progressBar.setVisibility(View.GONE)
                matrimonyProfileCreationFragment.binding!!.formView.setLoading(false)
                matrimonyProfileCreationFragment.binding!!.submitButton.setEnabled(true)
            }
            // Loading shows the progress bar, marks the form as loading and disables submit until
            // a later error, failure, no-internet or data result enables it again.
            ApiCallStatus.LOADING -> {
                matrimonyProfileCreationFragment.binding!!.progressBar.setVisibility(View.VISIBLE)
                matrimonyProfileCreationFragment.binding!!.formView.setLoading(true)
                matrimonyProfileCreationFragment.binding!!.submitButton.setEnabled(false)
            }
            else -> {
            }
        }
    }
}
