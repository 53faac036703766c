/*
 * Shows the user's own matrimony profile header, a verification banner that depends on profile
 * status, and a list of unlocked profiles whose rows offer call, WhatsApp and view actions.
 * onCreate reads the self profile from the launching intent, wires click and stub-inflate
 * listeners, styles the banner, then observes three view-model streams before asking for package
 * info and the unlocked list. Header and banner clicks go through one id-based onClick, while row
 * actions arrive through ProfileActionListener callbacks that log analytics before navigating. The
 * selfProfile field is shared by almost every handler, so onCreate sets it before any listener or
 * observer can run.
 */
package lokal.feature.matrimony.ui.activity

import androidx.core.content.ContextCompat

import androidx.core.graphics.drawable.DrawableCompat

import showcase.PopupBuilder
import showcase.ShowcasePrefs
import showcase.ShowcaseView

import showcasetarget.ShowcaseTarget

import toast.ToastUtils

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import decoration.SpacingDecoration

import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import app.helpers2.FeatureFlags
import app.helpers2.ProfileEventHelper
import app.log.ActionUtils
import app.matrimony.listing.ListingAdapter
import app.matrimony.ui.InflateListener
import app.matrimony.ui.PhotoStubInflateListener
import app.matrimony.ui.PurchasedPackageBinder
import app.matrimony.ui.UnlockedProfilesListBinder
import app.matrimony.ui.UnlockedProfilesStateHandler
import app.matrimony.ui.ViewStubListener

import contact.ContactUtils

import base.BaseActivity

import binding.ActionBarBinding
import binding.ActivityUnlockedProfilesBinding
import binding.IncludedLayoutBinding
import binding.ScrollRootBinding

import matrimony.ProfileStatus

import listener.ProfileActionListener

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.SelfProfileViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout
import lokal.libraries.common.utils.ImageLoader
import lokal.libraries.common.utils.ViewUtils

import navigation.ProfileNavigator


/**
 * The activity is both the click listener for header and banner views and the
 * ProfileActionListener handed to the list adapter, so one instance receives every user action.
 */
class UnlockedProfilesActivity : BaseActivity(), View.OnClickListener, ProfileActionListener {
    val profileViewModel: SelfProfileViewModel by viewModels()
    /**
     * Stays null until onCreate reads the intent extra, and every reader uses a safe call, so a
     * missing profile leads to skipped actions or empty analytics rather than a crash.
     */
    var selfProfile: MatrimonySelfProfile? = null
    lateinit var binding: ActivityUnlockedProfilesBinding
    /**
     * This class never assigns these four fields; onClick and onCreate reach verificationBinding
     * and statusBinding only through safe calls.
     */
    var listAdapter: ScrollRootBinding? = null
    var verificationBinding: ActionBarBinding? = null
    var statusBinding: IncludedLayoutBinding? = null
    var cardAdapter: ListingAdapter? = null

    /**
     * Builds the parameters shared by the row-tap events. If selfProfile is null it returns an
     * empty Bundle, so the event is still logged but without parameters. Otherwise it merges the
     * self-profile parameters with the unlock type, the tapped profile's id and the card position
     * as a string. For example, position 3 becomes "3".
     */
    private fun buildAnalyticsBundle(position: Int, profile: MatrimonyProfile): Bundle {
        val self = selfProfile ?: return Bundle()
        val builder = AnalyticsEventBuilder()
        builder.merge(ActionUtils.selfProfileBundle(this, self))
        builder.setType("matrimony_profile_type_unlock")
        builder.setProfileId(profile.id.toString())
        builder.setPositionCard(position.toString())
        builder.putIfNotEmpty(
            "category_name_eng",
            "matrimony"
        )
        return builder.bundle
    }
    /**
     * The analytics event is logged before the number check, so a tap is counted even when only
     * the error toast appears. A null or empty number never reaches the dialer.
     */
    override fun onCallClick(position: Int, profile: MatrimonyProfile) {
        AnalyticsEventLogger.logEvent(
            "tap_call",
            getScreenName(),
            buildAnalyticsBundle(position, profile)
        )
        val phoneNumber = FeatureFlags.getPhoneNumber(profile)
        if (phoneNumber.isNullOrEmpty()) {
            ToastUtils.showToast(this, getString(2132018674))
        } else {
            ContactUtils.callNumber(this, phoneNumber)
        }
    }

