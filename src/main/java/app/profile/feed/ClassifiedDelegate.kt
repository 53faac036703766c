/*
 * Renders classified ad items in a RecyclerView feed as a single image card whose clicks go to a
 * MatrimonyActionListener. onCreateViewHolder builds the card binding by hand, and isForViewType
 * accepts only Classified items of type 1040. onBindViewHolder loads the first creative's image
 * and sends card clicks to the holder, which forwards the item it last bound.
 */
package app.profile.feed

import delegates.DelegateBase as AdapterDelegate
import viewholders.BaseViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import listener.MatrimonyActionListener
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.utils.ImageLoader
import databinding.ClassifiedItemBinding
import lokal.feature.matrimony.R

/**
 * The context is handed to the image loader and to each holder, and the listener receives
 * classified clicks; both may be null.
 */
class ClassifiedDelegate(
    val context: Context?,
    val listener: MatrimonyActionListener?
) :
    AdapterDelegate() {

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layout = layoutInflater.inflate(R.layout.classified_item, parent, false)
        // When the image view is absent, creation fails with a NullPointerException naming the
        // resource instead of returning a holder with a missing view.
        val classifiedImage: ImageView? = ViewBindings.findChildViewById(layout, R.id.classified_image)
        if (classifiedImage == null) {
            val resourceName = layout.resources.getResourceName(R.id.classified_image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root card is passed twice, as root and as classifiedContainer, so the click listener
        // set during binding covers the whole card.
        val cardView = layout as CardView
        val classifiedItemBinding = ClassifiedItemBinding(
            cardView,
            classifiedImage,
            cardView
        )
        return ClassifiedViewHolder(classifiedItemBinding)
    }

    override fun isForViewType(
        item: Any,
        items: MutableList<Any?>
    ): Boolean {
        // An item that is not an AdListable makes this cast throw ClassCastException instead of
        // returning false.
        val listable = item as AdListable
        return listable is Classified && listable.type == 1040
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        val classified = item as Classified
        // Non-empty payloads are ignored, so partial updates leave the card unchanged.
        if (payloads.isEmpty()) {
            //normal binding
            val classifiedVH = holder as ClassifiedViewHolder
            // Stored so that a later click reports this item; it stays null until the first bind.
            classifiedVH.boundItem = classified
            val creatives = classified.creatives
            val binding = classifiedVH.binding
            // With no creatives or an empty first image URL no load is made, so the image shows
            // the placeholder.
            binding.classifiedImage.setImageResource(R.drawable.placeholder_default)
            // Only the first creative's image is ever loaded.
            if (creatives != null && creatives.isNotEmpty()) {
                val imageUrl = classified.creatives?.get(0)?.imageUrl
                if (imageUrl != null && imageUrl.isNotEmpty()) {
                    ImageLoader.loadImage(context, imageUrl, binding.classifiedImage, R.drawable.placeholder_default)
                }
            }
            binding.classifiedContainer.setOnClickListener(classifiedVH)
        }
    }

    inner class ClassifiedViewHolder(val binding: ClassifiedItemBinding) :
        BaseViewHolder<Classified>(context, binding.root) {

        var boundItem: Classified? = null
        override fun onViewClicked(v: View?) {
            when {
                // Clicks from any other view id are dropped.
                v?.id == R.id.classified_container -> listener?.onClassifiedClick(boundItem)
            }
        }
    }
}
