/*
 * Renders a rounded, full-width search text field that reports every query change to the caller
 * and can clear itself. The typed text lives in one saveable state object that is shared by the
 * edit callback, the remembered ClearTextAction and TrailingIcon. A separate unsaved flag drives
 * the placeholder's entrance animation. Colors come from resources, and enabled only switches the
 * focused indicator color.
 */
package membership.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onQueryChanged: (String) -> Unit
) {
    // This flag is remembered but not saved, so a recreated field starts with the placeholder
    // hidden and plays the animation again.
    val isPlaceholderVisible = remember { mutableStateOf(false) }
    // The query survives configuration changes; clearing or typing writes here, and TrailingIcon
    // reads it.
    val textState = rememberSaveable { mutableStateOf("") }

    val indicatorColor = colorResource(if (enabled) R.color.field_accent_active else R.color.field_accent)
    val unfocusedIndicatorColor = colorResource(R.color.text_secondary)
    val cursorColor = colorResource(R.color.field_accent)
    val labelColor = colorResource(R.color.icon_tint)
    val textColor = colorResource(R.color.text_primary)

    TextField(
        value = textState.value,
        onValueChange = {
            textState.value = it
            onQueryChanged(textState.value)
        },
        modifier = modifier.fillMaxWidth(),
        placeholder = {
            AnimatedVisibility(
                visible = isPlaceholderVisible.value,
                enter = expandVertically(tween(durationMillis = 500, delayMillis = 600)),
                content = ProfileCreationLambdas.animatedTextContent
            )
        },
        leadingIcon = ProfileCreationLambdas.searchIconContent,
        trailingIcon = {
            IconButton(
                onClick = remember(textState, onQueryChanged) { ClearTextAction(textState, onQueryChanged) }
            ) {
                TrailingIcon(textState)
            }
        },
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.colors(
            focusedTextColor = textColor,
            cursorColor = cursorColor,
            focusedIndicatorColor = indicatorColor,
            unfocusedIndicatorColor = unfocusedIndicatorColor,
            unfocusedLabelColor = labelColor
        )
    )
    // The placeholder animates in once the field has been composed.
    isPlaceholderVisible.value = true
}
