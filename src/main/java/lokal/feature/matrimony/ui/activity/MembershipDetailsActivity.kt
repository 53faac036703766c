/*
 * Hosts the membership screen in Compose and gives MembershipRoute a MembershipBlockerLauncher
 * built on this activity. The self profile in the intent is read lazily on first access. Below API
 * 33 it uses plain getParcelableExtra, and from 33 up it uses IntentCompatHelper.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import compat.IntentCompatHelper
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import membership.ui.MembershipRoute
import app.matrimony.ui.MembershipDetailsHiltActivity

class MembershipDetailsActivity : MembershipDetailsHiltActivity() {

    val selfProfile: MatrimonySelfProfile? by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val parcelableExtra: Parcelable? = intent.getParcelableExtra("matrimony_self_profile_extra")
            // A missing extra, or one of another type, yields null through the safe cast.
            parcelableExtra as? MatrimonySelfProfile
        } else {
            IntentCompatHelper.readSelfProfile(intent) as MatrimonySelfProfile?
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent {
            MembershipRoute(MembershipBlockerLauncher(this@MembershipDetailsActivity))
        }
    }
}
