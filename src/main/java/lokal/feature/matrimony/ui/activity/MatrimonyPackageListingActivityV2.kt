/*
 * Opens the package listing through ProfileNavigator with no profile or source, then finishes at
 * once, so this screen only forwards.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import navigation.ProfileNavigator
import base.BaseActivity

class MatrimonyPackageListingActivityV2 : BaseActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ProfileNavigator.openPricing(this, null, null)
        finish()
    }
}
