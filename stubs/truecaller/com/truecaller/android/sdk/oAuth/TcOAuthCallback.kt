/* STAND-IN for the Truecaller SDK's OAuth callback (see TcSdk.kt). */
package com.truecaller.android.sdk.oAuth

interface TcOAuthCallback {
    fun onSuccess(tcOAuthData: TcOAuthData)
    fun onFailure(tcOAuthError: TcOAuthError)
    fun onVerificationRequired(error: TcOAuthError?)
}
