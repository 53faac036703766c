/*
 * The parts of the payment-failed screen that BottomSheet lays out: a top bar with a back button
 * and title, and a body with the failure message and the try-again and contact-us buttons. Every
 * tap goes out as a PaymentEvent.
 */
package loginsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import lokal.feature.matrimony.R
import payment.PaymentEvent
import theme.AppColors

/**
 * Both children sit in one row, vertically centred. The back icon and the title share the
 * topBarTitle colour against the topBarBackground strip, and the 4dp padding is applied after the
 * background so the colour fills the padded area too.
 */
@Composable
fun PaymentFailedContent(onEvent: (PaymentEvent) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(AppColors.topBarBackground).padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back tap only emits GoBackEvent; what going back means is decided by whoever handles
        // onEvent.
        IconButton(onClick = { onEvent(PaymentEvent.GoBackEvent) }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = AppColors.topBarTitle)
        }
        // The title follows the icon directly with no spacer, at 18sp semi-bold.
        Text(
            text = stringResource(R.string.pay_failed_title),
            color = AppColors.topBarTitle,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Uses the second ref (the scrollable column) for the message and the third (the sticky card) for
 * the buttons.
 */
@Composable
fun ConstraintLayoutScope.PaymentFailedScreen(
    refs: List<ConstrainedLayoutReference>,
    onEvent: (PaymentEvent) -> Unit,
) {
    // refs must hold at least three references, since indices 1 and 2 are read; a shorter list
    // throws IndexOutOfBoundsException during composition.
    val body = refs[1]
    val actions = refs[2]
    // The message column is pinned to the parent's top, start and end. The 24dp padding comes
    // after constrainAs, so it insets the text inside the constrained bounds rather than shifting
    // the bounds.
    Column(
        modifier = Modifier.constrainAs(body) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.pay_failed_message),
            color = AppColors.messageText,
            fontSize = 16.sp
        )
    }
    // The action column is pinned to the parent's bottom and both sides, so the buttons stay at
    // the foot of the layout whatever the message height. spacedBy puts 8dp between the two
    // buttons.
    Column(
        modifier = Modifier.constrainAs(actions) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The filled, full-width button is the primary action and emits TryAgainEvent.
        Button(onClick = { onEvent(PaymentEvent.TryAgainEvent) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pay_try_again))
        }
        // The outlined button is the secondary action and emits ContactUsEvent.
        OutlinedButton(onClick = { onEvent(PaymentEvent.ContactUsEvent) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.pay_contact_us))
        }
    }
}
