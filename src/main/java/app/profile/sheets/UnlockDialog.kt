/*
 * Shows a blocker dialog for a locked profile. onCreate reads the viewer's profile and the other
 * profile from the arguments and sets FLAG_SECURE on the activity window. onCreateDialog sets
 * FLAG_SECURE again on the dialog's own window. onViewCreated shows the other profile's first
 * thumbnail and name, wires the close, primary and secondary buttons, and logs a view event. The
 * secondary button forwards both profiles, under the same argument keys, to the profile detail
 * destination.
 */
package app.profile.sheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import com.bumptech.glide.Glide
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import listeners.ClickListenerWrapper
import databinding.UnlockBlockerBinding
import base.BaseDialogFragment
import lokal.feature.matrimony.R

class UnlockDialog : BaseDialogFragment() {
    private lateinit var binding: UnlockBlockerBinding
    /**
     * Null when the arguments or the key are missing; it is then only forwarded on navigation.
     */
    private var selfProfile: MatrimonySelfProfile? = null
    /**
     * Null when absent, in which case the image shows the placeholder and the header receives a
     * null name.
     */
    private var profile: MatrimonyProfile? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks screenshots and screen recording of the host activity while this dialog is built.
        activity?.let {
            it.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // These keys must match the ones used when navigating below, so that the detail screen
        // receives the same values.
        selfProfile =
            arguments?.getParcelable("matrimony_self_profile_extra")
        profile =
            arguments?.getParcelable("matrimony_profile_extra")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            window?.let {
                // A dialog has its own window, so the activity flag alone does not cover the
                // dialog's content.
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )

            }

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UnlockBlockerBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Falls back to the placeholder when there is no context to load the thumbnail with
            val imageTarget = context?.let { currentContext ->
                Glide.with(currentContext)
                    .load(profile?.profileImages?.getOrNull(0)?.thumbUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_matrimony_avatar_placeholder)
                    .error(R.drawable.ic_matrimony_avatar_placeholder)
                    .into(image)
            }
            // Glide's into always returns a target, so this branch only runs when context was
            // null.
            if (imageTarget == null) {
                image.setImageResource(R.drawable.ic_matrimony_avatar_placeholder)
            }

            with(unlockHeaderTextView) {
                text = getString(R.string.unlock_header, profile?.name)
            }

            crossButton.setOnClickListener {
                dismiss()
            }

            with(buttonGroup) {
                primaryButton.setOnClickListener(ClickListenerWrapper({
                    dismiss()
                }, 0))

                secondaryButton.setOnClickListener(ClickListenerWrapper({
                    // Skipped when the fragment is detached, where requireActivity would throw.
                    context?.let {
                        val bundle = bundleOf(
                            "matrimony_self_profile_extra" to selfProfile,
                            "matrimony_profile_extra" to profile
                        )
                        // Navigation goes through the activity's fragmentContainerView host rather
                        // than this dialog's own controller.
                        requireActivity().findNavController(R.id.fragmentContainerView).navigate(
                            R.id.action_global_profile_detail_dialog_fragment,
                            bundle
                        )
                    }
                }, 0))
            }

            val eventParams = AnalyticsEventBuilder()
            // The screen name is fixed to "home_tab" no matter where the dialog was opened from.
            eventParams.setScreenName("home_tab")
            AnalyticsEventLogger.logEvent(
                "viewed_unlock_blocker_bottomsheet",
                "unlock_blocker_bottomsheet",
                eventParams.bundle,
                "home_tab"
            )
        }
    }

    companion object {
        /**
         * Nullable, because simpleName is null for anonymous classes.
         */
        val TAG = UnlockDialog::class.simpleName
    }
}
