/*
 * Events for a video dialog, where dismissal is the only case.
 */
package payment

sealed class VideoDialogEvent {
    data object DismissVideoEvent : VideoDialogEvent()
}
