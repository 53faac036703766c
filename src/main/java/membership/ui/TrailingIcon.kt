/*
 * Chooses the trailing icon from the current query. Reading the state value makes this recompose
 * whenever the text changes.
 */
package membership.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R

@Composable
fun TrailingIcon(
    mutableStateOf: MutableState<String>
) {
    val history = mutableStateOf.value

    // The check uses isBlank, so whitespace-only input such as "  " counts as empty and shows the
    // second icon.
    val hasText = !history.isBlank()

    // Both branches use the same tint and differ only in drawable and description.
    if (hasText) {
        val IconDescription = stringResource(R.string.close_button_content_description)
        Icon(
            painter = painterResource(
                id = R.drawable.ic_baseline_printer_24
            ),
            contentDescription = IconDescription,
            tint = colorResource(id = R.color.icon_tint)
        )
    } else {
        val IconDescription = stringResource(R.string.close_button_content_description_helloo)
        Icon(
            painter = painterResource(
                id = R.drawable.ic_outlined_search
            ),
            contentDescription = IconDescription,
            tint = colorResource(id = R.color.icon_tint)
        )
    }
}
