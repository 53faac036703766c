package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.imagepicker.BottomSheetHelper
import lokal.libraries.common.models.gallery.Image

/**
 * Takes the gallery screen's result for a launcher registered under a one-off key: the first
 * picked image goes to onImagePicked, and the launcher kept on the helper is unregistered, since
 * each launch registers a new one. requestKind names the pick (3: profile picture).
 */
class GalleryResultCallback(
    val requestKind: Int,
    private val onImagePicked: (String) -> Unit,
    private val sheetHelper: BottomSheetHelper
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        sheetHelper.launcher?.unregister()
        sheetHelper.launcher = null
        if (result.resultCode != Activity.RESULT_OK) return
        @Suppress("DEPRECATION")
        val images = result.data?.getParcelableArrayListExtra<Image>("selected items")
        val path = images?.firstOrNull()?.imageUri ?: return
        onImagePicked(path)
    }
}
