/*
 * Wraps a refresh of the paged profile state as a no-argument action, handing the work to
 * StringResources.refresh.
 */
package unlocks

import androidx.paging.PagingData
import flows.StateStore
import inapp.action.StringResources
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class RefreshProfileAction(private val profileState: StateStore<PagingData<MatrimonyProfile>>) : Function0<Unit> {
    override fun invoke() {
        StringResources.refresh(profileState)
    }
}
