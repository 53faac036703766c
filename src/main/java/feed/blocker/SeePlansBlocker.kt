/*
 * Shows a full-screen blocker with a remembered horizontal gradient behind a bottom-aligned column
 * of icon, subtitle, title and a "see plans" button, and logs a screen view once when it enters
 * composition. The button is the only way out: its click is handed straight to the caller's
 * onSeePlans lambda. The helper composables take no state and only read string, drawable and
 * dimension resources plus theme colours, so the caller owns all navigation.
 */
package feed.blocker

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsEventLogger
import buttons.TextButton
import lokal.libraries.common.analytics.EventType
import membership.ui.AlertTextStyles
import lokal.feature.matrimony.R

@SuppressLint("LocalContextGetResourceValueCall")
@Composable
fun SeePlansBlocker(
    onSeePlans: () -> Unit,
) {
    // Keyed on Unit, so the effect runs once each time the blocker enters composition rather than
    // on every recomposition; with type fixed to ScreenView, the logScreenView call is what runs.
    LaunchedEffect(Unit) {
        val type: EventType = EventType.ScreenView
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView(
                "viewed_exhausted_feed_sheet",
                "exhausted_feed_sheet",
                null,
                "home_tab"
            )
        } else if (type == EventType.Tap) {
            AnalyticsEventLogger.logEvent(
                "viewed_exhausted_feed_sheet",
                "tap",
                "exhausted_feed_sheet",
                "home_tab",
                null
            )
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logEvent(
                "viewed_exhausted_feed_sheet",
                "impression",
                "exhausted_feed_sheet",
                "home_tab",
                null
            )
        }
    }
    // Remembered so the Brush is not rebuilt on recomposition; four evenly spaced stops sit at 0,
    // 1/3, 2/3 and 1, so the first third is solid i, the middle third blends to f, and the last
    // third is solid f.
    val PrimaryGradient = remember {
        Brush.horizontalGradient(
            colors = listOf(
                Color.Yellow,
                Color.Yellow,
                Color.Red,
                Color.Red
            )
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PrimaryGradient)
    ) {
        // Aligned to BottomCenter inside the full-size Box, so the content sits at the bottom and
        // the gradient fills the space above it.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(enabled = false) {}
                .align(Alignment.BottomCenter),
        ) {
           // The subtitle is placed above the title in this order.
           BlockerIcon()
           BlockerSubtitle()
           BlockerTitle()

            Spacer(modifier = Modifier.height(16.dp))

            // The caller's callback is passed through unchanged, so navigation stays with whoever
            // hosts the blocker.
            SeePlansButton(
                onSeePlans = onSeePlans
            )
        }
    }

}

@Composable
fun SeePlansButton(onSeePlans: () -> Unit) {
    // Spans the full width minus 16dp on each side.
    TextButton(
        text = stringResource(id = R.string.see_plans),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        onClick = onSeePlans,
        style = AlertTextStyles.bodySmall
    )
}

@Composable
fun BlockerIcon() {
    // A null contentDescription makes accessibility services skip the image; width comes from the
    // first dimension resource and height from the second.
    Image(
        painter = painterResource(id = R.drawable.ic_limit_finish),
        contentDescription = null,
        modifier = Modifier
            .size(
                dimensionResource(id = R.dimen.dp160),
                dimensionResource(id = R.dimen.dp16)
            )
    )
}

@Composable
fun BlockerTitle() {
    // Drawn at 60% opacity of o; Integer.MAX_VALUE lines lets long translations wrap without
    // truncation.
    Text(
        text = stringResource(R.string.all_day_you_have_to_give_time_to_sad_thing),
        style = AlertTextStyles.headingSmall,
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
        maxLines = Integer.MAX_VALUE,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.dp180)
        ),
    )
}

@Composable
fun BlockerSubtitle() {
    // Uses the same wide horizontal padding as the title, plus vertical padding that separates it
    // from the icon and the title.
    Text(
        text = stringResource(R.string.life_is_short),
        style = AlertTextStyles.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
        maxLines = Integer.MAX_VALUE,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.dp180),
            vertical = dimensionResource(id = R.dimen.dp120)
        ),
    )
}
