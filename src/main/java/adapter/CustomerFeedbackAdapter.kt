package adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.feature.matrimony.datamodels.helppage.Question
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.common.api.datamodels.matrimony.ScreenType
import ui.bottomsheet.RadioButtonBottomSheet

/**
 * Cards of the help screens by card type: a FAQ question (a tap opens its details), the question
 * with its answer, and the contact-us card (a tap offers the call-back reasons).
 */
class CustomerFeedbackAdapter(
    items: List<CustomerFeedback>,
    val activity: FragmentActivity,
    val screenType: ScreenType
) : RecyclerView.Adapter<CustomerFeedbackAdapter.CardHolder>() {

    val data: MutableList<CustomerFeedback> = items.toMutableList()

    class CardHolder(view: View) : RecyclerView.ViewHolder(view)

    fun removeAt(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemViewType(position: Int): Int = data[position].cardType.value

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val layout = if (viewType == CardType.CONTACT_US_CARD.value) R.layout.det_item_contact_us else R.layout.det_item_faq
        return CardHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        if (data[position].cardType == CardType.CONTACT_US_CARD) {
            holder.itemView.setOnClickListener { openCallBackReasons() }
            return
        }
        val question = data[position] as? Question ?: return
        holder.itemView.findViewById<TextView>(R.id.tv_faq_question).text = question.questionTitle
        val answer = holder.itemView.findViewById<TextView>(R.id.tv_faq_answer)
        if (question.cardType == CardType.FAQ_DETAILS_CARD) {
            answer.text = question.description
            answer.visibility = View.VISIBLE
            holder.itemView.setOnClickListener(null)
        } else {
            answer.visibility = View.GONE
            holder.itemView.setOnClickListener { openDetails(question, holder.bindingAdapterPosition) }
        }
    }

    /**
     * The contact-us card: the call-back question of the loaded FAQ data offers its options in a sheet
     * on the help activity, which sends the one chosen (the sheet closes itself when there are none).
     */
    private fun openCallBackReasons() {
        val help = activity as HelpAndSupportActivity
        val question = help.faqViewModel.faqData.value?.submitQueryQuestions?.questions?.firstOrNull()
        val options = question?.options.orEmpty().mapTo(ArrayList()) { SelectionOption(id = it.id, title = it.optionTitle) }
        RadioButtonBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("options_list", options)
                putString("title", question?.questionTitle)
            }
        }.show(help.supportFragmentManager, RadioButtonBottomSheet.TAG)
    }

    /** The details screen shows this question as a details card; its back turns it into a FAQ card again. */
    private fun openDetails(question: Question, position: Int) {
        question.cardType = CardType.FAQ_DETAILS_CARD
        val args = Bundle().apply {
            putParcelable(CustomerFeedbackFragment.ARG_SCREEN_TYPE, ScreenType.FAQ_DETAILS_SCREEN)
            putParcelable(CustomerFeedbackFragment.ARG_QUES, question)
            putInt(CustomerFeedbackFragment.ARG_POSITION, position)
            putString("matrimony_source_extra", "faq_screen")
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        host.navController.navigate(R.id.action_faq_list_to_details, args)
    }
}
