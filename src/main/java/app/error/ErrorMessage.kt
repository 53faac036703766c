/*
 * Shows a modal dialog with a spinning progress indicator beside a message on a white rounded
 * card. Dismiss requests go to EmptyAction, so back presses and outside taps do not close it. The
 * caller removes it by leaving it out of composition.
 */
package app.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog showing a progress indicator next to a message.
 *
 * @param message the message.
 * @param cornerRadius the corner radius of the container in _dp_.
 */
@Composable
fun ErrorMessage(
    message: String,
    cornerRadius: Float = 12F
) {

    Dialog(onDismissRequest = EmptyAction) {
        // Clip comes before background, so the white fill takes the rounded shape even though
        // background uses RectangleShape, and the padding sits inside the fill; the default
        // cornerRadius of 12 gives 12.dp corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius.dp))
                .background(
                    Color.White,
                    RectangleShape
                ).padding(
                    vertical = 32.dp,
                    horizontal = 24.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The items are 16.dp apart and centered vertically, so a multi-line message stays
            // centered against the indicator.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no progress value, this indicator is indeterminate and keeps spinning.
                CircularProgressIndicator(
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp
                )
                Text(
                    message,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
