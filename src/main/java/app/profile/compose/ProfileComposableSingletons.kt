/*
 * Holds one shared composable lambda that shows the matrimny_no_profile string, passed through
 * LiveDataCombiner.format, in grey caption style, so callers reuse a single instance rather than
 * building a new lambda.
 */
package app.profile.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.helpers2.LiveDataCombiner
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

object ProfileComposableSingletons {

    val EmptyStateLambda: @Composable () -> Unit = {
        Text(
            LiveDataCombiner.format(stringResource(R.string.matrimny_no_profile)),
            color = colorResource(R.color.grey_color),
            style = AlertTextStyles.captionLarge
        )
    }
}
