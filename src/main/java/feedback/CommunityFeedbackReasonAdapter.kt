/*
 * Shows each reason as one radio button and keeps the single choice as an index into reasons
 * rather than in the views, so recycled rows redraw from it. Callers set reasons, call refresh,
 * and read selectedPosition once onSelectionChanged fires.
 */
package feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.CommunityFeedbackReason

/**
 * Single-choice list of feedback reasons. selectedPosition is -1 while nothing is chosen; a tap
 * selects that row, redraws the list and tells onSelectionListener.
 */
class CommunityFeedbackReasonAdapter : RecyclerView.Adapter<CommunityFeedbackReasonAdapter.ReasonViewHolder>() {

    fun interface OnSelectionListener {
        fun onSelectionChanged()
    }

    /**
     * -1 matches no position, so no row is checked.
     */
    var selectedPosition: Int = -1
    var reasons: List<CommunityFeedbackReason> = ArrayList()
    var onSelectionListener: OnSelectionListener? = null

    class ReasonViewHolder(val radio: RadioButton) : RecyclerView.ViewHolder(radio)

    /**
     * Redraws every row; needed after reasons is replaced, since the plain setter notifies
     * nothing.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = reasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.self_feedback_reason_item, parent, false)
        // The layout's root must itself be a RadioButton, or this cast throws.
        return ReasonViewHolder(view as RadioButton)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.radio.text = reasons[position].title
        holder.radio.isChecked = position == selectedPosition
        holder.radio.setOnClickListener {
            // The position is read at tap time, since the bound one may have moved; NO_POSITION
            // means the row maps to no item, and the tap is ignored.
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                selectedPosition = clicked
                // A full redraw unchecks the old row, e.g. picking row 2 after row 0 redraws both,
                // before the listener is told.
                notifyDataSetChanged()
                onSelectionListener?.onSelectionChanged()
            }
        }
    }
}
