/*
 * Handles a tap on a call option in the help screen. It logs a tap_next event with the option's
 * position, records the choice as the view model's feedbackResponse, then asks the view model to
 * submit the call query.
 */
package app.matrimony.ui

import faq.FeedbackResponse
import kotlin.jvm.internal.Lambda
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.matrimony.Screen

class CallTapHandler(private val activity: HelpAndSupportActivity) : Lambda<Unit>(1),
    (Triple<SelectionOption, Any?, Int>?) -> Unit {
    override fun invoke(item: Triple<SelectionOption, Any?, Int>?) {
        item?.let { (option, _, index) ->
            activity.analyticsEventsTracker.logTap(
                HelpAndSupportActivity.createHelpSupportEvent().apply {
                    // The index is zero-based and the logged position one-based, so index 0 is
                    // logged as "1".
                    setPosition((index + 1).toString())
                }.bundle,
                "tap_next"
            )
            activity.faqViewModel.feedbackResponse =
                FeedbackResponse(0).apply {
                    // Any id missing from the FAQ data or the option falls back to 0.
                    questionBankId = activity.faqViewModel.faqData.value?.submitQueryQuestions?.id ?: 0; screen =
                    Screen.CALL.value; questionId =
                    activity.faqViewModel.faqData.value?.submitQueryQuestions?.questions?.firstOrNull()
                        ?.questionId ?: 0; optionId = option.id ?: 0
                }
            activity.faqViewModel.submitCallQuery()
        }
    }
}
