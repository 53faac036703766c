/*
 * Wraps a boolean callback so that a Compose state mirrors every value it reports.
 */
package membership.ui

import androidx.compose.runtime.MutableState

// Stores the result in the state holder, then forwards it to the callback.
internal class BooleanStateUpdater(
    private val stateHolder: MutableState<Boolean>,
    private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean): Unit {
        // The state is written first, so the callback and later recompositions see the same value.
        stateHolder.value = value
        callback(value)
    }
}
