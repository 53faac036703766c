/*
 * Clears the shared query and reports the empty string, so the parent sees the same callback as
 * for typing.
 */
package membership.ui

import androidx.compose.runtime.MutableState

/**
 * Implementing the function type lets an instance be passed directly as an onClick handler.
 */
class ClearTextAction(
    private val mutableStateOf: MutableState<String>,
    private val onQueryChanged: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        mutableStateOf.value = ""
        val value = mutableStateOf.value
        onQueryChanged(value)
    }
}
