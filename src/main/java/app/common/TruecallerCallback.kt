/*
 * Receives Truecaller OAuth results, logs each through TruecallerLoginManager.trackLoginResult and
 * forwards success or failure to the manager's listener.
 */
package app.common

import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError
import lokal.libraries.common.R

class TruecallerCallback(private val manager: TruecallerLoginManager) : TcOAuthCallback {

    override fun onSuccess(tcOAuthData: TcOAuthData) = with(manager) {
        // Success is logged before the state check, so a state mismatch records both a success and
        // an InvalidAccountStateError failure.
        TruecallerLoginManager.trackLoginResult(this, true, null)
        if (tcOAuthData.state != this.state) {
            TruecallerLoginManager.trackLoginResult(
                this, false, TcOAuthError.InvalidAccountStateError
            )
            // With no activity available the failure message is an empty string.
            listener.onFailureProfileShared(getActivity()?.resources?.getString(R.string.title_truecaller) ?: "")
        } else {
            listener.onProfileShared(tcOAuthData)
        }
    }

    override fun onFailure(tcOAuthError: TcOAuthError) = with(manager) {
        TruecallerLoginManager.trackLoginResult(this, false, tcOAuthError)
        listener.onFailureProfileShared(getActivity()?.resources?.getString(R.string.title_truecaller) ?: "")
    }

    /**
     * Needing verification is treated as a failed login, with the same message as onFailure.
     */
    override fun onVerificationRequired(error: TcOAuthError?) = with(manager) {
        TruecallerLoginManager.trackLoginResult(this, false, error)
        listener.onFailureProfileShared(getActivity()?.resources?.getString(R.string.title_truecaller) ?: "")
    }
}
