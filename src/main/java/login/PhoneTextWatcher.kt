package login

import android.text.Editable
import android.text.TextWatcher
import lokal.libraries.common.ui.fragments.LoginFragment
import lokal.libraries.design.views.LokalTextInputEditText

/**
 * Watches the phone field. It records a tap on the phone field when text is inserted at its start
 * and shows an error on phoneInputLayout while the text is too long.
 */
class PhoneTextWatcher(
    private val fragment: LoginFragment,
    private val phoneInput: LokalTextInputEditText
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, the first digit typed into an empty field gives start 0, before 0, count 1
        // and is tracked. Later digits have start above 0 and are not.
        if (count > 0 && start == 0 && before == 0) {
            fragment.analyticsEventsTracker.logTap(
                null,
                "tap_phone_field"
            )
        }
        // More than 10 characters shows the error, so 11 digits is flagged and 10 or fewer clears
        // it. Null text also clears it.
        if (sequence != null && sequence.length > 10) {
            fragment.binding?.phoneInputLayout?.setErrorEnabled(true)
            fragment.binding?.phoneInputLayout?.setError(phoneInput.getContext().getString(2132018416))
        } else {
            fragment.binding?.phoneInputLayout?.setErrorEnabled(false)
        }
    }
}
