/*
 * Wires up views inflated from a stub, with m choosing what the constructor's click listener is
 * cast to and which binding it receives. Branches 0 and 1 bind a locked overlay and store it on a
 * profile-details activity or on a profile view holder. Any other m builds the banner binding for
 * MatrimonyTabsFragment by looking up each required child view in turn. Storing these bindings is
 * how their owners reach the views later.
 */
package app.matrimony.ui

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import listeners.ClickListenerWrapper
import app.profile.feed.MatrimonyProfileDelegate
import navigation.ProfileNavigator
import binding.LockedOverlayBinding
import binding.RadioButtonBottomSheetBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalMaterialButton
import lokal.libraries.design.views.LokalTextView
import matrimony.csat.MatrimonyTabsFragment

class ViewStubListener2(
    private val m: Int,
    private val activity: View.OnClickListener
) : ViewStub.OnInflateListener {
    override fun onInflate(v: ViewStub, inflated: View) {
        when (m) {
            0 -> run {
                // The cast smart-casts activity for the rest of the block, so a listener of
                // another type throws ClassCastException here.
                activity as MatrimonyProfileDetailsActivity
                val binding: LockedOverlayBinding = LockedOverlayBinding.bind(inflated)
                // Unlike branch 1, the activity is wrapped rather than set directly, and the close
                // button is hidden, so only the action button is offered.
                binding.actionButton.setOnClickListener(ClickListenerWrapper(activity, 0))
                binding.closeButton.visibility = View.GONE
                activity.lockedOverlay = binding
            }

            1 -> run {
                activity as MatrimonyProfileDelegate.MatrimonyProfileViewHolder
                val b: LockedOverlayBinding = LockedOverlayBinding.bind(inflated)
                b.actionButton.setOnClickListener(activity)
                b.closeButton.setOnClickListener(activity)
                // The view holder listens to both buttons, and the close button is explicitly made
                // visible.
                b.closeButton.visibility = View.VISIBLE
                activity.lockedActions = b
            }

            else -> run {
                activity as MatrimonyTabsFragment
                // Id of the view being looked up, reported if it is missing
                var id = R.id.container_guideline
                val containerGuideline =
                    ViewBindings.findChildViewById<Guideline>(inflated, R.id.container_guideline)
                if (containerGuideline != null) {
                    id = R.id.container_close_button
                    val containerCloseButton =
                        ViewBindings.findChildViewById<LokalMaterialButton>(inflated, R.id.container_close_button)
                    if (containerCloseButton != null) {
                        id = R.id.container_youtube_thumbnail
                        val containerYoutubeThumbnail =
                            ViewBindings.findChildViewById<LokalImageView>(inflated, R.id.container_youtube_thumbnail)
                        if (containerYoutubeThumbnail != null) {
                            id = R.id.container_youtube_title
                            val containerYoutubeTitle =
                                ViewBindings.findChildViewById<LokalTextView>(inflated, R.id.container_youtube_title)
                            if (containerYoutubeTitle != null) {
                                id = R.id.container_youtube_video_duration
                                val containerYoutubeVideoDuration =
                                    ViewBindings.findChildViewById<LokalTextView>(
                                        inflated,
                                        R.id.container_youtube_video_duration
                                    )
                                if (containerYoutubeVideoDuration != null) {
                                    // The binding is built only after all five children are found.
                                    // The inflated root is cast to ConstraintLayout, which throws
                                    // ClassCastException if the layout root is another type.
                                    activity.bannerHolder =
                                        RadioButtonBottomSheetBinding(
                                            inflated as ConstraintLayout,
                                            containerGuideline,
                                            containerCloseButton,
                                            containerYoutubeThumbnail,
                                            containerYoutubeTitle,
                                            containerYoutubeVideoDuration
                                        )
                                    // The close button opens the own profile (what
                                    // app.ui.click.ActionClickListener's case 6 does; that merged
                                    // class cannot be built), wrapped the same way as branch 0's
                                    // action button.
                                    containerCloseButton.setOnClickListener(
                                        ClickListenerWrapper(
                                            View.OnClickListener {
                                                ProfileNavigator.openProfile(activity.requireContext(), activity.selfProfile, "exhausted_feed_sheet")
                                            },
                                            0
                                        )
                                    )
                                    // This return is the only way past the throw below; every
                                    // failed lookup falls through to it.
                                    return
                                }
                            }
                        }
                    }
                }

                // Because this is thrown inside onInflate, a layout that lacks one of these views
                // fails at inflation time rather than later on a null view.
                throw NullPointerException(
                    "Missing required view with ID: " + inflated.getResources()
                        .getResourceName(id)
                )
            }
        }
    }
}
