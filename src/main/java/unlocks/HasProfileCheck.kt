/*
 * Answers true when findLimitReason on the held profile state returns any reason, and false when
 * it returns null.
 */
package unlocks

import feed.ui.findLimitReason
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import state.StateHolder

class HasProfileCheck(private val profileSource: StateHolder<MatrimonyProfile>) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return profileSource.findLimitReason() != null
    }
}
