/*
 * Builds the unlocks screen. UnlockedProfileScreen gets the activity-scoped UnlocksViewModel,
 * starts loading unlocks, reads a JSON profile config from default shared preferences and picks a
 * PageConfig based on the user's own profile. UnlockedProfileContent hands the paged profiles to
 * PagingContent, logging analytics when the list or the empty blocker is shown.
 * UnlockedProfileList then renders each profile through UnlockedProfileItem. Every user action
 * goes back as an UnlocksEvent through a single onResult callback, which pushes it into the view
 * model's unlocksEventFlow.
 */
package unlocks

import app.analytics.AnalyticsEventLogger
import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import app.AppInstance as ApplicationHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.unlocks.NoUnlocksScreen as EmptyUnlocksScreen
import app.unlocks.CasteCard as NoUnlocksScreen
import matrimony.Gender
import app.analytics.events.UnlocksEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import loading.AlertBody
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import paging.PagingContent
import paging.PagingErrorView
import dramerel.PagingLazyColumn as PagingLazyList
import feed.observers.ContactButtons
import feed.observers.ProfileDetails
import feed.observers.Divider as ProfileDivider
import feed.observers.ProfileImage as ProfileImages
import nudges.NudgeConfig as PageConfig
import nudges.ProfileDataConfig as ProfileConfig
import membership.ui.AlertTextStyles

/**
 * Takes the data, the config and the callback as parameters instead of reading the view model.
 * With items it shows the list, and with no items it shows either the blocker or the plain empty
 * screen, depending on isMale.
 */
@Composable
fun UnlockedProfileContent(
    profiles: Flow<PagingData<MatrimonyProfile>>,
    config: PageConfig,
    onResult: (UnlocksEvent) -> Unit,
    isMale: Boolean,
    caste: String,
) {
    // Plain remembered flag, not state: flipping it must not trigger a recomposition
    var isScreenViewTracked = remember { false }

    PagingContent(
        items = profiles,
        placeholder = {
            AlertBody()
        },
        itemContent = { items ->
            // Track screen view
            if (!isScreenViewTracked) {
                // eventType is fixed to ScreenView, so the logScreenView branch is the one that
                // runs; the Tap and Impression branches would call logEvent with the matching type
                // string instead.
                val eventType: EventType = EventType.ScreenView
                if (eventType == EventType.ScreenView) {
                    AnalyticsEventLogger.logScreenView("viewed_unlocks_screen", "unlocks_screen", null, "unlocks_tab")
                } else if (eventType == EventType.Tap) {
                    AnalyticsEventLogger.logEvent("viewed_unlocks_screen", "tap", "unlocks_screen", "unlocks_tab", null)
                } else if (eventType == EventType.Impression) {
                    AnalyticsEventLogger.logEvent("viewed_unlocks_screen", "impression", "unlocks_screen", "unlocks_tab", null)
                }
                // Later runs of this lambda that see the captured flag as true skip the logging
                // above.
                isScreenViewTracked = true
            }
            UnlockedProfileList(items, config, onResult)
        },
        emptyContent = {
            if (isMale) {
                // This view log runs once each time the blocker enters the empty slot.
                val eventType: EventType = EventType.ScreenView
                LaunchedEffect(Unit) {
                    if (eventType == EventType.ScreenView) {
                        AnalyticsEventLogger.logScreenView("viewed_unlocks_screen_blocker", "unlocks_screen_blocker", null, "unlocks_tab")
                    } else if (eventType == EventType.Tap) {
                        AnalyticsEventLogger.logEvent("viewed_unlocks_screen_blocker", "tap", "unlocks_screen_blocker", "unlocks_tab", null)
                    } else if (eventType == EventType.Impression) {
                        AnalyticsEventLogger.logEvent("viewed_unlocks_screen_blocker", "impression", "unlocks_screen_blocker", "unlocks_tab", null)
                    }
                }
                // The lambda is keyed on onResult, so NoUnlocksScreen gets the same instance until
                // the callback changes.
                val onBlockerClick = remember(onResult) { UnlocksPaymentTapAction(onResult) }
                NoUnlocksScreen(caste, onBlockerClick)
            } else {
                EmptyUnlocksScreen()
            }
        },
        errorContent = {
            PagingErrorView(onRetry = { })
        },
    )
}

