/*
 * Shows one profile photo passed in through the fragment arguments. onCreateView reads the photo
 * from the arguments and inflates the binding, then onViewCreated hands the photo's file URL and
 * the root view to the app image loader.
 */
package app.matrimony.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.ProfilePhotoBinding
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.utils.ImageLoader as AppImageLoader

class MatrimonyProfilePhotoFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView, so the fragment holds no view after it is
     * destroyed.
     */
    private var binding: ProfilePhotoBinding? = null
    private var profilePhoto: MatrimonyProfilePic? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let {
            // With no arguments or no entry under this key, profilePhoto stays null and the loader
            // gets a null URL.
            profilePhoto =
                it.getParcelable("matrimony_profile_photo_extra")
        }
        binding = ProfilePhotoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when no context is attached; binding!! holds because onCreateView has already
        // set it.
        context?.let { context ->
            AppImageLoader.loadImage(context, profilePhoto?.fileUrl, binding!!.root, 2131231621)
        }
    }
}
