/*
 * Builds asynchronous Handlers and, when the class loads, a main-thread HandlerDispatcher wrapped
 * around one; if that creation fails the dispatcher stays null.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal class MainHandlerFactory {
    companion object {
        const val MAIN_DISPATCHER_FLAG = 0

        private val MAIN_DISPATCHER: HandlerDispatcher? =
            try {
                // Any Throwable from the looper or the reflection below leaves MAIN_DISPATCHER
                // null instead of failing class loading.
                HandlerContext(createHandler(Looper.getMainLooper()))
            } catch (t: Throwable) {
                null
            }

        fun createHandler(looper: Looper): Handler {
            // API 28 and up call createAsync reflectively; lower levels try the three-argument
            // constructor with async set to true.
            return if (Build.VERSION.SDK_INT >= 28) {
                val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                createAsyncMethod.invoke(null, looper) as Handler
            } else {
                // Only NoSuchMethodException falls back to a plain synchronous Handler; other
                // reflection errors propagate to the caller.
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                    constructor.newInstance(looper, null, true)
                } catch(e: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        }

        @Volatile
        private var choreographer: Choreographer? = null
    }
}