@Composable
fun UnlockedProfileScreen() {
    // The cast fails if the composable is hosted outside a ComponentActivity. Passing the activity
    // to hiltViewModel scopes the view model to the activity rather than to this destination.
    val context = LocalContext.current as ComponentActivity
    val viewModel: UnlocksViewModel = hiltViewModel(context)
    // This runs each time the screen enters composition. Cancelling the previous job first means
    // two loadUnlocks calls never overlap. Launching in viewModelScope lets the load keep running
    // after the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.unlockState?.cancel()
        viewModel.unlockState = viewModel.viewModelScope.launch {
            LoadFeedCoroutine(viewModel).run()
        }
    }

    val application: Application? = ApplicationHolder.application
    // When no Application is held, the problem is logged to Crashlytics and sp stays null, so
    // config is null and the page falls back to a default PageConfig.
    val sp: SharedPreferences? = if (application == null) {
        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
        null
    } else {
        PreferenceManager.getDefaultSharedPreferences(application)
    }
    val config = sp?.getString("profile_data_config", null)
    // Gson returns null for a null string, so a missing preference gives a null ProfileConfig.
    val data: ProfileConfig? = Gson().fromJson(config, ProfileConfig::class.java)
    val selfProfile = viewModel.profile!!
    // Picks the config based on the user's own profile: unlocked users get unlockedConfig, and
    // premium males get maleUnlocked. Non-premium females get femaleUnlocked and premium females
    // get premiumUnlocked. Any other case, such as a non-premium male, gets PageConfig(). For
    // example, a premium female who is not unlocked gets premiumUnlocked. A null result from any
    // branch is replaced by PageConfig().
    val pageConfig = data?.profileNudgeConfig.let {
        if (selfProfile.isUnlocked()) it?.unlockedMaleNudge
        else when {
            selfProfile.isMale() && selfProfile.isPremium -> it?.premiumMaleNudge
            selfProfile.isFemale() && !selfProfile.isPremium -> it?.nonPremiumFemaleNudge
            selfProfile.isFemale() && selfProfile.isPremium -> it?.premiumFemaleNudge
            else -> PageConfig()
        }
    } ?: PageConfig()
    // tryEmit does not suspend, so it can be called from click handlers. Whether the event is
    // accepted depends on the flow's buffer.
    val onResult: (UnlocksEvent) -> Unit = {
        viewModel.unlockEvents.tryEmit(it)
    }
    // The caste title falls back to an empty string when there is no profile data or no caste.
    UnlockedProfileContent(
        viewModel.unlocksFlowAlias,
        pageConfig,
        onResult,
        selfProfile.isUnlocked(),
        selfProfile.profileData?.caste?.valueTitle
            ?: "",
    )
}

@Composable
fun UnlockedProfileList(
    profiles: LazyPagingItems<MatrimonyProfile>,
    config: PageConfig,
    onResult: (UnlocksEvent) -> Unit
) {
    // The list state is remembered, so the scroll position survives recomposition.
    val listState = rememberLazyListState()
    // Items are keyed by profile id, so per-item state follows a profile when pages load or
    // refresh. Pull to refresh reloads the paging source.
    PagingLazyList(
        data = profiles,
        itemKey = { profile -> profile.id },
        listState = listState,
        contentItem = { profile ->
            UnlockedProfileItem(profile, config, onResult)
        },
        errorCondition = { false },
    )
}

/**
 * Tapping anywhere on the card emits Profile. The call and WhatsApp buttons emit their own events
 * carrying the same profile.
 */
@Composable
fun UnlockedProfileItem(
    it: MatrimonyProfile,
    config: PageConfig,
    onResult: (UnlocksEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable(onClick = ProfileTapAction(onResult, it))
            .padding(horizontal = 16.dp, vertical = 0.dp),
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Gender specific placeholder until the first profile picture loads
            val placeholder = painterResource(
                if (it.gender == Gender.FEMALE) R.drawable.ic_female_placeholder else R.drawable.ic_male_placeholder
            )
            ProfileImages(
                modifier = Modifier.size(112.dp).aspectRatio(1f),
                url = it.profileImages?.getOrNull(0)?.fileUrl,
                placeHolder = placeholder,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                ProfileDetails(it, config, AlertTextStyles.captionLarge)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        ContactButtons(onClickCall = CallTapAction(onResult, it), onClickWhatsapp = WhatsAppTapAction(onResult, it),
            contentPadding = PaddingValues(8.dp))
    }
    // The spacer and divider sit outside the Column, so they are added to the caller's layout
    // after each card and are not part of its clickable area.
    Spacer(modifier = Modifier.height(8.dp))
    ProfileDivider()
}
