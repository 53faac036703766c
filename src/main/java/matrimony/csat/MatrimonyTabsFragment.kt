package matrimony.csat

import androidx.fragment.app.Fragment
import binding.RadioButtonBottomSheetBinding
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

/**
 * One tab of the own profile's categories. SelfProfileCategoriesAdapter hands it the category
 * ("matrimony_category_extra") and the own profile ("matrimony_profile_extra") as arguments.
 */
class MatrimonyTabsFragment : Fragment() {

    /** The own profile from the arguments; null when the adapter had none. */
    val selfProfile: MatrimonySelfProfile?
        get() = arguments?.getParcelable("matrimony_profile_extra")

    /** The video banner, bound by ViewStubListener2 once its stub inflates. */
    var bannerHolder: RadioButtonBottomSheetBinding? = null
}
