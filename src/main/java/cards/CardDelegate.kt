/*
 * Claims items of type 1007, inflates unl_card_item for them and shows their title; the holder is
 * its own click listener.
 */
package cards

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import delegates.DelegateBase
import listener.ProfileActionListener
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.design.views.LokalTextView
import viewholders.BaseViewHolder

/**
 * Shows items of type 1007 as a titled card; a tap on a card that carries a profile opens that
 * profile through listener.
 */
class CardDelegate : DelegateBase() {

    /**
     * Read when a holder is created and kept by that holder, so it must be set before the list
     * creates holders; later changes reach only new holders.
     */
    var listener: ProfileActionListener? = null

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.unl_card_item, parent, false)
        return CardViewHolder(view, listener)
    }

    /**
     * Every item offered here must be an AdListable, or this cast throws.
     */
    override fun isForViewType(item: Any, items: MutableList<Any?>): Boolean = (item as AdListable).type == 1007

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        val cardHolder = holder as CardViewHolder
        // A bind with payloads changes nothing, so partial updates keep the earlier title and
        // item.
        if (payloads.isEmpty()) {
            cardHolder.item = item as AdListable
            // A null title becomes empty so a recycled card does not keep the previous one.
            cardHolder.title.text = item.title ?: ""
            cardHolder.itemView.setOnClickListener(cardHolder)
        }
    }

    class CardViewHolder(view: View, val listener: ProfileActionListener?) :
        BaseViewHolder<AdListable>(view.context, view) {
        val title: LokalTextView = view.findViewById(R.id.unl_card_title)
        var item: AdListable? = null

        override fun onViewClicked(view: View) {
            (item as? MatrimonyProfile)?.let { listener?.onViewProfile(adapterPosition, it, false) }
        }
    }
}
