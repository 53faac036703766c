/*
 * Draws a horizontal row with a drawable resource image on the left and a styled text label on the
 * right; TextButton uses it as button content when an icon is given. The row sizes its height to
 * its children's minimum intrinsic height and centres both children vertically, with a fixed 8 dp
 * gap between them.
 */
package buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * icon is a resource id passed to painterResource; colors, when not null, tints only the image,
 * while color applies only to the text.
 */
@Composable
fun IconLabel(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    style: TextStyle,
    colors: Color? = null,
    icon: Int,
    padding: Float = -1f,
) {
    Row(
        modifier = Modifier.height(IntrinsicSize.Min).then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            // A padding of -1 leaves the icon unpadded
            modifier = if (padding != -1f) { Modifier.padding(padding.dp) } else Modifier,
            colorFilter = if (colors != null) { ColorFilter.tint(colors) } else null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = color,
            style = style
        )
    }
}
