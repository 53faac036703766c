/*
 * Lays out one full-width row: a fixed 32 dp circle filled with iconCircleColor and the icon
 * centred in it, then the text. The two are 12 dp apart and centred vertically. icon is a drawable
 * resource id, resolved by painterResource.
 */
package app.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import membership.ui.AlertTextStyles

/**
 * One benefit line of a payment nudge: the icon drawn inside a circle of the package's colour,
 * then the benefit text.
 */
@Composable
fun PaymentFeatureRow(icon: Int, iconCircleColor: Color, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 32 dp circle around a 16 dp icon leaves 8 dp of colour on each side.
        Box(
            modifier = Modifier.size(32.dp).background(iconCircleColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so screen readers skip the icon and read only the text
            // beside it.
            Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp))
        }
        // The style comes from AlertTextStyles in the membership package, not from AppTextStyles.
        Text(text = text, style = AlertTextStyles.bodyRegular)
    }
}
