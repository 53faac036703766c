/*
 * Shows gender choices as single-select radio rows with an image. A tap on a row or on its radio
 * button asks the holder to move the selection. The holder flips the selected flags in the shared
 * list and rebinds the old and new rows. That rebind restyles the radio and records the new
 * selectedPosition, and onSelect receives the tapped option every time.
 */
package genderselection

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ClickListenerWrapper
import model.Gender
import lokal.feature.matrimony.R
import itembinding.ItemGenderBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.ImageLoader
import lokal.libraries.common.utils.isValidIndex

class GenderAdapter(
    private val genderList: List<SelectionOption>,
    private val onSelect: (SelectionOption) -> Unit
) : RecyclerView.Adapter<GenderAdapter.SelectionViewHolder>() {

    /**
     * Position of the currently selected row; it stays NO_POSITION until a row bound with selected
     * true sets it.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
        return genderList.size
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        if (genderList.isValidIndex(position)) {
            val item = genderList[position]

            // This is how selectedPosition follows a tap: selectItem marks the new item, and its
            // rebind lands here.
            if (item.selected == true) selectedPosition = holder.adapterPosition

            // Any gender other than MALE, null included, gets the female placeholder.
            val gender = when (item.gender == Gender.MALE) {
                true -> R.drawable.ic_random_male
                else -> R.drawable.ic_random_female
            }

            ImageLoader.loadImage(holder.binding.root.context, item.imageUrl, holder.binding.image, gender)

            holder.binding.run {
                radio.text = item.title

                root.setOnClickListener(
                    ClickListenerWrapper({
                        holder.selectItem()
                        onSelect(item)
                    })
                )

                radio.setOnClickListener(
                    ClickListenerWrapper({
                        holder.selectItem()
                        onSelect(item)
                    })
                )

                // A null selected flag counts as unselected.
                root.isSelected = item.selected ?: false
                radio.isChecked = item.selected ?: false

                when (radio.isChecked) {
                    true -> {
                        radio.setTypeface(radio.typeface, Typeface.BOLD)
                    }
                    else -> {
                        radio.setTypeface(radio.typeface, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val binding = ItemGenderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectionViewHolder(binding)
    }

    inner class SelectionViewHolder(val binding: ItemGenderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun selectItem() {
            // Reads the position at click time rather than the bound one, so a row that has moved
            // still selects the right item.
            val checkedPos = adapterPosition

            if (!genderList.isValidIndex(checkedPos)) return

            // Tapping the row that is already selected changes nothing here, though onSelect still
            // fires.
            if (checkedPos != selectedPosition) {
                if (genderList.isValidIndex(selectedPosition)) {
                    genderList[selectedPosition].selected = false
                    notifyItemChanged(selectedPosition)
                }
                if (genderList.isValidIndex(checkedPos)) {
                    genderList[checkedPos].selected = true
                    notifyItemChanged(checkedPos)
                }
            }
        }
    }
}
