/*
 * Wires up views inflated from a stub, with m choosing what the constructor's click listener is
 * cast to. Branches 0 and 1 bind an action bar with primary and secondary buttons for a
 * profile-details activity or a profile view holder. Branch 2 binds the feedback sheet of
 * ProfileDeletionFeedbackFragment. Any other m logs a feed-blocker view event, checks each
 * required child view and then builds femalePhotoHolder for FeedBlockerBottomSheet.
 */
package app.matrimony.ui

import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.analytics.params.AnalyticsEventBuilder
import app.deletion.ui.ProfileDeletionFeedbackFragment
import app.dialog.DialogActionListener
import listeners.ClickListenerWrapper
import app.analytics.AnalyticsEventLogger
import app.profile.feed.MatrimonyProfileDelegate
import binding.ActionBarBinding
import binding.IncludeBinding
import binding.IncludedLayoutBinding
import binding.LockedOverlayBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.libraries.design.views.LokalImageView
import lokal.libraries.design.views.LokalTextView
import app.blocker.FeedBlockerBottomSheet

class ViewStubListener3(
    private val m: Int,
    private val activity: View.OnClickListener
) : ViewStub.OnInflateListener {
    override fun onInflate(v: ViewStub, inflated: View) {
        when (m) {
            0 -> {
                activity as MatrimonyProfileDetailsActivity
                val b: ActionBarBinding = ActionBarBinding.bindButtons(inflated)
                // Both buttons go straight to the activity's own onClick, and the binding is kept
                // as actionContainer so the activity can reach the buttons later.
                b.secondaryButton.setOnClickListener(activity)
                b.primaryButton.setOnClickListener(activity)
                activity.actionContainer = b
            }

            1 -> {
                activity as MatrimonyProfileDelegate.MatrimonyProfileViewHolder
                val b: ActionBarBinding = ActionBarBinding.bindButtons(inflated)
                b.secondaryButton.setOnClickListener(activity)
                b.primaryButton.setOnClickListener(activity)
                // This is the same wiring as branch 0, stored as unlockedActions on the view
                // holder instead.
                activity.unlockedActions = b
            }

            2 -> {
                activity as ProfileDeletionFeedbackFragment
                val sheetBinding = IncludedLayoutBinding.bind(inflated)
                activity.feedbackSheetBinding = sheetBinding
                // titleText is reached null-safely, so a sheet without that view gets no listener
                // and no error.
                sheetBinding.titleText?.setOnClickListener(
                    ClickListenerWrapper(
                        activity,
                        0
                    )
                )
            }

            else -> {
                activity as FeedBlockerBottomSheet
                // This builder, with source matrimony_tabs, is also passed to both button
                // listeners below.
                val builder = AnalyticsEventBuilder()
                builder.setSource("matrimony_tabs")
                // The view event is logged before any lookup, so it is sent even when a required
                // view is missing and the exception below follows.
                AnalyticsEventLogger.logEvent(
                    "viewed_feed_blocker_bottomsheet",
                    "feed_blocker_bottomsheet",
                    builder.bundle,
                    "matrimony_tabs"
                )
                // Id of the view being looked up, reported if it is missing
                var id = R.id.female_photos_blur_info_layout
                val lockedContainer =
                    ViewBindings.findChildViewById<View>(inflated, R.id.female_photos_blur_info_layout)
                if (lockedContainer != null) {
                    // The overlay binding is built from the container before the other views are
                    // checked. The later lookups act only as presence checks, since their results
                    // are not kept.
                    val binding1 = LockedOverlayBinding.bindContainer(lockedContainer)
                    id = R.id.container_guideline
                    if (ViewBindings.findChildViewById<Guideline>(inflated, R.id.container_guideline) != null) {
                        id = R.id.container_youtube_thumbnail
                        if (ViewBindings.findChildViewById<LokalImageView>(
                                inflated,
                                R.id.container_youtube_thumbnail
                            ) != null
                        ) {
                            id = R.id.container_youtube_title
                            if (ViewBindings.findChildViewById<LokalTextView>(
                                    inflated,
                                    R.id.container_youtube_title
                                ) != null
                            ) {
                                id = R.id.container_youtube_video_duration
                                if (ViewBindings.findChildViewById<LokalTextView>(
                                        inflated,
                                        R.id.container_youtube_video_duration
                                    ) != null
                                ) {
                                    // femalePhotoHolder is set only when all five views exist. The
                                    // root cast throws ClassCastException if the inflated layout
                                    // is not a ConstraintLayout.
                                    activity.femalePhotoHolder = IncludeBinding(
                                        inflated as ConstraintLayout,
                                        binding1
                                    )
                                    binding1.closeButton?.setOnClickListener(
                                        ClickListenerWrapper(
                                            DialogClickListener(2, builder, activity),
                                            0
                                        )
                                    )
                                    // Both button wirings are null-safe, so a button the layout
                                    // lacks is left without a listener instead of failing.
                                    activity.femalePhotoHolder?.contentBinding?.actionButton?.setOnClickListener(
                                        ClickListenerWrapper(
                                            DialogActionListener(3, builder, activity),
                                            0
                                        )
                                    )
                                    return
                                }
                            }
                        }
                    }
                }

                // This is reached whenever a lookup fails, and id holds the first missing view.
                // For example, if only the container was found, the guideline is reported.
                throw NullPointerException(
                    "Missing required view with ID: " + inflated.getResources()
                        .getResourceName(id)
                )
            }
        }
    }
}
