package executors

import android.os.Handler
import android.os.HandlerThread

/**
 * One background thread of the process, for small jobs that must leave the calling thread.
 */
class BackgroundExecutor private constructor(thread: HandlerThread) : Handler(thread.looper) {
    companion object {
        private val shared: BackgroundExecutor by lazy {
            BackgroundExecutor(HandlerThread("BackgroundExecutor").apply { start() })
        }

        @JvmStatic
        fun getInstance(): BackgroundExecutor = shared
    }
}
