package photoselection

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import matrimony.profile.form.MatrimonyProfilePicPayload

/**
 * Finds the slot that now holds pic (a drag may have moved it since the call started), falling
 * back to the position the call was made for, and redraws its status without reloading the image.
 */
internal fun MatrimonyProfilePhotoSelectionActivity.bindPhotoStatus(position: Int, pic: MatrimonyProfilePic): Int {
    val index = photosAdapter.photos.indexOf(pic).takeIf { it >= 0 } ?: position
    photosAdapter.notifyItemChanged(
        index,
        MatrimonyProfilePicPayload(pic.id ?: -1, pic.apiCallType ?: 20000, pic.apiCallStatus)
    )
    return index
}
