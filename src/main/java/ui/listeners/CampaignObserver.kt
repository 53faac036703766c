/*
 * Renders the matrimony package campaign and profile events coming from one Observer, choosing its
 * behaviour by kind. Kind 0 hands each value to a function held in target. Kinds 1 and 2 draw a
 * PackageCampaign onto the newer and older package listing activities. Any other kind handles an
 * Envelope event on the self profile detail activity. For the listing kinds, nothing is drawn
 * until the view model's group package status is SUCCESS or LOCAL. An activity flag then picks
 * between a campaign layout and a package list layout, each held in its own ViewStub. Each branch
 * inflates its stub first and only then reads the activity's matching binding, touching nothing
 * while that binding is null. target, kind and the emitted value are cast with plain as, so they
 * must match the branch or the cast throws.
 */
package ui.listeners

import android.graphics.Paint
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.analytics.params.AnalyticsEventBuilder
import app.resource.ApiCallStatus
import app.payload.Envelope
import app.log.ActionUtils
import device.ChangedFlags
import app.helpers2.CampaignOfferHelper
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.libraries.common.api.datamodels.matrimony.BackgroundType
import lokal.libraries.common.utils.ImageLoader
import lokal.libraries.common.utils.ViewUtils

/**
 * target is the object the chosen branch acts on, and its required type depends on kind. kind is
 * fixed at construction and is the only thing onChanged switches on.
 */
