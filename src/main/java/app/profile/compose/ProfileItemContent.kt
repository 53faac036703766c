/*
 * Renders one profile menu item by handing its modifier, item and tap callback unchanged to
 * ProfileImageComponents.
 */
package app.profile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analytics.events.ProfileMenuEvent
import app.profile.model.ProfileMenuItem

@Composable
fun ProfileItemContent(
    modifier: Modifier,
    item: ProfileMenuItem,
    onTap: (ProfileMenuEvent) -> Unit,
) {
    ProfileImageComponents(
        modifier = modifier,
        item = item,
        onTap = onTap
    )
}
