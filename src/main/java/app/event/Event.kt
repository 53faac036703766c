package app.event

import androidx.lifecycle.Observer

/**
 * A value delivered through LiveData that is meant to be consumed once: the first reader marks it
 * handled, so observers attached again (after a configuration change) do not act on it twice.
 */
class Event<out T>(@JvmField val content: T) {
    @JvmField
    var handled = false

    /**
     * Hands the content of each event not yet handled to the given function, once.
     */
    class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
        override fun onChanged(value: Event<T>) {
            if (!value.handled) {
                value.handled = true
                onEventUnhandledContent(value.content)
            }
        }
    }
}
