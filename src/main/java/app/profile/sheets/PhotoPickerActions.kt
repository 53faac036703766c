package app.profile.sheets

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.imagepicker.BottomSheetHelper
import app.imagepicker.ImageSourceDialogAction
import app.permissions.ImageListHolder

/**
 * Starts picking a profile photo: asks for the storage permissions and, once granted, offers the
 * camera and gallery choices. Nothing happens while the activity is finishing.
 */
fun ImageListHolder.openImageForMatrimony(activity: FragmentActivity, view: View?) {
    if (!activity.isFinishing) {
        requestStoragePermissions(true, true, ImageSourceDialogAction(BottomSheetHelper(), activity))
    }
}
