/*
 * Stateless singleton function that maps a profile to its id, typed as Any?.
 */
package feed.ui

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

object ProfileIdGetter : Function1<MatrimonyProfile, Any?> {
    override fun invoke(it: MatrimonyProfile): Any? {
        return it.id
    }
}
