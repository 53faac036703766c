package callbacks

import android.view.View
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment

/**
 * Click callbacks of several screens merged into one class; kind picks the screen. Kind 8: the
 * retry title of the profile creation fragment's error block rebuilds the fragment's view.
 */
class ActionCallback(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> {
                val fragment = target as MatrimonyProfileCreationFragment
                fragment.parentFragmentManager.beginTransaction()
                    .detach(fragment)
                    .attach(fragment)
                    .commitAllowingStateLoss()
            }
            else -> {}
        }
    }
}
