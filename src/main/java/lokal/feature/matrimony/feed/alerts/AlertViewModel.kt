package lokal.feature.matrimony.feed.alerts

import Bc.Y_2
import Bc.a0_2
import Bc.j
import Bc.j0_2
import Bc.k0_2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.events.AlertEvent

import home.HomeNavigation

import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.navigation.HomeDestinations

import app.network.NetworkRequestHandler

import matrimony.repo.MatrimonyRepo

import w3.U_2
import w3.v0_2
import w3.w0_2

import yc.E0_2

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
        k0_2.a(v0_2(j(U_2.d_2(emptyList<Alert>(), null, null)), v0_2.e, v0_2.f, w0_2.h))

    /**
     * Must be set before AlertScreen reads it, or access throws.
     */
    lateinit var selfProfile: MatrimonySelfProfile
    val alertsStateView = networkState

    /**
     * No replay and a buffer of one, so a late collector misses earlier actions.
     */
    private val actions: Y_2<AlertEvent> = a0_2.b(0, 1, null, 5)
    val actionsFlow = actions

    private val effects: Y_2<HomeNavigation> = a0_2.b(0, 1, null, 5)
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
                    effects.a(when(this){
                        AlertEvent.MainFeedEvent.RefreshMainFeedEvent -> HomeNavigation.MainFeedDestination.MainFeedFromAlerts(HomeDestinations.Alerts)
                        AlertEvent.MainFeedEvent.ToMainFeedEvent -> HomeNavigation.DestinationNavigation.MainFeedRefresh(HomeDestinations.Alerts)
                    })
                }
                else -> actions.a(action)
            }
        }

    }
}
