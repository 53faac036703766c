/*
 * A composable function object that draws one profile card, passing the same actions and result
 * callback to ProfileCardComposable for every profile it receives.
 */
package unlocks

import actions.ProfileActions
import androidx.compose.runtime.Composable
import app.analytics.events.UnlocksEvent
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ProfileCardItemAction(
    private val actions: ProfileActions,
    private val onResult: (UnlocksEvent) -> Unit,
) : @Composable (MatrimonyProfile) -> Unit {
    @Composable
    override fun invoke(profile: MatrimonyProfile) {
        ProfileCardComposable(profile, actions, onResult)
    }
}
