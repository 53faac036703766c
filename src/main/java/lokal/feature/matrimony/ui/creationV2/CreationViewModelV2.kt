/*
 * Holds the state of a multi-screen profile-creation flow: the list of screens, the current
 * position with its direction, the collected answers and profile fields, and a one-shot event
 * stream. The companion's launchInitialLoad runs GetProfileCreationConfig, and the navigation
 * methods move screenPosition while loadScreenIfNeeded fetches screen content on the IO dispatcher
 * through FetchScreenContentForPos. goToPreviousScreen can jump over the gender screen when the
 * chosen "profile for" option already fixes the gender. trackEvent turns PCEvent objects into
 * analytics calls tagged with the owner's gender.
 */
package lokal.feature.matrimony.ui.creationV2

import app.analytics.AnalyticsEventLogger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import app.analytics.params.AnalyticsEventBuilder

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileForToGender
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenData
import lokal.libraries.common.analytics.EventType

import matrimony.repo.MatrimonyRepo
import profile.dob.FetchScreenContentForPos
import profile.dob.GetProfileCreationConfig
import profile.dob.OnErrorReceivedEmit

@HiltViewModel
class CreationViewModelV2 @Inject constructor(val repository: MatrimonyRepo) : ViewModel() {

    var updatedAt = 0L

    val screens = MutableStateFlow<ArrayList<ProfileScreenData>>(arrayListOf())
    val screensFlow = screens.asStateFlow()

    /**
     * A SharedFlow without replay, so events emitted while nothing is collecting are lost.
     */
    val events = MutableSharedFlow<Any>()

    val eventsFlow = events.asSharedFlow()

    val answers = mutableMapOf<String, @JvmSuppressWildcards Any>()

    /**
     * Read for "profile_for" and written for "gender" when the gender screen is skipped.
     */
    val profileFields = mutableMapOf<String, @JvmSuppressWildcards Any>()

    /**
     * Keyed by the Int value stored under "profile_for" in profileFields.
     */
    var profileForOptions: Map<Int, ProfileForToGender> = mapOf()

    val dobText = MutableStateFlow<String>("")
    val dobTextFlow = dobText

    /**
     * Holds the upper-cased hint "DD/MM/YYYY", while dateFormatter parses with the case-sensitive
     * "dd/MM/yyyy".
     */
    val dateFormatPattern = MutableStateFlow("dd/MM/yyyy".uppercase())

    val dateFormatPatternFlow = dateFormatPattern

    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    /**
     * UNDEFINED means no owner_gender is added to analytics payloads.
     */
    val ownerGender = MutableStateFlow<GenderType>(GenderType.UNDEFINED)

    /**
     * Position -1 means that no screen has been shown yet.
     */
    val screenPosition =
        MutableStateFlow(ScreenPosition(-1, Direction.Forward))
    val screenPositionFlow = screenPosition

    fun getScreenConfig(position: Int): ProfileScreen {
        return screens.value[position].config
    }

    fun loadScreenIfNeeded(position: Int) {
        // Fetches only for an index inside the list whose screen either depends on a category, and
        // so is always refreshed, or has no content yet.
        if (position != -1 && position <= screens.value.lastIndex &&
            (screens.value[position].config.dependsOnCategoryId != null || screens.value[position].content.list.isEmpty())
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                FetchScreenContentForPos(this@CreationViewModelV2, position)()
            }
        }
    }

    /** A load that failed is reported on events (OnErrorReceivedEmit). */
    fun launchInitialLoad() {
        viewModelScope.launch { OnErrorReceivedEmit(this@CreationViewModelV2)() }
    }

    fun getProgress(): Float {
        return try {
            // Integer math truncates, so position 3 of 8 screens gives 300 / 8 = 37, or 0.37; an
            // empty list throws on division by zero and yields 0.
            val percent = (screenPosition.value.position * 100) / screens.value.size
            percent.toFloat().div(100)
        } catch (e: Exception) {
            0f
        }
    }

    fun goToNextScreen() {
        val position = screenPosition.value.position
        // The fetch starts before the position changes, so that collectors of the new position
        // find loading already underway.
        loadScreenIfNeeded(position + 1)
        screenPosition.update { _ ->
            val newValue = ScreenPosition(position + 1, Direction.Forward)
            return@update newValue
        }

        // Also prepare the screen that follows the new one.
        loadScreenIfNeeded(position + 2)

    }

    fun goToPreviousScreen() {
        val position = screenPosition.value.position - 1
        // For example, at position 4 with a gender screen at 3 and a "profile for" choice mapped
        // to FEMALE, the target becomes 2 and the gender screen is passed over.
        val targetPosition =
            if (screens.value[position].config.screenType == ProfileCreationScreenType.GENDER) {
                if (applyProfileForGender()) {
                    position
                } else {
                    position - 1
                }
            } else {
                position
            }
        screenPosition.update { _ ->
            val newValue = ScreenPosition(targetPosition, Direction.Backwards)
            return@update newValue
        }
    }

    fun canGoBack(): Boolean {
        // Only position 0 blocks going back; the initial -1 counts as able to go back.
        return screenPosition.value.position != 0
    }


    /**
     * This is to skip the gender screen if gender is female or male from the profile for screen
     */
    fun applyProfileForGender(): Boolean {
        // Returns false, meaning skip the screen, only when the option is MALE or FEMALE, and in
        // that case the option's id is stored as "gender".
        var dontSkipScreen = true
        val profileFor = profileFields["profile_for"]
        if (profileFor is Int) {
            profileForOptions[profileFor]?.let {
                if (it.genderType == GenderType.FEMALE || it.genderType == GenderType.MALE) {
                    profileFields["gender"] = it.id
                    dontSkipScreen = false
                }
            }
        }
        return dontSkipScreen
    }

    fun trackEvent(data: PCEvent) {
        // owner_gender is added before the event's own properties are merged in.
        val gender = ownerGender.value.takeIf { it != GenderType.UNDEFINED }?.name
        val payload = AnalyticsEventBuilder().also { payload ->
            payload.setCategory("profile_creation")
            gender?.let {
                payload.bundle.putString("owner_gender", it)
            }
            payload.merge(data.properties)
        }.bundle

        when (data.eventType) {
            EventType.ScreenView -> {
                // A missing screen name is sent as an empty string for screen views but passed as
                // null for taps and impressions.
                val screen = data.screenName ?: ""
                AnalyticsEventLogger.logScreenView(data.eventName, screen, payload, "profile_creation")
            }
            EventType.Tap -> AnalyticsEventLogger.logTapEvent(data.eventName, data.screenName, payload)
            EventType.Impression -> AnalyticsEventLogger.logEvent(
                data.eventName,
                "impression",
                data.screenName,
                null,
                payload,
            )
            else -> {}
        }
    }

    companion object {
        @JvmStatic
        fun launchInitialLoad(viewModel: CreationViewModelV2) {
            viewModel.viewModelScope.launch {
                GetProfileCreationConfig(viewModel)()
            }
        }
    }
}
