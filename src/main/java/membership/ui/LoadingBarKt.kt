/*
 * Draws a determinate progress bar with rounded ends that fills the available width.
 */
package membership.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@androidx.compose.runtime.Composable
public fun LoadingBar(modifier: Modifier = Modifier, progress: kotlin.Float): kotlin.Unit {
  Column {
    // progress is read as a fraction, so 0.25 fills a quarter. The caller's modifier comes first,
    // with fillMaxWidth and clip applied after it. No stop indicator is drawn.
    LinearProgressIndicator(progress = { progress }, modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)), color = colorResource(2131100832), trackColor = colorResource(2131100838), gapSize = (-5).dp, drawStopIndicator = EmptyProgressConfig)
  }
}
