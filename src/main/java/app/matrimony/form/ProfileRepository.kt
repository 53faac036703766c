/*
 * Fetches matrimony profile-form choices and native locations from the service repository and
 * turns them into SelectionOption lists for the form. Each public suspend method first checks
 * connectivity and builds a NO_INTERNET Resource instead of calling the API when offline, then
 * maps the returned payload. Most form fields are sorted by order id through
 * ContentValueComparator before conversion.
 */
package app.matrimony.form

import app.api.awaitResponse
import app.resource.ApiCallStatus
import app.resource.Resource
import app.helpers2.FeatureFlags as MatrimonyFormHelper
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField
import lokal.feature.matrimony.datamodels.profilecreation.form.ProfileRelation
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.locations.LocationData
import matrimony.api.ServiceRepository
import matrimony.profile.form.LocationFormOption
import matrimony.profile.form.ProfileFormOptions
import userinfo.UserInfoUtils.getLocationId
import util.NetworkUtils

class ProfileRepository(val repository: ServiceRepository) {

    companion object {
        /**
         * Expands a form field into all its values via MatrimonyFormHelper, sorts them by
         * ascending orderId and copies titles, image URL, gender and id into each option.
         */
        private fun MatrimonyFormField?.toSelectionOptions(repository: ProfileRepository) =
            MatrimonyFormHelper.getFormCategoryValues(this).sortedWith(ContentValueComparator()).map { value ->
                SelectionOption(
                    titleEng = value.englishName,
                    title = value.title,
                    imageUrl = value.imageUrl,
                    gender = value.gender?.let { model.Gender.entries[it.ordinal] },
                    id = value.id
                )
            }
    }

    suspend fun getNativeLocationData(): Resource<LocationFormOption> {
        // Without a network the API is not called; a NO_INTERNET Resource with no data and status
        // code 408 is built locally.
        val response: Resource<LocationData> = if (!NetworkUtils.isNetworkAvailable(repository.context!!)) {
            Resource(ApiCallStatus.NO_INTERNET, null, null, 408)
        } else {
            repository.apiClient!!.getStates().awaitResponse()
        }
        // Each location's title, English title and id become one option; image and gender are not
        // passed.
        return response.map { data -> val locationData = data!!
            LocationFormOption(locationData.lokalLocations.map { location ->
                SelectionOption(title = location.title, titleEng = location.englishTitle, id = location.id)
            })
        }
    }

    suspend fun getProfileForm(): Resource<ProfileFormOptions> {
        val context = repository.context!!
        val response: Resource<MatrimonyFormData> = if (!NetworkUtils.isNetworkAvailable(context)) {
            Resource(ApiCallStatus.NO_INTERNET, null, null, 408)
        } else {
            // The value read by getLocationId is sent as the second request argument, with "all"
            // as the first.
            val languageChangedInCurrentSession = getLocationId(context)
            repository.apiClient!!.getProfileForm("all", languageChangedInCurrentSession).awaitResponse()
        }
        return response.map { data -> val formData = data!!
            val castOptions = MatrimonyFormHelper.getFormCategoryValues(formData.caste).map { value ->
                SelectionOption(
                    titleEng = value.englishName,
                    title = value.title,
                    id = value.id
                )
            }
            // profileGenderMap is copied from the form data without conversion.
            ProfileFormOptions(
                religion = formData.religion.toSelectionOptions(this),
                caste = castOptions,
                gender = formData.gender.toSelectionOptions(this),
                motherTongue = formData.motherTongue.toSelectionOptions(this),
                maritalStatus = formData.maritalStatus.toSelectionOptions(this),
                qualification = formData.qualification.toSelectionOptions(this),
                salary = formData.salary.toSelectionOptions(this),
                jobType = formData.jobType.toSelectionOptions(this) ,
                profileFor = formData.profileFor.toSelectionOptions(this),
                profileRelationsMap = formData.profileRelationsMap as Map<String, ProfileRelation>?
            )
        }
    }
}
