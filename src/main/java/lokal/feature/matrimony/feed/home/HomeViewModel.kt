/*
 * Holds the home screen's shared state: a self profile, one-shot navigation events, and feed
 * alerts. Both are exposed as shared flows. The given network handler is tied to this view model's
 * coroutine scope so that its requests end when the view model is cleared.
 */
package lokal.feature.matrimony.feed.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.alerts.FeedAlert
import home.HomeNavigation as NavigationEvent

import app.network.NetworkRequestHandler

import request.RequestHandler

import matrimony.usecase.GetSelfProfileUseCase

class HomeViewModel(
    holder: NetworkRequestHandler,
    val repository: GetSelfProfileUseCase,
) : ViewModel() {

    val requestHandler: RequestHandler = holder

    val mutableEvents = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)
    val events = mutableEvents

    /**
     * With replay of one, the latest alert is redelivered to any collector that subscribes later,
     * unlike the events flow, which keeps nothing once emitted.
     */
    val mutableAlerts = MutableSharedFlow<NavigationEvent>(replay = 1, extraBufferCapacity = 1)
    val alerts = mutableAlerts

    init {
        // Requests run through requestHandler use this scope, so they are cancelled with the view
        // model.
        holder.scope = viewModelScope
    }

    var selfProfile: MatrimonySelfProfile? = null
}
