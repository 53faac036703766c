/*
 * Sends a click to one of two handlers, chosen by kind. With kind 0, the option is toggled on a
 * SelectionFieldViewHolder. Any other kind passes a PhotoOption to the listener of a bottom-sheet
 * option holder. The owner, data and extra must have the types that kind expects, or the casts
 * throw ClassCastException.
 */
package selection

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import selection.ui.BottomSheetOptionAdapter.BottomSheetOptionViewHolder
import selection.ui.PhotoOption

class ClickActionListener(
    private val owner: RecyclerView.ViewHolder,
    private val data: Any,
    private val extra: Parcelable,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // The last argument passed to onOptionToggled is false here.
            0 -> (owner as SelectionFieldViewHolder).onOptionToggled(
                data as SelectionItem,
                extra as SelectionOption,
                false
            )
            else -> {
                val holder = owner as BottomSheetOptionViewHolder
                val option = data as PhotoOption
                val sheetOption = extra as BottomSheetOptionItem
                // A null shouldCloseSheet counts as true, so the sheet closes unless the option
                // turns closing off.
                val shouldClose = sheetOption.shouldCloseSheet ?: true
                holder.listener.onOptionChecked(option, shouldClose)
            }
        }
    }
}
