/*
 * Wraps a Material3 Button with 8 dp rounded corners, 14 dp inner padding and a dark purple
 * container color taken from resources, then fills it with either IconLabel or a centred Text.
 * Whether icon is null decides which one: a non-null icon passes text, color, style and tint
 * through to IconLabel, and a null icon renders plain text. onClick is handed straight to the
 * Button.
 */
package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    colors: Color? = null,
    icon: Int? = null,
    style: TextStyle,
    onClick: Function0<Unit>,
) {

    // The button's colors are fixed here, so a caller can change only the label color and the icon
    // tint.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonColors(
            containerColor = colorResource(R.color.dark_purple),
            contentColor = Color.White,
            disabledContainerColor = Color.Gray,
            disabledContentColor = Color.Gray,
        ),
        contentPadding = PaddingValues(14.dp),
    ) {
        // With an icon the label is laid out next to it, otherwise the text is centered
        if (icon != null) {
            // No padding or modifier is passed, so the icon keeps the -1 default and stays
            // unpadded.
            IconLabel(
                text = text,
                color = color,
                style = style,
                colors = colors,
                icon = icon,
            )
        } else {
            // The caller's modifier is applied to the button only, not to this label.
            Text(
                text = text,
                modifier = Modifier,
                color = color,
                textAlign = TextAlign.Center,
                style = style
            )
        }
    }
}
