package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A read-only field showing the current choice with a drop-down arrow; a tap anywhere on it calls
 * onClick, which opens the choices.
 */
@Composable
fun DropdownField(
    modifier: Modifier,
    value: String,
    isError: Boolean,
    onClick: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    Box(modifier.clickable(onClick = onClick)) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            isError = isError,
            trailingIcon = { Icon(Icons.Filled.ArrowDropDown, contentDescription = null) },
        )
    }
}
