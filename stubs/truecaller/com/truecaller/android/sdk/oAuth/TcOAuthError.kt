/* STAND-IN for the Truecaller SDK's OAuth errors (see TcSdk.kt): only those the app names. */
package com.truecaller.android.sdk.oAuth

sealed class TcOAuthError(private val name: String) {
    object UserDeniedWhileLoadingError : TcOAuthError("UserDeniedWhileLoadingError")
    object UserDeniedByPressingFooterError : TcOAuthError("UserDeniedByPressingFooterError")
    object InvalidAccountStateError : TcOAuthError("InvalidAccountStateError")
    object UserNotSignedInError : TcOAuthError("UserNotSignedInError")

    override fun toString() = name
}
