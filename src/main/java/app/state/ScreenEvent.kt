/*
 * Lists the one-off events a screen can emit, and only ViewImages carries data, an image index.
 */
package app.state

sealed class ScreenEvent {
    data object Call: ScreenEvent()
    data object Chat: ScreenEvent()
    data object UnlockNumber: ScreenEvent()
    data object ShareProfile: ScreenEvent()
    data object Report : ScreenEvent()
    data object Exit : ScreenEvent()

    data object InitFailure : ScreenEvent()
    data class ViewImages(val imageIndex: Int) : ScreenEvent()
}
