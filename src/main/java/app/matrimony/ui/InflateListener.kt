/*
 * Binds the verification banner of the unlocked-profiles screen once its stub inflates: the binding
 * is kept on the activity as verificationBinding and the verify button reports clicks to the
 * activity. m names the screen; 1 is the unlocked-profiles screen, the only one that uses it.
 */
package app.matrimony.ui

import android.view.View
import android.view.ViewStub
import binding.ActionBarBinding
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity

class InflateListener(private val activity: UnlockedProfilesActivity, private val m: Int) :
    ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        val binding = ActionBarBinding.bindTexts(inflated)
        activity.verificationBinding = binding
        binding.primaryButton.setOnClickListener(activity)
    }
}
