package selection

import android.view.View
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import selection.ui.BottomSheetOptionAdapter
import selection.ui.PhotoOption

/** A tap on an option row: reports its click type to the sheet, which closes unless the option says otherwise. */
class BottomSheetOptionClickListener(
    private val holder: BottomSheetOptionAdapter.BottomSheetOptionViewHolder,
    private val postMode: PhotoOption,
    private val option: BottomSheetOptionItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener.onOptionChecked(postMode, option.shouldCloseSheet ?: true)
    }
}
