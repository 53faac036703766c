/*
 * Shows the help and support FAQ list or a single FAQ's details, chosen by the screen type in the
 * arguments. onCreate inflates the layout and builds the binding only if every required child view
 * is found. Otherwise it throws and names the first view that is missing, so onCreateView just
 * returns that root. onViewCreated configures the layout for the chosen mode, logs a screen view,
 * stores the position in the activity-scoped view model, and registers back handling. Back, from
 * the button or the system, logs a tap and then either finishes the activity or leaves the detail
 * view.
 */
package lokal.feature.matrimony.ui.fragment.HelpAndSupport

import adapter.CustomerFeedbackAdapter
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BackPressHandler
import base.BaseFragment
import base.FaqDataHandler
import base.FaqStatusHandler
import dagger.hilt.android.internal.managers.FragmentComponentManager
import decoration.SpacingItemDecoration
import javax.inject.Inject
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.helppage.ContactUs
import lokal.feature.matrimony.datamodels.helppage.CustomerFeedback
import lokal.feature.matrimony.datamodels.helppage.Question
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.common.api.datamodels.matrimony.ScreenType
import lokal.libraries.common.utils.addDecorationIfMissing as addDecoration
import lokal.libraries.common.utils.SnackbarUtils.dpToPx
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalRecyclerView
import lokal.libraries.design.views.LokalTextView
import androidx.navigation.fragment.NavHostFragment
import binding.ImageItemBinding
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class CustomerFeedbackFragment : BaseFragment(), View.OnClickListener {
    private val logTag = "debug_app : CustomerFeedbackFragment"
    /**
     * Set in onCreate, which otherwise throws, so it is non-null once the view exists.
     */
    var binding: ImageItemBinding? = null
    /**
     * Assigned only when the detail view is set up.
     */
    lateinit var dataList: MutableList<CustomerFeedback>
    /**
     * Assigned in setupRecyclerView only when the fragment has an activity. The detail branch of
     * handleBackPress reads it.
     */
    lateinit var cfAdapter: CustomerFeedbackAdapter
    val viewModel: HelpAndSupportViewModel by activityViewModels()
    var screenType: ScreenType = ScreenType.FAQ_SCREEN
    var position = -1
    var matrimonySource: String = ""

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as CustomerFeedbackFragmentInjector).injectCustomerFeedbackFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; onCreateView later hands this root to the
        // framework.
        val view = layoutInflater.inflate(2131558538, null, false)
        // Tracks the view being looked up so a missing one can be reported by name.
        var missingId = R.id.back_button
        // Each lookup records its id in missingId first, so a failure at any level leaves the id
        // of the first missing view there. The binding is only built when all five views are
        // found.
        val backButton = ViewBindingUtils.findChildViewById<View>(view, R.id.back_button) as LokalImageView?
        if (backButton != null) {
            missingId = 2131363061
            val progressBar = ViewBindingUtils.findChildViewById<View>(view, 2131363061) as ProgressBar?
            if (progressBar != null) {
                missingId = 2131363130
                val recyclerView = ViewBindingUtils.findChildViewById<View>(view, 2131363130) as LokalRecyclerView?
                if (recyclerView != null) {
                    missingId = 2131363485
                    val titleText = ViewBindingUtils.findChildViewById<View>(view, 2131363485) as LokalTextView?
                    if (titleText != null) {
                        missingId = 2131363500
                        val footerText = ViewBindingUtils.findChildViewById<View>(view, 2131363500) as LokalTextView?
                        if (footerText != null) {
                            binding = ImageItemBinding(
                                view as ConstraintLayout, backButton, progressBar,
                                recyclerView, titleText, footerText, 0
                            )
                            return
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the exception message carries that view's
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenType = arguments?.getParcelable<ScreenType>(ARG_SCREEN_TYPE) ?: ScreenType.FAQ_SCREEN
        // When arguments exist but lack the key, getInt returns 0, so -1 appears only when there
        // are no arguments at all.
        position = arguments?.getInt(ARG_POSITION) ?: -1
        val analyticsBundle = AnalyticsEventBuilder()
        binding?.backButton?.setOnClickListener(this@CustomerFeedbackFragment)
        // Screen types other than these two get no layout setup, but they still get the
        // screen-view log and back handling below.
        when (screenType) {
            ScreenType.FAQ_SCREEN -> {
                // In list mode the content arrives through these observers, which receive this
                // fragment. They are tied to the view lifecycle, so they stop when the view is
                // destroyed.
                viewModel.faqDataLoadStatus.observe(
                    viewLifecycleOwner,
                    FaqStatusHandler(this@CustomerFeedbackFragment)
                )
                viewModel.faqData.observe(
                    viewLifecycleOwner,
                    FaqDataHandler(this@CustomerFeedbackFragment)
                )
                binding?.apply {
                    setupFaqScreenView(recyclerView, footerText)
                }
            }

            ScreenType.FAQ_DETAILS_SCREEN -> {
                binding?.apply {
                    setupFaqDetailScreenView(recyclerView, footerText)
                }
                // The analytics position is one-based: a position of 2 is reported as "3".
                analyticsBundle.setPosition((position + 1).toString())
                analyticsBundle.setLabel("faq_screen")
            }

            else -> {}
        }
        // The source defaults to an empty string and is added to the event only when it is
        // non-empty.
        matrimonySource = arguments?.getString("matrimony_source_extra") ?: ""
        if (!matrimonySource.isNullOrEmpty())
            analyticsBundle.setSource(matrimonySource)
        val eventName =
            if (screenType == ScreenType.FAQ_SCREEN) "viewed_help_support_screen" else "viewed_faq"
        analyticsEventsTracker.logScreenView(analyticsBundle.bundle, eventName)
        // The view model is shared through the activity, so this position is visible to other
        // fragments of the same activity.
        viewModel.setCurrentFaqPosition(position)
        // Tied to the view lifecycle, so the system back callback is removed along with the view
        // and cannot fire after it is gone.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            BackPressHandler(this@CustomerFeedbackFragment)
        )
    }

    /**
     * Only the back button registers this listener, so its id is the only one handled.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.back_button -> {
                handleBackPress()
            }
        }
    }

    /**
     * List mode shows the footer and gives the list the larger top margin, sizeXXXL.
     */
    private fun setupFaqScreenView(
        recyclerView: LokalRecyclerView, footerTextView: LokalTextView
    ) {
        footerTextView.visibility = View.VISIBLE
        val lytParams =
            recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
        lytParams?.topMargin = resources.getDimension(R.dimen.sizeXXXL).toInt()
        recyclerView.layoutParams = lytParams
    }

    /**
     * Detail mode hides the footer and uses the smaller sizeL margin. It then builds the list from
     * the passed question, if any, followed by a contact-us card. With a question the list is
     * [question, contact card], and without one it is [contact card].
     */
    private fun setupFaqDetailScreenView(
        recyclerView: LokalRecyclerView, footerTextView: LokalTextView
    ) {
        footerTextView.visibility = View.GONE
        val lytParams =
            recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
        lytParams?.topMargin = resources.getDimension(R.dimen.sizeL).toInt()
        recyclerView.layoutParams = lytParams
        val q = arguments?.getParcelable<Question>(ARG_QUES)
        dataList = mutableListOf()
        if (q != null)
            dataList.add(q)
        dataList.add(ContactUs(contactId = 13, cardType = CardType.CONTACT_US_CARD))
        setupRecyclerView(dataList)
    }

    /**
     * The adapter is built only when an activity is present. The layout manager and spacing
     * decoration (32 dp and 48 dp, converted to pixels) are applied only when the list has a
     * context.
     */
    fun setupRecyclerView(data: List<CustomerFeedback>) {
        activity?.also {
            cfAdapter =
                CustomerFeedbackAdapter(data, it, screenType)
        }
        binding?.also {
            it.recyclerView.apply {
                context?.also {
                    layoutManager = LinearLayoutManager(it)
                    addDecoration(
                        SpacingItemDecoration(
                            dpToPx(it, 32f).toInt(),
                            dpToPx(it, 48f).toInt()
                        )
                    )
                }
                adapter = cfAdapter

            }
        }
    }

    /**
     * The tap is logged with a label for the current mode before any navigation happens.
     */
    fun handleBackPress() {
        val aBundle = AnalyticsEventBuilder()
        val label =
            if (screenType == ScreenType.FAQ_DETAILS_SCREEN) "faq_screen" else "help_support_screen"
        aBundle.setLabel(label)
        analyticsEventsTracker.logTap(aBundle.bundle, "tap_back")
        when (screenType) {
            ScreenType.FAQ_SCREEN -> {
                activity?.finish()
            }

            // If a question was passed it sits at index 0, and its card type is set back to
            // FAQ_CARD before removeAt(0). Without a question, index 0 is the contact card, the
            // cast yields null, and only the removal runs.
            ScreenType.FAQ_DETAILS_SCREEN -> {
                (cfAdapter.data[0] as? Question)?.cardType = CardType.FAQ_CARD
                cfAdapter.removeAt(0)
                NavHostFragment.findNavController(this@CustomerFeedbackFragment).navigateUp()
            }

            else -> {}
        }
    }

    override fun initialize() {}

    /**
     * These are the argument keys read in onViewCreated and in the detail setup.
     */
    companion object {
        const val ARG_SCREEN_TYPE = "screenType"
        const val ARG_QUES = "question"
        const val ARG_POSITION = "position"
    }
}
