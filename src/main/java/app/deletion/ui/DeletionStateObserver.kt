/*
 * Reacts to the status of the deletion request: it shows progress while loading, dismisses the
 * fragment on success, and on error hides progress and shows a generic error toast.
 */
package app.deletion.ui

import android.view.View
import app.resource.Resource
import toast.ToastUtils
import lokal.feature.matrimony.R

class DeletionStateObserver(val fragment: ProfileDeletionFeedbackFragment) : (Resource<*>?) -> Unit {
    override fun invoke(res: Resource<*>?) {
        // Branches follow the ordinals of the resource status.
        when (res!!.status.ordinal) {
            4 -> fragment._binding!!.progressBar.visibility = View.VISIBLE
            // Dismissing while allowing state loss lets this run even after the fragment's state
            // has been saved.
            1 -> fragment.dismissAllowingStateLoss()
            6, 2, 3 -> {
                fragment._binding!!.progressBar.visibility = View.GONE
                val root = fragment._binding!!.getRoot()
                ToastUtils.show(root.context, fragment.getString(R.string.error_something_went_wrong))
            }
        }
    }
}
