package app.blocker

import binding.IncludeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

/**
 * The feed's blocker sheet for a female profile without photos: it offers adding a photo from the
 * gallery or the camera.
 */
class FeedBlockerBottomSheet : BottomSheetDialogFragment() {

    /** The sheet's views, bound by ViewStubListener3 once its stub inflates. */
    var femalePhotoHolder: IncludeBinding? = null

    /** The own profile the sheet was opened with, handed on to the photo screen it opens. */
    val photoPickerCallback: MatrimonySelfProfile?
        get() = arguments?.getParcelable("matrimony_self_profile_extra")
}
