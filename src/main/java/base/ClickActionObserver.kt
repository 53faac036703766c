package base

import androidx.lifecycle.Observer
import app.payload.Envelope

/**
 * Hands each click action of the screen's click view model to the screen.
 */
class ClickActionObserver(private val activity: BaseActivity) : Observer<Envelope?> {
    override fun onChanged(value: Envelope?) {
        activity.handleAction(value?.message)
    }
}
