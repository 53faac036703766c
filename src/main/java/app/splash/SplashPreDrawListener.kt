/*
 * The classic splash handler installs this listener on the content view from attachReadyCheck. It
 * reads the handler's readyCheck on every frame, so replacing that field changes the gate without
 * registering again.
 */
package app.splash

import android.view.View
import android.view.ViewTreeObserver

/**
 * Cancels drawing while the handler's check returns true; once it returns false the listener
 * removes itself and lets the frame draw.
 */
class SplashPreDrawListener(
    val handler: SplashThemeController.ThemeHandler,
    val view: View,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean =
        if (handler.readyCheck.isReady()) false
        else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            true
        }
}
