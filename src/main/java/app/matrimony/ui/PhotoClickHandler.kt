/*
 * Opens the full-screen image viewer at the tapped index, reading the activity's image list at tap
 * time.
 */
package app.matrimony.ui

import navigation.NavigationHelper
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.libraries.common.utils.isValidIndex

internal class PhotoClickHandler(
    private val activity: MatrimonyProfileDetailsActivity
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val images = activity.images
        // A null list or an index rejected by isValidIndex does nothing.
        if (images != null && isValidIndex(images, index)) {
            NavigationHelper.openFullScreenImages(activity, images, index)
        }
    }
}
