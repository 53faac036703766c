/*
 * Opens the package listing through ProfileNavigator with no extra arguments, then finishes at
 * once, so this screen only forwards.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import navigation.ProfileNavigator
import screens.MatrimonyBaseActivity

class MatrimonyPackageListingActivityV2 : MatrimonyBaseActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ProfileNavigator.openPackageListing(this, null, null)
        finish()
    }
}
