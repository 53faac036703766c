package adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import delegates.DelegateBase
import listeners.FilterListener
import lokal.feature.matrimony.viewmodel.MatrimonyFilterViewModel
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import zaltetor.MatrimonyDropdownDelegate
import zaltetor.MatrimonyFilterCheckboxDelegate
import zaltetor.MatrimonyFilterGroupDelegate

/**
 * List of the filter screen: filter groups on one side, a group's options (checkboxes or
 * dropdowns) on the other. Each row goes to the first delegate that claims it; the delegate's
 * index is the row's view type. Delegates are registered by load.
 */
class FilterAdapter(
    private val context: Context,
    items: List<AdListable>,
    private val listener: FilterListener,
    private val viewModel: MatrimonyFilterViewModel,
    private val isPremium: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<AdListable> = ArrayList(items)
    private val delegates = ArrayList<DelegateBase>()

    /** Registers the row kinds; group rows of a non-premium profile show no arrows. */
    fun load() {
        delegates.clear()
        delegates.add(MatrimonyFilterGroupDelegate(context, listener, viewModel, !isPremium))
        delegates.add(MatrimonyFilterCheckboxDelegate().also { it.clickListener = listener })
        delegates.add(MatrimonyDropdownDelegate().also {
            it.context = context as AppCompatActivity
            it.listener = listener
        })
    }

    fun getItems(): List<AdListable> = items

    fun getItem(position: Int): AdListable = items[position]

    fun setItems(newItems: List<AdListable?>) {
        items.clear()
        items.addAll(newItems.filterNotNull())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = delegates.indexOfFirst { it.isForViewType(item, items) }
        check(index >= 0) { "No delegate for item at position $position: $item" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(parent as RecyclerView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[holder.itemViewType].onBindViewHolder(items[position], holder, emptyList<Any>())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegates[holder.itemViewType].onBindViewHolder(items[position], holder, payloads)
    }
}
