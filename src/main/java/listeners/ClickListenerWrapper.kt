package listeners

import android.view.View

/**
 * Passes clicks on to the wrapped listener, ignoring a click that comes within [intervalMs] of the
 * previous one it passed on (0 lets every click through).
 */
class ClickListenerWrapper @JvmOverloads constructor(
    private val listener: View.OnClickListener,
    private val intervalMs: Int = 0,
) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(view: View) {
        val now = android.os.SystemClock.elapsedRealtime()
        if (intervalMs > 0 && now - lastClickAt < intervalMs) return
        lastClickAt = now
        listener.onClick(view)
    }
}
