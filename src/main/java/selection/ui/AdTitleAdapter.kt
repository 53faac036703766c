/*
 * Shows a single title row for list items whose type is 997, using the toolbar layout. c inflates
 * the row, d matches on the type, and e writes the title only on a full bind.
 */
package selection.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.AdTitleBinding as ToolbarBinding
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import viewholders.BaseViewHolder as ClickableViewHolder

class AdTitleAdapter(private val context: Context) : Y7.a_2() {

    override fun c(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.toolbar, parent, false)
        // The holder gets the context given to the adapter, not the parent's, and reads the
        // fallback title from it.
        return AdTitleViewHolder(context, ToolbarBinding.bind(view))
    }

    override fun d(data: Any, list: List<Any?>): Boolean {
        val item = data as AdListable
        return item.type == 997
    }

    override fun e(data: Any, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val item = data as AdListable
        val viewHolder = holder as AdTitleViewHolder

        // A bind that carries payloads leaves the title as it is; a null title falls back to
        // title_ad_screen.
        if (payloads.isEmpty()) {
            val binding = viewHolder.binding
            binding.title.text = item.title ?: viewHolder.context.getString(R.string.title_ad_screen)
        }
    }

    class AdTitleViewHolder(context: Context, val binding: ToolbarBinding) : ClickableViewHolder<AdListable>(context, binding.root) {
        val context: Context = context

        override fun onViewClicked(v: View) {
            // only to override the abstract function
        }
    }
}
