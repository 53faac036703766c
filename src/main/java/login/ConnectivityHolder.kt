package login

import androidx.fragment.app.Fragment

/**
 * Base of the onboarding and login fragments: each drops its view binding in clearBinding, which
 * runs when the view is destroyed.
 */
abstract class ConnectivityHolder : Fragment() {

    abstract fun clearBinding()

    override fun onDestroyView() {
        super.onDestroyView()
        clearBinding()
    }

    companion object {
        @JvmField
        val STABILITY = 0
    }
}
