/*
 * Typed reads of intent extras for API 33 and up, where the untyped getParcelableExtra is
 * deprecated.
 */
package compat

import android.content.Intent
import androidx.core.content.IntentCompat
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

object IntentCompatHelper {
    /** The own profile handed to a screen under matrimony_self_profile_extra, or null. */
    @JvmStatic
    fun readSelfProfile(intent: Intent): MatrimonySelfProfile? =
        IntentCompat.getParcelableExtra(intent, "matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
}