class CampaignObserver(val target : Any , val kind : Int) : Observer<Any?> {
    /**
     * Runs on each emission. Kinds 1 and 2 need a non-null PackageCampaign, while the last branch
     * accepts a null Envelope and does nothing with it.
     */
    override fun onChanged(value: Any?) {
        when(kind){
            0 -> {
                // Only the Function1 shape is checked at runtime. Parameter types are erased, so
                // the value is passed through as is and any type mismatch surfaces inside the
                // function.
                @Suppress("UNCHECKED_CAST") val fn = target as (Any?) -> Unit
                fn(value)
            }
            1 -> {
                // Kind 1 is the newer listing activity. Its packageViewModel is nullable and is
                // asserted with !! at every use below.
                val activity = target as MatrimonyPackageListingActivity
                val mpc0 = value as PackageCampaign
                // Both SUCCESS and LOCAL count as having package data. Any other status skips this
                // emission, including null before a status is posted, so only a later campaign
                // emission can draw the UI.
                if (activity.packageViewModel!!.groupMatrimonyPackageStatus.value == ApiCallStatus.SUCCESS
                        || activity.packageViewModel!!.groupMatrimonyPackageStatus.value == ApiCallStatus.LOCAL) {
                    // viewModelsReady decides the layout. When true, campaignStub and
                    // campaignBinding are used. When false, packageListStub and packageListBinding
                    // are used. The two paths pass different layout arguments to setupPackageList.
                    if (activity.viewModelsReady) {
                        val bgImageUrl = mpc0.bgImageUrl
                        // Animation is attempted only for the GIF background type, and the check
                        // further on also needs a non-empty animation URL. Otherwise the static
                        // image is loaded.
                        val isAnimationAllowed = mpc0.fileType == BackgroundType.GIF.value
                        val animationUrl = mpc0.bgAnimationUrl
                        // The stub is inflated before any binding is read. If campaignBinding is
                        // still null afterwards, both null-checked blocks below are skipped and
                        // the emission draws nothing.
                        ViewUtils.inflateStub(activity.binding.campaignStub as ViewStub)
                        if (null != activity.campaignBinding) {
                            activity.campaignBinding!!.bannerFrame.setAspectRatio(1.33333332f)
                            /** BACKGROUND IMAGE */
                            if (isAnimationAllowed && !animationUrl.isNullOrEmpty()) {
                                // The static background URL and banner image view are passed along
                                // with the animation view, so loadLottieAnimation also has the
                                // static background to work with.
                                activity.loadLottieAnimation(animationUrl!!, activity.campaignBinding!!.bannerAnimation, bgImageUrl, activity.campaignBinding!!.bannerImage)
                            } else {
                                // On the static path, R.drawable.bg_group_list is passed as the
                                // last argument to ImageLoader.loadImage. Every other image load
                                // in this file passes 0 there.
                                ImageLoader.loadImage(activity, bgImageUrl, activity.campaignBinding!!.bannerImage, R.drawable.bg_group_list)
                            }
                            /** CAMPAIGN FEATURES */
                            activity.campaignBinding!!.freeToJoinText.setText(R.string.drop_old_package_campaign_benefit_free_to_join)
                            // The three benefit rows use fixed string and icon resources. No field
                            // of the PackageCampaign is shown in them, so they look the same for
                            // every campaign.
                            activity.campaignBinding!!.freeToJoinIcon.setImageResource(R.drawable.ic_check);
                            activity.campaignBinding!!.groupBadgeText.setText(R.string.drop_old_package_campaign_benefit_award_group_badge)
                            activity.campaignBinding!!.groupBadgeIcon.setImageResource(R.drawable.ic_flag)
                            activity.campaignBinding!!.verificationText.setText(R.string.drop_old_package_campaign_benefit_verification)
                            activity.campaignBinding!!.verificationIcon.setImageResource(R.drawable.ic_verify)
                            /** PRICE */
                            if (activity.packageViewModel!!.selectedPackage != null) {
                                // The price is written only when a package is already selected;
                                // otherwise priceText keeps what it had. ProfileStateObserver kind
                                // 1 writes this same text with the same format string when a
                                // MatrimonyPackage is emitted.
                                val amount = activity.getString(R.string.drop_old_package_final_amount, activity.packageViewModel!!.selectedPackage!!.amount)
                                activity.campaignBinding!!.priceText.text = amount
                            }
                        }
                        /** PACKAGE LIST */
                        if (null != activity.campaignBinding) {
                            // orEmpty turns a null packages list into an empty one, so
                            // setupPackageList always gets a list. The banner path uses layout
                            // argument 3.
                            activity.setupPackageList(mpc0.packages.orEmpty(), activity.campaignBinding!!.packageList, 3)
                        }
                    } else {
                        val bgImageUrl = mpc0.bgImageUrl
                        // packageBenefits may be null. In that case the benefit container further
                        // down is neither cleared nor refilled and keeps its earlier rows.
                        val benefitsList = mpc0.packageBenefits
                        val isAnimationAllowed = mpc0.fileType == BackgroundType.GIF.value
                        val animationUrl = mpc0.bgAnimationUrl
                        // The listing path inflates packageListStub instead and reads
                        // packageListBinding from here on.
                        ViewUtils.inflateStub(activity.binding.packageListStub as ViewStub)
                        if (null != activity.packageListBinding) {
                            val selectedPackage = activity.packageViewModel!!.selectedPackage
                            // With no selected package, the focused card, the title and the
                            // benefit rows are all left as they were. Only the package list at the
                            // end of this branch is still set up.
                            if (null != selectedPackage) {
                                // Exactly one of the focused card (contentBinding) or the default view (group) is
                                // left visible. In the focused card, the limit text falls back to
                                // -1 when no purchase count is stored in preferences.
                                if (activity.packageViewModel!!.shouldShowCampaignFocusedPackage()) {
                                    activity.packageListBinding!!.group.visibility = View.GONE
                                    activity.packageListBinding!!.contentBinding.root.visibility = View.VISIBLE
                                    // The focused card uses the same fixed ratio as the banner
                                    // path, set before its background is loaded.
                                    activity.packageListBinding!!.contentBinding.aspectRatioLayout.setAspectRatio(1.33333332f)
                                    /** BACKGROUND IMAGE */
                                    if (isAnimationAllowed && !animationUrl.isNullOrEmpty()) {
                                        activity.loadLottieAnimation(animationUrl!!, activity.packageListBinding!!.contentBinding.animationView, bgImageUrl, activity.packageListBinding!!.contentBinding.secondaryImageView)
                                    } else {
                                        // The static card image passes 0 as the last argument,
                                        // unlike the banner path's bg_group_list.
                                        ImageLoader.loadImage(activity, bgImageUrl, activity.packageListBinding!!.contentBinding.secondaryImageView, 0)
                                    }
                                    /** TOP BAR LIMIT TEXT */
                                    ViewUtils.setText(activity.packageListBinding!!.contentBinding.contentSubtitle,
                                        activity.getString(
                                            R.string.group_matrimony_campaign_limit_text,
                                            PreferenceManager.getDefaultSharedPreferences(activity)
                                                    ?.getInt(
                                                            "campaign_package_purchase_count",
                                                            -1) ?: -1))
                                    /** ITEM DETAILS */
                                    (activity.packageListBinding!!.contentBinding.detailsBinding.detailsNote as AppCompatTextView).text = selectedPackage.title
                                    (activity.packageListBinding!!.contentBinding.detailsBinding.detailsValue as AppCompatTextView).text = selectedPackage.description
                                    (activity.packageListBinding!!.contentBinding.detailsBinding.detailsSubtitle as AppCompatTextView).text = selectedPackage.amount
                                    (activity.packageListBinding!!.contentBinding.detailsBinding.detailsLabel as AppCompatTextView).text = selectedPackage.maxAmount
                                    // Setting isSelected lets any state-based drawable or colour
                                    // on the details container switch to its selected look.
                                    activity.packageListBinding!!.contentBinding.detailsBinding.detailsContainer.isSelected = true
                                    // strike through the original price
                                    val strikeText = activity.packageListBinding!!.contentBinding.detailsBinding.detailsLabel as AppCompatTextView
                                    // OR keeps the existing paint flags and adds strike-through.
                                    // Repeated emissions leave the flag set without removing other
                                    // flags.
                                    strikeText.paintFlags = strikeText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                    // If the animation is not running by now, for example because
                                    // the static image path was taken, its view is hidden. An
                                    // animation that is already playing stays visible.
                                    if (!activity.packageListBinding!!.contentBinding.animationView.isAnimating) {
                                        ViewUtils.hideView(activity.packageListBinding!!.contentBinding.animationView)
                                    }
                                } else {
                                    activity.packageListBinding!!.contentBinding.root.visibility = View.GONE
                                    activity.packageListBinding!!.group.visibility = View.VISIBLE
                                }
                                /** ITEM HEADER */
                                ViewUtils.setText(activity.packageListBinding!!.titleView,
                                    activity.getString(R.string.group_matrimony_choose_your_plan, ChangedFlags.getLocationStateId(activity)))
                                /** ITEM BODY */
                                if (null != benefitsList) {
                                    // The check drawable is loaded once and shared by every
                                    // benefit row built in the loop.
                                    val d = ContextCompat.getDrawable(activity, R.drawable.ic_check_small)
                                    // Clearing first makes each emission replace the rows. Without
                                    // it, every re-emission would append another copy of the
                                    // benefits.
                                    activity.packageListBinding!!.container.removeAllViews()
                                    for (benefit in benefitsList) {
                                        val t = AppCompatTextView(activity)
                                        t.text = benefit
                                        t.layoutParams = LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT)
                                        // 8 dp converted to whole pixels. For example, density
                                        // 2.75 gives (8 × 2.75).toInt() = 22 px, used both as top
                                        // padding and as the gap between icon and text.
                                        val sidePadding = (8 * activity.getResources().getDisplayMetrics().density).toInt()
                                        t.setPadding(0, sidePadding, 0, 0)
                                        t.setTextColor(ContextCompat.getColor(activity, R.color.grey_nine))
                                        // The icon sits on the start side, at its intrinsic size,
                                        // and the other three compound slots stay empty.
                                        t.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
                                        t.compoundDrawablePadding = sidePadding
                                        activity.packageListBinding!!.container.addView(t)
                                    }
                                }
                            }
                        }
                        /** PACKAGE LIST */
                        if (null != activity.packageListBinding) {
                            // orEmpty is applied here too, and the listing path uses layout
                            // argument 1.
                            activity.setupPackageList(mpc0.packages.orEmpty(), activity.packageListBinding!!.recyclerView, 1)
                        }
                    }
                }
            }
            2 -> {
                // Kind 2 repeats kind 1's flow for the older listing activity. Here isInitialized
                // selects the footer layout, packageViewModel is used without !!, and viewBinding
                // is asserted with !!.
                val activity = target as MatrimonyPackageListingActivityOld
                val mpc = value as PackageCampaign
                if (activity.packageViewModel.groupMatrimonyPackageStatus.value == ApiCallStatus.SUCCESS
                        || activity.packageViewModel.groupMatrimonyPackageStatus.value == ApiCallStatus.LOCAL) {
                    if (activity.isInitialized) {
                        val bgImageUrl = mpc.bgImageUrl
                        // The campaign timestamp is turned into a countdown length by
                        // CampaignOfferHelper.getRemainingOfferMillis where a timer is started.
                        val timerTimestamp = mpc.timestamp
                        val isAnimationAllowed = mpc.fileType == BackgroundType.GIF.value
                        val animationUrl = mpc.bgAnimationUrl
                        ViewUtils.inflateStub(activity.viewBinding!!.footerStub as ViewStub)
                        if (null != activity.footerBinding) {
                            // This activity uses a ratio of 1.06 for both its footer and its
                            // focused card, not the 1.33333332 used by kind 1.
                            activity.footerBinding!!.aspectRatioLayout.setAspectRatio(1.06f)
                            /** BG IMAGE */
                            if (isAnimationAllowed && !animationUrl.isNullOrEmpty()) {
                                // loadAnimation is this activity's counterpart to
                                // loadLottieAnimation. It gets the same four arguments: animation
                                // URL, animation view, static URL and image view.
                                activity.loadAnimation(animationUrl!!, activity.footerBinding!!.animationView, bgImageUrl, activity.footerBinding!!.imageView)
                            } else {
                                ImageLoader.loadImage(activity, bgImageUrl, activity.footerBinding!!.imageView, 0)
                            }
                            /** TIMER */
                            if (activity.packageViewModel.isCampaignActive) {
                                // The footer countdown starts only while the view model reports
                                // the campaign active, and it writes into the footer's titleView.
                                activity.startCountdown(CampaignOfferHelper.getRemainingOfferMillis(activity, timerTimestamp), activity.footerBinding!!.titleView)
                            }
                        }
                        /** PLANS */
                        if (null != activity.footerBinding) {
                            // The footer path passes packages without orEmpty and uses layout
                            // argument 2.
                            activity.setupPackageList(mpc.packages, activity.footerBinding!!.recyclerView, 2)
                        }
                    } else {
                        val bgImageUrl = mpc.bgImageUrl
                        val timerTimestamp = mpc.timestamp
                        val benefitsList = mpc.packageBenefits
                        val isAnimationAllowed = mpc.fileType == BackgroundType.GIF.value
                        val animationUrl = mpc.bgAnimationUrl
                        // The listing path inflates listingStub and then works through
                        // packageBinding, with the same visibility split as kind 1.
                        ViewUtils.inflateStub(activity.viewBinding!!.listingStub as ViewStub)
                        if (null != activity.packageBinding) {
                            val selectedPackage = activity.packageViewModel.selectedPackage
                            if (null != selectedPackage) {
                                // As in kind 1, either the focused card or the default group is
                                // visible, never both.
                                if (activity.packageViewModel.shouldShowCampaignFocusedPackage()) {
                                    activity.packageBinding!!.group.visibility = View.GONE
                                    activity.packageBinding!!.contentBinding.root.visibility = View.VISIBLE
                                    activity.packageBinding!!.contentBinding.aspectRatioLayout.setAspectRatio(1.06f)
                                    /** BACKGROUND IMAGE */
                                    if (isAnimationAllowed && !animationUrl.isNullOrEmpty()) {
                                        activity.loadAnimation(animationUrl!!, activity.packageBinding!!.contentBinding.animationView, bgImageUrl, activity.packageBinding!!.contentBinding.secondaryImageView)
                                    } else {
                                        ImageLoader.loadImage(activity, bgImageUrl, activity.packageBinding!!.contentBinding.secondaryImageView, 0)
                                    }
                                    /** TOP BAR LIMIT TEXT */
                                    ViewUtils.setText(activity.packageBinding!!.contentBinding.contentSubtitle,
                                        activity.getString(
                                            R.string.group_matrimony_campaign_limit_text,
                                            PreferenceManager.getDefaultSharedPreferences(activity)
                                                    ?.getInt(
                                                            "campaign_package_purchase_count",
                                                            -1) ?: -1))
                                    /** ITEM DETAILS */
                                    (activity.packageBinding!!.contentBinding.detailsBinding.detailsNote as AppCompatTextView).text = selectedPackage.title
                                    (activity.packageBinding!!.contentBinding.detailsBinding.detailsValue as AppCompatTextView).text = selectedPackage.description
                                    (activity.packageBinding!!.contentBinding.detailsBinding.detailsSubtitle as AppCompatTextView).text = selectedPackage.amount
                                    (activity.packageBinding!!.contentBinding.detailsBinding.detailsLabel as AppCompatTextView).text = selectedPackage.maxAmount
                                    activity.packageBinding!!.contentBinding.detailsBinding.detailsContainer.isSelected = true
                                    // strike through the original price
                                    val strikeText = activity.packageBinding!!.contentBinding.detailsBinding.detailsLabel as AppCompatTextView
                                    strikeText.paintFlags = strikeText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                    // Same rule as kind 1: an animation view that is not playing
                                    // is hidden.
                                    if (!activity.packageBinding!!.contentBinding.animationView.isAnimating) {
                                        ViewUtils.hideView(activity.packageBinding!!.contentBinding.animationView)
                                    }
                                    // This focused card also starts a countdown, shown in
                                    // contentTitle, and does so without checking isCampaignActive,
                                    // unlike the footer timer.
                                    activity.startCountdown(CampaignOfferHelper.getRemainingOfferMillis(activity, timerTimestamp), activity.packageBinding!!.contentBinding.contentTitle)
                                } else {
                                    activity.packageBinding!!.contentBinding.root.visibility = View.GONE
                                    activity.packageBinding!!.group.visibility = View.VISIBLE
                                }
                                /** ITEM HEADER */
                                ViewUtils.setText(activity.packageBinding!!.titleView,
                                        activity.getString(R.string.group_matrimony_choose_your_plan, ChangedFlags.getLocationStateId(activity)))
                                /** ITEM BODY */
                                if (null != benefitsList) {
                                    val d = ContextCompat.getDrawable(activity, R.drawable.ic_check_small)
                                    // Old rows are removed before adding new ones, so re-emissions
                                    // do not stack duplicate benefits.
                                    activity.packageBinding!!.container.removeAllViews()
                                    for (benefit in benefitsList) {
                                        val t = AppCompatTextView(activity)
                                        t.text = benefit
                                        t.layoutParams = LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT)
                                        // Same density conversion as kind 1: 8 dp in pixels,
                                        // reused as the compound drawable gap.
                                        val sidePadding = (8 * activity.getResources().getDisplayMetrics().density).toInt()
                                        t.setPadding(0, sidePadding, 0, 0)
                                        t.setTextColor(ContextCompat.getColor(activity, R.color.grey_nine))
                                        t.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
                                        t.compoundDrawablePadding = sidePadding
                                        activity.packageBinding!!.container.addView(t)
                                    }
                                }
                            }
                        }
                        /** PACKAGE LIST */
                        if (null != activity.packageBinding) {
                            // Layout argument 1 here matches kind 1's listing path.
                            activity.setupPackageList(mpc.packages, activity.packageBinding!!.recyclerView, 1)
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here, so target must be a
                // MatrimonySelfProfileDetailActivity and values must be Envelope or null.
                val activity = target as MatrimonySelfProfileDetailActivity
                // The nullable cast lets a null emission through, and it is then ignored. A value
                // of any other type still throws.
                val event = value as Envelope?
                if (event != null) {
                    // Only the full-screen-image message is acted on; every other message is
                    // ignored.
                    if (event.message == "action_open_full_screen_image") {
                        val builder = AnalyticsEventBuilder()
                        // Profile owner details are merged into the event only when a profile is
                        // loaded. The event is logged with category matrimony either way.
                        activity.profile?.let { builder.merge(ActionUtils.profileOwnerBundle(activity, it)) }
                        builder.setCategoryNameEng("matrimony")
                        // The analytics event is logged before openFullScreenImage is called, and
                        // analytics is asserted non-null.
                        activity.analytics!!.logEvent(builder.bundle, "tap_full_screen_picture")
                        activity.openFullScreenImage()
                    }
                }
            }
        }
    }

}
