/*
 * Turns a picked index into a ViewImagesEvent for the screen-event callback.
 */
package app.matrimony.profile

import app.state.ScreenEvent

class IndexSelectHandler(private val onIndexSelected: (ScreenEvent) -> Unit) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onIndexSelected.invoke(ScreenEvent.ViewImagesEvent(index))
    }
}
