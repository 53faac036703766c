package app.payload

/**
 * Event bus message about the notification permission popup.
 */
class PopupEvent(val action: Action?) {
    enum class Action {
        ACTION_NOTIFICATION_POPUP_DISMISS,
        ACTION_CONTINUE_BACK_PRESS
    }
}
