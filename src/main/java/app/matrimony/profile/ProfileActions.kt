/*
 * Renders the bottom bar of a profile and turns taps into ProfileAction values passed to a single
 * onAction callback. ProfileActionBar chooses between ProfileActionButtons (Accept and Reject) and
 * ProfileActionButton (SendInterest) from showBoth. It wraps each choice in its own lambda, so the
 * child composables only see plain click handlers and never the action type. Layout is a white
 * full-width Box with fixed padding around whichever variant is shown.
 */
package app.matrimony.profile

import matrimony.profile.action.ProfileAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.TextButton
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

// Bottom action area: Accept and Reject when showBoth is set, otherwise a single action button.
// Padding: 16dp start/end/bottom; 4dp top.
@Composable
fun ProfileActionBar(showBoth: Boolean, onAction: (ProfileAction) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
            .padding(
                start = 16.dp,
                top = 4.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The variant is picked again on each recomposition from the current showBoth; both
        // variants forward to the same onAction and differ only in the action value they send.
        if (showBoth) {
            ProfileActionButtons(
                onAccept = { onAction(ProfileAction.Accept) },
                onReject = { onAction(ProfileAction.Reject) }
            )
        } else {
            ProfileActionButton(
                onClick = { onAction(ProfileAction.SendInterest) }
            )
        }
    }
}

@Composable
fun ProfileActionButton(onClick: () -> Unit) {
    // Fills the bar's width; the label and icon come from resource ids given as raw integers, with
    // color set to white and the alert button text style.
    TextButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(2132019782),
        color = Color.White,
        icon = 2131231382,
        style = AlertTextStyles.button,
        onClick = onClick
    )
}


// Two equal-width buttons side by side:
//      _____________________
//     |   Accept    Reject  |
//     |_____________________|
@Composable
fun ProfileActionButtons(
    onAccept: () -> Unit,
    onReject: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(14.dp)
) {
    Row(
        horizontalArrangement = Arrangement.Start,
    ) {

        // One shape value is shared so both buttons get the same 8dp rounded corners.
        val shape = RoundedCornerShape(8.dp)
        // Accept is outlined, with a white container, black content and a 1dp border in the
        // blackColorActive color; weight(1f) on both buttons splits the row's width equally once
        // the 12dp spacer is taken out.
        Button(
            onClick = onAccept,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black
            ),
            border = BorderStroke(1.dp, colorResource(R.color.blackColorActive)),
            contentPadding = contentPadding,
            modifier = Modifier.weight(1f),
            content = {

            }
        )

        Spacer(Modifier.width(12.dp))
        // Reject is filled with the orange color resource and has no border; its content color is
        // left to the ButtonDefaults default.
        Button(
            onClick = onReject,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.orange)
            ),
            contentPadding = contentPadding,
            modifier = Modifier.weight(1f),
            content = {

            }
        )
    }
}
