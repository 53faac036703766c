/*
 * Holds onboarding state shared across the activity: language config loading, search events, and
 * the side effects of confirming onboarding. Each value pushed into languageConfigTrigger starts a
 * new LanguageConfigResource request through switchMap. Two further switchMaps split that response
 * into a status stream for progress display and a language list. The state id is saved to
 * preferences while the list is produced. confirm and updateLocale only write preferences and
 * report analytics; they never touch the LiveData chain.
 */
package get.lokal.matrimony.viewmodel

import android.app.Application
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import app.permissions.JobManager
import app.remote.repo.AuthApiHolder
import app.remote.repo.LanguageConfigResource
import app.resource.ApiCallStatus
import app.resource.ApiService
import app.resource.NullLiveData
import app.resource.Resource
import lokal.libraries.common.api.datamodels.locations.LanguageConfig
import lokal.libraries.common.api.datamodels.locations.LocationSource
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.viewmodel.toSingleEvent
import app.analytics.AnalyticsManager

class LocationViewModel(
    val application: Application,
    private val locationRepository: AuthApiHolder,
    private val remoteConfigHelper: JobManager,
    private val trackingClient: AnalyticsManager
) : ViewModel() {


    private val languageConfigTrigger = MutableLiveData(Unit)
    var isRecreateJustPerformed = false
    /**
     * switchMap drops the previous request's result and follows only the newest resource; the
     * trigger starts with Unit, so the first request begins once a derived stream is observed.
     */
    private val languageConfigResponse: LiveData<Resource<LanguageConfig>> = languageConfigTrigger.switchMap {
        LanguageConfigResource(locationRepository, ApiService).result as MutableLiveData<Resource<LanguageConfig>>
    }

    private val subLocationTrigger = MutableLiveData(Unit)

    /**
     * Wraps each Resource's status in a fresh LiveData so observers see every status of the
     * current request.
     */
    val languageConfigResponseStatus: LiveData<ApiCallStatus> = languageConfigResponse.switchMap {
        MutableLiveData(it.status)
    }

    val languages: LiveData<List<SubLanguage>> = languageConfigResponse.switchMap {
        // A response without config yields NullLiveData rather than a list. With config but no
        // stateId, -1 is saved; with config but no languages, an empty list is emitted.
        if (it.data?.config != null) {
            // This preference write runs inside the mapping, so it happens only while something
            // observes languages.
            saveStateId(it?.data?.config?.stateId ?: -1)
            MutableLiveData(it.data?.config?.languages ?: listOf())
        } else {
            NullLiveData()
        }
    }

    private fun saveStateId(stateId: Int) {
        // Argument order here is context, value, key.
        PreferenceUtils.saveInt(application, stateId, "native_state_id")
    }

    var confirmStatus: MutableLiveData<ApiCallStatus> = MutableLiveData(ApiCallStatus.IDLE)

    var reselectState: LokalLocation? = null
    var reselectLocationSource: LocationSource? = null

    val searchEvent = MutableLiveData(SearchEvent.IDLE)
    val searchStatus: LiveData<SearchEvent> = searchEvent.toSingleEvent()
    var searchQuery : String = ""


    /**
     * Marks first launch finished and stamps the launch time before logging the
     * onboarding_complete conversion, whose language parameter falls back to "none" when
     * selected_language is unset.
     */
    fun confirm() {
        trackingClient.onOnboardingConfirmed()
        remoteConfigHelper.fetchIfStale()
        with(application.applicationContext) {
            PreferenceUtils.saveBoolean(
                this, "first_launch", false
            )
            PreferenceUtils.saveLong(this, "prev_app_launch_time", System.currentTimeMillis())
        }

        val analyticsEventBuilder = AnalyticsEventBuilder().apply {
            setLanguage(
                PreferenceManager.getDefaultSharedPreferences(application)?.getString("selected_language", "none")
                    ?: "none"
            )
        }
        AnalyticsTracker.getInstance().logConversion(
            "onboarding_complete", "onboarding_screen", analyticsEventBuilder.bundle
        )
        AnalyticsTracker.getInstance().setOnboardingStep(7)
    }

    fun reloadLanguageConfig() {
        languageConfigTrigger.value = Unit
    }

    fun reloadSubLocations() {
        subLocationTrigger.value = Unit
    }

    /**
     * Writes the same code under both the current and the previous language keys; overrideOtp is
     * stored as number_of_languages_enabled and defaults to 1.
     */
    fun updateLocale(languageCode: String? = null, overrideOtp: Int = 1) {
        PreferenceUtils.saveString(application, "selected_language", languageCode)
        PreferenceUtils.saveString(application, "prev_selected_language", languageCode)
        PreferenceUtils.saveInt(application, overrideOtp, "number_of_languages_enabled")

    }

    companion object {
        const val TAG = "LocationViewModel"
    }

}
