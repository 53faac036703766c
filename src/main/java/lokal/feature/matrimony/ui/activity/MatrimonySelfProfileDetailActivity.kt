/*
 * Shows the user's own matrimony profile and picks one of three flows from the intent action. VIEW
 * binds a profile passed in the extras, UPDATE fetches it through profileLoader behind loading and
 * error states, and DELETE hides the screen and opens the deletion feedback fragment. bindProfile
 * fills six label/value sections through addInfoRows, then sets up the verify button, the
 * completion bar and the photo pager. onClick routes taps by view id to the edit forms (with
 * analytics), sharing, verification, the photo views, retry and deletion. The stored action is
 * read again later to decide which of these are allowed and how back behaves.
 */
package lokal.feature.matrimony.ui.activity

import genderselection.PhotoAdapter
import app.analytics.params.AnalyticsEventBuilder
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import app.matrimony.ui.ViewStubListener
import app.matrimony.ui.MatrimonySelfProfileDetailCallback
import callbacks.PhotoClickCallback
import util.NetworkUtils
import androidx.core.content.ContextCompat
import databinding.ActivityMatrimonySelfProfileDetailBinding
import binding.IncludedLayoutBinding
import decorations.DotsIndicatorDecoration
import app.deletion.ui.DeleteBottomSheet
import app.deletion.ui.DeleteProfileDialog
import app.deletion.ui.ProfileDeletionFeedbackFragment
import dialogcallbacks.DeleteDialogCallback
import app.common.ConnectionStatusHelper
import app.log.ActionUtils
import helpers.ViewBinder
import listeners.ClickListenerWrapper
import host.CsatHost
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import navigation.ProfileNavigator
import ui.listeners.CampaignObserver
import ui.listeners.ProfileStateObserver
import ui.listeners.MultiObserver
import matrimony.api.ProfilePresenter
import app.helpers2.FeatureFlags
import app.helpers2.ProfileEventHelper
import sheetcallbacks.DeleteSheetConfirmCallback
import sheetcallbacks.DeleteSheetDismissCallback
import toast.ToastUtils
import app.analytics.AnalyticsTracker
import matrimony.Gender
import matrimony.ProfileStatus
import java.util.ArrayList

open class MatrimonySelfProfileDetailActivity : BaseActivity(), View.OnClickListener, CsatHost {
    /**
     * The intent action, read in onCreate. Besides picking the startup flow, it decides whether
     * openProfileForm and the photo branch of onClick do anything, how onBackPressed leaves, and
     * whether showDeleteConfirmation logs analytics.
     */
    var action: String? = ""
    var binding: ActivityMatrimonySelfProfileDetailBinding? = null
    var clickViewModel: SingleClickViewModel? = null
    var images: List<Image>? = null
    /**
     * While true, onBackPressed returns at once, so neither the tap_back event nor finish happens.
     */
    var isBlocked = false
    var matrimonyViewModel: MatrimonyViewModel? = null
    /**
     * In the VIEW and DELETE flows this comes from the matrimony_profile_extra parcelable. The
     * binding, form, verify and delete paths mostly dereference it with !!, so they assume it is
     * set.
     */
    @JvmField
    var profile: MatrimonySelfProfile? = null
    var photoAdapter: PhotoAdapter? = null
    /**
     * loadProfile dereferences this with !!, so it must be set before the UPDATE flow reaches
     * loadProfile; onDestroy disposes it only when it is set.
     */
    var profileLoader: ProfilePresenter? = null
    @JvmField
    var analytics: AnalyticsTracker? = null

    // Set once the error stub has been inflated.
    @JvmField
    var errorBinding: IncludedLayoutBinding? = null

