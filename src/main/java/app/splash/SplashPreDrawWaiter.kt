/*
 * ModernThemeHandler.attachReadyCheck registers this listener and keeps it in preDrawListener,
 * removing the previous waiter first, so a repeated call replaces that waiter rather than adding a
 * second.
 */
package app.splash

import android.view.View
import android.view.ViewTreeObserver

/** Pre-draw listener of the Android 12+ handler: cancels drawing while its check returns true. */
class SplashPreDrawWaiter(
    val handler: SplashThemeController.ModernThemeHandler,
    val view: View,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean =
        if (handler.readyCheck.isReady()) false
        else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            true
        }
}
