/*
 * Shows a bottom sheet of photo guidelines whose content loads through a view model shared with
 * the host activity. onCreateView checks the required child views and keeps five of them in
 * GuidelinesBinding. onViewCreated logs a screen view, wires the close button and the error stub,
 * and starts the load. An observer on the load status then switches between the progress bar, the
 * success group and the inflated error layout. Every dismissal logs a tap event, and
 * BottomSheetShowListener makes the sheet open fully.
 */
package app.photoupload

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import app.common.ConnectionStatusHelper
import app.matrimony.ui.ListingInflateListener
import app.resource.ApiCallStatus
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import base.BaseDialogFragment as BaseGuidelinesBottomSheet
import lokal.feature.matrimony.R
import binding.GuidelinesBinding
import binding.IncludedLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout
import lokal.libraries.common.utils.inflateIfNeeded
import lokal.libraries.design.views.LokalTextView

class PhotoGuidelinesBottomSheet : BaseGuidelinesBottomSheet(), View.OnClickListener {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    /**
     * Assigned in onCreateView and cleared in onDestroyView; the observers that use binding!! are
     * tied to viewLifecycleOwner, so they are removed along with the view.
     */
    private var binding: GuidelinesBinding? = null

    // Views of the inflated error state layout
    var stateViews: IncludedLayoutBinding? = null

