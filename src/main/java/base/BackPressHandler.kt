package base

import androidx.activity.OnBackPressedCallback
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment

/**
 * System back on the FAQ screens goes through the fragment's own back handling.
 */
class BackPressHandler(private val fragment: CustomerFeedbackFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.handleBackPress()
    }
}
