/*
 * Composable lambda that shows one fixed caption in the text_grey color with the captionLarge
 * alert text style.
 */
package feed.ui

import V.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import membership.ui.AlertTextStyles

private val bannerContent: @Composable () -> Unit = {
    Text(
        text = "Paschim Maharashtra Matrimony",
        color = colorResource(id = R.color.text_grey),
        style = AlertTextStyles.captionLarge
    )
}
