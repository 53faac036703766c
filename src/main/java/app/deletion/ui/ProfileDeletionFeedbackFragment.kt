/*
 * Shows a dialog where the user picks reasons for deleting a matrimony profile, can add free text
 * and submits it through the activity-scoped MatrimonyViewModel. onViewCreated reads the profile
 * id, logs a view event, wires the click listeners and attaches three LiveData observers, and only
 * then asks the view model for the form. The option adapter reports each selection change to
 * onOptionClicked, which controls the extra text field and the submit button. The close button and
 * the back key take the same exit path. binding is set in onCreateView and cleared in
 * onDestroyView, so it is only valid while the view exists.
 */
package app.deletion.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsEventLogger
import app.matrimony.ui.ViewStubListener3
import binding.FragmentDeletionBinding
import binding.IncludedLayoutBinding
import downtime.ConnectivityAwareFragment
import listeners.ClickListenerWrapper
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel
import lokal.libraries.common.api.datamodels.FeedbackOption
import selection.ui.FeedbackOptionAdapter
import lokal.feature.matrimony.R

class ProfileDeletionFeedbackFragment : ConnectivityAwareFragment(), View.OnClickListener,
    FeedbackOptionAdapter.FeedbackOptionListener {
    var binding: FragmentDeletionBinding? = null
    val _binding: FragmentDeletionBinding? get() = binding
    /**
     * Owner, extras and factory all come from requireActivity(), so this fragment shares one
     * MatrimonyViewModel instance with its host activity.
     */
    val viewModel by viewModels<MatrimonyViewModel>(ownerProducer = {requireActivity()}, extrasProducer = { requireActivity().defaultViewModelCreationExtras},
        factoryProducer = { requireActivity().defaultViewModelProviderFactory
        })
    var feedbackSheetBinding: IncludedLayoutBinding? = null

    /**
     * A Bundle that exists but lacks "matrimony_profile_id" gives 0 from getInt, so -1 remains
     * only when arguments is null.
     */
    var profileId : Int = -1

    companion object {
        val TAG = "debug_lokal : ${ProfileDeletionFeedbackFragment::class.java.simpleName}"
    }

    /**
     * The profile id goes to analytics as a string, for example "-1" when no id was read.
     */
    fun trackBackTap(){
        val bundle = Bundle()
        bundle.putString("profile_id", profileId.toString())
        AnalyticsEventLogger.logEvent("tap_back","profile_deletion_feedback_screen",bundle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // Without a context, the default dialog is built instead of the custom one.
        if (context == null)  return super.onCreateDialog(savedInstanceState)

        // 2132083783 is the dialog's theme resource
        return object : Dialog(context as Context, 2132083783) {
            override fun onBackPressed() {
                super.onBackPressed()
                // Only the presence of "finish_on_back" matters, not its value: if it is present,
                // the activity's back handling runs; if not, the tap is logged and the dialog is
                // dismissed.
                if(arguments?.getString("finish_on_back") != null) {
                    activity?.onBackPressed()
                }else{
                    trackBackTap()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Any count above zero reveals the additional feedback label and field and enables submit,
     * while zero hides them and disables submit, so nothing can be sent until at least one option
     * is chosen.
     */
    override fun onOptionClicked(option: FeedbackOption, selectedOptionCount: Int) {
        if (selectedOptionCount == 0){
            binding!!.tvAdditionalFeedbackLabel.isVisible = false
            binding!!.additionalFeedbackContainer.isVisible = false
            binding!!.submitButton.isEnabled = false
        }
        else{
            binding!!.tvAdditionalFeedbackLabel.isVisible = true
            binding!!.additionalFeedbackContainer.isVisible = true
            binding!!.submitButton.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_deletion, container, false)
        binding = FragmentDeletionBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileId = arguments?.getInt("matrimony_profile_id") ?: -1
        val bundle = Bundle()
        bundle.putString("profile_id", profileId.toString())
        AnalyticsEventLogger.logViewEvent("viewed_profile_deletion_feedback","profile_deletion_feedback_screen",bundle,"")
        // Both buttons route through ClickListenerWrapper to this fragment's onClick, which tells
        // them apart by view id.
        binding!!.closeButton.setOnClickListener(ClickListenerWrapper(this, 0))
        binding!!.submitButton.setOnClickListener(ClickListenerWrapper(this, 0))
        binding!!.viewStub.setOnInflateListener(ViewStubListener3(2,this))

        viewModel.profileDeletionFeedbackFormResponse.observe(this,
            LoadingStateObserver(this)
        )
        viewModel.profileDeletionFeedbackOptionsList.observe(this,
            FeedbackListObserver(this)
        )
        viewModel.submitProfileDeletionFeedbackResponse.observe(this,
           DeletionStateObserver(this)
        )
        // The fetch starts after all three observers are attached.
        viewModel.getProfileDeletionFeedbackForm()
    }

    override fun onClick(view: View?) {
        // Branches are tried in order; while feedbackSheetBinding is null the last branch compares
        // against null and never matches.
        when (view?.id) {
            binding!!.closeButton.id -> {
                if(arguments?.getString("finish_on_back") != null) {
                    activity?.onBackPressed()
                }else{
                    trackBackTap()
                    dismissAllowingStateLoss()
                }
            }

            binding!!.submitButton.id -> {
                // Sends the typed text with the screen name and profile id, and the outcome comes
                // back through submitProfileDeletionFeedbackResponse to DeletionStateObserver.
                viewModel.submitFeedback(binding!!.feedbackText.text.toString(),"profile_deletion_feedback_screen",profileId)
            }

            feedbackSheetBinding?.titleText?.id -> {
                // Tapping titleText in the included sheet repeats the form request made in
                // onViewCreated.
                viewModel.getProfileDeletionFeedbackForm()
            }
        }
    }
}
