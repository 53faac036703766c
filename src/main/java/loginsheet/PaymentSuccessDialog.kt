/*
 * Builds the purchase confirmation dialog entirely from one PaymentSuccessState. The state
 * supplies the card gradient, the accent colour used for the check circle and both feature rows,
 * the package title, the unlock count and the validity days. Every exit from the dialog goes
 * through the single onEvent callback. The feature rows and the continue button come from
 * PaymentFeatureRow and TitleButton, so their look is set there rather than here.
 */
package loginsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.video.PaymentFeatureRow
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles
import membership.ui.TitleButton
import payment.PaymentSuccessState
import payment.VideoDialogEvent

/**
 * Shown once a purchase is confirmed: a card in the package's gradient with a check in the
 * package's colour, the success line naming the package, its unlocks and validity, and a continue
 * button. Closing it either way reports DismissVideoEvent, the only event it has.
 */
@Composable
fun PaymentSuccessDialog(state: PaymentSuccessState, onEvent: (VideoDialogEvent) -> Unit) {
    // onDismissRequest covers back presses and taps outside the card. It sends the same
    // DismissVideoEvent as the continue button, so the handler cannot tell a dismissal from a
    // continue.
    Dialog(onDismissRequest = { onEvent(VideoDialogEvent.DismissVideoEvent) }) {
        // The background is drawn with the rounded shape before the padding, so the gradient fills
        // the whole 16dp-rounded card including its 24dp inset. spacedBy puts 16dp between each
        // child.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(state.gradientColors), RoundedCornerShape(16.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // A 56dp circle in the package colour with the white check centred on it.
            Box(
                modifier = Modifier.size(56.dp).background(state.iconCircleColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = Color.White)
            }
            // state.title fills the format argument of the success string, so the line names the
            // package bought.
            Text(
                text = stringResource(R.string.old_payment_status_success, state.title),
                textAlign = TextAlign.Center,
                style = AlertTextStyles.headingSmall,
            )
            // The unlock count is formatted into pkg_nudge_unlocks and passed with the unlock icon
            // and the package colour to PaymentFeatureRow.
            PaymentFeatureRow(R.drawable.pkg_ic_nudge_unlock, state.iconCircleColor, stringResource(R.string.pkg_nudge_unlocks, state.packageUnlocks))
            // This is the same pattern as the unlock row, with packageDurationDays filling the
            // validity string.
            PaymentFeatureRow(R.drawable.pkg_ic_nudge_validity, state.iconCircleColor, stringResource(R.string.pkg_nudge_validity, state.packageDurationDays))
            // TitleButton.show composes the continue button; its click sends DismissVideoEvent,
            // like the dismiss request above.
            TitleButton.show(stringResource(R.string.continue_text), { onEvent(VideoDialogEvent.DismissVideoEvent) })
        }
    }
}