    /**
     * The first matching branch wins. When verificationBinding or statusBinding is null, their
     * branch subject is null and never equals the Int v.id, so those branches are skipped instead
     * of throwing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // All four header views open the same profile preview, with the self profile as a
            // parcelable extra; with no profile the branch does nothing.
            binding.ivProfilePhoto.id, binding.tvProfileCompletion.id, binding.tvName.id, binding.tvViewProfile.id -> selfProfile?.let {
                AnalyticsEventLogger.logEvent(
                    "tap_self_profile",
                    getScreenName(),
                    ActionUtils.profileOwnerBundle(this, it)
                )

                startActivity(
                    Intent("com.example.app.MatrimonyProfilePreviewActivity.action.VIEW").putExtra(
                        "matrimony_profile_extra",
                        it
                    )
                )
            }

            // Unlike the header branch, a missing profile here shows the error toast, so the
            // verify button never fails silently.
            verificationBinding?.primaryButton?.id -> {
                selfProfile?.let {
                    val builder = AnalyticsEventBuilder()
                    builder.merge(ActionUtils.selfProfileBundle(applicationContext, it))
                    builder.setType("my_account")
                    AnalyticsEventLogger.logEvent(
                        "tap_verify_profile",
                        getScreenName(),
                        builder.bundle
                    )
                    startActivity(ProfileNavigator.getVerifyProfileIntent(it))
                } ?: ToastUtils.showToast(this, getString(2132018674))//show error message
            }

            binding.ivBack.id -> onBackPressed()

            // Tapping the status title requests the unlocked list again, and the observers
            // registered in onCreate redraw the results.
            statusBinding?.titleText?.id -> profileViewModel.getUnlockedProfiles()

            binding.tvTitleInfo.id -> {
                AnalyticsEventLogger.logEvent(
                    "tap_help",
                    getScreenName(),
                    Bundle()
                )
                startActivity(Intent(this, HelpAndSupportActivity::class.java))
            }

            // selfProfile is passed even when null, together with the fixed source string for this
            // screen.
            binding.btnAction.id -> {
                ProfileNavigator.openPricing(this, selfProfile, "unlocked_profiles")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // in the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The layout is inflated and bound first, because every listener and text set below goes
        // through binding.
        binding = ActivityUnlockedProfilesBinding.bind(
            layoutInflater.inflate(
                2131558449, null, false
            )
        )

        setContentView(binding.root)

        // A missing action finishes the activity. Only the matching action loads the profile, and
        // a missing extra shows a toast and finishes. Any other action leaves selfProfile null,
        // and setup goes on with an empty header.
        val action = intent.action
        if (action == null) {
            finish()
            return
        } else if (action == "com.example.app.UnlockedProfilesActivity.action.VIEW") {
            selfProfile =
                intent.getParcelableExtra("matrimony_self_profile_extra")
            if (selfProfile == null) {
                ToastUtils.showToast(this, getString(2132018674))
                finish()
                return
            }
        }

        binding.ivBack.setOnClickListener(this)
        binding.tvTitleInfo.setOnClickListener(this)
        binding.tvViewProfile.setOnClickListener(this)
        binding.tvName.setOnClickListener(this)
        binding.ivProfilePhoto.setOnClickListener(this)
        binding.tvProfileCompletion.setOnClickListener(this)
        binding.btnAction.setOnClickListener(this)

        binding.tvName.text = selfProfile?.name ?: ""
        binding.tvAge.text = resources.getString(
            2132017240, selfProfile?.age.toString()
        )
        ProfileEventHelper.setVerifiedBadge(
            this, selfProfile?.status, binding.tvAge
        )

        // imgUrl starts empty and is replaced only when the first picture exists and has a
        // thumbUrl; the check just above covers the !!.
        var imgUrl = ""
        selfProfile?.profilePic?.run {
            if (isNotEmpty() && this[0]?.thumbUrl != null) {
                imgUrl = this[0]?.thumbUrl!!
            }
        }
        ImageLoader.loadImage(this@UnlockedProfilesActivity, imgUrl, binding.ivProfilePhoto, 2131231391)
        ViewUtils.setCornerRadius(
            binding.ivProfilePhoto, resources.getDimension(
                2131165528
            )
        )
        binding.rvUnlockedProfiles.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        ViewUtils.addItemDecoration(binding.rvUnlockedProfiles, SpacingDecoration(this))

        // Completion hint is shown only for incomplete profiles
        binding.tvProfileCompletion.run {
            // toInt truncates, so 72.5f shows as 72. Exactly 100.0f leaves the view's default
            // visibility untouched.
            selfProfile?.profileCompletionPercentage?.let {
                if (it != 100.0f) {
                    visibility = View.VISIBLE
                    text = String.format(getString(2132019185), it.toInt())
                }
            }
        }



        // Created here but registered as an observer only further down, after the banner and
        // tooltip are set up.
        val statusHandler = UnlockedProfilesStateHandler(this)
        // The inflate listeners are attached before the status switch, so any inflation caused by
        // showing the banner below reaches them.
        binding.verificationInfoBar.setOnInflateListener(InflateListener(this, 1))
        binding.photoStub.setOnInflateListener(PhotoStubInflateListener(this))
        binding.contentStub.setOnInflateListener(ViewStubListener(this, 2))
        // DEFAULT and VERIFICATION_FAILED show the banner with the verify button,
        // VERIFICATION_IN_PROCESS hides that button, and VERIFIED hides the banner root. Any other
        // status, null included, leaves the banner as the layout defines it.
        when (selfProfile?.status) {
            ProfileStatus.DEFAULT -> {
                ViewUtils.show(binding.verificationInfoBar)
                verificationBinding?.run {
                    secondaryButton.text = getString(2132019920)
                    primaryButton.text = getString(2132019818)
                    primaryButton.visibility = View.VISIBLE
                }
            }
            ProfileStatus.VERIFICATION_FAILED -> {
                ViewUtils.show(binding.verificationInfoBar)
                // The icon is tinted only if it loaded; the same, possibly null, drawable is then
                // set as the start compound drawable.
                val failedIcon = ContextCompat.getDrawable(this, 2131231272)
                failedIcon?.let {
                    DrawableCompat.setTint(failedIcon, ContextCompat.getColor(this, 2131100832))
                }

                verificationBinding?.run {
                    secondaryButton.text = getString(2132019865)
                    primaryButton.text = getString(2132019818)
                    primaryButton.visibility = View.VISIBLE
                    (root as RoundedCornerConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(
                            this@UnlockedProfilesActivity, 2131100838
                        )
                    )
                    secondaryButton.setCompoundDrawablesWithIntrinsicBounds(failedIcon, null, null, null)
                }
            }
            ProfileStatus.VERIFICATION_IN_PROCESS -> {
                ViewUtils.show(binding.verificationInfoBar)
                verificationBinding?.run {
                    secondaryButton.text = getString(2132019871)
                    primaryButton.visibility = View.GONE
                    (root as RoundedCornerConstraintLayout).setBackgroundColor(
                        ContextCompat.getColor(
                            this@UnlockedProfilesActivity, 2131099973
                        )
                    )
                    secondaryButton.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            this@UnlockedProfilesActivity, 2131231392
                        ), null, null, null
                    )
                }
            }
            ProfileStatus.VERIFIED -> {
                verificationBinding?.root?.run {
                    visibility = View.GONE
                }
            }
            else -> {}
        }
        // Builds the tooltip content: a custom view with white text, a pixel text size taken from
        // a dimension, start alignment and a corner value of 60.
        val view = layoutInflater.inflate(2131558566, null)
        val popupText = resources.getString(2132017804)
        val align = PopupBuilder.Alignment.START
        val anchor = binding.tvTitleInfo ?: binding.root.findViewById<View>(2131363428)
        // One-time tooltip pointing at the help title
        if (anchor == null || anchor.visibility == View.VISIBLE) {
            val popup = PopupBuilder.create(this@UnlockedProfilesActivity)
            val popupView = popup.content
            popupView.setCustomView(view)
            popupView.setTextColor(Color.WHITE)
            popupView.setText(popupText)
            val textSize = resources.getDimension(2131165396)
            val content = popup.content.childView
            // The size is applied only when the content view is a TextView; other content keeps
            // its own size.
            if (content is TextView) {
                content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            popup.content.postInvalidate()
            popupView.setAlign(align)
            popupView.setColor(getColor(2131100919))
            popup.content.setCorner(60)

            // The showcase wraps the popup around the anchor, is touchable and dismissible by
            // touch, and fades over 200 ms. showOnce is stored with a config that holds the
            // context and a tag made from the id string.
            val builder = ShowcaseView.ShowcaseBuilder(this@UnlockedProfilesActivity)
            val target = ShowcaseTarget(anchor)
            val showcaseView = builder.showcaseView
            showcaseView.setTarget(target)
            ShowcaseView.setPopup(showcaseView, popup)
            ShowcaseView.enablePopup(showcaseView)
            builder.shapeType = 1
            builder.fullWidth = false
            ShowcaseView.enableDismissOnTouch(showcaseView)
            ShowcaseView.enableOverNavigationBar(showcaseView)
            ShowcaseView.setMaskColor(showcaseView, resources.getColor(2131100924))
            ShowcaseView.setFadeDuration(showcaseView, 200)
            val tag = 2131363428.toString()
            showcaseView.singleUse = true
            val config = ShowcasePrefs()
            config.context = showcaseView.context
            config.showcaseId = tag
            showcaseView.singleUsePrefs = config
            ShowcaseView.applySingleShot(showcaseView)
            // build() comes after every setter, so the showcase is built from the finished
            // configuration.
            builder.show()
        }

        // All three observers use this activity as lifecycle owner and are registered before the
        // requests below, so the binders receive the results those requests produce.
        profileViewModel.unlockedProfilesStatus.observe(
            this@UnlockedProfilesActivity, statusHandler
        )
        val packageHandler = PurchasedPackageBinder(this)
        profileViewModel.purchasedPackageData.observe(this@UnlockedProfilesActivity, packageHandler)

        val unlockedProfilesHandler = UnlockedProfilesListBinder(this)
        profileViewModel.unlockedProfilesData.observe(this@UnlockedProfilesActivity, unlockedProfilesHandler)

        // The view model gets the profile before the package and list requests are made.
        profileViewModel.selfProfile = selfProfile
        profileViewModel.getPackageInfo()
        profileViewModel.getUnlockedProfiles()
    }

    /**
     * Used as the screen argument for every analytics event logged by this activity.
     */
    override fun getScreenName(): String = "screen_unlocked_profiles"

    /**
     * Works like onCallClick: the event is logged first, then a null or empty WhatsApp number
     * shows the error toast instead of opening the chat.
     */
    override fun onWhatsAppClick(position: Int, profile: MatrimonyProfile) {
        AnalyticsEventLogger.logEvent(
            "tap_whatsapp_chat",
            getScreenName(),
            buildAnalyticsBundle(position, profile)
        )

        val whatsAppNumber: String? = FeatureFlags.getWhatsappNumber(profile)
        if (whatsAppNumber.isNullOrEmpty()) {
            ToastUtils.showToast(this, getString(2132018674))
        } else {
            ContactUtils.openWhatsAppChat(this, whatsAppNumber)
        }
    }

    /**
     * openSimilarProfileListing is ignored, and the details intent gets the row position with an
     * empty final string.
     */
    override fun onViewProfile(
        position: Int,
        profile: MatrimonyProfile,
        openSimilarProfileListing: Boolean?
    ) {
        profileLauncher.launch(
            ProfileNavigator.profileDetailsIntent(
                profile, selfProfile, position, ""
            )
        )
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts. Any result, whatever its code, redraws the whole list.
     */
    private val profileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            binding.rvUnlockedProfiles.adapter?.notifyDataSetChanged()
        }
}
