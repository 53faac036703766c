/*
 * Builds a MatrimonyProfilePhotoFragment for one profile picture, handing it the picture as a
 * parcelable argument. The index parameter only fits the two-argument function shape and is not
 * used.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import app.matrimony.profile2.MatrimonyProfilePhotoFragment

object ProfilePhotoFragmentFactory : Function2<MatrimonyProfilePic, Int, Fragment> {
    override fun invoke(matrimonyProfilePic: MatrimonyProfilePic, index: Int): Fragment = MatrimonyProfilePhotoFragment().apply {
        val args = Bundle()
        args.putParcelable("matrimony_profile_photo_extra", matrimonyProfilePic)
        arguments = args
    }
}
