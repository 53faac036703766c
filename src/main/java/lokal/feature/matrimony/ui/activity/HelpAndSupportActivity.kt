/*
 * Shows the FAQ and call-back help screens, with view binding for the layout and a navigation host
 * for the screens. onCreate registers observers on three view models before calling fetchFAQData,
 * so the load status, call query response and user selections are handled as they arrive. A
 * submitted call query moves back one navigation step, and taps are tracked under the screen name
 * faq_screen with category help_support.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import app.matrimony.ui.CallTapHandler
import app.matrimony.ui.HelpStateHandler
import databinding.ActivityHelpAndSupportBinding
import binding.IncludedLayoutBinding
import analytics.AnalyticsEvent
import javax.inject.Inject
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import app.matrimony.ui.HelpAndSupportBaseActivity
import lokal.libraries.common.viewmodel.RadioButtonBottomSheetViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel
import app.analytics.AnalyticsTracker
import tracking.EventTracker

@AndroidEntryPoint
class HelpAndSupportActivity : HelpAndSupportBaseActivity() {
    lateinit var binding: ActivityHelpAndSupportBinding
    var contentBinder: IncludedLayoutBinding? = null
    override fun getScreenName(): String = "faq_screen"
    val faqViewModel: HelpAndSupportViewModel by viewModels()
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker
    /**
     * Looked up lazily because the nav host fragment exists only after setContentView; here it is
     * used only when a call query response arrives.
     */
    private val navController: NavController by lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navHostFragment.navController
    }

    private val radioViewModel: RadioButtonBottomSheetViewModel by viewModels()
    private val singleClickViewModel: SingleClickViewModel by viewModels()
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpAndSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // contentBinder stays null until the error state stub is inflated; this listener then
        // binds the inflated view.
        binding.errorState.setOnInflateListener { _, inflated ->
            contentBinder = IncludedLayoutBinding.bind(inflated)
        }
        source = intent.getStringExtra("matrimony_source_extra") ?: ""

        faqViewModel.faqData.observe(this) { }
        // A failed load shows the error state, any other status the FAQ screens.
        faqViewModel.faqDataLoadStatus.observe(this, HelpStateHandler(this))
        faqViewModel.submitCallQueryResponse.observe(this) {
            navController.navigateUp()
        }

        singleClickViewModel.clickActionEventStream.observe(this) {
            EventTracker.trackTap("tap_submit_callback", getScreenName(), createHelpSupportEvent().bundle)
        }
        // A chosen call-back reason is sent as the call-back request; none chosen sends nothing.
        radioViewModel.selectedItem.observe(this) {
            EventTracker.trackTap("tap_callback_reason", getScreenName(), createHelpSupportEvent().bundle)
            // The selected item is a pair whose first part is the reason; it is passed on with a
            // null middle value and the pair's second part. The tap event is logged even when no
            // reason is set.
            it?.first?.let { reason -> CallTapHandler(this)(Triple(reason, null, it.second)) }
        }
        faqViewModel.fetchFAQData()
    }

    companion object {
        /**
         * Each call returns a new event, so tap events never share a bundle.
         */
        fun createHelpSupportEvent() = AnalyticsEvent().apply { setCategory("help_support") }
    }

}
