/*
 * Runs the matrimony document verification screen: it shows the profile's verification status
 * card, lets the user pick images from the gallery or the camera, and uploads them as documents
 * for that profile. onCreate routes on the intent action or extras to one of three paths: a
 * profile passed in, a fresh profile fetch through checkConnectionAndAuth, or resuming or showing
 * an upload. Picked images pass through onActivityResult into the shared imageSelection cache and
 * the horizontal adapter. The submit click sends their URIs with the profile id through
 * attachmentUploader. Upload progress arrives as local broadcasts that UploadStatusReceiver
 * handles between onResume and onPause, toggling uploadInProgress, the progress views and the
 * overlay.
 */
package lokal.feature.matrimony.ui.activity

import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import util.NetworkUtils
import toast.ToastUtils
import app.common.ConnectionStatusHelper
import app.analytics.AnalyticsTracker
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import navigation.NavigationHelper
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.matrimony.ui.VerificationStatusCallback
import base.BaseActivity
import app.matrimony.ui.UploadStatusInflateListener
import app.matrimony.ui.OptionClickObserver
import app.matrimony.ui.UploadCallback
import app.permissions.ImageListHolder
import listeners.ClickCallback
import java.io.File
import java.io.IOException
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.ProfileStatus as ProfileVerificationStatus
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.libraries.common.api.datamodels.interfaces.SubmissionAttachments
import lokal.libraries.common.api.datamodels.submission.Submission
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.PermissionRationale
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.MediaFileUtils
import lokal.libraries.common.utils.SnackbarUtils
import lokal.libraries.common.viewmodel.OptionsBottomSheetClickViewModel
import matrimony.api.AttachmentUploader
import matrimony.api.ProfilePresenter
import app.matrimony.ui.UploadResponseCallback
import navigation.ProfileNavigator
import app.imagepicker.BottomSheetHelper
import app.imagepicker.ImageSourceDialogAction
import decoration.SpacingItemDecoration
import databinding.ActivityMatrimonyVerificationBinding as ActivityBinding
import databinding.VerificationUploadStatusBinding as ProgressOverlayHolder
import app.log.ActionUtils
import app.event.GalleryCache
import selection.ui.SelectedImagesAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastManager

/**
 * Acts as the click listener for its own buttons and the status card action, and as the
 * ClickCallback handed to the selected images adapter.
 */
class MatrimonyVerificationActivity : BaseActivity(), View.OnClickListener, ClickCallback {

    lateinit var binding: ActivityBinding

    /**
     * Stays null until something assigns it; every use goes through ?.let, so a missing overlay is
     * simply skipped.
     */
    var progressOverlay: ProgressOverlayHolder? = null

    var optionsViewModel: OptionsBottomSheetClickViewModel? = null

    /**
     * Is dereferenced with !! in checkConnectionAndAuth, so it must be set before that runs.
     */
    var taskExecutor: ProfilePresenter? = null

    /**
     * Is created in onCreate, so it is already set when onResume registers it.
     */
    lateinit var uploadReceiver: UploadStatusReceiver

    var imageHolder: ImageListHolder? = null

    @JvmField
    var profile: MatrimonySelfProfile? = null

    @JvmField
    var submission: Submission?= null

    var attachmentUploader: AttachmentUploader? = null

    @JvmField
    var imageSelection: GalleryCache? = null

    /**
     * Is set to true when an upload is restarted or a matching broadcast arrives, and back to
     * false by the receiver branches that end an upload. While true, openImagePicker does nothing
     * and the submit click restarts the stored submission instead of sending a new request.
     */
    @JvmField
    var uploadInProgress: Boolean = false

    @JvmField
    var analytics: AnalyticsTracker? = null

    var broadcastManager: BroadcastManager? = null

    /**
     * Holds the FileProvider URI of the last camera output as a string, so the edit screen's "not
     * done" result can reopen the camera on the same file.
     */
    var cameraOutputUri: String? = null