    /**
     * Inflates the binding, then dispatches on the intent action. A missing action, or a
     * VIEW/DELETE intent without a usable profile extra, shows a toast from a string resource and
     * finishes. A non-null action that matches none of the three branches binds nothing and sets
     * no listeners.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityMatrimonySelfProfileDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        analytics!!.defaultScreenName = "matrimony_self_profile"
        this.action = getIntent().action
        if (this.action == null) {
            ToastUtils.showToast(this, getString(2132018674))
            finish()
        } else {
            when (this.action) {
                "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.VIEW" -> {
                    if (getIntent()
                            .hasExtra("matrimony_profile_extra") && getIntent()
                            .getParcelableExtra<Parcelable?>("matrimony_profile_extra") != null
                    ) {
                        this.profile = getIntent().getParcelableExtra<MatrimonySelfProfile?>(
                            "matrimony_profile_extra"
                        )
                        // VIEW needs both the profile and its profileData, so a profile without
                        // profileData is rejected here. bindProfile itself would still accept one
                        // and simply leave the sections empty.
                        if (this.profile != null && profile!!.profileData != null) {
                            this.images = with(ProfileEventHelper) { profile!!.profilePic?.toMutableList().toImages() }
                            if (this.profile != null) {
                                // viewed_screen_self_profile is logged only on the VIEW path,
                                // after the profile has passed the checks above.
                                analytics!!.logEvent(
                                    ActionUtils.profileOwnerBundle(this, this.profile!!),
                                    "viewed_screen_self_profile"
                                )
                            }
                            setClickListeners()
                            bindProfile()
                        } else {
                            ToastUtils.showToast(this, getString(2132018674))
                            finish()
                        }
                    } else {
                        ToastUtils.showToast(this, getString(2132018674))
                        finish()
                    }
                }

                "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.UPDATE" -> {
                    // setClickListeners must come before loadProfile. The error stub's inflate
                    // listener is attached there, and loadProfile's offline branch dereferences
                    // errorBinding right after inflating the stub.
                    setClickListeners()
                    loadProfile()
                }

                "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.DELETE" -> {
                    if (getIntent()
                            .hasExtra("matrimony_profile_extra") && getIntent()
                            .getParcelableExtra<Parcelable?>("matrimony_profile_extra") != null
                    ) {
                        this.profile = getIntent().getParcelableExtra<MatrimonySelfProfile?>(
                            "matrimony_profile_extra"
                        )
                        // In the delete flow the screen's own content is hidden (INVISIBLE)
                        // so only the delete feedback fragment is seen over it; the profile is not
                        // bound and no click listeners are set on this path.
                        binding!!.root.setVisibility(View.INVISIBLE)
                        showDeleteConfirmation()
                    } else {
                        ToastUtils.showToast(this, getString(2132018674))
                        finish()
                    }
                }
            }
        }
        // These view models and observers are set up for every action, including after a finish()
        // above. finish() only asks for the activity to close and does not return from onCreate.
        // LiveData observers bound to this lifecycle owner are removed automatically when the
        // activity is destroyed.
        this.clickViewModel =
            ViewModelProvider(this).get(
                SingleClickViewModel::class.java
            )
        this.matrimonyViewModel =
            ViewModelProvider(this).get(
                MatrimonyViewModel::class.java
            )
        clickViewModel!!.clickActionEventStream.observe(this, CampaignObserver(this, 3))
        matrimonyViewModel!!.deleteMatrimonyProfileStatus.observe(
            this,
            ProfileStateObserver(
                this, 2
            )
        )
        matrimonyViewModel!!.submitProfileDeletionFeedbackResponse.observe(
            this,
            MultiObserver(
                this, 2
            )
        )
    }

    /**
     * Each view gets its own ClickListenerWrapper built from this activity, which implements
     * View.OnClickListener; onClick below tells the taps apart by view id.
     */
    fun setClickListeners() {
        binding!!.backButton.setOnClickListener(ClickListenerWrapper(this))
        binding!!.editPhotosText.setOnClickListener(ClickListenerWrapper(this))
        binding!!.shareButton.setOnClickListener(ClickListenerWrapper(this))
        binding!!.verifyButton.setOnClickListener(ClickListenerWrapper(this))
        binding!!.profileInfo.editPersonalInfo.setOnClickListener(ClickListenerWrapper(this))
        binding!!.profileInfo.editSocialInfo.setOnClickListener(ClickListenerWrapper(this))
        binding!!.profileInfo.editEducationInfo.setOnClickListener(ClickListenerWrapper(this))
        binding!!.profileInfo.editProfessionalInfo.setOnClickListener(ClickListenerWrapper(this))
        binding!!.profileInfo.editExtraInfo.setOnClickListener(ClickListenerWrapper(this))
        binding!!.profileInfo.editContactInfo.setOnClickListener(ClickListenerWrapper(this))
        binding!!.photoPager.setOnClickListener(ClickListenerWrapper(this))
        binding!!.deleteProfileText.setOnClickListener(ClickListenerWrapper(this))
        // Because the inflate listener is attached here, the error stub should not be inflated
        // before this method has run.
        binding!!.errorStub.setOnInflateListener(
            ViewStubListener(
                this, 1
            )
        )
    }

