/*
 * Hands a picked image's file path straight to the photo selection activity to apply.
 */
package app.matrimony.ui

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

internal class PhotoFilePathHandler(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        activity.applyPickedImage(filePath)
    }
}
