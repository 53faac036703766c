/*
 * Bottom sheet for reporting a user profile: it loads report reasons through
 * ReportUserProfileViewModel into a multi-select list, checks an optional free-text field and
 * submits the report. Checking a reason updates the view model first, then shows the
 * additional-info field only while the last reason is checked and recomputes whether the submit
 * button is enabled; typing recomputes it too. A failure to load reasons shows a generic error
 * toast and closes the sheet, while a failed report only shows the toast. Opening the sheet,
 * pressing back and the first valid text entry are logged as analytics events.
 */
package app.profile.sheets

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEventLogger
import binding.ReportSheetBinding
import decoration.SpacingItemDecoration
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel
import selection.ui.MultiSelectAdapter

class ShareDialog : BaseSheet() {
    /**
     * Lazy because reasonCheckListener is declared further down; the adapter is first read in
     * onViewCreated, after construction has assigned the listener, so it never captures a null
     * lambda.
     */
    private val adapter: MultiSelectAdapter by lazy { MultiSelectAdapter(reasonCheckListener) }

    private lateinit var binding: ReportSheetBinding

    /**
     * Set only when the hosting activity implements ReportSheetListener, and null otherwise.
     */
    var listener: ReportSheetListener? = null


    /**
     * Classes that wish to use [ShareDialog] can provide implementation of this class for
     * communicate back from [ShareDialog].
     */
    interface ReportSheetListener {
        fun dismissSheet()
    }

    /**
     * Responsible for creating Bundle object need to open this dialog along with passing data to it.
     */
    object ArgsFactory {
        /**
         * Each id is put into the arguments only when non-null, so a null id leaves its key absent
         * instead of storing a default.
         */
        fun newInstance(
            selfProfileId: Int?, reportedProfileId: Int?
        ) = ShareDialog().apply {
            val bundle: Bundle = Bundle().apply {
                selfProfileId?.let { putInt("self_profile_id", it) }
                reportedProfileId?.let {
                    putInt(
                        "reported_profile_id",
                        it
                    )
                }
            }
            arguments = bundle
        }
    }

    val viewModel: ReportUserProfileViewModel by viewModels()

    val additionalInfo: String
        get() {
            return binding.inputAdditionalInfoEditText.text?.trim().toString()
        }

    fun getBinding(): ReportSheetBinding {
        return binding
    }

    fun setSubmitEnabled(enabled: Boolean) {
        binding.btnReport.isEnabled = enabled
    }

    /** The reasons' checkboxes take taps only while enabled. */
    fun setOptionsEnabled(enabled: Boolean) {
        binding.reasonsList.children.forEach { it.isEnabled = enabled }
    }

    fun setProgressVisible(progressVisible: Boolean) {
        binding.linearProgressIndicator.visibility =
            if (progressVisible) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as? ReportSheetListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ReportSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        AnalyticsEventLogger.logViewEvent(
            "viewed_report_bottomsheet",
            "report_user", null, ""
        )
        // The progress bar stays visible until reasons arrive; success hides it and reveals the
        // report button, which stays hidden until then.
        setProgressVisible(true)
        viewModel.fetchReportReasons({ reasons ->
            binding.btnReport.visibility = View.VISIBLE
            setProgressVisible(false)
            adapter.apply {
                // The list is replaced in full rather than appended to, followed by a full
                // data-set notification.
                items.clear()
                items.addAll(reasons)
                notifyDataSetChanged()
            }
        }, {
            Toast.makeText(
                context, getString(R.string.pref_general_error_msg), Toast.LENGTH_SHORT
            ).show()
            dismiss()
        })
        binding.reasonsList.layoutManager = LinearLayoutManager(context)
        binding.reasonsList.addItemDecoration(
            SpacingItemDecoration(
                0,
                requireContext().resources.getDimensionPixelOffset(R.dimen.margin_m)
            )
        )
        binding.reasonsList.adapter = adapter
        binding.closeIcon.setOnClickListener { dismiss() }
        // A successful report shows the reported toast, tells the activity and closes the sheet,
        // while a failure shows a toast and leaves it open so the user can try again.
        binding.btnReport.setOnClickListener {
            viewModel.sendReport(additionalInfo, ReportSubmittedAction(this), ShowToastAction(this))
        }
        // Captured by the watcher below, so the entered-info event fires at most once each time
        // the view is created.
        var enteredFlag = false
        binding.inputAdditionalInfoEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Additional info counts as entered when it is 3 to 500 characters long
                s?.trim()?.let {
                    // Length is measured after trimming, so "  ab  " counts as 2 and passes false,
                    // while "abc" passes true.
                    updateSubmitButton(it.length in 3..500)
                    if (!enteredFlag && it.length in 3..500) {
                        enteredFlag = true

                        AnalyticsEventLogger.logTapEvent(
                            "tap_report_user_additional_info_entered",
                            "report_user", null
                        )
                    }
                }
            }
        })
        activity?.let {
            // Registered against viewLifecycleOwner, so the back handler is removed when the
            // sheet's view is destroyed and does not pile up on the activity.
            it.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {

                        AnalyticsEventLogger.logTapEvent(
                            "tap_back",
                            "report_user", null
                        )
                        dismiss()
                    }

                })
        }
    }


    /**
     * Simple check to enable or disable submit button. When the last reason is checked, the
     * additional info must not be blank.
     */
    fun updateSubmitButton(enable: Boolean) {
        // The enable argument only takes effect when the last reason is unchecked, or when it is
        // checked and the additional info is non-blank. With the last reason checked and info of
        // only "   ", the button is disabled whatever enable says.
        when {
            !viewModel.isLastItemChecked() -> binding.btnReport.isEnabled = enable
            additionalInfo.isNotBlank() -> binding.btnReport.isEnabled = enable
            else -> binding.btnReport.isEnabled = false
        }
    }


    /**
     * The check is stored in the view model first, so isLastItemChecked already reflects this tap
     * when the field visibility and the button state are computed; allSatisfied from the adapter
     * becomes the enable value.
     */
    private val reasonCheckListener: (Int, Boolean, Boolean) -> Unit =
        { pos: Int, isChecked: Boolean, allSatisfied: Boolean ->
            viewModel.updateReasonCheck(pos, isChecked)
            val enableAdditionalInfo = viewModel.isLastItemChecked()


            binding.apply {
                // Additional info with required validation
                tvAdditionalInfo.isVisible = enableAdditionalInfo
                inputAdditionalInfoLayout.isVisible = enableAdditionalInfo
            }
            updateSubmitButton(allSatisfied)
        }
}
