/*
 * STAND-IN for the Truecaller SDK (com.truecaller:truecaller-sdk), which is not served here.
 * One-tap sign-in is a sign-in service that is not rebuilt: this stand-in answers "not signed in"
 * (the OAuth flow is never usable), so the app takes its phone number + OTP path. Only the members
 * that the app calls are present.
 */
package com.truecaller.android.sdk.oAuth

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class TcSdk private constructor(private val callback: TcOAuthCallback) {

    /** No Truecaller account is signed in on this device. */
    fun isOAuthFlowUsable(): Boolean = false

    fun setOAuthState(state: String) {}

    fun setCodeChallenge(codeChallenge: String) {}

    /** Never reached while the flow is not usable; reports the user as not signed in. */
    fun getAuthorizationCode(fragment: Fragment) {
        callback.onFailure(TcOAuthError.UserNotSignedInError)
    }

    fun onActivityResultObtained(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    companion object {
        private var instance: TcSdk? = null

        @JvmStatic
        fun init(activity: Activity, callback: TcOAuthCallback) {
            instance = TcSdk(callback)
        }

        @JvmStatic
        fun getInstance(): TcSdk = instance ?: throw IllegalStateException("TcSdk is not initialised")

        @JvmStatic
        fun clear() {
            instance = null
        }
    }
}
