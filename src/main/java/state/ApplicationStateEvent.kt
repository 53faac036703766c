package state

/**
 * Application-wide event posted on the event bus.
 */
class ApplicationStateEvent(val event: Event) {
    enum class Event {
        REMOTE_CONFIG_SUCCESS,
        ACTION_FETCH_REMOTE_CONFIG_ON_LANGUAGE_CHANGE
    }
}
