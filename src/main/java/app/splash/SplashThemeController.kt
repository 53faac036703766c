/*
 * Chooses a splash theme handler once, by SDK level, and exposes it as impl. The handler applies
 * theme attributes to the activity and holds back drawing of the content view through a
 * ReadyCheck. On Android 12 and later, the handler also watches the decor view for the platform
 * splash view.
 */
package app.splash

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import condition.SplashCondition
import defaults.DefaultConditions
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity

/**
 * Condition consulted before each draw of the content view; drawing is cancelled while it
 * returns true.
 */
fun interface ReadyCheck {
    fun isReady(): Boolean
}

/** Picks the splash theme handler for the running SDK version. */
class SplashThemeController(
    activity: MatrimonySplashActivity,
    ) {
    /**
     * The choice is made once, at construction; VERSION_CODES.S is API 31.
     */
    val impl: ThemeHandler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ModernThemeHandler(activity)
        else ThemeHandler(activity)

    /** Classic (pre-31) splash theme handling. */
    open class ThemeHandler(activity: MatrimonySplashActivity) {
        val activity: Activity = activity
        var readyCheck: ReadyCheck = DefaultConditions(1)

        // Switches to the theme referenced by the attribute, if one is set.
        fun applyThemeFlag(theme: Resources.Theme, value: TypedValue) {
            // An attribute that resolves with a resourceId of 0 names no resource, so the theme is
            // left unchanged.
            if (theme.resolveAttribute(2130969713, value, true) &&
                value.resourceId != 0) {
                activity.setTheme(value.resourceId)
            }
        }

        // A single TypedValue is reused for every lookup, and each lookup overwrites the last.
        // applyThemeFlag then resolves its own attribute into it before reading resourceId.
        open fun applyTheme() {
            val value = TypedValue()
            val theme = activity.theme
            theme.resolveAttribute(2130970278, value, true)
            if (theme.resolveAttribute(2130970276, value, true)) {
                theme.getDrawable(value.resourceId)
            }
            theme.resolveAttribute(2130969950, value, true)
            applyThemeFlag(theme, value)
        }

        // Each call adds another listener without removing earlier ones. They all read this
        // handler's readyCheck, so every one of them follows the newest check.
        open fun attachReadyCheck(check: SplashCondition) {
            readyCheck = check
            val view = activity.findViewById<View>(android.R.id.content)
            view.viewTreeObserver.addOnPreDrawListener(SplashPreDrawListener(this, view))
        }
    }

    /** Modern (Android 12+) splash theme handling. */
    class ModernThemeHandler(activity: MatrimonySplashActivity) : ThemeHandler(activity) {
        var preDrawListener: SplashPreDrawWaiter? = null
        val hierarchyListener: SplashHierarchyListener =
        SplashHierarchyListener(this, activity)

        /**
         * Skips the classic lookups and applies only the theme flag. It then installs the
         * hierarchy listener so the splash view is caught when it is added.
         */
        override fun applyTheme() {
            val theme = activity.theme
            applyThemeFlag(theme, TypedValue())
            (activity.window.decorView as ViewGroup)
                .setOnHierarchyChangeListener(hierarchyListener)
        }

        override fun attachReadyCheck(check: SplashCondition) {
            readyCheck = check
            val view = activity.findViewById<View>(android.R.id.content)
            val observer = view.viewTreeObserver
            // Removing from a dead observer throws IllegalStateException, so the old waiter is
            // removed only while the observer is alive.
            preDrawListener?.let { old ->
                if (observer.isAlive) observer.removeOnPreDrawListener(old)
            }
            SplashPreDrawWaiter(this, view).also {
                preDrawListener = it
                observer.addOnPreDrawListener(it)
            }
        }
    }
}
