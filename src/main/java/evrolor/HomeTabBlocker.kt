/*
 * Blocker shown in place of a home tab's content: an optional background image behind an icon, a
 * title, an optional description and one button whose tap goes to onClick.
 */
package evrolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import membership.ui.AlertTextStyles

@Composable
fun HomeTabBlocker(input: HomeTabBlockerInput, onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth()) {
        input.backgroundImageId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(input.iconId), contentDescription = null, modifier = Modifier.size(64.dp))
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = input.title, style = AlertTextStyles.headingMedium, textAlign = TextAlign.Center)
            input.descriptionId?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = stringResource(it), style = AlertTextStyles.bodyMedium, textAlign = TextAlign.Center)
            }
            Spacer(modifier = Modifier.height(24.dp))
            Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(input.buttonTextId), style = AlertTextStyles.labelLarge)
            }
        }
    }
}
