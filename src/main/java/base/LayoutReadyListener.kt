/*
 * Waits for the creation screen's next layout pass, when the pager's pages are attached, then
 * removes itself and shows the start page.
 */
package base

import android.view.ViewTreeObserver
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity

class LayoutReadyListener(
    private val activity: MatrimonyProfileCreationActivity,
    private val observer: ViewTreeObserver,
    private val startPage: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        }
        activity.showPage(startPage)
    }
}
