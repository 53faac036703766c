package lokal.feature.matrimony.feed.alerts

import kotlinx.coroutines.flow.MutableSharedFlow as Y_2
import kotlinx.coroutines.flow.MutableStateFlow as j0_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.events.AlertEvent

import home.HomeNavigation

import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.navigation.HomeDestinations

import app.network.NetworkRequestHandler

import matrimony.repo.MatrimonyRepo

import androidx.paging.PagingData as v0_2

import kotlinx.coroutines.Job as E0_2

/**
 * Routes alert events: main-feed events become navigation effects, all others are re-emitted as
 * actions.
 */
class AlertViewModel(
    networkRequestHandler: NetworkRequestHandler,
    val repository: MatrimonyRepo
) : ViewModel(){
    // Starts out with an empty paging list
    private val networkState: j0_2<v0_2<Alert>> =
        j0_2(v0_2.empty<Alert>())

    /**
     * Must be set before AlertScreen reads it, or access throws.
     */
    lateinit var selfProfile: MatrimonySelfProfile
    val alertsStateView = networkState

    /**
     * No replay and a buffer of one, so a late collector misses earlier actions.
     */
    private val actions: Y_2<AlertEvent> = Y_2(extraBufferCapacity = 1)
    val actionsFlow = actions

    private val effects: Y_2<HomeNavigation> = Y_2(extraBufferCapacity = 1)
    val effectsFlow = effects

    var collectionJob: E0_2? = null

    /**
     * Requests made through the handler run in viewModelScope and are cancelled when this
     * ViewModel is cleared.
     */
    init {
        networkRequestHandler.scope = viewModelScope
    }
    fun handleAction(action: AlertEvent){
        action.run {
            when(this){
                is AlertEvent.MainFeedEvent -> {
                    // Refresh and to-feed events map to different navigation targets, both tagged
                    // with Alerts as the origin.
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
