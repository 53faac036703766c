/*
 * Runs once the camera and storage permission request finishes. If every permission was granted,
 * it opens a bottom sheet with camera and gallery options. Otherwise it shows a short toast
 * explaining the failure. The sheet receives its options and title through its arguments bundle
 * under the keys "options_list" and "title".
 */
package app.imagepicker

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ui.bottomsheet.OptionsBottomSheet
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import selection.ui.PhotoOption
import androidx.core.content.ContextCompat
import lokal.feature.matrimony.R

internal class ImageSourceDialogAction(
    private val holder: BottomSheetHelper,
    private val activity: FragmentActivity
) : Function1<Boolean, Unit> {
    override fun invoke(allPermissionsGranted: Boolean) {
        if (allPermissionsGranted) {
            // The camera option comes first, then the gallery option. Each item pairs an icon, a
            // label and the PhotoOption value returned when it is chosen.
            val bottomSheetOptions = arrayListOf(
                BottomSheetOptionItem(
                    R.drawable.ic_vector_camera,
                    ContextCompat.getString(
                        activity,
                        R.string.camera_permission_heading
                    ),
                    PhotoOption.OPEN_CAMERA
                ),
                BottomSheetOptionItem(
                    R.drawable.ic_gallery,
                    ContextCompat.getString(
                        activity,
                        R.string.upload_from_gallery_heading
                    ),
                    PhotoOption.UPLOAD_FROM_GALLERY
                )
            )
            val bundle = Bundle()
            // putParcelableArrayList requires BottomSheetOptionItem to be Parcelable. The sheet
            // reads the list back under this key.
            bundle.putParcelableArrayList(
                "options_list",
                bottomSheetOptions
            )
            bundle.putString(
                "title",
                ContextCompat.getString(activity, R.string.add_photo)
            )

            val bottomSheet = OptionsBottomSheet()
            bottomSheet.setArguments(bundle)
            // The sheet is shown with OptionsBottomSheet.TAG as its fragment tag.
            bottomSheet.show(activity.supportFragmentManager, OptionsBottomSheet.TAG)
        } else {
            Toast.makeText(
                activity,
                ContextCompat.getString(activity, R.string.camera_permission_failure_message),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
