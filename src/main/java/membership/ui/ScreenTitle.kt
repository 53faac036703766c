/*
 * Title of a profile-creation step: the step's question in the heading style, black, full width.
 * The gender step places it above its option grid.
 */
package membership.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ScreenTitle(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        color = Color.Black,
        style = AlertTextStyles.headingLarge
    )
}
