/*
 * Shows another member's matrimony profile, passed in through intent extras, with name, age, a
 * photo pager and rows of personal, education and job details, plus actions to share, report,
 * contact or unlock that profile. onCreate checks the intent action and extras, stores the viewed
 * profile and the viewer's selfProfile in fields, logs a screen view, sets view stub inflate
 * listeners and fills the views. Later handlers read those fields. Clicks go through onClick,
 * which picks a path by view id and by selfProfile state. Report and unlock outcomes go back to
 * the caller through setResult before finish. The started flag, set in onStart and cleared in
 * onStop, gates the showing of some dialogs.
 */
package lokal.feature.matrimony.ui.activity

import genderselection.PhotoAdapter
import app.analytics.AnalyticsEventLogger
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import base.BaseProfileActivity
import app.matrimony.ui.ViewStubListener2 as LockedActionsInflateListener
import app.matrimony.ui.PhotoClickHandler
import app.matrimony.ui.ProfileCallback
import app.matrimony.ui.ProfileViewedHandler
import app.matrimony.ui.ViewStubListener3 as UnlockedActionsInflateListener
import app.matrimony.ui.ViewStubListener
import listeners.ProfileActionListener
import binding.ActionBarBinding as ActionContainerBinding
import databinding.ActivityMatrimonyProfileDetailsBinding
import binding.LockedOverlayBinding
import decorations.DotsIndicatorDecoration
import app.deletion.ui.PackageDialog
import app.deletion.ui.PhoneRequestDialog
import matrimony.Gender
import matrimony.ProfileStatus
import app.analytics.params.AnalyticsEventBuilder
import java.util.ArrayList
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaEventType
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.models.gallery.Image
import app.common.LocaleUtils
import lokal.libraries.common.utils.ShareUtils
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.ShareUtils2
import lokal.libraries.common.utils.ViewUtils
import navigation.ProfileNavigator
import matrimony.api.ProfilePresenter
import contact.ContactUtils
import app.helpers2.FeatureFlags
import app.helpers2.ProfileEventHelper
import sharing.ShareTextUtils
import app.profile.sheets.ShareDialog
import app.profile.sheets.UnlockDialog
import toast.ToastUtils
import app.log.ActionUtils

/**
 * Registers itself as the click listener, the profile action listener and the report sheet
 * listener, so views, dialogs and sheets call back into this same instance.
 */
class MatrimonyProfileDetailsActivity : BaseProfileActivity(), View.OnClickListener, ProfileActionListener, ShareDialog.ReportSheetListener {
    lateinit var binding: ActivityMatrimonyProfileDetailsBinding
    /**
     * Obtained in onCreate and scoped to this activity; used to log the profile-viewed event and
     * to expose profileViewedStatus.
     */
    var profileViewModel: MatrimonyProfileDetailsViewModel? = null

    var analytics: AnalyticsTracker? = null

    /**
     * Runs the unlock request in the unlock click path and is disposed in onDestroy; calls through
     * it are skipped while it is null.
     */
    var presenter: ProfilePresenter? = null

    /**
     * Toggled together with actionContainer in updateActionVisibility; while either binding is
     * null, its visibility change is skipped.
     */
    var lockedOverlay: LockedOverlayBinding? = null

    var actionContainer: ActionContainerBinding? = null

    var photoAdapter: PhotoAdapter? = null

    var profile: MatrimonyProfile? = null
    var selfProfile: MatrimonySelfProfile? = null
    var images: List<Image>? = null

    /**
     * Copied from selfProfile's status in onCreate, falling back to PROFILE_NOT_EXIST, and used to
     * choose the unlock branch in onClick.
     */
    var profileStatus: ProfileStatus = ProfileStatus.PROFILE_NOT_EXIST

    /**
     * View profile request result
     */
    var unlockResult = -1
    /**
     * Position from the intent extra, or -1 when absent; returned with the report result and sent
     * as a string in event bundles, so a missing position is logged as "-1".
     */
    var listPosition = -1

    /**
     * Source the screen was opened from, sent with analytics
     */
    var source = ""

    /**
     * True only between onStart and onStop; showPackageDialog and the phone request path check it,
     * so those dialogs are shown only while the activity is started.
     */
    var started = false

