/*
 * Manages up to six matrimony profile picture slots in a three-column grid where the user can add,
 * upload and drag-reorder photos. Images come from a gallery screen or from the camera followed by
 * an image edit screen. Either way the result goes into applyPickedImage, which fills the chosen
 * slot and schedules a PhotoUploadTask. Upload, replace, delete, reorder and API call count
 * results from MatrimonyPhotoSelectionViewModel reach separate observer classes that are bound to
 * this activity. The intent action picked in onCreate decides whether there is a self profile,
 * whether a picture is mandatory and which screen comes next.
 */
package lokal.feature.matrimony.ui.activity

import inapp.view.ActionClickListener
import me.ProfilePhotoAdapter
import app.analytics.params.AnalyticsEventBuilder
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.resource.ApiCallStatus
import app.log.ActionUtils
import app.dynamicform.ui.ActionClickListener as BundleClickAction
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityMatrimonyProfilePhotoSelectionBinding
import decoration.GridSpacingDecoration
import app.deletion.ui.ProfilePicDialog
import app.imagepicker.BottomSheetHelper
import app.imagepicker.ImageSourceDialogAction
import java.io.File
import java.io.IOException
import java.util.UUID
import listeners.ClickListenerWrapper as WrappedClickListener
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.MediaFileUtils
import lokal.libraries.common.utils.PermissionRationale
import lokal.libraries.common.utils.SnackbarUtils
import lokal.libraries.common.utils.isValidIndex
import lokal.libraries.common.viewmodel.OptionsBottomSheetClickViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel
import navigation.ProfileNavigator
import app.permissions.ImageListHolder
import androidx.lifecycle.Observer
import photoselection.PhotoClickObserver
import photoselection.UploadStatusObserver
import base.BaseActivity
import photoselection.DeleteStatusObserver
import photoselection.OptionClickTypeObserver
import app.matrimony.ui.PhotoCountListener
import app.matrimony.ui.PhotoLayoutChangeListener
import app.matrimony.ui.PhotoUploadTask
import photoselection.ReorderStatusObserver
import photoselection.ReplaceStatusObserver
import app.photoupload.PhotoUploadDialog
import app.helpers2.ProfileEventHelper
import results.GalleryResultCallback
import matrimony.ProfileStatus
import toast.ToastUtils
import app.analytics.AnalyticsTracker

