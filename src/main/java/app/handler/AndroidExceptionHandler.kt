/*
 * Passes coroutine exceptions to the platform's uncaught-exception pre-handler on API 26 and 27
 * only, finding the static Thread getter by reflection once and caching it in a volatile field.
 */
package app.handler

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    // Holds `this` until the reflective lookup has run, then the method found or null
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            var preHandler = _preHandler
            // Sentinel still set, so look up once; a stored null afterwards means not found or not
            // public static, and no retry follows.
            if (preHandler === this) {
                preHandler = kotlin.runCatching {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").run {
                        if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)) this else null
                    }
                }.getOrNull()
                _preHandler = preHandler
            }
            // Static method, so no receiver; a null or non-handler result skips forwarding.
            val handler = (preHandler as Method?)?.invoke(null) as? Thread.UncaughtExceptionHandler
            handler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
