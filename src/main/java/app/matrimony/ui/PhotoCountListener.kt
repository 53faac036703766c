/*
 * Turns a photo count into the activity's drag flag: dragging is enabled only when the count is
 * zero or below.
 */
package app.matrimony.ui

import kotlin.jvm.internal.Lambda
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

class PhotoCountListener(private val activity: MatrimonyProfilePhotoSelectionActivity) : Lambda<Unit>(1),
    (Int?) -> Unit {
    override fun invoke(count: Int?) {
        activity.dragEnabled = count!! <= 0
    }
}
