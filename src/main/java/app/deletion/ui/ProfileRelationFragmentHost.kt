/*
 * Shows a dialog form where the user picks a feedback reason from a list and may type or dictate a
 * query, then submits both through the activity-scoped MatrimonyPackageViewModel. onCreateView
 * reads the self profile from the arguments and inflates the binding. onViewCreated then logs the
 * screen view, builds the query editor and reason list, starts loading the reasons and observes
 * load status, loaded data and submit status. The submit button stays disabled until a reason is
 * selected and the trimmed query fits the editor's limit. updateSubmitEnabled rechecks this
 * whenever the selection changes or the editor closes.
 */
package app.deletion.ui

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import app.matrimony.ui.QueriesDataObserver
import app.matrimony.ui.StateObserver
import binding.FeedbackFormBinding
import toast.ToastUtils
import decoration.SpacingItemDecoration
import editor.QueryEditorController
import feedback.CommunityFeedbackReasonAdapter
import javax.inject.Inject
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.CommunityFeedbackReason
import lokal.libraries.common.utils.setDialogWidthPercent
import app.log.ActionUtils.Companion.selfProfileBundle
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

class ProfileRelationFragmentHost : InjectableAppFragment(), View.OnClickListener {

    companion object {
        /**
         * Zero, used as the base for the unselected index (0 - 1 = -1), as the empty decoration
         * count and as the first SpaceItemDecoration argument.
         */
        const val UNSET_VALUE = 0
    }

    /**
     * Character limit handed to the query editor; updateSubmitEnabled reads the editor's own
     * maxLength rather than this field.
     */
    val maxLength = 500
    var selfProfile: MatrimonySelfProfile? = null
    lateinit var binding: FeedbackFormBinding
    val viewModel by activityViewModels<MatrimonyPackageViewModel>()
    var reasonAdapter: CommunityFeedbackReasonAdapter? = null
    var queryEditor: QueryEditorController? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker

