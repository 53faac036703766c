/*
 * Shows a full-screen dialog about uploading a suitable photo and reports the user's choice
 * through a view model shared with the host activity. onCreateView looks up the required child
 * views and packs them into PhotoUploadBinding. onViewCreated reads the list position from the
 * arguments, logs a screen view and routes both clickable views to onClick. onDestroyView drops
 * the binding. The upload button posts an Envelope carrying that position before dismissing, while
 * the close image only dismisses.
 */
package app.photoupload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import app.payload.Envelope
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import lokal.feature.matrimony.R
import binding.PhotoUploadBinding
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalMaterialButton

class PhotoUploadDialog : DialogFragment(), View.OnClickListener {

    /**
     * Held only between onCreateView and onDestroyView, so the dialog keeps no views once its view
     * is torn down.
     */
    private var binding: PhotoUploadBinding? = null
    val viewModel by activityViewModels<SingleClickViewModel>()
    /**
     * Stays -1 when there are no arguments or they have no position entry.
     */
    private var position: Int = -1

    /**
     * Must be assigned before onViewCreated runs, or reading it there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Style_KP_Dialog_Fullscreen)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_photo_upload, container, false)

        // Fails with the resource name of the first required child view that is missing
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Each lookup fails fast: a null result goes to missingView, and a view of another type
        // fails the cast with ClassCastException.
        val closeImage = ViewBindingUtils.findChildViewById(view, R.id.closeImage) as LokalImageView?
            ?: missingView(R.id.closeImage)
        val button = ViewBindingUtils.findChildViewById(view, R.id.button) as LokalMaterialButton?
            ?: missingView(R.id.button)
        val ivBanner = ViewBindingUtils.findChildViewById(view, R.id.ivBanner) as AppCompatImageView?
            ?: missingView(R.id.ivBanner)
        val llPoints = ViewBindingUtils.findChildViewById(view, R.id.llPoints) as LinearLayoutCompat?
            ?: missingView(R.id.llPoints)
        // title and tvSubtitle are only checked for presence; their views are not kept in the
        // binding.
        ViewBindingUtils.findChildViewById(view, R.id.title) as AppCompatTextView?
            ?: missingView(R.id.title)
        val tvPoint1 = ViewBindingUtils.findChildViewById(view, R.id.tvPoint1) as AppCompatTextView?
            ?: missingView(R.id.tvPoint1)
        val tvPoint2 = ViewBindingUtils.findChildViewById(view, R.id.tvPoint2) as AppCompatTextView?
            ?: missingView(R.id.tvPoint2)
        val tvPoint3 = ViewBindingUtils.findChildViewById(view, R.id.tvPoint3) as AppCompatTextView?
            ?: missingView(R.id.tvPoint3)
        ViewBindingUtils.findChildViewById(view, R.id.tvSubtitle) as AppCompatTextView?
            ?: missingView(R.id.tvSubtitle)

        val root = view as ConstraintLayout
        binding = PhotoUploadBinding(
            root, closeImage, button, ivBanner, llPoints,
            tvPoint1, tvPoint2, tvPoint3
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; both dimensions fill the
        // screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            position = it.getInt("position", -1)
        }
        analyticsTracker.defaultScreenName = "profile_creation_photo_upload"
        val analyticsParams = AnalyticsEventBuilder()
            .apply { setScreenName("matrimony_photo_selection") }
            .bundle
        analyticsTracker.logScreenView(
            analyticsParams,
            "viewed_face_detection_pop_up"
        )
        // binding is non-null here because onCreateView assigned it before this callback runs.
        binding!!.apply {
            button.setOnClickListener(this@PhotoUploadDialog)
            closeImage.setOnClickListener(this@PhotoUploadDialog)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button -> {
                // activityViewModels shares this view model with the host activity, so the
                // Envelope with the position and the action string goes to an object that outlives
                // the dismiss below.
                viewModel.clickEvent.setValue(Envelope(position, "action_upload_correct_photo"
                    ,null))
                // dismissAllowingStateLoss avoids the IllegalStateException that plain dismiss
                // throws once the activity has saved its state.
                dismissAllowingStateLoss()
            }
            R.id.closeImage -> dismissAllowingStateLoss()
        }
    }

}
