/*
 * A composable callable that shows ErrorScreen with a title from a string resource and reloads the
 * user profile through the activity on each retry.
 */
package app.injection

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity

internal class RedirectionErrorContent(private val activity: HomeRedirectionActivity) {
    @Composable
    operator fun invoke() {
        ErrorScreen(
            topBarTitle = stringResource(2132018503)
        ) {
            activity.loadUserProfile()
        }
    }
}
