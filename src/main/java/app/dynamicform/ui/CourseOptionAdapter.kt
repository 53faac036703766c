/*
 * Lists course options. A selected row is bold on an orange background; others are plain on grey.
 * Selection lives in each CoursesList's isSelected flag. Binding a selected item records its row,
 * gives it the adapter's qualificationId and reports it to selectCourse with true. A click clears
 * course and qualification choices in viewModel, rebinds the previously recorded row, then flags
 * the clicked item.
 */
package app.dynamicform.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.CourseOptionItemBinding
import listeners.ClickListenerWrapper
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.feature.matrimony.R

class CourseOptionAdapter(
    val viewModel: LokalDynamicFormViewModel?,
    val qualificationId: Int?,
    val analytics: AnalyticsTracker?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ = AsyncListDiffer(this, CourseOptionDiffCallback())
    /**
     * The value -1 means no row has been bound as selected yet.
     */
    var selectedPosition = defaultValue

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CourseOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CourseOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CourseOptionViewHolder
        val item = differ.currentList[position]
        item?.apply item@{
            holder.binding.apply {
                title.text = this@item.title?:""
                if (this@item.isSelected) {
                    // selectedPosition is updated only here, during binding, so it reflects the
                    // last selected row that was bound.
                    selectedPosition = holder.adapterPosition
                    this@item.qualificationId = this@CourseOptionAdapter.qualificationId
                    viewModel?.selectCourse(this@item, true)
                    title.setTextAppearance(R.style.LatoBold12)
                    title.setTypeface(null, Typeface.BOLD)
                    layout.setBackgroundColor(getColor(root.context, R.color.orange_fef3e7))
                } else {
                    title.setTextAppearance(R.style.LatoSemiBold12)
                    layout.setBackgroundColor(getColor(root.context, R.color.grey_fafafa))
                }
                // Steps run in this order: clear viewModel state, rebind the old row, then set the
                // clicked item's flag and rebind the clicked row's own position.
                layout.setOnClickListener(ClickListenerWrapper(View.OnClickListener {
                    viewModel?.unselectCourses()
                    viewModel?.unselectQualificationOption()
                    notifyItemChanged(selectedPosition)
                    this@item.isSelected = true
                    notifyItemChanged(holder.adapterPosition)
                }, 0))
            }
        }
    }

    inner class CourseOptionViewHolder(
        val binding: CourseOptionItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class CourseOptionDiffCallback : DiffUtil.ItemCallback<CoursesList>() {

        override fun areItemsTheSame(
            oldItem: CoursesList,
            newItem: CoursesList
        ): Boolean {
            // Identity is the course id, while contents compare with full CoursesList equality.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CoursesList,
            newItem: CoursesList
        ): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        private const val defaultValue = -1
    }
}

/** Clears the chosen course, and that course's own selected flag, which its rows read. */
private fun LokalDynamicFormViewModel.unselectCourses() {
    courseSelection.value?.isSelected = false
    courseSelection.value = null
}

/** Clears the certificate chosen under the qualification, and its selected flag. */
private fun LokalDynamicFormViewModel.unselectQualificationOption() {
    certificateSelection.value?.isSelected = false
    certificateSelection.value = null
}
