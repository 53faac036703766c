/*
 * Shows one photo full screen. newInstance stores the photo in the arguments under ARG_PHOTO,
 * onCreateView inflates the page, and onViewCreated loads the photo's file URL with Glide into the
 * root view, which must be a ZoomPanImageView. A missing photo, a null URL or an empty URL loads
 * as null, and the default_post drawable appears instead.
 */
package lokal.feature.matrimony.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.ui.views.ZoomPanImageView

/**
 * One page of the full-screen photo viewer: the photo given in the arguments, zoomable.
 */
class FullScreenImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_full_screen_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val photo = arguments?.getParcelable<MatrimonyProfilePic>(ARG_PHOTO)
        Glide.with(this)
            .load(photo?.fileUrl?.takeIf { it.isNotEmpty() })
            .placeholder(R.drawable.default_post)
            .error(R.drawable.default_post)
            .into(view as ZoomPanImageView)
    }

    companion object {
        private const val ARG_PHOTO = "matrimony_profile_photo_extra"

        /**
         * Putting the photo in the arguments lets it survive the system recreating the fragment,
         * which constructor parameters would not.
         */
        fun newInstance(photo: MatrimonyProfilePic): FullScreenImageFragment = FullScreenImageFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PHOTO, photo) }
        }
    }
}
