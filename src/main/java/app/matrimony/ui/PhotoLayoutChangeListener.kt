/*
 * Logs a screen transition each time the header banner's visibility changes between layout passes
 * on the photo selection screen.
 */
package app.matrimony.ui

import android.view.ViewTreeObserver
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

internal class PhotoLayoutChangeListener(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val protectedRootVisibility = activity.binding.headerBinding.root.visibility
        // The header root's tag holds the last visibility seen and must already be an Int, since a
        // null or other tag fails the cast. Storing the new value afterwards makes each change log
        // once.
        if (activity.binding.headerBinding.root.tag as Int != protectedRootVisibility) {
            val eventParams = AnalyticsEventBuilder().apply {
                merge(activity.buildAnalyticsBundle(-1))
                setSource(activity.getPhotoSelectionType())
                setScreenName("matrimony_photo_selection")
            }
            activity.analyticsEventsTracker.logEvent(eventParams.bundle, "profile_pic_screen_transition")
            activity.binding.headerBinding.root.tag = protectedRootVisibility
        }
    }
}
