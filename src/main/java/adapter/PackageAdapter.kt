/*
 * Each package card is built in code instead of inflated from a layout, and its holder keeps the
 * three text views so binding only sets text and the selected flag. The selection lives only in
 * the adapter's selectedIndex. A tap moves it and redraws just the old and new cards, so after any
 * tap one card is flagged selected, while a starting index outside the list flags none.
 */
package adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * The packages of a package listing screen (none for a null list), one card each with title, description and amount.
 * The card at selectedIndex starts selected; tapping a card selects it and reports it to the view
 * model through onSelectPackage.
 */
class PackageAdapter(
    packageList: List<MatrimonyPackage>?,
    private val viewModel: MatrimonyPackageViewModel,
    private var selectedIndex: Int
) : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

    private val packages: List<MatrimonyPackage> = packageList.orEmpty()

    class PackageViewHolder(
        val card: LinearLayout,
        val title: TextView,
        val description: TextView,
        val amount: TextView
    ) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val context = parent.context
        // 16 dp in pixels: at density 2.0 this gives 32 px of padding on every side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.setPadding(padding, padding, padding, padding)
        // The card fills the list's width and grows with its three lines of text.
        card.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val title = TextView(context)
        val description = TextView(context)
        val amount = TextView(context)
        card.addView(title)
        card.addView(description)
        card.addView(amount)
        return PackageViewHolder(card, title, description, amount)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        val item = packages[position]
        holder.title.text = item.title
        holder.description.text = item.description
        holder.amount.text = item.amount
        // Selection is worked out again on every bind, so a recycled card drops a stale selected
        // state.
        holder.card.isSelected = position == selectedIndex
        holder.card.setOnClickListener {
            val previous = selectedIndex
            // The position is read when the tap happens, since the card may have moved since it
            // was bound.
            selectedIndex = holder.bindingAdapterPosition
            // The previous index may name no row (for example -1 when nothing started selected),
            // so there is nothing to redraw for it.
            if (previous in packages.indices) {
                notifyItemChanged(previous)
            }
            notifyItemChanged(selectedIndex)
            viewModel.onSelectPackage(item)
        }
    }

    override fun getItemCount(): Int = packages.size
}
