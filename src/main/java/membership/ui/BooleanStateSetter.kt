/*
 * Callback that writes a search's success flag into shared Boolean state.
 */
package membership.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetter(private val activeState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean){
        activeState.value=isSuccess
    }
}