    /**
     * Scoped to the host activity through activityViewModels, so every showing of this sheet
     * within that activity uses the same instance.
     */
    private val viewModel by activityViewModels<MatrimonyPhotoSelectionViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base dialog is cast to BottomSheetDialog, so another dialog type fails here. The
        // show listener runs only once the sheet's layout exists, which is when it can be
        // expanded.
        return super.onCreateDialog(savedInstanceState).also {
            (it as BottomSheetDialog).setOnShowListener(BottomSheetShowListener(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_photo_guidelines, container, false)

        // Fails with the resource name of the first required child view that is missing
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        val closeButton = ViewBindingUtils.findChildViewById(view, R.id.closeButton) as AppCompatImageView?
            ?: missingView(R.id.closeButton)
        // divider is checked for presence without a type cast.
        ViewBindingUtils.findChildViewById<View>(view, R.id.divider)
            ?: missingView(R.id.divider)
        // errorState is a ViewStub, kept so the error layout is inflated only when a failure
        // status arrives.
        val errorState = ViewBindingUtils.findChildViewById(view, R.id.errorState) as ViewStub?
            ?: missingView(R.id.errorState)
        ViewBindingUtils.findChildViewById(view, R.id.ivCorrect) as ShapeableImageView?
            ?: missingView(R.id.ivCorrect)
        ViewBindingUtils.findChildViewById(view, R.id.ivIncorrect) as ShapeableImageView?
            ?: missingView(R.id.ivIncorrect)
        val progressBar = ViewBindingUtils.findChildViewById(view, R.id.progressBar) as ProgressBar?
            ?: missingView(R.id.progressBar)
        val successStateGroup = ViewBindingUtils.findChildViewById(view, R.id.successStateGroup) as Group?
            ?: missingView(R.id.successStateGroup)
        ViewBindingUtils.findChildViewById(view, R.id.title) as AppCompatTextView?
            ?: missingView(R.id.title)
        ViewBindingUtils.findChildViewById(view, R.id.tvCorrectPoint1) as LokalTextView?
            ?: missingView(R.id.tvCorrectPoint1)
        ViewBindingUtils.findChildViewById(view, R.id.tvCorrectPoint2) as LokalTextView?
            ?: missingView(R.id.tvCorrectPoint2)
        ViewBindingUtils.findChildViewById(view, R.id.tvCorrectPoint3) as LokalTextView?
            ?: missingView(R.id.tvCorrectPoint3)
        ViewBindingUtils.findChildViewById(view, R.id.tvCorrectPoint4) as LokalTextView?
            ?: missingView(R.id.tvCorrectPoint4)
        ViewBindingUtils.findChildViewById(view, R.id.tvIncorrectPoint1) as LokalTextView?
            ?: missingView(R.id.tvIncorrectPoint1)
        ViewBindingUtils.findChildViewById(view, R.id.tvIncorrectPoint2) as LokalTextView?
            ?: missingView(R.id.tvIncorrectPoint2)
        ViewBindingUtils.findChildViewById(view, R.id.tvIncorrectPoint3) as LokalTextView?
            ?: missingView(R.id.tvIncorrectPoint3)
        ViewBindingUtils.findChildViewById(view, R.id.tvIncorrectPoint4) as LokalTextView?
            ?: missingView(R.id.tvIncorrectPoint4)

        val root = view as RoundedCornerConstraintLayout
        // Only five of the checked views go into the binding; the text and image views are
        // presence checks only.
        binding = GuidelinesBinding(root, closeButton, errorState, progressBar, successStateGroup)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every dismissal, whether from the close button, a swipe or a tap outside, so each
     * one logs tap_cross.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // analytics for bottom sheet dismiss
        val analyticsTracker = AnalyticsTracker()

        val analyticsParams = AnalyticsEventBuilder()
            .apply { setScreenName("guidelines_bottomsheet") }
            .bundle

        analyticsTracker.logTapNamed(
            "tap_cross",
            "profile_creation_photo_upload",
            analyticsParams
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // analytics for bottom sheet viewed - fragment opened
        val analyticsTracker = AnalyticsTracker()

        val analyticsParams = AnalyticsEventBuilder()
            .apply { setScreenName("guidelines_bottomsheet") }
            .bundle

        analyticsTracker.logScreenViewNamed(
            "viewed_guidelines_bottomsheet",
            "profile_creation_photo_upload",
            analyticsParams
        )

        binding!!.let {
            // The inflate listener is set before the load starts, so it is already in place for
            // the first inflation of the stub.
            it.errorState.setOnInflateListener(ListingInflateListener(this, 1))
            it.closeButton.setOnClickListener(this)
        }
        // The load starts before the observers attach. LiveData hands its latest value to an
        // observer once that observer becomes active, so an early status is not lost.
        viewModel.loadPhotoUploadGuidelines()

        viewModel.getPhotoGuidelineLoadStatus().observe(viewLifecycleOwner) {
            // Each branch sets the progress bar, the success group and the error layout together,
            // so only one of them shows. For example, NO_INTERNET hides progress and success and
            // shows the error layout with the no-connection text. Statuses not listed leave the
            // views as they are.
            when (it) {
                ApiCallStatus.LOADING -> {
                    binding!!.progressBar.visibility = View.VISIBLE
                    binding!!.successStateGroup.visibility = View.GONE
                    // While stateViews is null, the ?. calls skip these updates and setErrorText
                    // receives null.
                    stateViews?.root?.visibility = View.GONE
                }
                ApiCallStatus.NO_INTERNET -> {
                    binding!!.errorState.inflateIfNeeded()
                    ConnectionStatusHelper.setErrorText(
                        stateViews?.subtitleText, ConnectionStatusHelper.ErrorType.NO_CONNECTION)
                    binding!!.progressBar.visibility = View.GONE
                    stateViews?.root?.visibility = View.VISIBLE
                    binding!!.successStateGroup.visibility = View.GONE
                }
                // ERROR and FAILURE share one branch and differ from NO_INTERNET only in the error
                // text type.
                ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                    binding!!.errorState.inflateIfNeeded()
                    ConnectionStatusHelper.setErrorText(
                        stateViews?.subtitleText, ConnectionStatusHelper.ErrorType.ERROR)
                    binding!!.progressBar.visibility = View.GONE
                    stateViews?.root?.visibility = View.VISIBLE
                    binding!!.successStateGroup.visibility = View.GONE
                }
                // LOCAL gets the same views as SUCCESS: progress and error are hidden and the
                // guidelines group is shown.
                ApiCallStatus.SUCCESS, ApiCallStatus.LOCAL -> {
                    binding!!.progressBar.visibility = View.GONE
                    stateViews?.root?.visibility = View.GONE
                    binding!!.successStateGroup.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        viewModel.getPhotoGuidelineData().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                if (viewModel.getPhotoGuidelineLoadStatus().value == ApiCallStatus.LOCAL) {
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Closing goes through dismiss, which also triggers the onDismiss analytics.
            R.id.closeButton -> {
                dismiss()
            }

            R.id.retryBtn -> {
                // Retry makes sure the error stub is inflated, then reloads; the status observer
                // above updates the views as the new statuses arrive.
                binding!!.errorState.inflateIfNeeded()
                viewModel.loadPhotoUploadGuidelines()
            }
        }
    }
}
