/*
 * A multi-page matrimony profile form: the screen binds its views by hand, loads form definitions
 * from the server and walks the user through form fragments in a pager that cannot be swiped. The
 * intent action sets the mode. ACTION_VIEW starts a new profile, going through login, the
 * self-profile fetch and then the form, while the COMPLETE and UPDATE actions edit a profile
 * passed in as a parcelable extra. In create mode, Next creates the profile, then saves each step
 * and submits on page 5; in edit mode it sends field updates page by page. The click handler and
 * the network callbacks share currentPage, lastPage, profileData, selfProfile and formData, so
 * onCreate must finish binding before handleIntentAction runs.
 */
package lokal.feature.matrimony.ui.activity

import adapter.ProfilePagerAdapter
import app.analytics.params.AnalyticsEventBuilder
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.AppInstance
import base.BaseActivity
import base.LayoutReadyListener
import base.ProfileCreateCallback
import base.ProfileSaveCallback
import callback.ApiCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common.ConnectionStatusHelper
import util.NetworkUtils
import binding.ActivityProfileCreationBinding
import binding.ButtonBarBinding
import databinding.ToolbarBinding
import app.log.ActionUtils
import app.helpers2.FeatureFlags
import app.fragment.ProfileFormFragment as FormPage
import listeners.FormResultListener
import lokal.libraries.common.ui.fragments.LoginFragment
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreation.profile.MatrimonyProfileDataContainer
import lokal.feature.matrimony.workers.MatrimonyVerifyNotificationWorker
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import lokal.libraries.common.ui.widgets.CustomSwipeableScrollViewPager
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.WorkScheduler
import lokal.libraries.design.views.LokalMaterialButton
import navigation.ProfileNavigator
import matrimony.api.ProfilePresenter
import userinfo.UserInfoUtils
import toast.ToastUtils
import app.analytics.AnalyticsTracker
import matrimony.Gender
import matrimony.ProfileStatus
import androidx.viewbinding.ViewBindings as ViewBinder

/**
 * The activity is its own click, page-change and form-result listener, so the Next, back and
 * error-action buttons all go through onClick and pager changes go through onPageSelected.
 */