    override fun getScreenName(): String = "other_profile_details_screen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block screenshots of the profile details
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        binding = ActivityMatrimonyProfileDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider keyed on this activity returns the same view model instance across
        // configuration changes.
        profileViewModel = ViewModelProvider(this)[MatrimonyProfileDetailsViewModel::class.java]

        analytics?.defaultScreenName = "matrimony_detail_screen"

        // Three cases are handled: a null action shows a toast and finishes; the view-with-profile
        // action needs both profile extras; the VIEW action finishes only when the profile extra
        // is missing or null. Any other action, or VIEW with a profile, fills no views.
        val action = intent.action
        if (action == null) {
            ToastUtils.showToast(this, getString(2132018674))
            finish()
        } else if (action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE") {
            // Both parcelables must be present and non-null; if either is missing, the else branch
            // shows a toast and finishes.
            if (intent.hasExtra("matrimony_profile_extra") && intent.getParcelableExtra<MatrimonyProfile>("matrimony_profile_extra") != null
                && intent.hasExtra("matrimony_self_profile_extra") && intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra") != null
            ) {
                selfProfile = intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra")
                profile = intent.getParcelableExtra<MatrimonyProfile>("matrimony_profile_extra")
                profileStatus = selfProfile?.status ?: ProfileStatus.PROFILE_NOT_EXIST
                listPosition = intent.getIntExtra("position", -1)
                source = intent.getStringExtra("matrimony_source_extra") ?: ""

                // A null profile gives card type -1, so it counts as a non-1 card here. A null
                // selfProfile skips the check. finish only schedules closing, so the rest of
                // onCreate still runs after it.
                if ((profile?.cardType ?: -1) != 1 && PreferenceUtils.getBoolean(this, "should_restrict_profile_details")) {
                    selfProfile?.let { self ->
                        if (!self.hasActivePackage()) {
                            finish()
                        }
                    }
                }

                // The screen view and the profile-viewed event are sent only when a profile was
                // read.
                profile?.let { p ->
                    val eventBundle = AnalyticsEventBuilder().apply {
                        merge(ProfileEventHelper.buildProfileBundle(p))
                        setLanguage(LocaleUtils.getLanguage(this@MatrimonyProfileDetailsActivity))
                        setCategoryNameEng("matrimony")
                        setSource(source)
                        // Comparing with true turns a null flag into false.
                        setCallVerified(p.isCalledVerified == true)
                    }.bundle
                    analytics?.logScreenView(eventBundle, "viewed_screen_profile")
                    profileViewModel?.logDraroLiaEvent(p.id, selfProfile?.id, DraroLiaEventType.PROFILE_VIEWED)
                }

                with(binding) {
                    ivBack.setOnClickListener(this@MatrimonyProfileDetailsActivity)
                    btnShare.setOnClickListener(this@MatrimonyProfileDetailsActivity)

                    // Each stub gets this activity as its inflate listener; the two action stubs
                    // are inflated later, in updateActionVisibility.
                    lytExtraInfoContainer.setOnInflateListener(ViewStubListener(this@MatrimonyProfileDetailsActivity, 0))

                    lytLockedActionContainer.setOnInflateListener(LockedActionsInflateListener(0, this@MatrimonyProfileDetailsActivity))

                    lytUnlockedActionContainer.setOnInflateListener(UnlockedActionsInflateListener(0, this@MatrimonyProfileDetailsActivity))
                }

                if (isHelpVisible()) {
                    binding.ivHelp.visibility = View.VISIBLE
                    binding.ivHelp.setOnClickListener(this)
                } else {
                    binding.ivHelp.visibility = View.GONE
                }

                // region Fill views
                binding.tvProfileName.text = profile?.name.orEmpty()
                val ageView = binding.tvProfileAge
                // The age is passed as text; with a null profile, null.toString() makes the
                // argument the string "null".
                ageView.text = ageView.resources.getString(2132017240, profile?.age.toString())
                // let runs even when status is null, so setVerifiedBadge can receive null.
                profile?.status.let { ProfileEventHelper.setVerifiedBadge(this, it, binding.tvProfileAge) }

                // Photos
                val pager = binding.vpProfileImages
                pager.offscreenPageLimit = 2
                // Removing index 0 once per existing decoration clears them all, because indices
                // shift after each removal; this leaves exactly one dots indicator after the add
                // below.
                repeat(pager.itemDecorationCount) { pager.removeItemDecorationAt(0) }
                pager.addItemDecoration(
                    DotsIndicatorDecoration(
                        6,
                        36,
                        ContextCompat.getColor(pager.context, 2131099821),
                        ContextCompat.getColor(pager.context, 2131099820)
                    )
                )
                // The adapter starts with an empty list and gets its content from setPlaceholder
                // or setPics below.
                val photos = ArrayList<Pair<MatrimonyProfilePic, Gender>>()
                val photoClickHandler = PhotoClickHandler(this)
                photoAdapter =
                    PhotoAdapter(this, photos, photoClickHandler)

                val imagesSrc = profile?.profileImages
                images = with(ProfileEventHelper) { imagesSrc?.toMutableList().toImages() }
                // A null or empty image list shows a gender placeholder, using NEUTRAL when the
                // gender is unknown. Otherwise each picture is paired with the profile's gender:
                // three pictures give three pairs with the same gender.
                if (imagesSrc == null || imagesSrc.isEmpty()) {
                    photoAdapter?.setPlaceholder(profile?.gender ?: Gender.NEUTRAL)
                } else {
                    photoAdapter?.setPics(imagesSrc.map { Pair(it, profile?.gender ?: Gender.NEUTRAL) })
                }
                binding.vpProfileImages.adapter = photoAdapter

                // Runs after the profile is set, because the locked or unlocked decision reads it.
                updateActionVisibility()

                // Profile details
                val additionalInfo = profile?.profileData
                val cityTitle = profile?.userLocation?.title.orEmpty()

                // Five rows when profileData exists, otherwise an empty list, so no rows are
                // added. The city row shows an empty string when the location has no title.
                val details = additionalInfo?.let {
                    buildList {
                        add(Pair(getString(2132019334), FeatureFlags.getValueTitleOrDash(it.religion)))
                        add(Pair(getString(2132017439), FeatureFlags.getValueTitleOrDash(it.caste)))
                        add(Pair(getString(2132019022), cityTitle))
                        add(Pair(getString(2132018590), FeatureFlags.getValueTitleOrDash(it.maritalStatus)))
                        add(Pair(getString(2132018831), FeatureFlags.getValueTitleOrDash(it.motherTongue)))
                    }
                } ?: emptyList()

                // fillInfoRows only appends, so calling it again for the same container would
                // duplicate rows.
                fillInfoRows(binding.lytProfileInfo.personalInfoContent, details)

                // Educational details
                val educationalQualification = profile?.profileData
                val institute = profile?.institute.orEmpty()

                // One or two rows: the institute row is added only when the institute is
                // non-empty, so a profile with no institute shows just the qualification row.
                val educational = educationalQualification?.let {
                    buildList {
                        add(Pair(getString(2132018182), FeatureFlags.getValueTitleOrDash(it.qualification)))
                        if (institute.isNotEmpty()) {
                            add(Pair(getString(2132018210), institute))
                        }
                    }
                } ?: emptyList()

                fillInfoRows(binding.lytProfileInfo.educationInfoContent, educational)

                // Professional details
                val professionalQualification = profile?.profileData

                // Two rows, job type and salary, or none when profileData is null.
                val professional = professionalQualification?.let {
                    buildList {
                        add(Pair(getString(2132018376), FeatureFlags.getValueTitleOrDash(it.jobType)))
                        add(Pair(getString(2132019404), FeatureFlags.getValueTitleOrDash(it.salary)))
                    }
                } ?: emptyList()

                fillInfoRows(binding.lytProfileInfo.professionalInfoContent, professional)

                // endregion
            } else {
                ToastUtils.showToast(this, getString(2132018674))
                finish()
            }
        } else if (action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileDetailsActivity.action.VIEW" && (!intent.hasExtra("matrimony_profile_extra") ||
                    intent.getParcelableExtra<MatrimonyProfile>("matrimony_profile_extra") == null)
        ) {
            ToastUtils.showToast(this, getString(2132018674))
            finish()
        }

        // The observer does nothing with the status. It keeps the LiveData observed for this
        // activity's lifecycle, which is what sends the viewed mark.
        profileViewModel?.profileViewedStatus?.observe(this, ProfileViewedHandler)
    }

    /**
     * Inflates one row layout per pair without attaching it to the container, sets its label and
     * value texts, then adds it, so rows appear in list order. Existing children are kept, and an
     * empty list adds nothing.
     */
    fun fillInfoRows(container: LinearLayoutCompat, rows: List<Pair<String, String>>) {
        val inflater = LayoutInflater.from(this)
        for ((label, value) in rows) {
            val row = inflater.inflate(2131558625, container, false)
            val labelView = row.findViewById<AppCompatTextView>(2131363402)
            val valueView = row.findViewById<AppCompatTextView>(2131363401)
            labelView.text = label
            valueView.text = value
            container.addView(row)
        }
    }

    /**
     * Needs selfProfile to be set, since it is force-unwrapped. The list position is sent as a
     * string.
     */
    fun buildEventBundle(matrimonyProfile: MatrimonyProfile): Bundle {
        return AnalyticsEventBuilder().apply {
            merge(ActionUtils.selfProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
            setProfileId(matrimonyProfile.id.toString())
            setPosition(listPosition.toString())
            setCategoryNameEng("matrimony")
        }.bundle
    }

    /**
     * Locked when the profile is not marked unlocked (null counts as locked) and its card type is
     * not 1. For example, isUnlocked null with card type 2 inflates the locked stub, while card
     * type 1 always takes the unlocked path. The early return keeps the unlocked stub from
     * inflating in the locked case.
     */
    fun updateActionVisibility() {
        if (profile?.isUnlocked != true && profile?.cardType != 1) {
            ViewUtils.inflateStub(binding.lytLockedActionContainer)
            lockedOverlay?.root?.visibility = View.VISIBLE
            actionContainer?.root?.visibility = View.GONE
            return
        }
        ViewUtils.inflateStub(binding.lytUnlockedActionContainer)
        lockedOverlay?.root?.visibility = View.GONE
        actionContainer?.root?.visibility = View.VISIBLE
    }

    /**
     * Hidden only when the viewer is missing or must pay and the card type is not 1. Otherwise it
     * is shown unless the profile is reported. For example, a null selfProfile with card type 1
     * and isReported null returns true.
     */
    fun isHelpVisible(): Boolean {
        val self = selfProfile
        if (self == null || self.isPaymentRequired()) {
            if (profile?.cardType != 1) {
                return false
            }
        }
        return profile?.isReported != true
    }

    /**
     * Logs the phone request tap with status "fail". It goes through buildEventBundle, so
     * selfProfile must be set.
     */
    fun trackPhoneRequestFailure(matrimonyProfile: MatrimonyProfile) {
        val eventBundle = AnalyticsEventBuilder().apply {
            merge(buildEventBundle(matrimonyProfile))
            setStatus("fail")
        }.bundle
        analytics?.logTap(eventBundle, "tap_request_phone_no")
    }

    /**
     * Does nothing while the activity is not started. Types 4 and 6 also log a buy-package view,
     * with popup type "reveal_contact_info" for 4 and "request_ended" for 6. The tag lookup keeps
     * a second PackageDialog from being added while one is already showing.
     */
    fun showPackageDialog(dialogType: Int) {
        if (!started) {
            return
        }
        if (dialogType == 4 || dialogType == 6) {
            val matrimonyProfile = profile
            val popupType = if (dialogType == 4) "reveal_contact_info" else "request_ended"
            val eventBundle = AnalyticsEventBuilder().apply {
                merge(ActionUtils.selfProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
                setProfileId(matrimonyProfile?.id.toString())
                setPopupType(popupType)
            }.bundle
            analytics?.logScreenView(eventBundle, "viewed_dialog_buy_package")
        }
        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentByTag(PackageDialog::class.java.simpleName) == null) {
            val dialog = PackageDialog()
            dialog.status = dialogType
            dialog.listener = this
            dialog.show(fragmentManager, PackageDialog::class.java.simpleName)
        }
    }

    override fun onPrivateProfileSelected(source: String) {}

    fun onDialogShown(source: String) {}

    fun onDialogDismissed() {}

    /**
     * Report sheet callback: returns RESULT_OK with the reported flag, the profile and its list
     * position, then closes the screen.
     */
    override fun dismissSheet() {
        val resultIntent = Intent().apply {
            putExtra("key_user_profile_reported_extra", true)
            putExtra("matrimony_profile_extra", profile)
            putExtra("position", listPosition)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The verify tap is logged only when selfProfile is set. Without selfProfile, the verify
     * screen is not opened and a toast is shown instead.
     */
    override fun onDialogAction(source: String) {
        if (selfProfile != null) {
            val eventBundle = AnalyticsEventBuilder().apply {
                merge(ActionUtils.selfProfileBundle(applicationContext, selfProfile!!))
                setPopupType(source)
            }.bundle
            analytics?.logTap(eventBundle, "tap_verify_profile")
        }
        val self = selfProfile
        if (self != null) {
            startActivity(ProfileNavigator.getVerifyProfileIntent(self))
        } else {
            ToastUtils.showToast(this, getString(2132018674))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the presenter after the base teardown.
        presenter?.dispose()
    }

    override fun onStart() {
        started = true
        super.onStart()
    }

    override fun onStop() {
        started = false
        super.onStop()
    }

    /**
     * Logs the back tap with whatever profile data is available. The two checks below are
     * independent: with the VIEW action the feed opens and finish is called, and the unlock result
     * check still runs afterwards.
     */
    override fun onBackPressed() {
        val eventBundle = AnalyticsEventBuilder().apply {
            selfProfile?.let { merge(ActionUtils.selfProfileBundle(this@MatrimonyProfileDetailsActivity, it)) }
            merge(ProfileEventHelper.buildProfileBundle(profile))
        }.bundle
        analytics?.logTap(eventBundle, "tap_back")

        val action = intent.action
        // Return to the feed when opened with the VIEW action
        if ((action != null) && (action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileDetailsActivity.action.VIEW")) {
            ProfileNavigator.openFeed(this, selfProfile)
            finish()
        }

        // Return the unlock result to the caller
        if (unlockResult != -1) {
            val resultIntent = Intent().apply {
                putExtra("key_user_profile_unlocked_extra", unlockResult)
                putExtra("matrimony_profile_extra", profile)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        // Picks the handler by view id; ids that match no branch do nothing.
        when (v.id) {

            2131361940 -> onBackPressed()

            2131362682 -> {
                val eventBundle = AnalyticsEventBuilder().apply {
                    setCallVerified(profile?.isCalledVerified == true)
                }.bundle
                // This tap is sent through AnalyticsEventLogger directly, so it is logged even
                // when the analytics field is null.
                AnalyticsEventLogger.logEvent("tap_report", "other_profile_details_screen", eventBundle, null)

                // Opens the report sheet for this profile
                ShareDialog.ArgsFactory.newInstance(selfProfile?.id, profile?.id)
                    .show(supportFragmentManager, ShareDialog::class.java.simpleName)
            }

            2131362022 -> {
                // The bundle carries the profile id, tap_cta "bottom", the language, the category
                // and the profile data, plus the viewer's data when selfProfile is set.
                val shareBundle = AnalyticsEventBuilder().apply {
                    setProfileId(profile?.id.toString())
                    bundle.putString("tap_cta", "bottom")
                    setLanguage(LocaleUtils.getLanguage(this@MatrimonyProfileDetailsActivity))
                    setCategoryNameEng("matrimony")
                    merge(ProfileEventHelper.buildProfileBundle(profile))
                    selfProfile?.let { merge(ActionUtils.selfProfileBundle(this@MatrimonyProfileDetailsActivity, it)) }
                }.bundle
                analytics?.logTap(shareBundle, "tap_share")

                // The share path needs a non-null profile, since it is force-unwrapped.
                val p = profile!!
                val text = ShareTextUtils.buildShareText(p.name, p.age, p.profileData)
                val shareIntent = Intent(Intent.ACTION_SEND)

                val shareText = ShareUtils2.getShareText(this, text)

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                // When createShareChooser returns null, no activity is started.
                ShareUtils.createShareChooser(
                    this,
                    shareIntent,
                    resources.getString(2132019503)
                )
                    ?.let { chooserIntent -> startActivity(chooserIntent) }
            }

            2131362048 -> {
                // The whole branch is skipped when profile is null; a null or empty WhatsApp
                // number shows a toast instead of opening a chat.
                profile?.let { p ->
                    analytics?.logTap(buildEventBundle(p), "tap_whatsapp_chat")

                    val phone = FeatureFlags.getWhatsappNumber(p)
                    if (!phone.isNullOrEmpty()) {
                        ContactUtils.openWhatsAppChat(this, phone)
                    } else {
                        ToastUtils.showToast(this, getString(2132018674))
                    }
                }
            }

            2131361988 -> {
                // Same pattern as the WhatsApp branch: skipped without a profile, and a toast is
                // shown when the phone number is null or empty.
                profile?.let { p ->
                    analytics?.logTap(buildEventBundle(p), "tap_call")

                    val phone = FeatureFlags.getPhoneNumber(p)
                    if (!phone.isNullOrEmpty()) {
                        ContactUtils.callNumber(this, phone)
                    } else {
                        ToastUtils.showToast(this, getString(2132018674))
                    }
                }
            }

            // The unlock path runs in this order: log the tap, stop if there is no profile, handle
            // a female viewer without a profile picture, send paying-required viewers to pricing,
            // then branch on profileStatus.
            2131362017 -> {
                val matrimonyProfile = profile

                val eventBundle = AnalyticsEventBuilder().apply {
                    selfProfile?.let { merge(ActionUtils.selfProfileBundle(this@MatrimonyProfileDetailsActivity, it)) }
                    setSource(source)
                    merge(ProfileEventHelper.buildProfileBundle(matrimonyProfile))
                }.bundle
                AnalyticsEventLogger.logEvent("tap_unlock", "other_profile_details_screen", eventBundle, null)

                val viewProfile: MatrimonyProfile = matrimonyProfile ?: return
                val self = selfProfile

                // isNullOrEmpty treats both a null and an empty picture as missing. The dialog
                // gets both profiles under the same keys the intent extras use, and the tag check
                // prevents a second UnlockDialog.
                if (self != null && self.gender == Gender.FEMALE && self.profilePic.isNullOrEmpty()) {
                    val fragmentManager = supportFragmentManager

                    val args = Bundle().apply {
                        putParcelable("matrimony_self_profile_extra", self)
                        putParcelable("matrimony_profile_extra", viewProfile)
                    }

                    val dialogTag = UnlockDialog.TAG

                    if (fragmentManager.findFragmentByTag(dialogTag) == null) {
                        val dialog = UnlockDialog().also { it.arguments = args }
                        dialog.show(fragmentManager, dialogTag)
                    }
                    return

                }

                // Viewers who must pay are sent to pricing with the source "feed_unlock_number",
                // and no unlock request is made.
                if (selfProfile?.isPaymentRequired() == true) {
                    ProfileNavigator.openPricing(
                        this,
                        selfProfile,
                        "feed_unlock_number"
                    )
                    return
                }

                // PROFILE_NOT_EXIST logs a failure and, while started, opens a single
                // PhoneRequestDialog. VERIFICATION_FAILED only logs the failure. The remaining
                // listed statuses unlock when the viewer has an active package or free unlocks,
                // and otherwise show package dialog type 4. Other statuses do nothing.
                when (profileStatus) {

                    ProfileStatus.PROFILE_NOT_EXIST -> {
                        trackPhoneRequestFailure(viewProfile)
                        val id = viewProfile.id
                        if (started) {
                            (supportFragmentManager).also {
                                if (it.findFragmentByTag(PhoneRequestDialog::class.java.simpleName) == null) {
                                    PhoneRequestDialog(-1, id, null)
                                        .show(it, PhoneRequestDialog::class.java.simpleName)
                                }
                            }
                        }
                    }

                    ProfileStatus.VERIFICATION_FAILED -> trackPhoneRequestFailure(viewProfile)

                    ProfileStatus.VERIFICATION_IN_PROCESS, ProfileStatus.VERIFIED, ProfileStatus.DEFAULT -> {
                        if (selfProfile?.hasActivePackage() == true || selfProfile?.hasFreeUnlocks() == true) {
                            // The progress bar is shown before the unlock request starts.
                            binding.mainProgressBar.visibility = View.VISIBLE
                            presenter?.unlockProfile(viewProfile, selfProfile, ProfileCallback(this, viewProfile))
                        } else {
                            showPackageDialog(4)
                        }
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * Needs selfProfile to be set, since it is force-unwrapped. Logs the pricing tap with the
     * package type as the popup type, then opens pricing with the source
     * "profile_unlock_exhausted_popup".
     */
    override fun onContactAction(packageType: String) {
        val packageDialogAnalyticsBundle = AnalyticsEventBuilder().apply {
            merge(ActionUtils.selfProfileBundle(this@MatrimonyProfileDetailsActivity, selfProfile!!))
            setPopupType(packageType)
        }.bundle
        analytics?.logTap(packageDialogAnalyticsBundle, "tap_view_pricing")

        ProfileNavigator.openPricing(this, selfProfile, "profile_unlock_exhausted_popup")
    }

}
