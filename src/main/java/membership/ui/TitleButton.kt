/*
 * Draws a full-width Material 3 button with a rounded shape, a secondary yellow container and its
 * title in the shared alert text style. The caller supplies the click handler and an optional
 * modifier, and full width is always added to that modifier.
 */
package membership.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R
import theme.AppColors

object TitleButton {

    /**
     * JvmStatic lets Java callers use TitleButton.show as a plain static method.
     */
    @JvmStatic
    @Composable
    fun show(title: String, onClick: () -> Unit, modifier: Modifier = Modifier) {

        // Corner radius given in percent of the button size
        val shape = RoundedCornerShape(8)

        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            shape = shape,
            colors = ButtonColors(
                containerColor = colorResource(R.color.yellow_secondary),
                contentColor = AppColors.textColor,
                disabledContainerColor = AppColors.disabledColor,
                disabledContentColor = AppColors.disabledColor
            ),
            contentPadding = PaddingValues(14.dp)
        ) {
            // The label sets its own color, which takes precedence over the contentColor given to
            // the button.
            Text(
                title,
                color = AppColors.textColor,
                style = AlertTextStyles.bodySmall
            )
        }
    }
}
