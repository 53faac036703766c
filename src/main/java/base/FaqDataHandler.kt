package base

import androidx.lifecycle.Observer
import faq.FaqData
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment

/**
 * Fills the FAQ list with the loaded questions; a failed load (no data) leaves it as it is.
 */
class FaqDataHandler(private val fragment: CustomerFeedbackFragment) : Observer<FaqData?> {
    override fun onChanged(value: FaqData?) {
        if (value != null) {
            fragment.setupRecyclerView(value.faqQuestions.questions)
        }
    }
}
