/*
 * Drives the main matrimony feed. It builds a paged profile list from the selected filters and
 * exposes it as a state flow. It picks a profile nudge from stored config, and turns user actions
 * into either emitted UI actions or a contact unlock request. Feed loading runs once per view
 * model: after the first page emission, later loadFeed calls are ignored. Every action path and
 * the nudge getter read selfProfile, so it must be assigned before any of them is called.
 */
package lokal.feature.matrimony.feed.mainfeed

import app.analytics.events.HomeAction

import android.preference.PreferenceManager
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.AppInstance
import app.helpers2.CampaignOfferHelper

import feed.ui.ContactUnlockTracker
import feed.ui.UnlockExhaustedHandler
import callbacks.UnlockLoadingCallback

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import matrimony.repo.FilterRepoProvider
import matrimony.repo.MatrimonyRepo

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import evrolor.UnlockResult
import lokal.feature.matrimony.payment.razorpay.PaymentHost
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.banner.BannerImage
import lokal.libraries.common.api.datamodels.banner.BannerResult

import app.network.NetworkRequestHandler

import nudges.NudgeConfig
import nudges.ProfileDataConfig
import nudges.ProfileNudgeConfig

import request.RequestHandler

import app.drarolia2.UnlocksUseCase

import matrimony.usecase.GetBannerCampaignUseCase
import matrimony.usecase.GetPackageDetailsUseCase as UnlockProfileNumberUseCase

import util.NetworkUtils

import androidx.paging.PagingConfig

