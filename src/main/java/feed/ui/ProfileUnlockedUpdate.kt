package feed.ui

import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Applied to each feed card after an unlock: the unlocked member's card becomes the profile that
 * the unlock answered with (its contact numbers included), marked unlocked; other cards stay.
 */
internal class ProfileUnlockedUpdate(
    private val profile: MatrimonyProfile,
    private val status: MatrimonyStatus,
) : (MatrimonyProfile) -> MatrimonyProfile {
    override fun invoke(card: MatrimonyProfile): MatrimonyProfile {
        if (card.id != profile.id) return card
        return (status.profile ?: card).copy(isUnlocked = true)
    }
}
