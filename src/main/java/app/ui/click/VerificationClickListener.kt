/*
 * Dispatches a click by the action code fixed at construction: 0 calls the static a on the c_2
 * target, 1 runs the verification activity's back handling, and every other code has the login
 * fragment open a privacy notice web page.
 */
package app.ui.click

import android.content.Intent
import android.net.Uri
import android.view.View
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import lokal.libraries.common.ui.fragments.LoginFragment

class VerificationClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> androidx.media3.ui.c_2.a(target as androidx.media3.ui.c_2)
            1 -> (target as MatrimonyVerificationActivity).onBackPressed()
            else -> (target as LoginFragment).startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.truecaller.com/phone-number-verification/privacy-notice"))
            )
        }
    }
}
