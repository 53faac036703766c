/*
 * Holds shared composable content lambdas: a black-tinted search icon, a hint text and an icon
 * button that wraps the icon. As object-level vals, the same lambda instances are reused on every
 * recomposition.
 */
package membership.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R

object ProfileCreationLambdas {

    /**
     * contentDescription comes from a string resource, so screen readers announce the icon.
     */
    val searchIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Search,
            contentDescription = stringResource(R.string.search_for_your_cities),
            tint = colorResource(R.color.black)
        )
    }

    /**
     * The AnimatedVisibilityScope receiver means this lambda can only be passed as content of
     * AnimatedVisibility.
     */
    val animatedTextContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.select_maximum_5_cities_you_want_to_search_in_),
            style = AlertTextStyles.overlineText
        )
    }

    // Search icon button that does nothing when clicked
    val scaffoldContent: @Composable () -> Unit = {
        IconButton(onClick = UnitLambda, content = searchIconContent)
    }
}
