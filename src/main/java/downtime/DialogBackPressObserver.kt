/*
 * Attaches the back-key listener to a DialogFragment's dialog while the fragment is resumed and
 * removes it on pause.
 */
package downtime

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DialogBackPressObserver(private val activity: DialogFragment, private val listener: DialogInterface.OnKeyListener) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // dialog is null until the fragment creates it, so nothing is set then; other
                // lifecycle events are ignored.
                activity.dialog?.apply {
                    setOnKeyListener(listener)
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                activity.dialog?.apply {
                    setOnKeyListener(null)
                }
            }
            else -> {
            }
        }
    }
}
