/*
 * Lists bottom-sheet options in a RecyclerView, one row per item of a fixed list, each with an
 * icon, a label and an optional click handler. onCreateViewHolder inflates a row and hands it the
 * adapter's context and OptionCheckListener. onBindViewHolder fills the row from the option at
 * that position. Taps go to a BottomSheetOptionClickListener built from the holder, the option's
 * click type and the option, wrapped in ClickListenerWrapper.
 */
package selection.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.BottomSheetOptionBinding
import listeners.ClickListenerWrapper
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import selection.BottomSheetOptionClickListener
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import lokal.feature.matrimony.R

class BottomSheetOptionAdapter(private val context: Context, private val options: List<BottomSheetOptionItem>, private val listener: OptionCheckListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder carries the context used for drawable loading and the listener given to the
     * adapter.
     */
    class BottomSheetOptionViewHolder(val binding: BottomSheetOptionBinding, val context: Context, val listener: OptionCheckListener) : RecyclerView.ViewHolder(binding.container)

    /**
     * The count follows the constructor list, which nothing in this adapter changes.
     */
    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BottomSheetOptionViewHolder
        val option = options[position]

        with(viewHolder.binding) {
            // Null fields clear the matching view, so a recycled row does not keep the
            // previous row's icon, label or click handler.
            icon.setImageDrawable(option.iconId?.let {
                DrawableLoader.getDrawable(viewHolder.context, it)
            })
            label.text = option.labelText
            optionLayout.setOnClickListener(option.optionClickType?.let { postMode ->
                ClickListenerWrapper(BottomSheetOptionClickListener(viewHolder, postMode, option))
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_option, parent, false)
        val binding = BottomSheetOptionBinding.bind(view)
        return BottomSheetOptionViewHolder(binding, context, listener)
    }
}