class MainFeedViewModel(
    val repository: MatrimonyRepo,
    val unlocker: UnlockProfileNumberUseCase,
    stateHolder: NetworkRequestHandler,
    val bannerCampaignUseCase: GetBannerCampaignUseCase,
    val unlocksUseCase: UnlocksUseCase,
) : ViewModel() {

    val requestHandler: RequestHandler = stateHolder

    /**
     * Starts as empty paging data so collectors have a value before loadFeed runs.
     */
    val feedState = MutableStateFlow(PagingData.empty<MatrimonyProfile>())
    val feed: StateFlow<PagingData<MatrimonyProfile>> = feedState

    /**
     * extraBufferCapacity of one lets tryEmit succeed without suspending, but with no replay an
     * action emitted while nobody collects is not kept.
     */
    val mutableActions = MutableSharedFlow<HomeAction>(extraBufferCapacity = 1)
    val actions = mutableActions

    val mutableAlerts = MutableSharedFlow<UnlockResult>(extraBufferCapacity = 1)
    val alerts = mutableAlerts
    val toastReasons = mutableAlerts

    val profileState = MutableStateFlow<List<String>>(emptyList())
    val profile: StateFlow<List<String>> = profileState

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, which affects
     * nudgeConfig and every unlock path.
     */
    lateinit var selfProfile: MatrimonySelfProfile
    val paymentFlow = PaymentHost()

    /**
     * Set only when the pager emits, so a call made before the first emission still goes ahead and
     * replaces the pending load.
     */
    var loaded = false

    var loadJob: Job? = null
    var busy = false

    /** Campaign banners shown above the feed; empty until the campaign request answers. */
    val banners = MutableStateFlow<List<BannerImage>>(emptyList())

    /** Set once the campaign request has answered, so the feed screen stops asking again. */
    var isCampaignLoaded = false

    init {
        stateHolder.scope = viewModelScope
    }

    /** The feed screen's load: without filters it loads the unfiltered feed. */
    fun load(filters: MatrimonySelectedFiltersData?) {
        loadFeed(filters ?: MatrimonySelectedFiltersData().apply { groups = HashMap() })
    }

    fun onCampaignResult(result: BannerResult) {
        isCampaignLoaded = true
        // Each image carries the result's timestamp and campaign flag, as on the package screen.
        result.bannerImages?.forEach {
            it.setTimestamp(result.timestamp)
            it.setCampaignActive(result.isCampaignActive())
        }
        banners.value = result.bannerImages ?: emptyList()
        CampaignOfferHelper.saveOfferExpiry(AppInstance.application, result.timestamp, false)
    }

    fun loadFeed(filters: MatrimonySelectedFiltersData) {
        if (loaded) {
            Log.d("MainFeedViewModel", "Feed already loaded, skipping request.")
            return
        }

        // Cancelling the previous collector stops two pagers from writing feedState at once.
        loadJob?.cancel()

        loadJob = viewModelScope.launch {
            Pager(
                config = PagingConfig(pageSize = 20),
                pagingSourceFactory = FilterRepoProvider(filters, repository)
            ).flow
                .cachedIn(viewModelScope)
                .collectLatest {
                    loaded = true
                    feedState.value = it
                }
        }
    }

    /**
     * Recomputed on every read from shared preferences, so config changes show up without
     * rebuilding the view model.
     */
    val nudgeConfig: NudgeConfig
        get() {
            val sharedPreferences = AppInstance.application?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
            } ?: run {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                null
            }

            val profileDataConfigJson =
                sharedPreferences?.getString("profile_data_config", null)
            // When the stored string is missing, Gson returns null here and the default
            // ProfileNudgeConfig is used.
            val profileDataConfig = Gson().fromJson(profileDataConfigJson, ProfileDataConfig::class.java)
            val profileNudgeConfig = profileDataConfig?.profileNudgeConfig ?: ProfileNudgeConfig()

            // The first matching profile type picks the nudge; a missing one falls back to the default
            val nudgeConfig = when {
                selfProfile.isUnlockedMale() -> profileNudgeConfig.unlockedMaleNudge
                selfProfile.isMale() && selfProfile.isPremium -> profileNudgeConfig.premiumMaleNudge
                selfProfile.isFemale() && !selfProfile.isPremium -> profileNudgeConfig.nonPremiumFemaleNudge
                selfProfile.isFemale() && selfProfile.isPremium -> profileNudgeConfig.premiumFemaleNudge
                else -> NudgeConfig()
            }

            // A matched branch can still yield null when that nudge is absent from the stored
            // config.
            return nudgeConfig ?: NudgeConfig()
        }

    fun onAction(action: HomeAction) {
        when (action) {
            is HomeAction.ContactAction -> requestContactUnlock(action)
            is HomeAction.SourcedAction -> dispatchAction(action)
            else -> Unit
        }
    }

    /**
     * SeePlans is rerouted through the contact unlock path as a package list request. The other
     * three listed actions go straight to the UI. Any other sourced action is dropped.
     */
    fun dispatchAction(action: HomeAction.SourcedAction) {
        when (action) {
            is HomeAction.SourcedAction.SeePlansAction -> {
                requestContactUnlock(HomeAction.ContactAction.PackageListAction(action.eventSource))
            }

            is HomeAction.SourcedAction.UnlockExhaustedAction,
            is HomeAction.SourcedAction.FemaleUnlockAction,
            is HomeAction.SourcedAction.FemaleAddPhotoAction -> {
                mutableActions.tryEmit(action)
            }

            else -> Unit
        }
    }

    /**
     * Decides which contact action is really sent before it is carried out.
     */
    fun requestContactUnlock(action: HomeAction.ContactAction) {
        // Profiles that require a package are sent to the package list instead
        val requestAction = when {
            action is HomeAction.ContactAction.FilterAction -> action
            // A profile details tap from a user who needs a package is kept as is while offline,
            // instead of being turned into a package list request.
            action is HomeAction.ContactAction.ProfileDetailsAction && selfProfile.isPaymentRequired()
                    && AppInstance.application?.let { NetworkUtils.isConnected(it) } != true -> action

            // For example, an UnlockAction from such a user becomes a PackageListAction that keeps
            // its eventSource, so no unlock request is sent.
            selfProfile.isPaymentRequired() -> HomeAction.ContactAction.PackageListAction(eventSource = action.eventSource)

            else -> action
        }

        requestContactUnlockResolved(requestAction)
    }

    private fun requestContactUnlockResolved(
        action: HomeAction.ContactAction,
    ) {
        // Only an unlock triggers a network call. All other contact actions are emitted to the UI.
        if (action is HomeAction.ContactAction.UnlockAction) {
            val profile = action.profile
            val eventSource = action.eventSource
            // A female user with no profile pictures is asked to add one before any request is
            // made.
            if (selfProfile.isFemale() && selfProfile.profilePic.isNullOrEmpty()) {
                mutableActions.tryEmit(HomeAction.SourcedAction.FemaleUnlockAction(theirProfile = profile))
                return
            }

            val requiredIds = arrayOf(selfProfile.id, selfProfile.unlockedPackageId)
            for (id in requiredIds) {
                // Both ids must be present and not -1. For example, an unlockPackageId of -1 ends
                // the method without a request.
                if (id == null || id == -1) {
                    Log.e("MainFeedViewModel", "Missing required data for unlocking number.")
                    return
                }
            }

            // Once the loop has passed, neither id is null, so filterNotNull keeps both and
            // indexes 0 and 1 are the user id and the package id.
            val ids = requiredIds.filterNotNull()
            val userId = ids[0]
            val packageId = ids[1]
            val request = UnlockProfileNumberUseCase.Input(userId, profile.id, packageId)

            val onSuccess = ContactUnlockTracker(profile, this, userId)
            val onError = UnlockExhaustedHandler(this, eventSource)
            // The outcome is handed to the tracker on success and to the exhausted handler on
            // error. The error handler carries the eventSource.
            requestHandler.fetchDataWithInput(unlocker, request, UnlockLoadingCallback, onSuccess, onError)
        } else {
            mutableActions.tryEmit(action)
        }
    }
}
