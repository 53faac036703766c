/*
 * Draws one labelled profile fact inside a ConstraintLayout: a circular icon badge on the left, a
 * label-over-value text column beside it, and an optional divider below. LabelConstraints,
 * SpreadChainConstraints and SpreadConstraints position these three children. Callers pass
 * drawable and string resource ids plus value text that is already resolved, and a null or blank
 * value makes the whole row emit nothing.
 */
package app.matrimony.profile3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import membership.ui.AlertTextStyles

@Composable
fun InfoRow(@DrawableRes icon: Int, @StringRes label: Int, value: String?, showDivider: Boolean = true) {
    // Rows without a value are not shown at all
    if (value.isNullOrBlank()) return

    Column(Modifier.fillMaxWidth()) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // createRefs always yields three references, but dividerRef is bound to a composable
            // only when showDivider is true.
            val (iconRef, textRef, dividerRef) = createRefs()

            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(colorResource(2131100031))
                    .constrainAs(iconRef, LabelConstraints),
                contentAlignment = Alignment.Center
            ) {
                // With a null contentDescription the icon is decorative, so only the label and
                // value texts describe the row.
                Icon(painterResource(icon), contentDescription = null, tint = colorResource(2131100913))
            }

            // The constraint object is remembered per iconRef, so recomposition reuses one
            // instance instead of building a new SpreadChainConstraints each time.
            val textConstraints = remember(iconRef) { SpreadChainConstraints(iconRef) }
            Column(Modifier.constrainAs(textRef, textConstraints)) {
                Text(
                    text = stringResource(label),
                    color = colorResource(2131100914),
                    style = AlertTextStyles.bodyMedium
                )
                Text(
                    text = value,
                    color = colorResource(2131100919),
                    style = AlertTextStyles.bodyMedium
                )
            }

            if (showDivider) {
                // The divider hangs from textRef, so it spans the text column rather than the full
                // row. The 12dp top padding keeps it clear of the value text.
                val dividerConstraints = remember(textRef) { SpreadConstraints(textRef) }
                HorizontalDivider(
                    modifier = Modifier
                        .constrainAs(dividerRef, dividerConstraints)
                        .padding(top = 12.dp),
                    thickness = 1.dp,
                    color = Color(0xFFE0E0E0)
                )
            }
        }
    }
}