    /**
     * Fills the screen from profile, which must be non-null. Each section builds a list of
     * label/value pairs and hands it to addInfoRows. When profileData is null every list stays
     * empty, so the sections get no rows. Name, age, badge, verify button, progress and photos are
     * still bound in that case.
     */
    fun bindProfile() {
        binding!!.nameText.setText(profile!!.name)
        binding!!.ageText.setText(
            getString(
                2132017240,
                profile!!.age.toString()
            )
        )
        ProfileEventHelper.setVerifiedBadge(
            this,
            profile!!.status,
            binding!!.ageText
        )
        val laInfo: LinearLayoutCompat = binding!!.profileInfo.personalInfoLayout
        val personalInfoRows: ArrayList<Pair<String, String?>> = ArrayList()
        val profileData: ProfileData? = profile!!.profileData
        if (profileData != null) {
            // MALE and FEMALE each map to their own string resource; null and any other gender
            // show "-".
            val genderText: String = if (profile!!.gender != null) {
                if (profile!!.gender == Gender.MALE) {
                    getString(2132018586)
                } else if (profile!!.gender == Gender.FEMALE) {
                    getString(2132018090)
                } else {
                    "-"
                }
            } else {
                "-"
            }
            // Most values go through FeatureFlags.getValueTitleOrDash; name and dateOfBirth are
            // passed through unchanged.
            personalInfoRows.add(Pair(getString(2132019198), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.profileFor)))
            personalInfoRows.add(Pair(getString(2132018913), profile!!.name))
            personalInfoRows.add(Pair(getString(2132018142), genderText))
            personalInfoRows.add(Pair(getString(2132017812), profile!!.dateOfBirth))
            personalInfoRows.add(Pair(getString(2132018176), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.height)))
        }
        addInfoRows(laInfo, personalInfoRows)
        val lacomponent2: LinearLayoutCompat = binding!!.profileInfo.socialInfoLayout
        val socialInfoRows: ArrayList<Pair<String, String?>> = ArrayList()
        if (profile!!.profileData != null) {
            val socialCategory = profile!!.appDistrict
            // Unlike the other rows, a null appDistrict gives an empty value rather than "-".
            socialInfoRows.add(Pair(getString(2132019022), if (socialCategory != null) socialCategory.title else ""))
            socialInfoRows.add(Pair(getString(2132018831), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.motherTongue)))
            socialInfoRows.add(Pair(getString(2132019334), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.religion)))
            socialInfoRows.add(Pair(getString(2132017439), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.caste)))
        }
        addInfoRows(lacomponent2, socialInfoRows)
        val laComponent3: LinearLayoutCompat = binding!!.profileInfo.educationInfoLayout
        val educationInfoRows: ArrayList<Pair<String, String?>> = ArrayList()
        if (profile!!.profileData != null) {
            educationInfoRows.add(Pair(getString(2132018182), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.qualification)))
            val educationDetail: String? = profile!!.institute
            // institute falls back to "-" when it is null or empty, so "" is shown as "-".
            educationInfoRows.add(
                Pair(
                    getString(2132018210),
                    if (educationDetail != null && !educationDetail.isEmpty()) educationDetail else "-"
                )
            )
        }
        addInfoRows(laComponent3, educationInfoRows)
        val profassinal: LinearLayoutCompat = binding!!.profileInfo.professionalInfoLayout
        val professionalInfoRows: ArrayList<Pair<String, String?>> = ArrayList()
        if (profile!!.profileData != null) {
            professionalInfoRows.add(Pair(getString(2132018376), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.jobType)))
            professionalInfoRows.add(Pair(getString(2132019404), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.salary)))
        }
        addInfoRows(profassinal, professionalInfoRows)
        val la_extra: LinearLayoutCompat = binding!!.profileInfo.extraInfoLayout
        val extraInfoRows: ArrayList<Pair<String, String?>> = ArrayList()
        if (profile!!.profileData != null) {
            extraInfoRows.add(Pair(getString(2132017841), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.eatingHabits)))
            extraInfoRows.add(Pair(getString(2132017449), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.disability)))
            extraInfoRows.add(Pair(getString(2132018592), FeatureFlags.getValueTitleOrDash(profile!!.profileData!!.maritalStatus)))
        }
        addInfoRows(la_extra, extraInfoRows)
        val la_contact: LinearLayoutCompat = binding!!.profileInfo.contactInfoLayout
        val contactInfoRows: ArrayList<Pair<String, String?>> = ArrayList()
        if (profile!!.profileData != null) {
            // The contact number is shown as stored; only the WhatsApp number gets the "-"
            // fallback.
            contactInfoRows.add(Pair(getString(2132019089), profile!!.contactNumber))
            val secondaryContact: String? = profile!!.whatsappNumber
            contactInfoRows.add(
                Pair(
                    getString(2132020009),
                    if (secondaryContact != null && !secondaryContact.isEmpty()) secondaryContact else "-"
                )
            )
        }
        addInfoRows(la_contact, contactInfoRows)
        // The button is hidden for VERIFIED and VERIFICATION_IN_PROCESS and shown for every other
        // status, null included.
        if (profile!!.status == ProfileStatus.VERIFIED || profile!!.status == ProfileStatus.VERIFICATION_IN_PROCESS) {
            binding!!.verifyButton.setVisibility(View.GONE)
        } else {
            binding!!.verifyButton.setVisibility(View.VISIBLE)
        }
        // Drop page indicators added by an earlier bind before adding a new one.
        for (index in 0..<binding!!.photoPager.getItemDecorationCount()) {
            // This removes index 0 on each pass rather than the loop index, which still clears
            // them all because every removal shifts the rest down. With two decorations, index 0
            // is removed twice.
            binding!!.photoPager.removeItemDecorationAt(0)
        }
        // The bar appears only when the value is not exactly 100.0f. For example, 87.6 rounds to
        // 88, and 88 becomes both the indicator progress and the argument of the format string. At
        // 100.0f the progress layout's visibility is left as it was.
        val completionPercentage: Float = profile!!.profileCompletionPercentage
        if (completionPercentage != 100.0f) {
            binding!!.progressLayout.rootLayout.setVisibility(View.VISIBLE)
            val progressPercentage: Int =
                Math.round(completionPercentage)
            binding!!.progressLayout.progressIndicator.setProgress(progressPercentage)
            val progressTxt: TextView = binding!!.progressLayout.progressText
            val format: String = String.format(
                getString(2132019184),
                *arrayOf<Any?>(progressPercentage)
            )
            progressTxt.setText(format)
        }
        // ViewPager2 keeps two pages on each side of the current one created and attached.
        binding!!.photoPager.setOffscreenPageLimit(2)
        binding!!.photoPager.addItemDecoration(
            DotsIndicatorDecoration(
                6,
                36,
                ContextCompat.getColor(this, 2131099821),
                ContextCompat.getColor(this, 2131099820)
            )
        )
        // A new adapter is built on every bind and replaces the previous one at the end of this
        // method.
        photoAdapter =
            PhotoAdapter(
                this,
                ArrayList(),
                PhotoClickCallback(this))
        val profilePics: ArrayList<Pair<MatrimonyProfilePic, Gender>> = ArrayList()
        // When there is at least one picture, each one is paired with the profile's gender, or
        // NEUTRAL when that is null. For example, three pictures on a FEMALE profile give three
        // (pic, FEMALE) pairs. With no pictures the adapter gets a gender-based placeholder
        // instead.
        if (profile != null && profile!!.profilePic != null && !profile!!.profilePic!!.isEmpty()) {
            val picGender: Gender? = if (profile != null) profile!!.gender else Gender.NEUTRAL
            for (matrimonyProfilePic: MatrimonyProfilePic in profile!!.profilePic!!) {
                profilePics.add(
                    Pair(matrimonyProfilePic, picGender ?: Gender.NEUTRAL)
                )
            }
            photoAdapter!!.setPics(profilePics)
        } else {
            val photoGender: Gender =
                if (profile != null && profile!!.gender != null) profile!!.gender!! else Gender.NEUTRAL
            photoAdapter!!.setPlaceholder(photoGender)
        }
        binding!!.photoPager.setAdapter(photoAdapter)
    }

    /**
     * Inflates one row layout per pair and appends it to container, with the label from first and
     * the value from second. Inflating against container with attachToRoot false gives the row
     * layout params for that parent without adding it twice. Rows go after any children already
     * present, nothing is cleared first, and an empty list adds nothing.
     */
    fun addInfoRows(container: LinearLayoutCompat, items: ArrayList<Pair<String, String?>>) {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        for (item: Pair<String, String?> in items) {
            val row: View =
                inflater.inflate(2131558625, container, false)
            val tvLabel: AppCompatTextView =
                row.findViewById<AppCompatTextView>(2131363402)
            val tvValue: AppCompatTextView =
                row.findViewById<AppCompatTextView>(2131363401)
            tvLabel.setText(item.first as CharSequence?)
            tvValue.setText(item.second as CharSequence?)
            container.addView(row)
        }
    }

    /**
     * Does nothing when the profile has no pictures, so tapping a placeholder opens nothing.
     * Otherwise it passes the whole picture list and the pager's current page; page 2, for
     * example, opens the viewer on the third photo.
     */
    fun openFullScreenImage() {
        if (profile != null && profile!!.profilePic != null && !profile!!.profilePic!!.isEmpty()) {
            val selectedImagePos: Int = binding!!.photoPager.getCurrentItem()
            val intent: Intent = Intent(
                this,
                MatrimonyFullScreenImageActivity::class.java
            )
            intent.setAction("get.lokal.paschimmaharashtramatrimony.MatrimonyFullScreenImageActivity.action.VIEW")
            intent.putParcelableArrayListExtra(
                "matrimony_profile_photo_extra",
                profile!!.profilePic as ArrayList<MatrimonyProfilePic>?
            )
            intent.putExtra("position", selectedImagePos)
            startActivity(intent)
        }
    }

    /**
     * Builds the dialog arguments from dialogType and the profile id. The district name is added
     * only when non-empty, so "" leaves that key out. Results go to a DeleteDialogCallback for
     * this activity, and the dialog is shown under a fixed tag.
     */
    fun showDeleteDialog(dialogType: Int, districtOfEmployer: String) {
        val bundle: Bundle = Bundle()
        bundle.putInt("delete_profile_dialog_type", dialogType)
        bundle.putInt("matrimony_profile_id", profile!!.id)
        if (!districtOfEmployer.isEmpty()) {
            bundle.putString("district_name_extra", districtOfEmployer)
        }
        val dialogCallback = DeleteDialogCallback(this)
        val deleteDialog = DeleteProfileDialog()
        deleteDialog.setArguments(bundle)
        deleteDialog.onResultListener = dialogCallback
        deleteDialog.show(supportFragmentManager, "MatrimonyProfileDeleteDialog")
    }

    /**
     * Only VIEW and UPDATE open the edit form; under DELETE or any other action this does nothing.
     * The form index is sent as a string (3 becomes "3") together with the current profile.
     */
    fun openProfileForm(formNumber: Int) {
        if (("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.VIEW" == this.action) || ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.UPDATE" == this.action)) {
            val profile: MatrimonySelfProfile? = profile
            val profileFormNum: String = formNumber.toString()
            val intent: Intent = Intent()
            intent.putExtra("matrimony_profile_extra", profile)
            intent.putExtra("profile_form_num_extra", profileFormNum)
            intent.setAction("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.UPDATE")
            startActivity(intent)
        }
    }

    /**
     * Offline, only a toast appears. Online, a new sheet is shown unless one with the same tag is
     * already visible; one that is found but not visible does not block a new one. Confirm and
     * cancel each go to a callback built from this activity.
     */
    fun showDeleteProfileSheet() {
        if (NetworkUtils.isConnected(this)) {
            val existingFragment: Fragment? = supportFragmentManager
                .findFragmentByTag("MatrimonyProfileDeleteBottomSheet")
            if (existingFragment == null || !existingFragment.isVisible) {
                val bottomSheet: DeleteBottomSheet = DeleteBottomSheet()
                bottomSheet.setArguments(Bundle())

                bottomSheet.confirmListener = DeleteSheetConfirmCallback(this)
                bottomSheet.cancelListener = DeleteSheetDismissCallback(this)

                bottomSheet.show(supportFragmentManager, "MatrimonyProfileDeleteBottomSheet")
            }
        } else {
            ToastUtils.showToast(this, getString(2132019107))
        }
    }

    /**
     * Offline, it inflates the error view, sets its title for NO_CONNECTION, logs a no_connection
     * failure and switches to the error state without fetching. Online, it shows the loading state
     * and asks profileLoader to fetch. The result goes to a MatrimonySelfProfileDetailCallback for
     * this activity. onClick also calls this from its retry branch.
     */
    fun loadProfile() {
        this.window.getDecorView()
        if (!NetworkUtils.isConnected(this)) {
            inflateErrorView()
            ConnectionStatusHelper.setErrorText(
                errorBinding!!.titleText,
                ConnectionStatusHelper.ErrorType.NO_CONNECTION
            )
            trackError("no_connection", "failure", null)
            setViewState(2002)
            return
        }
        setViewState(2001)
        this.profileLoader!!.fetchMatrimonySelfProfiles(MatrimonySelfProfileDetailCallback(this))
    }

    /**
     * A ViewStub leaves its parent once it has been inflated, so a null parent means inflation
     * already happened. The check stops a second inflate call, which ViewStub would reject by
     * throwing.
     */
    fun inflateErrorView() {
        if (binding!!.errorStub.getParent() != null) {
            binding!!.errorStub.inflate()
        }
    }

    /**
     * 2000 shows the content and hides progress and error. 2001 shows only the progress bar. 2002
     * inflates the error stub if needed and shows only the error layout. Any other value changes
     * nothing, and the error layout is touched only once errorBinding is set.
     */
    fun setViewState(state: Int) {
        when (state) {
            2000 -> {
                binding!!.progressBar.setVisibility(View.GONE)
                if (this.errorBinding != null) {
                    errorBinding!!.root.setVisibility(View.GONE)
                }
                binding!!.contentLayout.setVisibility(View.VISIBLE)
            }

            2001 -> {
                binding!!.progressBar.setVisibility(View.VISIBLE)
                if (this.errorBinding != null) {
                    errorBinding!!.root.setVisibility(View.GONE)
                }
                binding!!.contentLayout.setVisibility(View.GONE)
            }

            2002 -> {
                inflateErrorView()
                binding!!.progressBar.setVisibility(View.GONE)
                if (this.errorBinding != null) {
                    errorBinding!!.root.setVisibility(View.VISIBLE)
                }
                binding!!.contentLayout.setVisibility(View.GONE)
            }

            else -> {}
        }
    }

    /**
     * Passes the profile id to a ProfileDeletionFeedbackFragment. Only the DELETE action adds the
     * finish_on_back key. Any other action instead logs tap_delete_profile with the stored
     * lokal_id (empty when missing) and the profile id.
     */
    fun showDeleteConfirmation() {
        val bundle: Bundle = Bundle()
        val supportFragmentManager: FragmentManager = getSupportFragmentManager()
        bundle.putInt("matrimony_profile_id", profile!!.id)

        if ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.DELETE" == this.action) {
            bundle.putString("finish_on_back", "")
        } else if (profile != null) {
            val analyticsBuilder: AnalyticsEventBuilder = AnalyticsEventBuilder()
            val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(this)
            val storedId: String? = if (prefs != null) prefs.getString("lokal_id", "") else null
            val userId: String = storedId ?: ""
            val eventBundle: Bundle = analyticsBuilder.bundle
            eventBundle.putString("user_id", userId)
            eventBundle.putInt("id", profile!!.id)
            analytics!!.logEvent(
                "tap_delete_profile", "profile_screen", eventBundle
            )
        }

        val feedbackTag: String = ProfileDeletionFeedbackFragment.TAG
        val existingFragment: Fragment? = supportFragmentManager.findFragmentByTag(feedbackTag)
        // A new fragment is added only when none with this tag is visible, so repeated taps do not
        // stack copies. commitAllowingStateLoss lets the transaction go through even after the
        // activity state is saved, where commit() would throw. The fragment is added by tag alone,
        // without a container view.
        if (existingFragment == null || !existingFragment.isVisible) {
            val profileDeleteFeedbackFragment: ProfileDeletionFeedbackFragment =
                ProfileDeletionFeedbackFragment()
            profileDeleteFeedbackFragment.setArguments(bundle)

            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(
                profileDeleteFeedbackFragment,
                feedbackTag
            )
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Six ids open edit forms 0 to 5, each after logging its section name. The other ids handle
     * back, photo editing, sharing, verification, retry through loadProfile, the full-screen photo
     * view and deletion through showDeleteConfirmation. Any id not listed does nothing.
     */
    override fun onClick(v: View) {
        val id: Int = v.getId()
        if (id == 2131363457) {
            this.trackEditSection("personal_info")
            openProfileForm(0)
        } else if (id == 2131363419) {
            this.trackEditSection("social_info")
            openProfileForm(1)
        } else if (id == 2131363410) {
            this.trackEditSection("education_info")
            openProfileForm(2)
        } else if (id == 2131363468) {
            this.trackEditSection("professional_info")
            openProfileForm(3)
        } else if (id == 2131363414) {
            this.trackEditSection("extra_info")
            openProfileForm(4)
        } else if (id == 2131363399) {
            this.trackEditSection("contact_info")
            openProfileForm(5)
        } else if (id == 2131361940) {
            onBackPressed()
        } else if (id == 2131363050) {
            // Photo editing, like form editing, is started only in the VIEW and UPDATE flows.
            if (("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.VIEW" == this.action) || ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.UPDATE" == this.action)) {
                val profile: MatrimonySelfProfile? = profile
                val intent: Intent = Intent()
                intent.putExtra("matrimony_profile_extra", profile)
                intent.setAction("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE")
                startActivity(intent)
            }
        } else if (id == 2131362023) {
            if (this.profile != null) {
                val eventParams: Bundle =
                    ActionUtils.profileOwnerBundle(this, this.profile!!)
                analytics!!.logTap(
                    eventParams,
                    "tap_self_share"
                )
                val shareIntent: Intent? = ViewBinder.createShareIntent(this, this.profile!!)

                // No share is started when createShareIntent returns null, although the tap has
                // already been logged.
                if (shareIntent != null) {
                    startActivity(shareIntent)
                }
            }
        } else if (id == 2131362045) {
            if (this.profile != null) {
                val analyticsEventBuilder: AnalyticsEventBuilder = AnalyticsEventBuilder()
                analyticsEventBuilder.merge(
                    ActionUtils.selfProfileBundle(
                        getApplicationContext(),
                        profile!!
                    )
                )
                // The self-profile bundle and the my_account source are combined before logging
                // and opening the verify screen; without a profile only a toast appears.
                analyticsEventBuilder.setSource("my_account")
                analytics!!.logTap(
                    analyticsEventBuilder.bundle,
                    "tap_verify_profile"
                )
                val matrimonyVerifyIntent: Intent = ProfileNavigator.getVerifyProfileIntent(this.profile!!)
                startActivity(matrimonyVerifyIntent)
            } else {
                ToastUtils.showToast(this, this.getString(2132018674))
            }
        } else if (id == 2131362316) {
            this.loadProfile()
        } else if (id == 2131363599) {
            this.openFullScreenImage()
        } else if (id == 2131363404) {
            this.showDeleteConfirmation()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Logs viewed_screen_error with the given type, storing category under the status key. reason
     * is added only when it is non-null.
     */
    fun trackError(type: String, category: String, reason: String?) {
        val bundle: Bundle = Bundle()
        bundle.putString("type", type)
        bundle.putString("status", category)
        if (reason != null) {
            bundle.putString("reason", reason)
        }
        analytics!!.logEvent(bundle, "viewed_screen_error")
    }

    /**
     * Logs tap_profile_edit with the stored lokal_id, the matrimony category and the section name
     * as form_part. Nothing is logged when profile is null.
     */
    fun trackEditSection(sectionName: String?) {
        if (this.profile != null) {
            val analyticsEventBuilder: AnalyticsEventBuilder =
                AnalyticsEventBuilder()
            val bundle: Bundle = analyticsEventBuilder.bundle
            bundle.putString("user_id", PreferenceUtils.getString(this, "lokal_id"))
            bundle.putString("submission_category", "matrimony")
            bundle.putString("form_part", sectionName)
            analyticsEventBuilder.setSource("created_profile")
            analytics!!.logEvent(
                bundle,
                "tap_profile_edit"
            )
        }
    }

    /**
     * Back is ignored while isBlocked is true; otherwise tap_back is logged. VIEW and DELETE
     * simply finish. Every other action, UPDATE included, first calls ProfileNavigator.navigate
     * and then finishes, and the base back handling is not called.
     */
    final override fun onBackPressed() {
        if (this.isBlocked) {
            return
        }
        analytics!!.logTap(null, "tap_back")
        if (("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.VIEW" != this.action) && ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.DELETE" != this.action)) {
            ProfileNavigator.navigate(this)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Releases profileLoader when one is set, after the base class has run its own teardown.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (this.profileLoader != null) {
            this.profileLoader!!.dispose()
        }
    }
}
