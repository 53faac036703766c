/*
 * The entry screen reads the stored lokal id, fetches the user's self profile through the view
 * model's request handler and hands the outcome to injected handlers. A missing id skips the
 * network and goes straight to the error screen, and that failure is logged to Crashlytics.
 */
package lokal.feature.matrimony.feed.redirection

import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.lokal.network.models.CodeMsg
import dagger.hilt.android.AndroidEntryPoint
import navigator.NavigatorHolder
import app.injection.HiltActivityBase
import app.injection.InitFailureHandler
import app.injection.NoOpAction
import app.injection.ProfileFetchSuccessHandler
import app.injection.ProfileUpdateHandler
import app.injection.RedirectionErrorContent
import app.injection.RedirectionResultHandler

@AndroidEntryPoint
class HomeRedirectionActivity : HiltActivityBase() {

    companion object {
        const val REQUEST_CODE = 0
    }

    internal val viewModelLazy = viewModels<HomeRedirectionViewModel>()
    internal var navigatorHolder: NavigatorHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty composition is shown while the profile loads; handleInitFailure later replaces
        // it.
        setContent { }
        navigatorHolder = NavigatorHolder(this, RedirectionResultHandler(this))
        loadUserProfile()
    }

    internal fun loadUserProfile() {
        // orEmpty turns both a missing key and a null preferences object into an empty string, so
        // one isNotEmpty check covers both.
        val lokalId = PreferenceManager.getDefaultSharedPreferences(this)?.getString("lokal_id", null).orEmpty()
        if (lokalId.isNotEmpty()) {
            val viewModel = viewModelLazy.value
            val success = ProfileFetchSuccessHandler(this)
            val failure = InitFailureHandler(this)
            // Success is routed through ProfileUpdateHandler, which is built with both the view
            // model and ProfileFetchSuccessHandler; failures go to InitFailureHandler.
            val update = ProfileUpdateHandler(viewModel, success)
            viewModel.scope.fetchDataWithInput(
                viewModel.repository,
                lokalId,
                NoOpAction,
                update,
                failure
            )
        } else {
            handleInitFailure(CodeMsg(-1, "User Id is null"))
        }
    }

    internal fun handleInitFailure(msg: CodeMsg) {
        Firebase.crashlytics.log("HomeRedirectionActivity: handleInitFailure: ${msg.msg.orEmpty()}")
        RedirectionErrorContent(this).also { setContent { it() } }
    }
}