    /**
     * Enables submit only when every check passes: the adapter and editor exist, the selected
     * position is 0 or more, and the text length without leading and trailing whitespace is at
     * most the editor's limit. For example, with a 500 limit, 501 typed characters disable the
     * button, but 500 characters plus surrounding spaces keep it enabled.
     */
    fun updateSubmitEnabled() {
        binding.submitButton.isEnabled = (
            reasonAdapter != null
                && reasonAdapter!!.selectedPosition > -1
                && queryEditor != null
                && queryEditor!!.text.trim { it <= ' ' }.length <= queryEditor!!.maxLength
            )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDialogWidthPercent(95)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // speech recognition result: append the first match to the typed query
        if (requestCode == 6) {
            // A cancelled or empty recognition result leaves the typed text unchanged.
            if (resultCode == RESULT_OK && data != null) {
                val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (results != null && results.size > 0) {
                    queryEditor?.let {
                        val editText = it.editText
                        // Trims the existing text, then appends a space and the first match, so
                        // "hi " plus "there" becomes "hi there", while empty text plus "hello"
                        // becomes " hello".
                        it.setText(
                            (if (TextUtils.isEmpty(editText.text)) "" else editText.text.toString().trim { c -> c <= ' ' }) +
                                " " + results[0]
                        )
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.submit_button -> {
                // Uses -1 to mark a missing profile or reason; a submit goes through only when
                // both are present.
                val profileId = if (selfProfile != null) selfProfile!!.id else -1
                val reasonId = if (reasonAdapter != null) reasonAdapter!!.selectedPosition else -1
                if (profileId != -1 && reasonId >= 0) {
                    val bundle =
                        AnalyticsEventBuilder().apply {
                            // merge receives null when there is no profile or the fragment has no
                            // context, so the event then carries only the dialog name.
                            merge(
                                selfProfile?.let {
                                    context?.let { context: Context ->
                                        selfProfileBundle(context, it)
                                    }
                                }
                            )
                        }.bundle
                    bundle.putString("dialog_name", "matrimony_query_submission")
                    analyticsEventsTracker.logTap(bundle, "tap_submit")

                    // Sends the adapter's selected position as a string for the reason. The query
                    // is the trimmed editor text, or an empty string when the editor is missing or
                    // blank.
                    viewModel.submitMatrimonyPaymentQuery(
                        profileId,
                        reasonAdapter?.selectedPosition.toString(),
                        queryEditor?.let {
                            val editText = it.editText
                            if (TextUtils.isEmpty(editText.text)) "" else editText.text.toString().trim { c -> c <= ' ' }
                        } ?: ""
                    )
                } else {
                    // Shows the same toast in both failure cases. The dialog closes only when the
                    // profile is missing, since picking a reason cannot supply one.
                    ToastUtils.showToast(context, getString(R.string.error_feedback_select_reason))
                    if (profileId == -1) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            // Retry repeats the same load that onViewCreated starts.
            R.id.loading_error_retry_button -> viewModel.loadMatrimonyPaymentQueryList()
            R.id.close_button -> dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = arguments
        if (args != null) {
            // selfProfile stays null without arguments, and a later submit then closes the dialog.
            selfProfile = args.getParcelable("matrimony_profile_extra")
        }
        binding = FeedbackFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsEventsTracker.defaultScreenName = "matrimony_feedback_form"
        val bundle =
            AnalyticsEventBuilder().apply {
                merge(
                    selfProfile?.let {
                        context?.let { context: Context ->
                            selfProfileBundle(context, it)
                        }
                    }
                )
                setSource(viewModel.queryOpenSource)
            }.bundle
        bundle.putString("dialog_name", "matrimony_query_submission")
        analyticsEventsTracker.logScreenView(bundle, "viewed_dialog_block")
        val context = context
        // The context is cast to FragmentContextWrapper, so a context of another kind throws
        // here. The editor's container must likewise be a RelativeLayout.
        queryEditor = QueryEditorController(
            context as FragmentContextWrapper?,
            binding.profileCreationBinding.container as RelativeLayout,
            getResources().getString(R.string.hint_feedback_add),
            maxLength,
            "",
            true
        )
        queryEditor?.voiceSearchEnabled = true
        queryEditor?.counterEnabled = true
        // The editor gets a dismiss action only when it has a host callback.
        if (queryEditor?.hostCallback != null) {
            queryEditor?.dismissAction =
                Runnable {
                    dismissAllowingStateLoss()
                }
        }
        // Closing the editor reruns the submit check, so edits made in it can enable or disable
        // the button.
        queryEditor?.closeListener =
            QueryEditorController.OnCloseListener(::updateSubmitEnabled)
        binding.submitButton.setOnClickListener(this)
        binding.errorLayout.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        // Starts disabled because no reason is selected yet.
        binding.submitButton.isEnabled = false
        binding.loadingIndicator.visibility = View.GONE

        // Without a context, reasonAdapter stays null and updateSubmitEnabled can never enable
        // submit.
        if (context != null) {
            reasonAdapter =
                CommunityFeedbackReasonAdapter().apply {
                    // -1 means no reason is selected, which fails the selectedPosition > -1 check.
                    selectedPosition = UNSET_VALUE - 1
                    reasons = ArrayList<CommunityFeedbackReason>()
                    refresh()
                }
            // Selecting a reason calls updateSubmitEnabled through the adapter's listener.
            binding.reasonList.run {
                adapter = reasonAdapter
                reasonAdapter?.onSelectionListener =
                    CommunityFeedbackReasonAdapter.OnSelectionListener(this@ProfileRelationFragmentHost::updateSubmitEnabled)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Adds the spacing decoration only while the list has none, so it is never added
                // twice.
                if (itemDecorationCount <= UNSET_VALUE && context.resources != null) {
                    val spacing =
                        context.resources.getDimensionPixelOffset(R.dimen.feedback_reason_list_offset)
                    addItemDecoration(SpacingItemDecoration(UNSET_VALUE, spacing))
                }
            }
        }

        // All three observers are bound to the view lifecycle, so they stop when the dialog's view
        // is destroyed.
        viewModel.loadMatrimonyPaymentQueryList()
        viewModel.queriesLoadStatus.observe(
            getViewLifecycleOwner(),
            StateObserver(this, 2)
        )
        viewModel.queriesLoadData.observe(
            getViewLifecycleOwner(),
            QueriesDataObserver(this, 1)
        )
        viewModel.querySubmitStatus.observe(
            getViewLifecycleOwner(),
            QuerySubmitStatusObserver(this, 0)
        )
    }
}
