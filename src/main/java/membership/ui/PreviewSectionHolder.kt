/*
 * Provides two cached content lambdas, a formatted localized title and an Info icon. The
 * invoke-operator objects let these be called like composable functions.
 */
package membership.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R

object PreviewSectionHolder {
    val primaryContent: @Composable () -> Unit = {
        TitleText()
    }
    val secondaryContent: @Composable () -> Unit = {
        PreviewSample()
    }
}

object TitleText {
    @Composable
    operator fun invoke() {
        Text(
            text = String.format(
                stringResource(id = R.string.about_title)
            ),
            color = colorResource(id = R.color.text_primary),
            style = AlertTextStyles.bodySmall
        )
    }
}

object PreviewSample {
    @Composable
    operator fun invoke() {
        // The description here is a literal rather than a string resource, so it is not
        // translated.
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = "Localized description"
        )
    }
}
