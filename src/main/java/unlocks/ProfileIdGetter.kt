/*
 * A single shared function object that maps a profile to its integer id.
 */
package unlocks

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

object ProfileIdGetter : Function1<MatrimonyProfile, Int> {
    override fun invoke(profile: MatrimonyProfile): Int {
        return profile.id
    }
}
