/*
 * Runnable that passes the chosen photo to the view model, replacing or newly uploading it at the
 * selected position. That position is read from the activity when run executes, not at
 * construction.
 */
package app.matrimony.ui

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

internal class PhotoUploadTask(
    private val replaceExistingPhoto: Boolean,
    private val activity: MatrimonyProfilePhotoSelectionActivity,
    private val photo: MatrimonyProfilePic
) : Runnable {
    override fun run() {
        if (replaceExistingPhoto) {
            activity.photoSelectionViewModel.replacePhoto(photo, activity.selectedPosition)
        } else {
            activity.photoSelectionViewModel.uploadPhoto(photo, activity.selectedPosition)
        }
    }
}
