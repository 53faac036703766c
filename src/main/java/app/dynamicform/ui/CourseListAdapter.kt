/*
 * Shows a list of courses with a single selection and can highlight a search term. Lists arrive
 * through differ. Each bind reads an item's isSelected flag, records its row in selectedPosition
 * and reports it to viewModel. A click runs onSelected, which sends analytics, clears the old
 * row's flag, sets the new one and rebinds both rows. The selection flag lives on the CoursesList
 * objects themselves, so anyone holding those items shares that state. certificateMode switches
 * both the highlighting and which analytics event is sent.
 */
package app.dynamicform.ui

import app.analytics.params.AnalyticsEventBuilder
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.CourseListItemBinding
import listeners.ClickListenerWrapper
import placeholders.FormFieldHolder
import placeholders.FormFieldHolder.ViewBindingInflater
import java.util.Locale
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.feature.matrimony.R

class CourseListAdapter(
    val certificateMode: Boolean,
    val viewModel: LokalDynamicFormViewModel?,
    val qualificationId: Int?,
    val analytics: AnalyticsTracker?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The value -1 equals RecyclerView.NO_POSITION and means no row has been recorded as selected
     * yet.
     */
    var selectedPosition = initialSelection
    /**
     * This must be set before items are bound. It is used only when it is non-empty and
     * certificateMode is true, and it is sent with certificate-mode analytics.
     */
    var searchWord: String = ""

    val differ = AsyncListDiffer(this, CourseDiffCallback())

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CourseListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CourseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CourseViewHolder
        holder.bind(differ.currentList[position])
    }

    inner class CourseViewHolder(binding: CourseListItemBinding) : FormFieldHolder<CoursesList?, CourseListItemBinding>(
        binding
    ) {
        override fun bindData(data: CoursesList?, viewBinding: ViewBindingInflater?) {
            data as CoursesList?
            binding.apply {
                data?.let { courseCertificate ->
                    if (searchWord.isNotEmpty() && certificateMode) {
                        val s = SpannableString(courseCertificate.title?:"")
                        val lowerCaseString = s.toString().lowercase(Locale.getDefault())
                        val searchCaseString = searchWord.lowercase(Locale.getDefault())
                        // The match ignores case by lowercasing both strings in the default
                        // locale, and only the first match is styled. For example, the title
                        // "Basic Excel" with search word "excel" gives start 6 and end 11, so
                        // "Excel" becomes bold and coloured.
                        val start = lowerCaseString.indexOf(searchCaseString)
                        if (start >= 0) {
                            val end = start + searchWord.length
                            // This keeps the span within the text, because setSpan throws when end
                            // passes the text length.
                            if (end <= s.length) {
                                s.setSpan(
                                    StyleSpan(Typeface.BOLD), start, start + searchWord.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                s.setSpan(
                                    if (!certificateMode) ForegroundColorSpan(
                                        getColor(
                                            root.context,
                                            R.color.green_ccffee
                                        )
                                    )
                                    else ForegroundColorSpan(
                                        getColor(
                                            root.context,
                                            R.color.orange_filter
                                        )
                                    ),
                                    start, start + searchWord.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        rbCertificate.text = s
                    } else {
                        rbCertificate.text = courseCertificate.title?:""
                    }
                    rbCertificate.isChecked = courseCertificate.isSelected
                    // Binding a selected item records its row and sends it to selectCourse with
                    // false. Outside certificateMode, the item first gets this adapter's
                    // qualificationId.
                    if (courseCertificate.isSelected) {
                        selectedPosition = adapterPosition
                        if (!certificateMode)
                        courseCertificate.qualificationId = qualificationId
                        viewModel?.selectCourse(courseCertificate,false)
                    }
                }
                // Both the row and the radio button lead to onSelected. The radio button goes
                // through ActionClickListener type 0, which calls back into this holder.
                layout.setOnClickListener(ClickListenerWrapper(View.OnClickListener {
                    onSelected(data)
                }, 0))
                rbCertificate.setOnClickListener(
                    ClickListenerWrapper(ActionClickListener(this@CourseViewHolder, data, 0), 0)
                )
            }
        }

        /**
         * Analytics are sent before the selection moves. The new row's rebind then updates
         * selectedPosition through bindData.
         */
        fun onSelected(data: CoursesList?) {
            try {
                analytics?.apply {
                    if (certificateMode) {
                        val trackingParams = AnalyticsEventBuilder()
                        trackingParams.setLabel("search_certificated_screen_label")
                        trackingParams.bundle.putInt("id", data?.id ?: -1)
                        trackingParams.bundle.putString("search_word", searchWord)
                        trackFormTapInteraction(
                            "tap_certificate_option_selected", trackingParams
                        )
                    } else {
                        val trackingParams = AnalyticsEventBuilder()
                        trackingParams.putIfNotEmpty("L2_id", data?.id.toString())
                        trackingParams.setLabel("course_certification_detail_screen")
                        // The qualification parameter is added only when qualificationId is set
                        // and is not -1.
                        if (qualificationId?:-1 != -1)
                        trackingParams.bundle.putInt("job_preference_qualification", qualificationId?:-1)
                        trackFormTapInteraction(
                            "tap_certificate_selection", trackingParams
                        )
                    }
                }
                // This unselects each selected item in the current list and rebinds its row; with
                // no recorded row, only the new row changes.
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    differ.currentList.forEachIndexed { index, item ->
                        if (item.isSelected) {
                            item.isSelected = false
                            notifyItemChanged(index)
                        }
                    }
                }
                data?.isSelected = true
                notifyItemChanged(adapterPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class CourseDiffCallback : DiffUtil.ItemCallback<CoursesList>() {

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
        private const val initialSelection = -1
    }
}