class MatrimonyProfileCreationActivity : BaseActivity(),
                                         View.OnClickListener,
                                         ViewPager.OnPageChangeListener,
                                         FormResultListener {
    /**
     * Copied from the intent in handleIntentAction and compared with the COMPLETE and UPDATE
     * strings to pick the button label, the save path and the edit flag passed to submitForm. It
     * stays an empty string until the intent is read.
     */
    var action: String? = ""
    lateinit var binding: ActivityProfileCreationBinding
    /**
     * Stays -1 until showPage first runs; findFragment rejects -1, so a Next tap before any page
     * is shown returns at once.
     */
    var currentPage: Int = -1
    /**
     * Form definitions from getFormData; showPage passes them to each page and does nothing for a
     * null value.
     */
    var formData: MatrimonyFormData? = null
    /**
     * Written only by applyUiState, where it is true just for the success state; handleBack exits
     * without logging while it is false.
     */
    var isContentShown = false
    /**
     * True for COMPLETE and UPDATE, false for ACTION_VIEW; it picks the analytics type
     * ("created_profile" or "form") and the save path in onClick.
     */
    var isEditMode: Boolean = false
    var isLoading = false
    /**
     * The last step sent through saveProfileStep. When the user is on a page at or below it, Next
     * saves lastPage again so the saved step does not drop, for example lastPage 3 with
     * currentPage 2 saves step 3.
     */
    var lastPage = 0
    lateinit var pagerAdapter: ProfilePagerAdapter
    /**
     * Grows with each accepted Next tap through mergeProfile; in edit mode it starts as the
     * profile's own data.
     */
    var profileData: ProfileData? = null
    /**
     * Nullable, yet the load, create and save paths use it with !!, so it must be set before any
     * of them runs; onDestroy disposes it.
     */
    var profileRepository: ProfilePresenter? = null
    /**
     * Supplied by the intent in edit mode. An id of zero or less makes Next create a profile
     * instead of saving a step, and saveProfileFields requires an id other than -1.
     */
    var selfProfile: MatrimonySelfProfile? = null
    /**
     * Lateinit; onCreate writes defaultScreenName, and every log call, including
     * logSubmissionConversion, goes through this tracker.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Inflates the layout and looks up each required child in turn, nesting one check per view,
     * then builds ActivityProfileCreationBinding by hand and wires the pager. Any missing child
     * skips the setup and ends in the exception at the bottom.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewLayoutProfileCreation = layoutInflater.inflate(R.layout.activity_profile_creation, null, false)
        // missingId is set again just before each lookup, so when a lookup returns null the
        // exception below names the resource of that first absent view.
        var missingId = 2131361925
        if (ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131361925) as AppBarLayout? != null) {
            missingId = R.id.backImageView
            val backButton = ViewBinder.findChildViewById(viewLayoutProfileCreation, R.id.backImageView) as ImageView?
            if (backButton != null) {
                missingId = 2131362317
                val errorView = ViewBinder.findChildViewById<View>(viewLayoutProfileCreation, 2131362317)
                if (errorView != null) {
                    // The button bar include is bound as its own nested binding; the error layout
                    // fields used later (actionButton, titleText, layout) come from it.
                    val errorBinding = ButtonBarBinding.bind(errorView)
                    missingId = 2131362834
                    val contentLayout = ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131362834) as RelativeLayout?
                    if (contentLayout != null) {
                        missingId = 2131362836
                        val progressBar = ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131362836) as ProgressBar?
                        if (progressBar != null) {
                            missingId = 2131362959
                            val nextButton = ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131362959) as LokalMaterialButton?
                            if (nextButton != null) {
                                missingId = 2131363006
                                val overlayView = ViewBinder.findChildViewById<View>(viewLayoutProfileCreation, 2131363006)
                                if (overlayView != null) {
                                    // The toolbar include serves as the progress overlay:
                                    // handleBack and the save paths use its rootLayout and
                                    // messageText.
                                    val overlayBinding = ToolbarBinding.bind(overlayView)
                                    missingId = 2131363013
                                    val titleText = ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131363013) as TextView?
                                    if (titleText != null) {
                                        missingId = 2131363168
                                        // This view and the toolbar looked up further on are only
                                        // checked for presence; neither is kept in the binding.
                                        if (ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131363168) as NestedScrollView? != null) {
                                            missingId = 2131363298
                                            val tabLayout = ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131363298) as TabLayout?
                                            if (tabLayout != null) {
                                                missingId = 2131363364
                                                if (ViewBinder.findChildViewById(viewLayoutProfileCreation, 2131363364) as Toolbar? != null) {
                                                    missingId = R.id.viewPager
                                                    val viewPager = ViewBinder.findChildViewById(viewLayoutProfileCreation, R.id.viewPager) as CustomSwipeableScrollViewPager?
                                                    if (viewPager != null) {
                                                        // Assumes the inflated root is a RelativeLayout; any
                                                        // other root type fails this cast.
                                                        val root = viewLayoutProfileCreation as RelativeLayout
                                                        binding = ActivityProfileCreationBinding(root, backButton, errorBinding, contentLayout,
                                                                progressBar, nextButton, overlayBinding, titleText, tabLayout, viewPager)
                                                        setContentView(root)
                                                        // Empty starting values: the edit path replaces
                                                        // profileData with the profile's data, and a
                                                        // successful form load replaces formData.
                                                        profileData = ProfileData()
                                                        formData = MatrimonyFormData()
                                                        analytics.defaultScreenName = "matrimony_form"
                                                        binding.nextButton.setOnClickListener(this)
                                                        binding.backButton.setOnClickListener(this)
                                                        (binding.errorLayout.actionButton as LokalMaterialButton).setOnClickListener(this)
                                                        val fragmentManager: FragmentManager = supportFragmentManager
                                                        pagerAdapter = ProfilePagerAdapter(fragmentManager, 1)
                                                        binding.viewPager.setAdapter(pagerAdapter)
                                                        binding.viewPager.addOnPageChangeListener(this)
                                                        // Keeps up to six pages on each side of the current
                                                        // one attached, so findFragment can find form pages
                                                        // by tag without the user having visited them.
                                                        binding.viewPager.setOffscreenPageLimit(6)
                                                        binding.tabLayout.setupWithViewPager(binding.viewPager)
                                                        // setupWithViewPager adds a listener that moves the
                                                        // pager when a tab is selected; clearing it leaves
                                                        // the tabs following the pager one way.
                                                        binding.tabLayout.clearOnTabSelectedListeners()
                                                        // Tabs only show progress, they must not switch pages
                                                        for (tabView in binding.tabLayout.touchables) {
                                                            tabView.isEnabled = false
                                                        }
                                                        // Runs last because it reads the binding and may
                                                        // start loading form data straight away.
                                                        handleIntentAction()
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + viewLayoutProfileCreation.resources.getResourceName(missingId))
    }

    /**
     * System back goes through handleBack so the overlay guard and the tap_back event apply.
     */
    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Dispatches on the clicked view's id: one id reruns the intent flow, the Next id advances the
     * form, and the back image runs handleBack.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Runs handleIntentAction again from the top, repeating whatever load the intent's
            // action asks for.
            2131362316 -> handleIntentAction()
            2131362959 -> {
                val formPage = findFormPage(currentPage)
                // Nothing to do when no form fragment is attached for currentPage (including -1)
                // or the index is 6 or more.
                if (formPage == null || currentPage >= 6) {
                    return
                }
                // isLoading() picks between the accept path below and the fail path, which logs
                // "fail" and refreshes the page.
                if (formPage.isLoading()) {
                    val impressionBundleBuilder = AnalyticsEventBuilder()
                    impressionBundleBuilder.merge(ActionUtils.formBundle(applicationContext, formPage.getSubtitle()))
                    // The page's progress text is added as time_spent only when it is not null.
                    val timeSpent = formPage.getProgressText()
                    val bundleData = impressionBundleBuilder.bundle
                    if (timeSpent != null) {
                        bundleData.putString("time_spent", timeSpent)
                    }
                    impressionBundleBuilder.setStatus("success")
                    impressionBundleBuilder.setType(if (isEditMode) "created_profile" else "form")
                    analytics.logTap(bundleData, "tap_next")
                    // Merged before any save, so every create, step save or field update below
                    // carries this page's answers.
                    profileData = formPage.mergeProfile(profileData)
                    if (isEditMode) {
                        // COMPLETE walks all pages and saves each one as it goes; UPDATE saves the
                        // single page it opened on and then leaves.
                        if (action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.COMPLETE") {
                            // Page 5 is the last. With saveExit true, the success callback opens
                            // the preview and finishes. On earlier pages the next page is shown at
                            // once, without waiting for the save.
                            val saveExit = currentPage == 5
                            saveProfileFields(formPage.getSubtitle(), formPage.getFormValues(), saveExit)
                            if (!saveExit) {
                                showPage(currentPage + 1)
                            }
                        } else {
                            saveProfileFields(formPage.getSubtitle(), formPage.getFormValues(), true)
                        }
                    } else {
                        // On page 5 of a new profile the step is submitted, and a successful
                        // submit opens the profile-created screen.
                        val isSave = currentPage == 5
                        if (isSave) {
                            saveProfileStep(currentPage, true)
                        } else {
                            // An id of zero or less means the server has no profile yet, so this
                            // tap sends a create request instead of a step save.
                            if (selfProfile!!.id <= 0) {
                                val presenter = profileRepository!!
                                val createCallback = ProfileCreateCallback(this)
                                // The create request starts at step "0" and progress "0".
                                val initialStep = 0.toString()
                                val initialProgress = 0.toString()
                                // When gender cannot be read from profileData, container stays
                                // null and no create request is sent; showPage below still
                                // advances.
                                val isFemale = FeatureFlags.isFemale(profileData)
                                val context: Context? = presenter.context
                                val container: MatrimonyProfileDataContainer?
                                if (isFemale == null) {
                                    container = null
                                } else {
                                    // The user's location id is passed to the container as its
                                    // language argument.
                                    val language = UserInfoUtils.getLocationId(context!!)
                                    // The Gender ordinal is what the container stores, FEMALE when
                                    // isFemale is true.
                                    val genderOrdinal = (if (FeatureFlags.isFemale(profileData)!!) Gender.FEMALE else Gender.MALE).ordinal
                                    // The first page's typed name and date of birth go with the profile it
                                    // creates, also when a failed create is sent again from a later page.
                                    val personal = (findFormPage(0) ?: formPage).getFormValues()
                                    container = MatrimonyProfileDataContainer(profileData, language, genderOrdinal,
                                            initialStep, "False", initialProgress)
                                            .withPersonalInfo(personal["name"] as String?, personal["date_of_birth"] as String?)
                                }
                                // With no presenter context, the event is logged to Crashlytics
                                // and preferences stay null, so accountId below is null too.
                                val preferences: SharedPreferences?
                                if (context == null) {
                                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                                    preferences = null
                                } else {
                                    preferences = PreferenceManager.getDefaultSharedPreferences(context)
                                }
                                // A stored lokal_id is required, together with a container, before
                                // createProfile is sent; otherwise nothing is sent.
                                val accountId = preferences?.getString("lokal_id", null)
                                if (container != null && accountId != null) {
                                    presenter.subscribeResult(presenter.statusApi.createProfile(container), createCallback)
                                }
                            } else if (currentPage > lastPage) {
                                saveProfileStep(currentPage, false)
                            } else {
                                saveProfileStep(lastPage, false)
                            }
                            // The next page is shown at once, before the create or save call
                            // returns.
                            showPage(currentPage + 1)
                        }
                    }
                } else {
                    // Fail path: logs a tap_next event with status "fail", then asks the page to
                    // refresh instead of advancing.
                    val impressionBundleBuilder = AnalyticsEventBuilder()
                    impressionBundleBuilder.merge(ActionUtils.formBundle(applicationContext, formPage.getSubtitle()))
                    impressionBundleBuilder.setType(
                            if (isEditMode) "created_profile" else "form"
                    )
                    impressionBundleBuilder.setStatus("fail")
                    analytics.logTap(impressionBundleBuilder.bundle, "tap_next")
                    formPage.refresh()
                }
            }
            R.id.backImageView -> handleBack()
        }
    }

    /**
     * Ignores position and copies the pager's currentItem into childIndex, then requests a new
     * layout pass.
     */
    override fun onPageSelected(position: Int) {
        val viewPager = binding.viewPager
        viewPager.childIndex = viewPager.currentItem
        viewPager.requestLayout()
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Only a false result does anything: it shows the generic error and closes the screen.
     */
    override fun onResult(didSave: Boolean) {
        if (didSave) {
        } else {
            ToastUtils.showToast(this, getString(R.string.something_went_wrong))
            finish()
        }
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Disposes the presenter when one was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        val presenter = profileRepository
        if (presenter != null) {
            presenter.dispose()
        }
    }

    /**
     * Shows exactly one of the spinner, the content with the Next button, or the error layout, and
     * records in isContentShown whether the content is visible.
     */
    private fun applyUiState(state: Int) {
        when (state) {
            UI_SUCCESS -> {
                isContentShown = true
                binding.progressBar.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.VISIBLE)
                binding.nextButton.setVisibility(View.VISIBLE)
                (binding.errorLayout.layout as RelativeLayout).setVisibility(View.GONE)
            }
            UI_LOADING -> {
                isContentShown = false
                binding.progressBar.setVisibility(View.VISIBLE)
                binding.contentLayout.setVisibility(View.GONE)
                binding.nextButton.setVisibility(View.GONE)
                (binding.errorLayout.layout as RelativeLayout).setVisibility(View.GONE)
            }
            UI_ERROR -> {
                isContentShown = false
                binding.progressBar.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.GONE)
                binding.nextButton.setVisibility(View.GONE)
                (binding.errorLayout.layout as RelativeLayout).setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Like applyUiState but leaves isContentShown alone, and even its success case hides the
     * content. The ACTION_VIEW path uses it while the self profile is still unknown.
     */
    fun applyUiStateQuiet(state: Int) {
        when (state) {
            UI_SUCCESS -> {
                binding.progressBar.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.GONE)
                binding.nextButton.setVisibility(View.GONE)
                (binding.errorLayout.layout as RelativeLayout).setVisibility(View.GONE)
            }
            UI_LOADING -> {
                binding.progressBar.setVisibility(View.VISIBLE)
                binding.contentLayout.setVisibility(View.GONE)
                binding.nextButton.setVisibility(View.GONE)
                (binding.errorLayout.layout as RelativeLayout).setVisibility(View.GONE)
            }
            UI_ERROR -> {
                binding.progressBar.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.GONE)
                binding.nextButton.setVisibility(View.GONE)
                (binding.errorLayout.layout as RelativeLayout).setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Only UPDATE gets the update label; COMPLETE and ACTION_VIEW both show the create label.
     */
    private fun updateSubmitButtonText() {
        val resId = if (action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.UPDATE") {
            R.string.action_update
        } else {
            R.string.action_create
        }
        binding.nextButton.setText(getString(resId))
    }

    /**
     * Back is ignored while the progress overlay is visible, so it does nothing during a save that
     * shows the overlay. Before content is shown it just exits. Otherwise it logs tap_back for the
     * current page when that page has a subtitle, then exits.
     */
    private fun handleBack() {
        if ((binding.progressOverlay.rootLayout as RelativeLayout).visibility == View.VISIBLE) {
            return
        }
        if (!isContentShown) {
            super.onBackPressed()
            return
        }
        val formPage = findFormPage(currentPage)
        if (formPage != null && formPage.getSubtitle() != null) {
            val impressionBundleBuilder = AnalyticsEventBuilder()
            impressionBundleBuilder.merge(
                    ActionUtils.formBundle(
                            applicationContext,
                            formPage.getSubtitle()
                    )
            )
            impressionBundleBuilder.setType(if (isEditMode) "created_profile" else "form")
            analytics.logTap(impressionBundleBuilder.bundle, "tap_back")
        }
        super.onBackPressed()
    }

    /**
     * Reads the intent's action and routes by it. A null action returns and leaves the screen as
     * onCreate set it up; an unknown action matches no branch.
     */
    fun handleIntentAction() {
        action = getIntent().action
        if (action == null) {
            return
        }
        when (action) {
            Intent.ACTION_VIEW -> {
                isEditMode = false
                updateSubmitButtonText()
                // In view mode selfProfile starts null, so the first pass fetches it. A later
                // call, such as the error-action retry, may find it set and branch on its status.
                val profile = selfProfile
                if (profile == null) {
                    window.decorView
                    if (!NetworkUtils.isConnected(this)) {
                        ConnectionStatusHelper.setErrorText(
                                binding.errorLayout.titleText as TextView,
                                ConnectionStatusHelper.ErrorType.NO_CONNECTION
                        )
                        // The quiet variant is used so isContentShown is not changed.
                        applyUiStateQuiet(UI_ERROR)
                    } else {
                        applyUiStateQuiet(UI_LOADING)
                        // The is_auth preference decides between showing the login fragment and
                        // fetching the user's profiles.
                        if (!PreferenceUtils.getBoolean(
                                this, "is_auth", false
                            )
                        ) {
                            //If User is not logged in make him login
                            val fm: FragmentManager = supportFragmentManager
                            // The tag check keeps a second login fragment from being added when
                            // this path runs again, such as on retry.
                            if (fm.findFragmentByTag(
                                    LoginFragment::class.java.simpleName
                                ) == null
                            ) {
                                val loginReason = getResources().getString(R.string.creating_profile)
                                val loginFragment = LoginFragment.newInstance(this, loginReason)
                                val fragmentTransaction = fm.beginTransaction()
                                fragmentTransaction.add(
                                        loginFragment, LoginFragment::class.java.simpleName
                                )
                                // Allows committing after the activity state has been saved, at
                                // the cost of losing this transaction if the state is restored.
                                fragmentTransaction.commitAllowingStateLoss()
                            }
                        } else {
                            // The fetch result goes to ProfileSaveCallback, which wraps this
                            // activity.
                            profileRepository!!.fetchMatrimonySelfProfiles(ProfileSaveCallback(this))
                        }
                    }
                } else if (profile.status == ProfileStatus.PROFILE_NOT_EXIST) {
                    // No profile yet: load the form starting from the first page.
                    loadFormData("all")
                } else {
                    // Any other status means a profile exists, so it is opened and this screen
                    // closes.
                    ProfileNavigator.openProfile(this, selfProfile)
                    finish()
                }
            }
            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.COMPLETE",
            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.UPDATE" -> {
                isEditMode = true
                updateSubmitButtonText()
                // Both extras must be present and the profile parcelable must be non-null;
                // otherwise the screen closes with the generic error.
                if (!getIntent().hasExtra("matrimony_profile_extra")
                    || getIntent().getParcelableExtra<Parcelable>("matrimony_profile_extra") == null
                    || !getIntent().hasExtra("profile_form_num_extra")
                ) {
                    ToastUtils.showToast(this, getString(R.string.something_went_wrong))
                    finish()
                    return
                }
                selfProfile = getIntent().getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra")
                // profileData is also required, because it becomes the starting data that each
                // edited page merges into.
                if (selfProfile == null || selfProfile!!.profileData == null) {
                    ToastUtils.showToast(this, getString(R.string.something_went_wrong))
                    finish()
                    return
                }
                profileData = selfProfile!!.profileData
                val formNum: String? = getIntent().getStringExtra("profile_form_num_extra")
                // COMPLETE always starts at page 0 via "all"; UPDATE uses the page number from the
                // extra, so "3" opens page 3.
                val formNumActual = if ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.COMPLETE" == this.action) "all" else formNum
                loadFormData(formNumActual)
            }
        }
    }

    /**
     * Returns the fragment at index only when it is a ProfileFormFragment; other fragment types
     * and empty slots give null.
     */
    private fun findFormPage(index: Int): FormPage? {
        return if (findFragment(index) != null && findFragment(index) is FormPage) {
            findFragment(index) as FormPage
        } else null
    }

    /**
     * Looks fragments up by the "android:switcher:<viewId>:<itemId>" tag format used by
     * FragmentPagerAdapter, with the index as the item id. Indices outside 0..5 return null
     * without a lookup.
     */
    private fun findFragment(index: Int): Fragment? {
        if (index >= 0 && index < 6) {
            return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index.toLong())
        }
        return null
    }

    /**
     * Moves to a page and primes it with formData and the edit flag. currentPage is set first, so
     * it changes even when the page is missing and only the error toast shows.
     */
    fun showPage(page: Int) {
        currentPage = page
        val formPage = findFormPage(page)
        if (formPage != null && formData != null) {
            // Paging is switched on just long enough for the programmatic move, then locked again
            // so the user cannot swipe.
            binding.viewPager.setPagingEnabled(true)
            val viewPager: ViewPager = binding.viewPager
            viewPager.setCurrentItem(page, true)
            binding.viewPager.setPagingEnabled(false)
            binding.titleText.setText(formPage.getTitle())
            // The second argument is true for both UPDATE and COMPLETE, the same actions that set
            // isEditMode.
            formPage.submitForm(formData!!,
                    action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.UPDATE"
                            || action == "get.lokal.paschimmaharashtramatrimony.MatrimonyProfileCreationActivity.action.COMPLETE")
            if (isEditMode) {
                formPage.setSelfProfile(selfProfile)
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.something_went_wrong))
        }
    }

    /**
     * orderCount only picks the start page; the request itself always asks for "all" forms.
     * Offline, it logs no_connection and shows the error state without calling the server.
     */
    private fun loadFormData(orderCount: String?) {
        window.decorView
        if (!NetworkUtils.isConnected(this)) {
            ConnectionStatusHelper.setErrorText(
                    binding.errorLayout.titleText as TextView,
                    ConnectionStatusHelper.ErrorType.NO_CONNECTION
            )
            logErrorEvent("no_connection", "failure", null)
            applyUiState(UI_ERROR)
            return
        }
        applyUiState(UI_LOADING)
        val presenter = profileRepository!!
        val formCallback = object : ApiCallback {
            override fun onFailure(message: String?) {
                applyUiState(UI_ERROR)
                ConnectionStatusHelper.setErrorText(
                        binding.errorLayout.titleText as TextView,
                        ConnectionStatusHelper.ErrorType.SLOW_CONNECTION
                )
                logErrorEvent("slow_connection", "failure", message)
            }

            override fun onError(message: String?) {
                applyUiState(UI_ERROR)
                ConnectionStatusHelper.setErrorText(
                        binding.errorLayout.titleText as TextView,
                        ConnectionStatusHelper.ErrorType.ERROR
                )
                logErrorEvent("error", "success", message)
            }

            override fun onSuccess(result: Any?) {
                formData = result as MatrimonyFormData?
                val startPage = if (orderCount == "all") 0 else Integer.parseInt(orderCount)
                // Showing the start page is left to LayoutReadyListener, given this observer and
                // the page, once a global layout happens; it is registered only while the observer
                // is alive.
                val viewTreeObserver: ViewTreeObserver = binding.tabLayout.viewTreeObserver
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnGlobalLayoutListener(
                            LayoutReadyListener(this@MatrimonyProfileCreationActivity, viewTreeObserver, startPage))
                }
                // The content is made visible now, before the layout listener fires.
                applyUiState(UI_SUCCESS)
            }
        }
        val language = UserInfoUtils.getLocationId(presenter.context!!)
        presenter.subscribeResult(presenter.statusApi.getFormData("all", language), formCallback)

    }

    /**
     * Logs a viewed_screen_error screen view with the flow as its type, the status, and the reason
     * only when one is given.
     */
    private fun logErrorEvent(flow: String, status: String, reason: String?) {
        val eventBuilder = AnalyticsEventBuilder()
        eventBuilder.setType(flow)
        val bundle = eventBuilder.bundle
        bundle.putString("status", status)
        if (reason != null) {
            bundle.putString("reason", reason)
        }
        analytics.logScreenView(bundle, "viewed_screen_error")
    }

    /**
     * Saves profileData at the given step. With isSubmit, the overlay is shown and Next stops
     * taking clicks until the call ends. lastPage is updated before the request, whatever its
     * outcome.
     */
    private fun saveProfileStep(step: Int, isSubmit: Boolean) {

        if (isSubmit) {
            (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.VISIBLE)
            (binding.progressOverlay.messageText as TextView).setText(getString(R.string.please_wait_msg))
            binding.nextButton.isClickable = false
        }
        lastPage = step
        profileRepository!!.saveProfileData(
                selfProfile!!.id, profileData, selfProfile!!.gender!!.ordinal, step, isSubmit,
                object : ApiCallback {
                    // Failure and error are handled the same way: log a failed conversion for a
                    // submit, hide the overlay, make Next clickable again and show a message.
                    override fun onFailure(message: String?) {
                        val activity = this@MatrimonyProfileCreationActivity
                        if (isSubmit) {
                            logSubmissionConversion(activity, false, false)
                        }
                        (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.GONE)
                        binding.nextButton.isClickable = true
                        ToastUtils.showToast(activity, getString(2132018059))
                    }

                    override fun onError(message: String?) {
                        val activity = this@MatrimonyProfileCreationActivity
                        if (isSubmit) {
                            logSubmissionConversion(activity, false, false)
                        }
                        (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.GONE)
                        binding.nextButton.isClickable = true
                        ToastUtils.showToast(activity, getString(2132018059))
                    }

                    // A successful non-submit save has no visible effect; only a submit goes on to
                    // the steps below.
                    override fun onSuccess(result: Any?) {
                        if (isSubmit) {
                            val activity = this@MatrimonyProfileCreationActivity
                            var femalePicRequired = true
                            logSubmissionConversion(activity, true, false)
                            (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.GONE)
                            binding.nextButton.isClickable = true
                            val profileId = selfProfile!!.id
                            val eventBuilder = AnalyticsEventBuilder()
                            eventBuilder.merge(ActionUtils.formBundle(activity, null))
                            eventBuilder.setType("form")
                            analytics.logTap(eventBuilder.bundle, "tap_submit")
                            (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.VISIBLE)
                            (binding.progressOverlay.messageText as TextView).setText(getString(R.string.please_wait_msg))
                            binding.nextButton.isEnabled = false
                            // Schedules MatrimonyVerifyNotificationWorker as periodic work once
                            // the profile is submitted.
                            WorkScheduler.enqueuePeriodicWork(applicationContext, MatrimonyVerifyNotificationWorker::class.java,
                                    MatrimonyVerifyNotificationWorker.NOTIFICATION_TIME_UNIT, 1, MatrimonyVerifyNotificationWorker.NOTIFICATION_TIME_UNIT)
                            // Stores the submit time in epoch milliseconds.
                            PreferenceUtils.putLong(activity, "matrimony_profile_created_day", System.currentTimeMillis())
                            // The picture is required only for a female profile whose default
                            // preferences hold the mandatory flag as true; otherwise false is
                            // passed on.
                            if (selfProfile!!.isFemale()
                                    && PreferenceManager.getDefaultSharedPreferences(activity)
                                            ?.getBoolean("is_matrimony_female_profile_pic_mandatory", false) == true) {
                                PreferenceUtils.putBoolean(activity, "mandatory_create_female_profile_pic_required", true)
                            } else {
                                femalePicRequired = false
                            }
                            ProfileNavigator.openProfileCreated(activity, profileId, femalePicRequired)
                            activity.finish()
                        }
                    }
                }
        )
    }

    /**
     * Sends one page's edited values for an existing profile. The profile must exist with an id
     * other than -1, or only an error toast shows. While the call runs, the overlay is shown and
     * Next is disabled.
     */
    private fun saveProfileFields(stepName: String?, stepData: MutableMap<String, Any>?, isFinalSave: Boolean) {
        if (selfProfile != null && selfProfile!!.id != -1) {
            val impressionBundleBuilder = AnalyticsEventBuilder()
            impressionBundleBuilder.merge(ActionUtils.formBundle(this, stepName))
            impressionBundleBuilder.setType("created_profile")
            analytics.logTap(impressionBundleBuilder.bundle, "tap_profile_edit_done")
            (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.VISIBLE)
            (binding.progressOverlay.messageText as TextView).setText(getString(R.string.updating_please_wait))
            binding.nextButton.setEnabled(false)
            val presenter = profileRepository!!
            val profileId = selfProfile!!.id
            val fieldsCallback = object : ApiCallback {
                override fun onFailure(message: String?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    logSubmissionConversion(activity, false, true)
                    (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.GONE)
                    binding.nextButton.setEnabled(true)
                    ToastUtils.showToast(activity, getString(2132018059))
                }

                override fun onError(message: String?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    logSubmissionConversion(activity, false, true)
                    (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.GONE)
                    binding.nextButton.setEnabled(true)
                    ToastUtils.showToast(activity, getString(2132018059))
                }

                // Logs a successful edit conversion, and on a final save opens the preview by
                // action and finishes; otherwise it re-enables Next for the next page.
                override fun onSuccess(result: Any?) {
                    val activity = this@MatrimonyProfileCreationActivity
                    logSubmissionConversion(activity, true, true)
                    // Editing any of these fields invalidates the locally stored copy
                    for (key in stepData!!.keys) {
                        // One matching key is enough, because every match writes the same flag, so
                        // the loop stops at the first.
                        if (listOf("caste", "salary", "qualification", "job_type").contains(key)) {
                            PreferenceUtils.putBoolean(AppInstance.application, "is_matrimony_profile_fields_stored_locally", false)
                            break
                        }
                    }
                    (binding.progressOverlay.rootLayout as RelativeLayout).setVisibility(View.GONE)
                    if (isFinalSave) {
                        // An implicit intent carrying only the preview UPDATE action; the system
                        // resolves which activity handles it.
                        val intent = Intent()
                        intent.setAction("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.UPDATE")
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        binding.nextButton.setEnabled(true)
                    }
                }
            }
            // A null stepData shows a toast instead of sending the request.
            if (stepData == null) {
                val context: Context = presenter.context!!
                ToastUtils.showToast(context, context.getString(R.string.something_went_wrong))
            } else {
                presenter.subscribeResult(presenter.statusApi.updateProfileFields(profileId, stepData), fieldsCallback)
            }
        } else {
            ToastUtils.showToast(this, getString(R.string.something_went_wrong))
        }
    }

    companion object {
        /**
         * Only their distinctness matters to the when blocks in applyUiState and
         * applyUiStateQuiet; UI_ERROR is also visible outside this class.
         */
        private const val UI_SUCCESS = 2000
        private const val UI_LOADING = 2001
        const val UI_ERROR = 2002

        @JvmStatic
        fun logSubmissionConversion(activity: MatrimonyProfileCreationActivity, success: Boolean, isEdit: Boolean) {
            val eventBuilder = AnalyticsEventBuilder()
            eventBuilder.merge(ActionUtils.formBundle(activity, null))
            eventBuilder.setType(if (isEdit) "created_profile" else "form")
            eventBuilder.setStatus(if (success) "success" else "fail")
            activity.analytics.logEvent("matrimony_profile_submission_conversion",
                    activity.analytics.defaultScreenName, eventBuilder.bundle)
            activity.analytics.logEvent("submission_conversion", activity.analytics.defaultScreenName, eventBuilder.bundle)
        }
    }
}
