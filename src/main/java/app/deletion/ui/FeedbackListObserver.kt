/*
 * Fills the feedback screen once options arrive. It sets the title from the view model and shows
 * the options in a vertical list whose adapter also gets the fragment.
 */
package app.deletion.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import lokal.libraries.common.utils.ViewUtils
import lokal.libraries.common.api.datamodels.FeedbackOption
import selection.ui.FeedbackOptionAdapter

class FeedbackListObserver(val fragment: ProfileDeletionFeedbackFragment) : (List<FeedbackOption>?) -> Unit {
    override fun invoke(it: List<FeedbackOption>?) {
        // A null list is ignored, so the title and list stay as they were.
        if (it != null) {
            fragment._binding!!.tvTitle.text = fragment.viewModel.profileDeletionFeedbackTitle
            val setupRecyclerView = fragment._binding!!.recyclerView
            val context: Context = setupRecyclerView.getContext()
            // Each non-null emission sets a new layout manager and adapter, which replaces the
            // previous list.
            setupRecyclerView.setLayoutManager(LinearLayoutManager(context))
            setupRecyclerView.setAdapter(FeedbackOptionAdapter(it, fragment))
        }
    }
}
