package login

import android.view.KeyEvent
import android.widget.TextView
import lokal.libraries.common.ui.fragments.LoginFragment

/**
 * Editor-action listener that runs the fragment's login click for every IME action, whatever its
 * id.
 */
class SubmitOnEditorAction(
    private val fragment: LoginFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        fragment.onLoginClicked()
        // Returning false leaves the action unconsumed, so the default IME handling still runs.
        return false
    }
}
