package com.google.android.material.datepicker

import android.view.View
import lokal.libraries.common.ui.fragments.LoginFragment

/**
 * Click callbacks merged under one class (a lost name); the action number picks the callback.
 * 9: the login screen's resend button asks for a new OTP.
 */
class n_2(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            9 -> {
                val fragment = target as LoginFragment
                fragment.analyticsEventsTracker.logTap(null, "tap_resend_otp")
                fragment.loginViewModel.sendOtpToUser()
            }
        }
    }
}
