package login

import android.view.KeyEvent
import android.widget.TextView
import lokal.libraries.common.ui.fragments.LoginFragment

/**
 * Editor-action listener that calls the fragment's submitOtp with false for every IME action.
 */
class ValidateOnEditorAction(
    private val fragment: LoginFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        fragment.submitOtp(false)
        // Returning false lets the default IME handling go on after validation.
        return false
    }
}
