/*
 * These are data-carrying profile actions: a filter selection, or the other user's profile when it
 * is reported or unlocked; because the class is sealed, a when needs no else.
 */
package matrimony.profile.action

import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

sealed class ProfileEvent : ProfileAction() {
    data class Filter(val filtersData: MatrimonySelectedFiltersData) : ProfileEvent()
    data class ProfileReported(val theirProfile: MatrimonyProfile) : ProfileEvent()
    data class ProfileUnlocked(val theirProfile: MatrimonyProfile) : ProfileEvent()
}
