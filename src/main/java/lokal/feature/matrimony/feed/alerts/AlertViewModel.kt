/*
 * Holds the alerts screen state and routes its events. Alerts are loaded into networkState, which
 * is exposed as alertsStateView. handleAction turns main-feed events into navigation effects on
 * effectsFlow and passes every other event to actionsFlow.
 */
package lokal.feature.matrimony.feed.alerts

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.events.AlertEvent

import home.HomeNavigation

import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.navigation.HomeDestinations

import app.network.NetworkRequestHandler

import matrimony.repo.MatrimonyRepo

import androidx.paging.PagingData

import kotlinx.coroutines.Job

class AlertViewModel(
    networkRequestHandler: NetworkRequestHandler,
    val repository: MatrimonyRepo
) : ViewModel(){
    // Starts out with an empty paging list
    private val networkState: MutableStateFlow<PagingData<Alert>> =
        MutableStateFlow(PagingData.empty<Alert>())

    lateinit var selfProfile: MatrimonySelfProfile
    val alertsStateView = networkState

    /**
     * With no replay and one extra buffer slot, tryEmit never suspends. If there is no subscriber,
     * the value is dropped. If a slow subscriber already has one value pending, the next value is
     * dropped and tryEmit returns false.
     */
    private val actions: MutableSharedFlow<AlertEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    val actionsFlow = actions

    private val effects: MutableSharedFlow<HomeNavigation> = MutableSharedFlow(extraBufferCapacity = 1)
    val effectsFlow = effects

    /**
     * Set and cancelled by AlertScreen, so at most one alert load started there runs at a time.
     */
    var collectionJob: Job? = null

    init {
        // Hands the request handler this view model's scope to run its work in.
        networkRequestHandler.scope = viewModelScope
    }
    fun handleAction(action: AlertEvent){
        action.run {
            when(this){
                is AlertEvent.MainFeedEvent -> {
                    // RefreshMainFeed maps to a MainFeedDestination and ToMainFeed to a
                    // DestinationNavigation, both for Alerts. Because this inner when is used as a
                    // value, adding a MainFeedEvent case stops compilation until it is handled
                    // here.
                    effects.tryEmit(when(this){
                        AlertEvent.MainFeedEvent.RefreshMainFeed -> HomeNavigation.MainFeedDestination.MainFeed(HomeDestinations.Alerts)
                        AlertEvent.MainFeedEvent.ToMainFeed -> HomeNavigation.DestinationNavigation.MainFeed(HomeDestinations.Alerts)
                    })
                }
                else -> actions.tryEmit(action)
            }
        }

    }
}