class MatrimonyProfilePhotoSelectionActivity : BaseActivity(), View.OnClickListener,
    ProfilePicDialog.ProfilePicListener {

    lateinit var binding: ActivityMatrimonyProfilePhotoSelectionBinding

    /**
     * Declared lateinit, so it must be assigned before onCreate sets its default screen name, or
     * the first access throws.
     */
    lateinit var analyticsEventsTracker: AnalyticsTracker

    var currentPic: MatrimonyProfilePic? = null

    /**
     * Slot index that the next picked image is written into. It is set before the gallery or
     * camera opens, and applyPickedImage reads it when the result arrives.
     */
    var selectedPosition = DEFAULT_VALUE

    /**
     * Passed to requestGalleryPermission when the upload prompt is tapped. Like the tracker, it
     * must be assigned before that click.
     */
    lateinit var permissionHelper: ImageListHolder

    /**
     * Read by the back-press, skip and back-arrow logic. It comes from the profile's isPremium
     * flag for update and blocked-upload launches, and from an intent extra for create launches.
     */
    var profilePicMandatory: Boolean = false

    /**
     * Only set for the update and blocked-upload actions. It stays null on create, so the grid
     * then starts with just one empty slot.
     */
    var selfProfile: MatrimonySelfProfile? = null

    companion object {
        /**
         * Marker for "no position". buildAnalyticsBundle adds no position when it gets a negative
         * number.
         */
        private const val DEFAULT_VALUE = -1
        private const val ACTION_PHOTO_UPDATE =
            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE"
        private const val ACTION_PHOTO_CREATE =
            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE"
        private const val ACTION_BLOCKED_FEMALE_PHOTO_UPLOAD =
            "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePhotoSelectionActivity.action.BLOCKED_FEMALE_PHOTO_UPLOAD"
        private const val EXTRA_MATRIMONY_PROFILE = "matrimony_profile_extra"
        private const val SCREEN_PHOTO_SELECTION = "matrimony_photo_selection"
        private const val REQUEST_CODE_CAMERA = 5
        private const val REQUEST_CODE_IMAGE_EDIT = 7
        private const val REQUEST_CAMERA_PERMISSION = 7
    }

    val photoSelectionViewModel by viewModels<MatrimonyPhotoSelectionViewModel>()
    val singleClickViewModel: SingleClickViewModel by viewModels()
    val optionsClickViewModel: OptionsBottomSheetClickViewModel by viewModels()
    val bottomSheetHelper: BottomSheetHelper = BottomSheetHelper()

    /**
     * Callback from ProfilePicDialog, shown by handleBackPress when no settled photo exists. A
     * false result leaves the screen the same way a normal back press would.
     */
    override fun onChoice(result: Boolean) {
        if (!result)
            navigateBackToProfile()
    }

    /**
     * Builds the shared analytics bundle: the profile bundle for "photo", a type taken from the
     * intent action, the profile status and the category. A non-negative position is sent
     * one-based, so slot 0 is logged as "1".
     */
    fun buildAnalyticsBundle(position: Int): Bundle {
        val baseType = when (intent?.action) {
            ACTION_PHOTO_UPDATE -> "update"
            ACTION_PHOTO_CREATE -> "create"
            else -> ""
        }
        // A create launch has no loaded profile, so it reports ProfileStatus.DEFAULT. Other
        // launches use the self profile's status, or -1 when there is no profile.
        val profileStatus: Any = if (intent?.action == ACTION_PHOTO_CREATE)
            ProfileStatus.DEFAULT
        else
            selfProfile?.status ?: -1
        val builder = AnalyticsEventBuilder()
        builder.merge(ActionUtils.formBundle(this, "photo"))
        builder.setType(baseType)
        builder.bundle.putString("profile_status", profileStatus.toString())
        builder.setCategoryNameEng("matrimony")
        if (position >= 0) builder.setPosition((position + 1).toString())
        return builder.bundle
    }

    // Index of the first slot without an image, or 0 when every slot has one
    fun getFirstEmptyIndex(): Int =
        photosAdapter.photos.indexOfFirst { !ProfileEventHelper.hasImageSource(it) }
            .takeIf { it >= 0 } ?: 0

    /**
     * Derived from the upload prompt's visibility: "multiple" whenever the prompt is not VISIBLE.
     */
    fun getPhotoSelectionType(): String =
        if (binding.emptyStateContainer.root.visibility == View.VISIBLE) "madatory" else "multiple"

    /**
     * A create launch moves on through ProfileNavigator. Any other launch starts the preview
     * screen by its action string. Both paths then finish this activity, so it is not kept in the
     * back stack.
     */
    fun navigateBackToProfile() {
        if (intent?.action == ACTION_PHOTO_CREATE) {
            ProfileNavigator.navigate(this)
        } else {
            startActivity(Intent().apply {
                action = "get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.UPDATE"
            })
        }
        finish()
    }

    /**
     * true always shows the arrow. false hides it only when a picture is mandatory and otherwise
     * still shows it.
     */
    fun setBackArrowVisible(visible: Boolean) {
        binding.backArrow.visibility = if (visible) View.VISIBLE else if (profilePicMandatory) View.GONE else View.VISIBLE
    }

    /**
     * A mandatory-picture screen always leaves at once. Otherwise the press is ignored while the
     * progress overlay shows; with no settled photo a ProfilePicDialog asks first, and with one
     * the screen leaves.
     */
    fun handleBackPress() {
        if (profilePicMandatory) {
            navigateBackToProfile()
        } else {
            // This return exits the whole method, so the tap_back event at the end is not logged
            // while the overlay is up.
            if (binding.progressOverlay.root.visibility == View.VISIBLE) return

            if (!hasAnyValidPhoto()) {
                try {
                    val fm = supportFragmentManager
                    // The tag lookup stops a second dialog from stacking on repeated presses. Any
                    // throwable from showing it is dropped.
                    if (fm.findFragmentByTag(ProfilePicDialog::class.java.simpleName) == null) {
                        ProfilePicDialog(originalPosition, this).show(fm, ProfilePicDialog::class.java.simpleName)
                    }
                } catch (ignored: Throwable) {}
            } else {
                navigateBackToProfile()
            }
        }

        // Logged for every path that gets past the overlay check, including when the dialog was
        // shown instead of leaving.
        val builder = AnalyticsEventBuilder()
        builder.merge(ActionUtils.formBundle(applicationContext, "photo"))
        builder.setType("photo")
        builder.setScreenName(SCREEN_PHOTO_SELECTION)
        analyticsEventsTracker.logTap(builder.bundle, "tap_back")
    }

    fun setNextButtonEnabled(enabled: Boolean) {
        binding.btnNext.isEnabled = enabled
    }

    fun setSkipButtonVisible(visible: Boolean) {
        binding.btnSkip.visibility = if (visible) View.GONE else if (profilePicMandatory) View.VISIBLE else View.GONE
    }

    /**
     * True when at least one slot has an image source and ProfileEventHelper reports its upload as
     * settled. Used to enable Next and to decide whether back needs confirmation.
     */
    fun hasAnyValidPhoto(): Boolean =
        photosAdapter.photos.any { ProfileEventHelper.hasImageSource(it) && ProfileEventHelper.isUploadSettled(it) }


    /**
     * Always DEFAULT_VALUE; it is the position handed to ProfilePicDialog.
     */
    val originalPosition = DEFAULT_VALUE
    var lastPosition = DEFAULT_VALUE

    /**
     * Looks only at image sources, not upload state, so a slot still uploading already counts as
     * having a photo here.
     */
    fun updateEmptyState() {
        val hasPhoto = photosAdapter.photos.any { ProfileEventHelper.hasImageSource(it) }
        setEmptyStateVisible(hasPhoto)
    }

    /**
     * The parameter means "has a photo": true hides the empty prompt, guidelines and skip button
     * and shows the title, grid group and Next button. false reverses this, and Skip shows only
     * when a picture is mandatory.
     */
    fun setEmptyStateVisible(hasPhoto: Boolean) {
        val b = binding

        if (hasPhoto) {
            b.emptyStateGroup.visibility = View.GONE
            b.clGuidelines.visibility = View.GONE
            b.btnSkip.visibility = View.GONE
            b.pageTitle.visibility = View.VISIBLE
            b.imageAddedStateGroup.visibility = View.VISIBLE
            b.btnNext.visibility = View.VISIBLE
        } else {
            b.emptyStateGroup.visibility = View.VISIBLE
            b.clGuidelines.visibility = View.VISIBLE
            b.btnSkip.visibility = if (profilePicMandatory) View.VISIBLE else View.GONE
            b.pageTitle.visibility = View.GONE
            b.imageAddedStateGroup.visibility = View.GONE
            b.btnNext.visibility = View.GONE
        }
        // Next stays visible but disabled while no photo is settled. For example, one freshly
        // picked image that is still uploading gives a visible, disabled Next.
        setNextButtonEnabled(hasAnyValidPhoto())
    }


    /**
     * Handles the back arrow, the empty-state upload prompt and Next. Skip and guidelines use
     * their own wrapped listeners set in onCreate.
     */
    override fun onClick(v: View) {
        v.let {
            when (it.id) {
                R.id.back_arrow -> {
                    val builder = AnalyticsEventBuilder()
                    builder.merge(buildAnalyticsBundle(-1))
                    builder.setTypeCard(getPhotoSelectionType())
                    builder.setScreenName(SCREEN_PHOTO_SELECTION)
                    analyticsEventsTracker.logTap(builder.bundle, "tap_back")
                    handleBackPress()
                }

                R.id.empty_state_container -> {
                    val b = buildAnalyticsBundle(0)
                    val tracker = analyticsEventsTracker
                    val builder = AnalyticsEventBuilder()
                    builder.merge(b)
                    builder.setScreenName(SCREEN_PHOTO_SELECTION)
                    tracker.logTap(builder.bundle, "tap_upload_profile_picture")
                    // The target slot is fixed before the permission flow starts, so the image
                    // picked later lands in the first empty slot, or slot 0 when every slot is
                    // filled.
                    selectedPosition = getFirstEmptyIndex()
                    requestGalleryPermission(this@MatrimonyProfilePhotoSelectionActivity, permissionHelper)
                }

                R.id.btn_next -> {
                    val b = buildAnalyticsBundle(-1)
                    val tracker = analyticsEventsTracker
                    val builder = AnalyticsEventBuilder()
                    builder.merge(b)
                    builder.setScreenName(SCREEN_PHOTO_SELECTION)
                    tracker.logTap(builder.bundle, "tap_proceed_button")

                    // If a drag changed the order, the reorder request is sent and the screen does
                    // not leave here; otherwise it proceeds only when no upload is running.
                    if (!submitReorderIfNeeded(fromButton = true)) {
                        proceedIfNotUploading()
                    }
                }
            }

        }
    }

    /**
     * Reads the launch action, wires the click listeners, builds the grid with its drag helper,
     * fills it from the profile and registers the view model observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatrimonyProfilePhotoSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Requires analyticsEventsTracker to be set by this point.
        analyticsEventsTracker.defaultScreenName = "profile_creation_photo_upload"

        // Each known action checks its required extras. If any is missing it shows an error toast
        // and calls finish(), but finish() does not return from onCreate, so the setup below still
        // runs.
        when (intent?.action) {
            ACTION_PHOTO_UPDATE -> {
                if (intent.hasExtra(EXTRA_MATRIMONY_PROFILE) && intent.getParcelableExtra<MatrimonySelfProfile>(EXTRA_MATRIMONY_PROFILE) != null) {
                    selfProfile = intent.getParcelableExtra(EXTRA_MATRIMONY_PROFILE)
                    photoSelectionViewModel.setMatrimonySelfProfileId(selfProfile?.id ?: -1)
                    profilePicMandatory = selfProfile?.isPremium ?: false
                } else {
                    ToastUtils.show(this@MatrimonyProfilePhotoSelectionActivity, getString(R.string.error_something_went_wrong))
                    finish()
                }
                setSkipButtonVisible(true)
                setBackArrowVisible(true)
            }

            ACTION_PHOTO_CREATE -> {
                // A create launch needs a real profile id, meaning anything other than -1, and an
                // explicit mandatory flag. It has no self profile to show existing pictures from.
                if (intent.hasExtra("matrimony_profile_id_extra") && intent.getIntExtra("matrimony_profile_id_extra", -1) != -1 && intent.hasExtra("extra_profile_pic_mandatory")) {
                    profilePicMandatory = intent.getBooleanExtra("extra_profile_pic_mandatory", false)
                    photoSelectionViewModel.setMatrimonySelfProfileId(intent.getIntExtra("matrimony_profile_id_extra", -1))
                } else {
                    ToastUtils.show(this@MatrimonyProfilePhotoSelectionActivity, getString(R.string.error_something_went_wrong))
                    finish()
                }
                setSkipButtonVisible(false)
                setBackArrowVisible(false)
            }

            ACTION_BLOCKED_FEMALE_PHOTO_UPLOAD -> {
                if (intent.hasExtra(EXTRA_MATRIMONY_PROFILE) && intent.getParcelableExtra<MatrimonySelfProfile>(EXTRA_MATRIMONY_PROFILE) != null && intent.hasExtra("button_click_type")) {
                    selfProfile = intent.getParcelableExtra(EXTRA_MATRIMONY_PROFILE)
                    photoSelectionViewModel.setMatrimonySelfProfileId(selfProfile?.id ?: -1)
                    profilePicMandatory = selfProfile?.isPremium ?: false
                    // The target becomes the appended empty slot. With two existing pictures,
                    // slots 0 and 1 are filled and position 2 is the new slot.
                    selectedPosition = selfProfile?.profilePic?.size ?: 0
                    // 1 opens the gallery and 2 opens the camera right away. Any other value just
                    // shows the grid.
                    when (intent?.getIntExtra("button_click_type", -1)) {
                        1 -> openGallery(this@MatrimonyProfilePhotoSelectionActivity) { filePath -> applyPickedImage(filePath) }
                        2 -> openCamera()
                    }
                } else {
                    ToastUtils.show(this, getString(R.string.error_something_went_wrong))
                    finish()
                }
            }

            else -> finish()
        }

        val builder = AnalyticsEventBuilder()
        builder.setScreenName(SCREEN_PHOTO_SELECTION)
        val screenBundle = builder.bundle

        // The Activity implements View.OnClickListener, so these three views are routed through
        // onClick by id.
        binding.emptyStateContainer.root.setOnClickListener(this)
        binding.backArrow.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(WrappedClickListener(ActionClickListener(2, this, screenBundle), 0))
        binding.clGuidelines.setOnClickListener(WrappedClickListener(BundleClickAction(this, screenBundle, 1), 0))

        val recyclerView = binding.list
        recyclerView.apply {
            adapter = photosAdapter
            // Three columns, so the six slots lay out as two rows.
            layoutManager = GridLayoutManager(this@MatrimonyProfilePhotoSelectionActivity, 3)
            // Checked so the spacing decoration is added only once to this RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(GridSpacingDecoration(resources.getDimensionPixelSize(R.dimen.margin_10)).apply { spanCount = 3 })
            }
        }
        // Enables drag reordering through ReorderTouchCallback. The helper is lazy, so it is
        // created on first use here.
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // At most six slots: the existing pictures plus one empty slot to add the next one
        val existingPics: List<MatrimonyProfilePic> = selfProfile?.profilePic ?: emptyList()
        // Takes at most six existing pictures, then appends one empty slot numbered
        // existingPics.size + 1 while that stays within 6. With three pictures the grid shows them
        // plus slot 4; with six pictures nothing is appended.
        val displayList = existingPics
            .let { list -> if (list.size > 6) list.subList(0, 6) else list }
            .onEach { pic ->
                if (!ProfileEventHelper.hasImageSource(pic)) {
                    // Pictures that ProfileEventHelper reports as lacking an image source get this
                    // fixed thumbUrl before they reach the adapter.
                    pic.thumbUrl = "dummy_path"
                }
            }
            .toCollection(ArrayList())
            .also { list ->
                val nextIndex = existingPics.size + 1
                // The bound uses the untrimmed list size, so a profile with six or more pictures
                // gets no empty slot.
                if (nextIndex <= 6) list.add(MatrimonyProfilePic(nextIndex))
            }
        photosAdapter.updatePhotos(displayList)
        updateEmptyState()

        val b = AnalyticsEventBuilder()
        b.merge(buildAnalyticsBundle(-1))
        b.setTypeCard(getPhotoSelectionType())
        b.setScreenName(SCREEN_PHOTO_SELECTION)
        analyticsEventsTracker.logScreenView(b.bundle, "viewed_screen_profile_picture")

        // Remember the upload prompt's initial visibility
        val uploadPrompt = binding.emptyStateContainer.root
        uploadPrompt.tag = uploadPrompt.visibility

        binding.emptyStateContainer.root
            .viewTreeObserver
            .addOnGlobalLayoutListener(
                PhotoLayoutChangeListener(this@MatrimonyProfilePhotoSelectionActivity)
            )
        // Each LiveData is observed with this activity as the lifecycle owner, and every observer
        // receives the activity so it can update this screen.
        singleClickViewModel.clickEvent.observe(
            this@MatrimonyProfilePhotoSelectionActivity,
            PhotoClickObserver(this@MatrimonyProfilePhotoSelectionActivity)
        )
        photoSelectionViewModel.uploadStatus.observe(
            this@MatrimonyProfilePhotoSelectionActivity,
            UploadStatusObserver(this@MatrimonyProfilePhotoSelectionActivity)
        )
        optionsClickViewModel.optionClickTypeStream.observe(
            this@MatrimonyProfilePhotoSelectionActivity,
            OptionClickTypeObserver(this@MatrimonyProfilePhotoSelectionActivity)
        )
        photoSelectionViewModel.replaceStatus.observe(
            this@MatrimonyProfilePhotoSelectionActivity,
            ReplaceStatusObserver(this@MatrimonyProfilePhotoSelectionActivity)
        )
        photoSelectionViewModel.deleteStatus.observe(
            this@MatrimonyProfilePhotoSelectionActivity,
            DeleteStatusObserver(this@MatrimonyProfilePhotoSelectionActivity)
        )
        photoSelectionViewModel.reorderStatus.observe(
            this@MatrimonyProfilePhotoSelectionActivity,
            ReorderStatusObserver(this@MatrimonyProfilePhotoSelectionActivity)
        )
        photoSelectionViewModel.onGoingApiCallsCount.observe(
            this@MatrimonyProfilePhotoSelectionActivity,
            Observer(PhotoCountListener(this@MatrimonyProfilePhotoSelectionActivity))
        )
    }

    /**
     * Only the camera request code is handled, and only the first grant result is read, since a
     * single permission is asked for.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, is ignored instead of being
        // indexed.
        if (grantResults.isEmpty()) {
            return
        }
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // A grant re-enters openCamera, which now passes its permission check and launches the
            // capture. A denial shows the common error snackbar above the navigation bar.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                val snackBar = Snackbar.make(
                    window.decorView,
                    window.decorView.resources.getText(R.string.snack_bar_common_error),
                    Snackbar.LENGTH_SHORT
                )
                SnackbarUtils.applyNavBarMargin(snackBar)
                snackBar.show()
            }
        }
    }

    /**
     * A pending reorder is sent when the screen stops, using the variant that does not observe
     * status, because the screen may not come back.
     */
    override fun onStop() {
        super.onStop()
        submitReorderIfNeeded(fromButton = false)
    }

    /**
     * The system back key follows the same rules as the on-screen arrow, except that it logs no
     * extra tap event first.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Returns true only when a drag changed the order and a reorder request was sent. Clearing
     * orderChanged makes a later call, such as onStop after Next, send nothing again.
     */
    fun submitReorderIfNeeded(fromButton: Boolean): Boolean {
        if (orderChanged) {
            val b = buildAnalyticsBundle(-1)
            analyticsEventsTracker.logTap(b, "tap_reorder_pictures")
            // The Next button uses the observing call, so the reorder status reaches
            // ReorderStatusObserver.
            if (fromButton) photoSelectionViewModel.reorderProfilePicsAndObserverStatus(photosAdapter.photos)
            else photoSelectionViewModel.reorderProfilePics(photosAdapter.photos)
            orderChanged = false
            return true
        }
        return false
    }

    /**
     * Leaves the screen only when no upload is running.
     */
    fun proceedIfNotUploading() {
        // A null count becomes -1 and is treated like zero, so the screen leaves when the count
        // was never set.
        val count = photoSelectionViewModel.onGoingApiCallsCount.value ?: -1
        if (count > 0) {
            ToastUtils.showToast(this, Gravity.BOTTOM, resources.getString(R.string.please_wait_uploading))
            return
        }
        navigateBackToProfile()
    }

    /**
     * Like hasAnyValidPhoto but ignores one slot. It tells whether a settled photo would remain if
     * the picture at exceptPosition were gone.
     */
    fun hasValidPhotoExcept(exceptPosition: Int): Boolean =
        photosAdapter.photos.withIndex().any { (index, pic) ->
            ProfileEventHelper.hasImageSource(pic)
                    && ProfileEventHelper.isUploadSettled(pic)
                    && index != exceptPosition
        }

    /**
     * Logs a success or fail submission event for the given operation type, with a one-based
     * position.
     */
    fun logPhotoSubmission(success: Boolean, position: Int, type: String) {
        val builder = AnalyticsEventBuilder()
        builder.merge(buildAnalyticsBundle(-1))
        builder.setType(type)
        builder.setStatus(if (success) "success" else "fail")
        builder.setPosition((position + 1).toString())
        builder.setScreenName(SCREEN_PHOTO_SELECTION)
        val tracker = analyticsEventsTracker
        tracker.logConversion("profile_picture_submission_conversion", tracker.defaultScreenName, builder.bundle)
    }

    /**
     * The dialog receives the slot position as an argument. The tag check allows only one
     * instance, and any throwable while showing it is dropped.
     */
    fun showPhotoUploadDialog(position: Int) {
        try {
            val fm = supportFragmentManager
            if (fm.findFragmentByTag(PhotoUploadDialog::class.java.simpleName) == null) {
                val dialog = PhotoUploadDialog()
                val args = Bundle()
                args.putInt("position", position)
                dialog.setArguments(args)
                dialog.show(fm, PhotoUploadDialog::class.java.simpleName)
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it asks the permission helper, passing
     * an ImageSourceDialogAction to run on the bottom sheet helper once granted.
     */
    fun requestGalleryPermission(activity: FragmentActivity, helper: ImageListHolder) {
        val sheetHelper = bottomSheetHelper
        if (!activity.isFinishing) {
            val onGranted = ImageSourceDialogAction(sheetHelper, activity)
            helper.requestStoragePermissions(true, true, onGranted)
        }
    }

    /**
     * Opens the single-image gallery screen for a profile picture edit, and the picked path goes
     * back through onImagePicked.
     */
    fun openGallery(activity: FragmentActivity, onImagePicked: (String) -> Unit) {
        val sheetHelper = bottomSheetHelper
        val galleryIntent = Intent(activity, GalleryActivity::class.java)
        galleryIntent.action = "get.lokal.paschimmaharashtramatrimony.SINGLE_IMAGE_PICK"
        galleryIntent.putExtra("folder_type", 1)
        galleryIntent.putExtra("intent_edit_profile_pic_extra", true)
        galleryIntent.putExtra("edit_backpress_gallery_needed", true)
        val registry = activity.activityResultRegistry
        // A fresh random key gives every launch its own registry entry, so calls that happen after
        // onCreate do not collide with earlier registrations.
        val key = UUID.randomUUID().toString()
        val launcher = registry.register(
            key,
            ActivityResultContracts.StartActivityForResult(),
            GalleryResultCallback(3, onImagePicked, sheetHelper)
        )
        // The launcher is kept on the bottom sheet helper, which the result callback also
        // receives.
        sheetHelper.launcher = launcher
        launcher.launch(galleryIntent)
    }

    /**
     * Writes the picked path into the selected slot, marks it LOADING, redraws it and schedules
     * its upload. The empty state is hidden first, whether or not the position turns out to be
     * valid.
     */
    fun applyPickedImage(path: String?) {
        setEmptyStateVisible(true)

        val photos = photosAdapter.photos
        // Read before the fields below are overwritten, so it reflects whether the slot held an
        // image before this pick. PhotoUploadTask gets it as hadImage.
        val hadImage = if (photos.isValidIndex(selectedPosition))
            ProfileEventHelper.hasImageSource(photos[selectedPosition]) else false

        val adapter = photosAdapter
        // A null path is stored as an empty string in all three URL fields.
        val url = path ?: ""
        val position = selectedPosition
        // An out-of-range selectedPosition, such as -1, changes nothing and schedules no upload.
        val pic = if (adapter.photos.isValidIndex(position)) {
            adapter.photos[position].also {
                it.fileUrl = url
                it.thumbUrl = url
                it.contentUri = url
                it.apiCallStatus = ApiCallStatus.LOADING
                adapter.notifyItemChanged(position)
            }
        } else null
        pic?.let {
            // The upload task runs on the main thread 500 ms later, after the slot has been
            // redrawn with the new image.
            Handler(Looper.getMainLooper()).postDelayed(
                PhotoUploadTask(hadImage, this, it), 500L
            )
        }
    }

    /**
     * Camera output state kept between launching the capture and handling its result: the
     * FileProvider URI string, the path handed to the edit screen and the file itself.
     */
    var cameraOutputUriString: String? = null
    var cameraImagePath: String? = null
    var cameraImageFile: File? = null

    /**
     * Without the CAMERA permission it only starts the permission rationale flow;
     * onRequestPermissionsResult calls back here on a grant.
     */
    fun openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionRationale.requestCameraPermission(this@MatrimonyProfilePhotoSelectionActivity, window.decorView)
            return
        }

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing is launched when no app handles the capture intent, or when creating the image
        // file throws IOException.
        if (captureIntent.resolveActivity(packageManager) != null) {
            val photoFile: File? = try {
                MediaFileUtils.createProfileImageFile(this@MatrimonyProfilePhotoSelectionActivity)
            } catch (_: IOException) {
                null
            }
            photoFile?.let { file ->
                cameraImageFile = file

                val outputUri = FileProvider.getUriForFile(
                    this,
                    MediaFileUtils.getFileProviderAuthority(this),
                    file
                )
                cameraOutputUriString = outputUri.toString()
                cameraImagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri.fromFile(cameraImageFile).toString()
                } else {
                    file.path
                }

                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                startActivityForResult(captureIntent, REQUEST_CODE_CAMERA)
            }
        }
    }

    /**
     * Chains camera capture into the image edit screen. The edited image goes to applyPickedImage,
     * and an edit that is not completed reopens the camera.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_IMAGE_EDIT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only an edit marked done with at least one image is applied, and only the
                    // first image is used.
                    if (data.getBooleanExtra("is_edit_done", false)) {
                        val editedItems =
                            data.getParcelableArrayListExtra<Image>("selected items")
                        if (!editedItems.isNullOrEmpty()) {
                            applyPickedImage(editedItems[0].imageUri)
                        }
                    } else {
                        // Editing was not completed: open the camera again on the same output file
                        cameraOutputUriString?.let { uriString ->
                            try {
                                // Reuses the same output URI, so a retake overwrites the earlier
                                // file. Any exception clears the stored URI and path, and a later
                                // camera result then shows the start-failed toast.
                                val reTakeUri = Uri.parse(uriString)
                                val reopenCapture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                if (reopenCapture.resolveActivity(packageManager) != null) {
                                    reopenCapture.putExtra(MediaStore.EXTRA_OUTPUT, reTakeUri)
                                    startActivityForResult(reopenCapture, REQUEST_CODE_CAMERA)
                                }
                            } catch (_: Exception) {
                                cameraOutputUriString = null
                                cameraImagePath = null
                            }
                        }
                    }
                }
            }

            REQUEST_CODE_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null URI means no capture was set up or the retake failed, so the result
                    // cannot be located.
                    if (cameraOutputUriString == null) {
                        ToastUtils.show(this, getString(R.string.error_camera_start_failed))
                        return
                    }
                    try {
                        cameraImageFile?.let { photoFile ->
                            if (photoFile.exists()) {
                                // The file is scanned into the media store only if it exists.
                                // Exceptions from the scan are ignored so editing still goes
                                // ahead.
                                MediaFileUtils.scanMediaFile(this, photoFile.absolutePath)
                            }
                        }
                    } catch (_: Exception) {
                    }

                    // The edit screen receives a one-item list of the captured image, with
                    // cameraImagePath passed as both path values.
                    val images = ArrayList<Image>().apply {
                        add(
                            Image(
                                cameraImagePath,
                                cameraImagePath,
                                null,
                                "png"
                            )
                        )
                    }
                    val intent = Intent().apply {
                        action = "get.lokal.paschimmaharashtramatrimony.imageedit.ACTION_VIEW"
                        putExtra("previous selected items", images)
                        putExtra("intent_edit_profile_pic_extra", true)
                    }
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_EDIT)
                } else {
                    // A cancelled or failed capture deletes the file that openCamera created for
                    // it.
                    cameraImageFile?.let { photoFile ->
                        MediaFileUtils.deleteFile(this, "PaschimMaharashtraMatrimony/Profile", photoFile.name)
                    }
                }
            }
        }
    }

    /**
     * Lazy, so the callback and helper exist from their first use in onCreate.
     */
    val itemTouchHelper: ItemTouchHelper by lazy { ItemTouchHelper(ReorderTouchCallback()) }

    /**
     * Starts empty; onCreate fills it with updatePhotos. Its photos list is the order that reorder
     * requests send.
     */
    val photosAdapter: ProfilePhotoAdapter by lazy {
        ProfilePhotoAdapter(this, arrayListOf(), this@MatrimonyProfilePhotoSelectionActivity)
    }

    /**
     * Set when a drag actually swaps two pictures and cleared once a reorder is submitted.
     */
    var orderChanged = false

    /**
     * false makes getMovementFlags return no drag directions, which turns off dragging for every
     * slot.
     */
    var dragEnabled = true


    /**
     * Drag-only ItemTouchHelper callback. It moves pictures in the adapter list and flags the
     * order as changed, and dims the item being dragged.
     */
    inner class ReorderTouchCallback :
        ItemTouchHelper.Callback() {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Positions are read from the holders. The move is checked against the adapter's own
            // list so an out-of-range position is skipped.
            val adapter = recyclerView.adapter as ProfilePhotoAdapter?
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            if (adapter != null) {
                val photos = adapter.photos
                if (photos.isValidIndex(fromPosition) && photos.isValidIndex(toPosition)) {
                    val fromFilled = ProfileEventHelper.hasImageSource(photos[fromPosition])
                    val toFilled = ProfileEventHelper.hasImageSource(photos[toPosition])

                    // Only uploaded pictures can swap places
                    if (fromFilled && toFilled
                        && ProfileEventHelper.isUploadSettled(photos[fromPosition])
                        && ProfileEventHelper.isUploadSettled(photos[toPosition])
                    ) {
                        // Remove-then-insert moves one item. With [a, b, c], moving 0 to 2 gives
                        // [b, c, a], which matches notifyItemMoved.
                        photos.add(toPosition, photos.removeAt(fromPosition))
                        adapter.notifyItemMoved(fromPosition, toPosition)
                        orderChanged = true
                    }
                }
            }

            return true
        }

        /**
         * Never reached, since getMovementFlags gives no swipe directions.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        /**
         * Drops the dragged item to half opacity while it is held.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = 0.5f
            }
        }

        /**
         * Restores full opacity when the drag or animation ends, undoing onSelectedChanged.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1.0f
        }

        /**
         * Allows dragging in all four grid directions when dragEnabled is true, and never allows
         * swiping.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val dragFlags = if (dragEnabled)
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            else 0
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

    }


}
