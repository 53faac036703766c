/*
 * Loads the rich notification handler once, on first use of the object, by instantiating the
 * implementation class reflectively. Any throwable is logged and leaves the handler null, so
 * dispatches become no-ops.
 */
package garbeto

import app.logging.Logger2
import sdkmodel.SdkInstance

import android.content.Context
import android.os.Bundle

import com.moengage.richnotification.internal.RichNotificationHandlerImpl

object GarbeToManager {
    // Stays null when the rich notification module is not available
    val handler: GarbeToHandler?

    init {
        handler = try {
            // newInstance needs a public no-argument constructor; catching Throwable also covers a
            // class absent at runtime.
            RichNotificationHandlerImpl::class.java.newInstance() as GarbeToHandler
        } catch (notFoundError: Throwable) {
            Logger2.print(3, null, ModuleNotFoundMessage)
            null
        }
    }

    fun dispatchNotificationDismissed(context: Context, payload: Bundle, sdkInstance: SdkInstance) {
        handler?.onNotificationDismissed(context, payload, sdkInstance)
    }
}
