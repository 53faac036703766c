/*
 * Turns a no-argument click into a ShareProfileEvent sent to the callback.
 */
package app.matrimony.profile

import app.state.ScreenEvent

class ItemClickHandler(private val onClick: (ScreenEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke(ScreenEvent.ShareProfileEvent)
    }
}
