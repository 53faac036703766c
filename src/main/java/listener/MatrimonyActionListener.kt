package listener

import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * What a profile feed does when the user acts on a profile card (not interested, interest,
 * shortlist, open or unlock) or taps a classified ad card. position is the row's adapter position.
 */
interface MatrimonyActionListener {
    fun onNotInterestedClick(position: Int, profile: MatrimonyProfile)

    fun onInterestClick(position: Int, profile: MatrimonyProfile)

    fun onShortlistClick(position: Int, profile: MatrimonyProfile)

    /** unlock is true for the unlock button, false for a tap on the card or its photos. */
    fun onStateToggle(position: Int, profile: MatrimonyProfile, unlock: Boolean)

    fun onClassifiedClick(classified: Classified?)
}
