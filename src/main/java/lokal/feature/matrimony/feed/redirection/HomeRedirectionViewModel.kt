/*
 * Supplies the redirection screen with the self-profile use case and a request handler tied to
 * this ViewModel's lifecycle.
 */
package lokal.feature.matrimony.feed.redirection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import app.network.NetworkRequestHandler
import request.RequestHandler
import matrimony.usecase.GetSelfProfileUseCase

@HiltViewModel
class HomeRedirectionViewModel @Inject constructor(
    networkRequestHandler: NetworkRequestHandler, val repository: GetSelfProfileUseCase
) : ViewModel() {

    /**
     * The handler's scope becomes viewModelScope, which is cancelled when the ViewModel is
     * cleared.
     */
    val scope: RequestHandler = networkRequestHandler.also { it.scope = viewModelScope }

    /**
     * Stays null until code outside this class assigns it.
     */
    var profile: MatrimonySelfProfile? = null
}
