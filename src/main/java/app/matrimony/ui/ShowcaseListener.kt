/*
 * Sets the activity's filterFtueShown flag as soon as any showcase starts; a showcase ending
 * changes nothing.
 */
package app.matrimony.ui

import app.showcase.ShowcaseEventListener
import app.showcase.ShowcaseView
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity

class ShowcaseListener(private val activity: MatrimonyProfileActivity) : ShowcaseEventListener {
    override fun onShowcaseStarted(showcaseView: ShowcaseView) {
        activity.filterFtueShown = true
    }

    override fun onShowcaseEnded(showcaseView: ShowcaseView) {}
}
