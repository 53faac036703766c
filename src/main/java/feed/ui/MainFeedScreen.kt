/*
 * Builds the main feed's top bar and wires its filter action to the activity-scoped
 * MainFeedViewModel. MainFeedScreen obtains the view model and passes in a lambda that forwards
 * each CurrentFilters action to onAction. MainFeedTopBar wraps that lambda in a FilterTapHandler,
 * so a tap on the icon-and-label row first logs analytics and then sends the open-filters action.
 */
package feed.ui

import app.analytics.events.HomeAction as CurrentFilters
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainFeedTopBar(
    onFilterSelected: (CurrentFilters) -> Unit
) {
    TopAppBar(
        title = MainFeedScreenLambdas.title,
        actions = {
            val onFilterTap = remember(onFilterSelected) { FilterTapHandler(onFilterSelected) }
            Row(
                modifier = Modifier.clickable(onClick = onFilterTap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131231239),
                    contentDescription = null
                )
                // The spacers put 4 dp between the icon and the label and 16 dp after the label,
                // keeping the clickable row away from the bar's end edge.
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.feed_title),
                    color = Color.Black,
                    style = AlertTextStyles.toolbarTitle,
                )
                Spacer(Modifier.width(16.dp))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black
        )
    )
}

@Composable
fun MainFeedScreen() {
    // The cast throws if the composition's context is not a ComponentActivity. Using the activity
    // as the owner shares one MainFeedViewModel across that activity.
    val activity = LocalContext.current as ComponentActivity
    val viewModel: MainFeedViewModel = hiltViewModel(activity)
    MainFeedTopBar(
        onFilterSelected = { it -> viewModel.onAction(it) }
    )
}
