package screens

import base.AbstractActivity

/**
 * Hilt base of the Compose screen that shows another user's profile
 * (MatrimonyProfileDetailsActivityV2): it gives the screen its activity component and the Hilt view
 * model factory. The screen has no injected members, so injecting it does nothing.
 */
abstract class MatrimonyDetailsBaseActivity : AbstractActivity() {
    override fun inject() {
        injected = true
    }
}
