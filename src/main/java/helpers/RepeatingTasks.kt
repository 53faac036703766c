package helpers

import android.os.Handler
import android.os.Looper

/**
 * The task that repeats on the main thread while the app is in the foreground: the application
 * removes its pending run on going to the background and starts it again on the way back.
 */
object RepeatingTasks {
    @JvmField
    var isEnabled: Boolean = false

    @JvmField
    var current: Task? = null

    class Task(val updateRunnable: Runnable) {
        val handler = Handler(Looper.getMainLooper())

        fun start() {
            handler.removeCallbacks(updateRunnable)
            handler.post(updateRunnable)
        }
    }
}
