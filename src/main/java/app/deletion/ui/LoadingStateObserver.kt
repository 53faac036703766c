/*
 * Maps each status of a loading resource onto the feedback fragment's views: progress only, the
 * success group, or the error state with the feedback sheet shown. It reads the fragment's binding
 * directly, so it must run only while that binding is set.
 */
package app.deletion.ui

import android.view.View
import app.resource.Resource
import lokal.libraries.common.utils.ViewUtils

class LoadingStateObserver(val fragment: ProfileDeletionFeedbackFragment) : (Resource<*>?) -> Unit {
    override fun invoke(res: Resource<*>?) {
        // Branches follow the ordinals of the resource status.
        when (res!!.status.ordinal) {
            4 -> {
                fragment._binding!!.progressBar.visibility = View.VISIBLE
                fragment._binding!!.groupSuccessState.visibility = View.GONE
                // The feedback sheet binding may be absent, and then only the views of the main
                // binding change.
                val view = fragment.feedbackSheetBinding?.getRoot();
                if (view != null) {
                    view.visibility = View.GONE
                }
            }
            1 -> {
                fragment._binding!!.progressBar.visibility = View.GONE
                fragment._binding!!.groupSuccessState.visibility = View.VISIBLE
                val view = fragment.feedbackSheetBinding?.getRoot();
                if (view != null) {
                    view.visibility = View.GONE
                }
            }
            6, 2, 3 -> {
                fragment._binding!!.progressBar.visibility = View.GONE
                fragment._binding!!.groupSuccessState.visibility = View.GONE
                // The error layout is brought in by inflating its stub through ViewUtils, while
                // progress and success stay hidden.
                ViewUtils.inflateStub(fragment._binding!!.viewStub)
                val view = fragment.feedbackSheetBinding?.getRoot();
                if (view != null) {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }
}
