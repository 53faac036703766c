/*
 * Bundles the application, OTP service holder and login view model, exposing the application as a
 * plain Context and the view model as a LoginListener.
 */
package app.common

import android.app.Application
import android.content.Context
import app.remote.repo.OtpServiceHolder
import login.LoginListener
import lokal.libraries.common.viewmodel.LoginViewModel

class OtpRequestContext(
    context: Application,
    val lokalServerOTPRepo: OtpServiceHolder,
    listener: LoginViewModel
) {
    val context: Context = context
    val listener: LoginListener = listener
}
