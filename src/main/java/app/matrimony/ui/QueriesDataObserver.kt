package app.matrimony.ui

import androidx.lifecycle.Observer
import app.deletion.ui.ProfileRelationFragmentHost
import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData

/**
 * Fills the reason list of ProfileRelationFragmentHost from the loaded query data (kind 1, the
 * only kind the code uses). A null value, or a host without its adapter, changes nothing.
 */
class QueriesDataObserver(private val host: ProfileRelationFragmentHost, private val kind: Int) :
    Observer<MatrimonyFeedbackData?> {
    override fun onChanged(value: MatrimonyFeedbackData?) {
        val results = value?.results ?: return
        host.reasonAdapter?.let {
            it.reasons = results
            it.refresh()
        }
        host.updateSubmitEnabled()
    }
}
