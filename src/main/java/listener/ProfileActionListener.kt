/*
 * What a list of unlocked profiles does when the user acts on a row: call, WhatsApp chat, or open
 * the profile. position is the row's adapter position.
 */
package listener

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

interface ProfileActionListener {
    fun onCallClick(position: Int, profile: MatrimonyProfile)

    fun onWhatsAppClick(position: Int, profile: MatrimonyProfile)

    /** openSimilarProfileListing asks for the similar-profiles list after the profile, where supported. */
    fun onViewProfile(position: Int, profile: MatrimonyProfile, openSimilarProfileListing: Boolean?)
}
