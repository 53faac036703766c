package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import binding.ActionBarBinding
import binding.IncludedLayoutBinding
import events.AnalyticsEvent
import javax.inject.Inject
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import base.BaseActivity
import lokal.libraries.common.viewmodel.RadioButtonBottomSheetViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel
import tracking.AnalyticsEventsTracker
import tracking.EventTracker

@AndroidEntryPoint
class HelpAndSupportActivity : BaseActivity() {
    private lateinit var binding: ActionBarBinding
    private lateinit var contentBinder: IncludedLayoutBinding
    override val screenName: String get() = "faq_screen"
    private val faqViewModel: HelpAndSupportViewModel by viewModels()
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    private val navController: NavController by lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navHostFragment.navController
    }

    private val radioViewModel: RadioButtonBottomSheetViewModel by viewModels()
    private val singleClickViewModel: SingleClickViewModel by viewModels()
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener has to be set before the stub inflates, otherwise contentBinder is never
        // assigned.
        binding = ActionBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.actionBar.setOnInflateListener { _, inflated ->
            contentBinder = IncludedLayoutBinding.bind(inflated)
        }
        // Falls back to an empty string when the extra is absent, so source is never null.
        source = intent.getStringExtra("matrimony_source_extra") ?: ""

        // The empty observer only keeps the LiveData active for this lifecycle.
        faqViewModel.faqData.observe(this) { }
        faqViewModel.faqDataLoadStatus.observe(this) {
            // The action bar stays hidden until the first load status arrives, whatever that
            // status is.
            binding.actionBar.visibility = View.VISIBLE
        }
        faqViewModel.submitCallQueryResponse.observe(this) {
            // A call query response of any kind closes the current destination; navController is
            // looked up lazily here, after the layout exists.
            navController.navigateUp()
        }

        singleClickViewModel.clickActionEventStream.observe(this) {
            EventTracker.trackTap("tap_submit_callback", screenName, createHelpSupportEvent().bundle)
        }
        radioViewModel.selectedItem.observe(this) {
            EventTracker.trackTap("tap_callback_reason", screenName, createHelpSupportEvent().bundle)
        }
        faqViewModel.fetchFAQData()
    }

    companion object {
        /**
         * A new event is built for each tap, so no bundle values are shared between taps.
         */
        fun createHelpSupportEvent() = AnalyticsEvent().apply { setCategory("help_support") }
    }

}
