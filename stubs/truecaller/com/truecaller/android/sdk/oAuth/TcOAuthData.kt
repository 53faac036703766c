/* STAND-IN for the Truecaller SDK's OAuth result (see TcSdk.kt). */
package com.truecaller.android.sdk.oAuth

class TcOAuthData(val authorizationCode: String?, val state: String?)
