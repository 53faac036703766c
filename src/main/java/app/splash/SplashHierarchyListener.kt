/*
 * ModernThemeHandler.applyTheme installs this as the decor view's only hierarchy listener,
 * replacing any listener set before. It acts once: after the splash view shows up, it clears the
 * decor view's listener, leaving none.
 */
package app.splash

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity

/**
 * Waits for the platform [SplashScreenView] to be added to the decor view, computes its system
 * window insets and then stops listening for hierarchy changes.
 */
class SplashHierarchyListener(
    val handler: SplashThemeController.ModernThemeHandler,
    activity: MatrimonySplashActivity,
) : ViewGroup.OnHierarchyChangeListener {
    val activity: Activity = activity

    override fun onChildViewAdded(parent: View, child: View) {
        // Other added children are ignored and the listener stays attached, so it keeps waiting
        // until a SplashScreenView is added.
        if (child is SplashScreenView) {
            
    val windowInsets = WindowInsets.Builder().build()
    val insetsCallbackInput = Rect(
        Int.MIN_VALUE,
        Int.MIN_VALUE,
        Int.MAX_VALUE,
        Int.MAX_VALUE,
    )
    val finalSystemBarInsets =
        child.rootView.computeSystemWindowInsets(windowInsets, insetsCallbackInput)
    if (windowInsets === finalSystemBarInsets) {
        insetsCallbackInput.isEmpty()
    }
            (activity.window.decorView as ViewGroup)
                .setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) = Unit
}
