/*
 * Lays out a centered column: a decorative image, a localized title, and a white bordered card
 * whose content comes from SectionCardContentHolder. A spacer comes before the column and is
 * emitted into the caller's layout.
 */
package membership.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

@Composable
fun SectionLayout() {
    // A Spacer with 10 dp of padding on every side takes up 20 dp in each direction.
    Spacer(Modifier.padding(10.dp))
    // Padding is applied before fillMaxWidth, so the content spans the parent width minus 32 dp.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(
                id = R.drawable.AlertAssets_outlined_send_3
            ),
            null
        )
        // 8 dp of padding on each side gives a 16 dp gap, and the later 16 dp spacer gives 32 dp.
        Spacer(Modifier.padding(8.dp))
        Text(
            text = stringResource(id = R.string.send_log_title_helloo),
            color = colorResource(id = R.color.text_primary),
            style = AlertTextStyles.bodySmall
        )
        Spacer(Modifier.padding(16.dp))
        Card(
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, colorResource(id = R.color.card_border)),
            content = SectionCardContentHolder.cachedContent
        )
    }
}