    /**
     * Once set, onBackPressed sends the user home instead of to the previous screen.
     */
    var uploadFailed: Boolean = false

    /**
     * Has the same effect on back navigation as uploadFailed.
     */
    var isFromUploadNotification: Boolean = false

    var uiHandler: Handler? = null

    /**
     * Is the file the camera writes into. It is set before the capture intent starts and read
     * again when the result comes back.
     */
    var tempImageFile: File? = null

    //Request code
    private val REQUEST_CODE_GALLERY = 4

    private val REQUEST_CODE_IMAGE_CAPTURE = 5

    private val REQUEST_CODE_EDIT_IMAGES = 7

    @JvmField
    var selectedImagesAdapter: SelectedImagesAdapter? = null

    companion object {
        /**
         * Matches the CONTENT branch of showState.
         */
        const val DEFAULT_STATE = 2000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Uses !!, so analytics must already be injected before onCreate reaches this line.
        analytics!!.defaultScreenName = "matrimony_verification_screen"

        uploadReceiver = UploadStatusReceiver()

        // Clears any gallery selection cached from an earlier visit, so the screen starts with no
        // images.
        imageSelection!!.images = null
        imageSelection!!.counts = null

        optionsViewModel = ViewModelProvider(this).get(OptionsBottomSheetClickViewModel::class.java)

        // Setup Toolbar
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        binding.backButton.setOnClickListener(this)
        binding.uploadButton.setOnClickListener (this)
        binding.errorLayout.retryButton.setOnClickListener(this)

        // Stays disabled until at least one image is selected, captured or edited.
        binding.uploadButton.isEnabled = false

        // Each of the three strings becomes one text view, drawn with the tinted clock icon on its
        // left.
        val bulletList: MutableList<String> = mutableListOf(
            getString(R.string.matrimony_verify_info_1),
            getString(R.string.matrimony_verify_info_2),
            getString(R.string.matrimony_verify_info_3)
        )

        // Loads the drawable once and reuses the same tinted instance for every bullet.
        val dotDrawable = DrawableLoader.getDrawable(this, R.drawable.ic_clock)?.also {
            DrawableCompat.setTint(it, ContextCompat.getColor(this, R.color.lokal_color_blue))
        }

        // Clears the container first, so only the three bullets below are shown.
        binding.infoPointsLayout.removeAllViews()
        for (text in bulletList) {
            val bullet = AppCompatTextView(this)
            bullet.text = text
            bullet.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            bullet.setPadding(
                0,
                0,
                0,
                this.resources.getDimensionPixelSize(R.dimen.profile_info_bottom_space)
            )

            bullet.setTextAppearance(R.style.LokalTextStyle_12)
            bullet.setCompoundDrawablesWithIntrinsicBounds(dotDrawable, null, null, null)
            bullet.compoundDrawablePadding = this.resources.getDimensionPixelSize(R.dimen.four_dp)

            binding.infoPointsLayout.addView(bullet)
        }

        // Starts with an empty list. The activity result handlers fill it later through setImages.
        selectedImagesAdapter = SelectedImagesAdapter(this, arrayListOf(), this)

        binding.imagesRecyclerView.setHasFixedSize(true)
        binding.imagesRecyclerView.adapter = selectedImagesAdapter

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.imagesRecyclerView.layoutManager = layoutManager
        /*Snap to items while scrolling*/
        val horizontalSnapHelper = androidx.recyclerview.widget.LinearSnapHelper()
        horizontalSnapHelper.attachToRecyclerView(binding.imagesRecyclerView)

        /*For set margin between two items in recyclerview*/
        // The gap between images is given in pixels.
        val spaceItemDecoration = SpacingItemDecoration(25, 0)
        binding.imagesRecyclerView.addItemDecoration(spaceItemDecoration)

        binding.uploadStatusStub.setOnInflateListener(UploadStatusInflateListener(this))
        // Bottom sheet option clicks reach this activity through OptionClickObserver for as long
        // as the activity's lifecycle is active.
        optionsViewModel?.optionClickTypeStream?.observe(this, OptionClickObserver(this))

        if (intent == null) {
            //Safety first with null instance object
            imageSelection?.images = null
            imageSelection?.counts = null
            finish()
        }

        var intent = intent
        val action = intent.action
        intent.hasExtra("finish_on_success")

        // The profile VIEW action carries the profile as a parcelable extra, so the status card
        // can be drawn right away without a network call.
        if ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileVerificationActivity.action.VIEW" == action) {
            profile = intent.getParcelableExtra("matrimony_profile_extra")
            updateVerificationStatus()
            // A missing profile leaves updateVerificationStatus with nothing to draw, so the
            // screen is closed through the normal back path.
            if (profile == null) {
                onBackPressed()
            }

            val origin = profile
            // The bundle is null when there is no profile, so the screen view is still logged.
            analytics!!.logScreenView(
                origin?.let { ActionUtils.selfProfileBundle(this, it) },
                "viewed_matrimony_verification"
            )
        } else if ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileVerificationActivity.action.PUSH" == action || Intent.ACTION_VIEW == action){
            // Plain ACTION_VIEW also fetches the profile, but only the PUSH action marks the
            // screen as opened from a notification, which changes back navigation.
            isFromUploadNotification = ("get.lokal.paschimmaharashtramatrimony.MatrimonyProfileVerificationActivity.action.PUSH" == action)
            checkConnectionAndAuth()
        } else if (intent.hasExtra("is_from_matrimony_docs_upload_failed")
            && intent.getBooleanExtra("is_from_matrimony_docs_upload_failed", false)
            && intent.hasExtra("matrimony_docs_upload_submission")
            && intent.getParcelableExtra<Submission>("matrimony_docs_upload_submission") != null) {
            isFromUploadNotification = true

            // With 0 or 1 images in the adapter (itemCount below 2) the image strip is hidden. On
            // this path the adapter was just created empty, so it is always hidden here.
            if (selectedImagesAdapter?.itemCount?:0 < 2)
                binding.imagesRecyclerView.visibility = View.GONE

            binding.uploadButton.isEnabled = false

            // Setting uploadInProgress before startUpload means a later submit click restarts this
            // same submission instead of sending a new request.
            submission = (intent.getParcelableExtra<Submission>("matrimony_docs_upload_submission"))
            uploadInProgress = true
            NavigationHelper.startUpload(this, submission)
        } else if (intent.hasExtra("is_from_matrimony_docs_upload_notif")
            && intent.getBooleanExtra("is_from_matrimony_docs_upload_notif", false)) {
            isFromUploadNotification = true

            if (selectedImagesAdapter?.itemCount?:0 < 2)
                binding.imagesRecyclerView.visibility = View.GONE

            // A ViewStub loses its parent once inflated, so this check keeps it from being
            // inflated a second time.
            if (binding.uploadStatusStub.parent != null) {
                binding.uploadStatusStub.inflate()
            }

            progressOverlay?.let {
                it.root.visibility = View.VISIBLE
            }

            binding.uploadButton.isEnabled = false
        }
    }

    /**
     * Checks that the device is online and the user is logged in, then starts the self-profile
     * fetch. Offline shows the error state and stops. If the user is not logged in, home is opened
     * and this screen finishes. Otherwise the loading state is shown and
     * VerificationStatusCallback receives the result.
     */
    fun checkConnectionAndAuth() {
        window.decorView

        if (!NetworkUtils.isConnected(this)) { // NO_CONNECTION
            ConnectionStatusHelper.setErrorText(binding.errorLayout.errorText,
                ConnectionStatusHelper.ErrorType.NO_CONNECTION
            )
            // Logged with a null reason, which trackError leaves out of the bundle.
            trackError(
                "no_connection",
                "failure",
                null
            )
            showState(2002)
            return
        }else {
            showState(2001)
        }

        //Check if user is logged in
        if (!PreferenceUtils.getBoolean(this, "is_auth", false)) {
            NavigationHelper.openHome(this)
            finish()
            return
        }

        taskExecutor!!.fetchMatrimonySelfProfiles(VerificationStatusCallback(this))
    }

    /**
     * Switches between the three mutually exclusive containers by showing one and hiding the other
     * two. Values other than 2000, 2001 and 2002 change nothing.
     */
    fun showState(newState: Int) {
        when (newState) {
            2000 -> {  // CONTENT
                binding.contentScrollView.visibility = View.VISIBLE
                binding.loadingProgressBar.visibility = View.GONE
                binding.errorLayout.errorContainer.visibility = View.GONE

                // Entering the content state also redraws the status card from the current
                // profile.
                updateVerificationStatus()
            }
            2001 -> {  // LOADING
                binding.contentScrollView.visibility = View.GONE
                binding.loadingProgressBar.visibility = View.VISIBLE
                binding.errorLayout.errorContainer.visibility = View.GONE
            }
            2002 -> {  // ERROR
                binding.contentScrollView.visibility = View.GONE
                binding.loadingProgressBar.visibility = View.GONE
                binding.errorLayout.errorContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Draws the status card from profile.status and returns without change when the profile or its
     * status is null. VERIFIED hides the whole card, and any status not listed leaves the card as
     * it was.
     */
    fun updateVerificationStatus() {
        val status = profile?.status ?: return
        when (status) {
            // DEFAULT and VERIFICATION_FAILED both show the action button and set its click
            // listener.
            ProfileVerificationStatus.DEFAULT -> {
                binding.statusCard.statusText.text = getString(R.string.matrimony_profile_verification_upload_docs_header)
                binding.statusCard.actionButton.text = getString(R.string.matrimony_card_upload_docs_button)
                binding.statusCard.actionButton.setOnClickListener(this)
                binding.statusCard.actionButton.visibility = View.VISIBLE
            }

            // The action button is hidden here, so no upload can be started while verification is
            // in process.
            ProfileVerificationStatus.VERIFICATION_IN_PROCESS -> {
                binding.statusCard.statusText.text = getString(R.string.matrimony_profile_verification_in_process_header)

                binding.statusCard.actionButton.visibility = View.GONE

                binding.statusCard.cardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.surface_yellow_2))
                binding.statusCard.statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.getDrawable(this, R.drawable.ic_clock_duotone), null, null, null)
            }

            ProfileVerificationStatus.VERIFICATION_FAILED -> {
                // Tinting uses a separate drawable from the clock used by the bullets, so the red
                // tint does not touch them.
                var drawable = DrawableLoader.getDrawable(this, R.drawable.ic_info)
                drawable = drawable?.also {
                    DrawableCompat.setTint(it, ContextCompat.getColor(this, R.color.lokal_red))
                }

                binding.statusCard.statusText.text = getString(R.string.matrimony_profile_verification_rejection_description)
                binding.statusCard.actionButton.text = getString(R.string.matrimony_card_upload_docs_button)
                binding.statusCard.actionButton.setOnClickListener(this)

                binding.statusCard.actionButton.visibility = View.VISIBLE
                binding.statusCard.cardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.surface_red))
                binding.statusCard.statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }

            ProfileVerificationStatus.VERIFIED -> {
                binding.statusCard.cardLayout.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Logs an error screen view. type and status are always put, even when null, while reason is
     * added only when non-null; for example ("no_connection", "failure", null) gives a bundle with
     * two keys.
     */
    fun trackError(type: String?, status: String?, reason: String?) {
        val map = Bundle()
        map.putString("type", type)
        map.putString("status", status)
        if (reason != null) map.putString("reason", reason)

        analytics!!.logScreenView(
            map,
            "viewed_screen_error"
        )
    }

    /**
     * Ignored while an upload runs or the activity is finishing. Otherwise it logs the tap and
     * asks for storage permissions, with ImageSourceDialogAction as the follow-up that offers the
     * image source choice.
     */
    fun openImagePicker() {
        if (uploadInProgress || this.isFinishing()) {
            return
        }

        val bundle = ActionUtils.selfProfileDetailBundle(this, profile, null)
        analytics!!.logTap(bundle, "tap_plus")

        imageHolder!!.requestStoragePermissions(
            true,
            true,
            ImageSourceDialogAction(BottomSheetHelper(), this)
        )
    }

    /**
     * Opens the gallery with the current selection and its per-folder counts, so earlier picks
     * show as selected. The result comes back under REQUEST_CODE_GALLERY.
     */
    fun openGallery() {
        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra("medias", "images and videos")
        var previousSelected = imageSelection!!.getImages()

        // Reverses the list before sending it, so the gallery gets the selection newest first when
        // images were appended in order.
        previousSelected.reverse()
        intent.putParcelableArrayListExtra("previous selected items", previousSelected)
        intent.putExtra("previous selected items folder", imageSelection!!.getCounts())
        intent.putExtra("folder_type", 1)

        startActivityForResult(intent, REQUEST_CODE_GALLERY)
    }

    /**
     * Called after a successful capture, directly or after a delay. It appends the captured file
     * as an Image to the cached selection, updates the folder counts, refreshes the adapter, then
     * opens the edit screen on the new image.
     */
    fun onImageCaptured() {
        // Hides the spinner that the delayed API level Q path turned on.
        binding.loadingProgressBar?.visibility = View.GONE

        val tmpPath: String? = MediaFileUtils.getFileUriString(this, tempImageFile)
        val previewPath = MediaFileUtils.getParentFolderName(tempImageFile!!.path)

        val image = Image(
            tmpPath,
            tmpPath,
            previewPath,
            "png"
        )
        val imageList = imageSelection!!.getImages()
        // Appends rather than replaces, so a capture adds to any gallery picks already made.
        imageList.add(image)

        imageSelection!!.updateCount(this, image, true)
        imageSelection!!.images = imageList

        if(imageList.isNotEmpty()) {
            binding.uploadButton.isEnabled = true
            selectedImagesAdapter?.setImages(imageList)
        } else {
            binding.uploadButton.isEnabled = false
        }

        val editImagesScreenLaunchIntent = Intent()
        editImagesScreenLaunchIntent.action = "get.lokal.paschimmaharashtramatrimony.imageedit.ACTION_VIEW"
        editImagesScreenLaunchIntent.putExtra("previous selected items", imageList)
        // Points the editor at the image just added. With 3 images in the list, position 2 is
        // passed.
        editImagesScreenLaunchIntent.putExtra("edit_image_position", imageList.size - 1)
        startActivityForResult(editImagesScreenLaunchIntent, REQUEST_CODE_EDIT_IMAGES)

    }

    /**
     * Without camera permission it only shows the rationale, and onRequestPermissionsResult calls
     * back here once permission is granted. Otherwise it creates a temp file, exposes it through
     * FileProvider, and starts the camera writing into it.
     */
    fun launchCameraCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionRationale.requestCameraPermission(this, window.decorView)
        } else {
            val dispatchTakePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Ensure that there's a camera activity to handle the intent
            if (dispatchTakePictureIntent.resolveActivity(packageManager) != null) {
                try {
                    // On IOException tempImageFile is cleared, so a file from an earlier capture
                    // is not reused.
                    tempImageFile = MediaFileUtils.createProfileImageFile(this)
                } catch (ignored: IOException) {
                    tempImageFile = null
                }
                // Continue only if the File was successfully created
                if (tempImageFile != null) {
                    val photoURI = FileProvider.getUriForFile(this, MediaFileUtils.getFileProviderAuthority(this), tempImageFile!!)
                    // Saved so the edit screen result can reopen the camera with the same output
                    // URI.
                    cameraOutputUri = photoURI.toString()
                    dispatchTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(dispatchTakePictureIntent, REQUEST_CODE_IMAGE_CAPTURE)
                }
            }
        }
    }

    fun showUploadProgress() {
        setUploadLoading(true)
        binding.contentScrollView.visibility = View.GONE

        val currentSubmission = submission
        if (currentSubmission != null && currentSubmission.getProgress() != -1) {
            binding.uploadProgressBar.isIndeterminate = false
            binding.uploadProgressBar.progress = currentSubmission.getProgress()
        } else
            binding.uploadProgressBar.isIndeterminate = true
    }

    fun setUploadLoading(value: Boolean) {
        binding.uploadProgressBar.progress = 0
        binding.uploadProgressGroup.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Dispatches on the three request codes. A capture result becomes an Image, a gallery result
     * replaces the selection, and an edit result either replaces the selection or reopens the
     * camera. Each path that changes the selection also syncs the upload button and the adapter.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_IMAGE_CAPTURE -> {
                if (resultCode == RESULT_OK) {
                    if (tempImageFile != null) {
                        val photoURI = FileProvider.getUriForFile(this, MediaFileUtils.getFileProviderAuthority(this), tempImageFile!!)

                        // The camera writes into the file, so a file that does not exist here
                        // means nothing was captured, and the toast below is shown.
                        if (photoURI != null && tempImageFile!!.exists()) {
                            try {
                                if (tempImageFile!!.exists())
                                    // Asks the media scanner to index the new file. Any exception
                                    // is swallowed, so a failed scan does not stop the image from
                                    // being used.
                                    MediaFileUtils.scanMediaFile(this, tempImageFile!!.absolutePath)
                            } catch (ignored: Exception) {
                            }
                            // Only on API level 29 is onImageCaptured posted 1500 ms later on the
                            // main looper, with the loading spinner shown until it runs. Every
                            // other level handles the image at once.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                binding.loadingProgressBar.visibility = View.VISIBLE
                                if (uiHandler == null)
                                    uiHandler = Handler(Looper.getMainLooper())
                                uiHandler?.postDelayed(Runnable {
                                    onImageCaptured()
                                }, 1500)
                            } else {
                                onImageCaptured()
                            }

                            // Returns so the "unable to capture" toast below is reached only when
                            // the file or URI check fails.
                            return
                        }
                    }
                    ToastUtils.show(this, getString(R.string.unable_to_capture_image_error))
                }
                else {
                    // When the capture is cancelled or fails, the empty temp file is deleted by
                    // name from the profile images folder.
                    if (tempImageFile != null) {
                        MediaFileUtils.deleteFile(
                            this,
                            "PaschimMaharashtraMatrimony/Profile",
                            tempImageFile!!.name
                        )
                    }
                }
            }

            REQUEST_CODE_GALLERY -> { //Returning from gallery
                if (resultCode == RESULT_OK && data != null && data.hasExtra(
                        "selected items"
                    )
                ) {
                    val selectedImages: ArrayList<Image>? = data.getParcelableArrayListExtra("selected items")
                    // The folder counts come back as a serializable map, and both it and the
                    // images replace the cached selection even when null.
                    val folderCount = data.getSerializableExtra("previous selected items folder") as HashMap<String, Int>?

                    imageSelection!!.images = selectedImages
                    imageSelection!!.counts = folderCount

                    // A null or empty selection disables upload. Otherwise the adapter shows the
                    // new list.
                    if(selectedImages?.isNotEmpty() ?: false) {
                        binding.uploadButton.isEnabled = true
                        selectedImagesAdapter?.setImages(selectedImages)
                    }
                    else {
                        binding.uploadButton.isEnabled = false
                    }
                }
            }

            REQUEST_CODE_EDIT_IMAGES -> { //Returning from image edit screen
                if (resultCode == RESULT_OK && data != null) {
                    val editDone: Boolean = data.getBooleanExtra("is_edit_done", false)

                    // When editing is done, a non-empty edited list replaces the selection, and an
                    // empty or missing list leaves everything as it was.
                    if(editDone) {
                        val editedImages: ArrayList<Image>? = data.getParcelableArrayListExtra("selected items")

                        if(editedImages != null && editedImages.size > 0) {
                            imageSelection!!.images = editedImages
                            binding.uploadButton.isEnabled = true
                            selectedImagesAdapter?.setImages(editedImages)
                        }
                    }
                    else if (cameraOutputUri != null) {
                        try {
                            val uri: Uri = Uri.parse(cameraOutputUri)
                            val captureAgainIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            if (captureAgainIntent.resolveActivity(packageManager) != null) {
                                captureAgainIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                                startActivityForResult(captureAgainIntent, REQUEST_CODE_IMAGE_CAPTURE) //Opening native camera
                            }
                        } catch(ignored: Exception) {
                            cameraOutputUri = null
                            tempImageFile = null
                        }
                    }
                    else {
                        // Reached only when the editor returned without finishing and no camera
                        // URI is known.
                        binding.uploadButton.isEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Logs the back tap and clears the cached selection. It then goes home and finishes when the
     * screen came from an upload notification or an upload failed, and takes the normal back path
     * otherwise.
     */
    override fun onBackPressed() {
        val b: Bundle? = ActionUtils.selfProfileDetailBundle(this, profile, null)
        analytics!!.logTap(
            b,
            "tap_back"
        )

        // Clear the cached gallery selection
        if(imageSelection != null) {
            imageSelection!!.images = null
            imageSelection!!.counts = null
        }

        if (isFromUploadNotification || uploadFailed){
            NavigationHelper.openHome(this)
            finish()
        }
        else {
            super.onBackPressed()
        }
    }

    /**
     * Routes clicks by view id; ids not listed are ignored.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.matrimony_button_view_packages -> {
                NavigationHelper.navigateTo(this, "app://app.example/share/classifieds/matrimony_packages")
            }
            v.id == R.id.retry_button -> {
                checkConnectionAndAuth()
            }
            v.id == R.id.button1 -> {
                //closing button
                onBackPressed()
            }
            v.id == R.id.button2 -> {
                openImagePicker()
            }
            v.id == R.id.submit_button -> {
                val bundle: Bundle? = ActionUtils.selfProfileDetailBundle(this, profile, null)
                analytics!!.logTap(
                    bundle,
                    "tap_upload_doc"
                )
                // Disabled before the request, so a second tap cannot send it again. The receiver
                // or the result handlers enable it again.
                binding.uploadButton.isEnabled = false
                if(uploadInProgress) {
                    NavigationHelper.startUpload(this, submission)
                }
                else {
                    val uploader = attachmentUploader!!
                    val profileId = profile!!.id.toString()
                    val images = imageSelection!!.getImages()
                    val paths = ArrayList<String>()
                    for (image in images) {
                        // Strips every double quote from each URI, so a value wrapped in quotes is
                        // sent bare.
                        paths.add(image.imageUri.replace("\"", ""))
                    }
                    val callback = UploadCallback(this)
                    val context = uploader.context
                    // A null uploader context is logged to Crashlytics and leaves the token null,
                    // and the request is still sent.
                    val preferences: SharedPreferences?
                    if (context == null) {
                        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                        preferences = null
                    } else {
                        preferences = PreferenceManager.getDefaultSharedPreferences(context)
                    }
                    val token = preferences?.getString("lokal_token", null)
                    // The profile id goes as a text/plain request body. The paths go as an array,
                    // and UploadResponseCallback wraps UploadCallback to handle the response.
                    val body = profileId.toRequestBody("text/plain".toMediaTypeOrNull())
                    uploader.reasonsApi
                        .uploadDocuments(token, body, paths.toTypedArray())
                        .enqueue(UploadResponseCallback(callback))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Paired with the register in onResume, so upload broadcasts reach the receiver only while
        // the activity is in the foreground.
        broadcastManager!!.unregisterReceiver(uploadReceiver)
    }

    override fun onResume() {
        super.onResume()

        broadcastManager!!.registerReceiver(uploadReceiver, IntentFilter("get.lokal.localnews.LokalUploadService"))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.isEmpty()) {
            return
        }

        // For request code 7, granting camera permission restarts the capture, and denying it
        // shows a short snackbar kept clear of the navigation bar.
        if (requestCode == 7) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //Camera Permission granted
                launchCameraCapture()
            } else { //Camera Permission denied
                val rootLayout: View = window.decorView
                val snackbar = Snackbar.make(
                    rootLayout,
                    rootLayout.getResources().getText(R.string.snack_txt_perm_camera),
                    Snackbar.LENGTH_SHORT
                )
                SnackbarUtils.applyNavBarMargin(snackbar)
                snackbar.show()
            }
        }
    }

    /**
     * Reacts to upload service broadcasts. It reads the state int (default -1) and the required
     * submission extra, and acts only on a Submission whose id is -1111. Before branching it
     * stores the submission and marks the upload in progress, so the ending branches must reset
     * uploadInProgress.
     */
    inner class UploadStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status : Int = intent.getIntExtra("state", -1)
            val submissionAttachment: SubmissionAttachments = intent.getParcelableExtra<SubmissionAttachments>("submission_extra")!!

            if(submissionAttachment.id == -1111) {
                if (submissionAttachment is Submission) {
                    uploadInProgress = true
                    submission = submissionAttachment

                    when (status) {
                        // A current item other than -1 shows determinate or indeterminate progress
                        // with a count and current item message. A current item of -1 hides the
                        // overlay and progress and enables upload again.
                        3 -> {
                            if (submission!!.getCurrentItem() != -1) {
                                showUploadProgress()
                                binding.contentScrollView.visibility = View.GONE
                                binding.uploadProgressText.text = resources.getString(R.string.uploading_docs,
                                        submission!!.getCount(),
                                        submission!!.getCurrentItem())
                            } else {
                                progressOverlay?.let {
                                    it.root.visibility = View.GONE
                                }
                                setUploadLoading(false)
                                uploadInProgress = false
                                binding.uploadButton.isEnabled = true
                            }
                        }
                        // Shows a long failure toast, stops the loading views and brings back the
                        // content with upload enabled.
                        4 -> {
                            Toast.makeText(this@MatrimonyVerificationActivity, getString(R.string.upload_failed_msg), Toast.LENGTH_LONG).show()
                            setUploadLoading(false)
                            uploadInProgress = false
                            progressOverlay?.let {
                                it.root.visibility = View.GONE
                            }
                            binding.contentScrollView.visibility = View.VISIBLE
                            binding.uploadButton.isEnabled = true
                        }
                        // Sets uploadFailed so back navigation goes home. It also inflates the
                        // status stub at most once, redraws the status card and shows the overlay
                        // in place of the content.
                        6 -> {
                            uploadFailed = true
                            setUploadLoading(false)
                            uploadInProgress = false
                            binding.contentScrollView.visibility = View.GONE
                            if (binding.uploadStatusStub.parent != null)  {
                                binding.uploadStatusStub.inflate()
                            }
                            updateVerificationStatus()
                            progressOverlay?.let {
                                it.root.visibility = View.VISIBLE
                            }
                        }
                        // Shows the progress views with the queued message; showUploadProgress
                        // picks determinate or indeterminate from the submission.
                        7 -> {
                            showUploadProgress()
                            binding.uploadProgressText.text = resources.getString(R.string.queued_for_upload)
                        }
                    }
                }
            }
        }
    }

}
