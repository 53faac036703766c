/*
 * Renders the profile list row at a given index, tagging it for tests by its index and forwarding
 * taps to the shared callback.
 */
package app.profile.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics.events.ProfileMenuEvent
import app.profile.model.ProfileMenuItem
import app.ui.modifier.testTag

class ProfileListContent(
    private val items: List<Any>,
    private val onTap: (ProfileMenuEvent) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the entry at this index is not a ProfileMenuItem, and an out-of-range
        // index throws as well.
        val item = items[index] as ProfileMenuItem
        ProfileItemContent(
            item = item,
            modifier = Modifier.testTag("profile_item_$index"),
            onTap = onTap
        )
    }
}
