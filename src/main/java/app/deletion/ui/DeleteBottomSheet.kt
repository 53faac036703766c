package app.deletion.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lokal.feature.matrimony.R

/**
 * Asks the user to confirm the deletion of their profile. Confirming calls confirmListener;
 * the cancel button, back or a tap outside call cancelListener. Either way the host decides what
 * follows.
 */
class DeleteBottomSheet : BottomSheetDialogFragment() {
    var confirmListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.self_delete_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.deleteConfirmButton).setOnClickListener { confirmListener?.invoke() }
        view.findViewById<View>(R.id.deleteCancelButton).setOnClickListener {
            dismissAllowingStateLoss()
            cancelListener?.invoke()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }
}
