/*
 * Forwards a click to the selection view holder, asking it to set the option to the inverse of the
 * checked text view's current checked state.
 */
package selection

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import form.fields.SelectionItem
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionClickListener(
    private val adapter: SelectionFieldViewHolder,
    private val data: SelectionItem,
    private val option: SelectionOption,
    private val item: AppCompatCheckedTextView,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onOptionToggled(data, option, !item.isChecked)
    }
}
