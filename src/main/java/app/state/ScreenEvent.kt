/*
 * Lists the one-off events a screen can emit, and only ViewImages carries data, an image index.
 */
package app.state

sealed class ScreenEvent {
    data object CallEvent: ScreenEvent()
    data object ChatEvent: ScreenEvent()
    data object UnlockNumberEvent: ScreenEvent()
    data object ShareProfileEvent: ScreenEvent()
    data object ReportEvent : ScreenEvent()
    data object ExitEvent : ScreenEvent()

    data object InitFailureEvent : ScreenEvent()
    data class ViewImagesEvent(val imageIndex: Int) : ScreenEvent()
}
