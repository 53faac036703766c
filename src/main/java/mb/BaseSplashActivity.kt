package mb

import base.BaseActivity

/**
 * Base of the launcher screen: it logs through the screen tracker named after the screen.
 */
abstract class BaseSplashActivity : BaseActivity() {
    /** The launcher is where a user without a session belongs, so it never sends them back to itself. */
    override val isDowntimeCheckEnabled: Boolean
        get() = false
}
