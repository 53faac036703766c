/*
 * Builds the profile screen's top bar, whose help action logs the tap and then sends a Help event
 * into the activity-scoped ProfileViewModel. ProfileScreen supplies the callback that emits into
 * profileEvents. ProfileTopBar wraps that callback in a HelpTapHandler and uses it as the click
 * listener.
 */
package app.profile.compose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.events.ProfileMenuEvent
import buttons.IconLabel
import app.ui.theme.AppTextStyles
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.profile.ProfileViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileTopBar(onTap: (ProfileMenuEvent) -> Unit) {
    // The help handler is remembered with onTap as its key, so a new HelpTapHandler is built only
    // when a different callback instance arrives, not on every recomposition.
    TopAppBar(
        title = {},
        actions = {
            val onHelpClick = remember(onTap) { HelpTapHandler(onTap) }
            IconLabel(
                icon = R.drawable.ic_help_icon,
                text = stringResource(2132018177),
                style = AppTextStyles.iconLabel,
                modifier = Modifier
                    .clickable(
                        onClick = onHelpClick
                    )
            )

            Spacer(modifier = Modifier.size(16.dp))
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black,
        ),
    )
}


@Composable
fun ProfileScreen() {

    // The view model is scoped to the hosting activity, so composables that request it the same
    // way share one instance. The cast fails if the current context is not a ComponentActivity.
    val viewModel: ProfileViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
    // tryEmit does not suspend inside this click callback. Its result is ignored, so an event that
    // is not accepted is not retried.
    ProfileTopBar(
        onTap = { viewModel.profileEvents.tryEmit(it) }
    )


}
