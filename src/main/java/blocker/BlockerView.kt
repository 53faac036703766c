/*
 * Picks the message, the button label and the event for the given block, then draws them centred
 * over a translucent white layer that fills the parent. The button only forwards the chosen event
 * through onEvent; what opening the plans or the photo upload means is up to the caller.
 */
package blocker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.events.AlertEvent
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.alerts.MediaConstants
import membership.ui.AlertTextStyles

/**
 * Covers the alerts list with a message and one button: an unpaid man is sent to the plans, a
 * woman without photos to the photo upload.
 */
@Composable
fun BlockerView(
    blockType: MediaConstants.Blocked,
    onEvent: (AlertEvent.AlertListEvent) -> Unit
) {
    // Used as an expression with destructuring, this when must cover every Blocked value, so a new
    // value fails to compile until it gets its own Triple here.
    val (message, cta, event) = when (blockType) {
        MediaConstants.Blocked.Payment -> Triple(
            R.string.home_alerts_blocker_payment, R.string.home_alerts_blocker_payment_cta,
            AlertEvent.AlertListEvent.PackageList()
        )
        MediaConstants.Blocked.UploadPhoto -> Triple(
            R.string.home_alerts_blocker_photo, R.string.home_alerts_blocker_photo_cta,
            AlertEvent.AlertListEvent.UploadPhoto()
        )
    }
    // White at 0.9 alpha lets the list behind show through faintly.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.9f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(text = stringResource(message), style = AlertTextStyles.headingSmall)
            // The same event instance built above is sent on every tap.
            Button(onClick = { onEvent(event) }) {
                Text(text = stringResource(cta))
            }
        }
    }
}
