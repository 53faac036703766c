package login

import android.widget.CompoundButton
import lokal.libraries.common.ui.fragments.LoginFragment

/**
 * Passes every toggle of the checkbox, checked or unchecked, to the view model's
 * termsAndConditionsStatus.
 */
class TermsCheckedListener(
    private val fragment: LoginFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        fragment.loginViewModel.getTermsAndConditionsStatus().value = isChecked
    }
}
