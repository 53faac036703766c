/*
 * Lets the user rotate and crop photos handed over by the gallery, then returns the selection to
 * the caller in a result intent. onCreate reads the "previous selected items" list and loads the
 * first image into the CropImageView through that view's executor. Rotate and crop taps act on
 * that view and log analytics, and lockControls briefly disables the buttons after each action.
 * The done path (submitEdits) and the back path (onBackPressed) both finish with RESULT_OK and
 * differ only in the is_edit_done flag. createOutputUri and updateCropCount work with the shared
 * GalleryCache and MediaStore to place and count cropped files.
 */
package lokal.feature.matrimony.ui.activity.gallery

import showcase.ShowcaseEventListener as Chain
import showcase.ShowcaseView as UriPathResolver
import showcase.PopupBuilder as ContainerState

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import app.analytics.AnalyticsTracker

import app.gallery.ImageEditBaseActivity

import databinding.ImageEditBinding

import app.analytics.params.AnalyticsEventBuilder

import app.event.GalleryCache
import app.event.GalleryLoadTask

import app.permissions.ImageListHolder

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

import app.analytics.tracking.ViewEventParams as CropHandleCallback
import app.analytics.tracking.ClickEventParams as CropLoadCallback
import app.analytics.tracking.ScreenEventParams as CropResultCallback
import screenshot.ScreenshotListener as ScreenshotConsentListener

import lokal.feature.matrimony.R
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.utils.image_crop.CropImageView
import lokal.libraries.common.utils.image_crop.BitmapLoadTask
import lokal.libraries.common.utils.image_crop.CropImageTask
import lokal.libraries.common.utils.PreferenceUtils as PrefsHelper
import lokal.libraries.common.utils.MediaFileUtils
import lokal.libraries.common.utils.TooltipUtils

/**
 * Acts as the click listener for its own buttons and as the callback object passed to the
 * bitmap-load and crop tasks.
 */
class ImageEditActivity :
    ImageEditBaseActivity(),
    View.OnClickListener,
    ScreenshotConsentListener,
    CropHandleCallback,
    CropResultCallback,
    CropLoadCallback {
    /**
     * Received from the gallery in onCreate and put back unchanged into the result intent on both
     * the done and the back path.
     */
    @JvmField
    var selectedImages: ArrayList<Image>? = null

    /**
     * Source image for cropping; createOutputUri also returns it as the fallback output location.
     */
    @JvmField
    var imageUri: Uri? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var mediaHelper: GalleryCache

    @Inject
    lateinit var loader: ImageListHolder
    lateinit var binding: ImageEditBinding
    val compressFormat = Bitmap.CompressFormat.JPEG
    /**
     * Stays -1 until an image is loaded and is 0 afterwards; analytics reports it one-based, so 0
     * becomes "1".
     */
    @JvmField
    var currentPosition = -1
    /**
     * Sent as edited_image_count in the tap_done event.
     */
    @JvmField
    var editedImageCount = 0
    /**
     * Decides what the confirm button does: true starts a crop and false submits the edits.
     */
    @JvmField
    var cropRequested = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any of the listener wiring
        // below.
        binding = ImageEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics.defaultScreenName = "profile_creation_photo_upload"
        binding.btnDone.setOnClickListener(this)
        binding.btnRotateLeft.setOnClickListener(this)
        binding.btnRotateRight.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.btnCrop.setOnClickListener(this)
        binding.cropImageView.setCropHandleCallback(this)
        binding.ivBackBlue.setOnClickListener(this)
        // Storage permission is requested without showing UI, and the result callback does
        // nothing.
        loader.requestStoragePermissions(false, false) { }
        // The gallery hands over its selection; the first photo is opened for editing.
        selectedImages = intent.getParcelableArrayListExtra("previous selected items")
        // A null or empty list, or a first image with no URI, leaves nothing loaded and
        // currentPosition at -1.
        selectedImages?.firstOrNull()?.imageUri?.let { first ->
            currentPosition = DEFAULT_INDEX
            imageUri = if (first.startsWith("/")) Uri.fromFile(File(first)) else Uri.parse(first)
            // Decoding runs on the crop view's own executor instead of the main thread, and this
            // activity receives the load callbacks.
            binding.cropImageView.executor.submit(BitmapLoadTask(binding.cropImageView, imageUri, this))
        }
    }

    override fun onScreenshotAccepted(folder: String) {
        // Accepting and declining share the "screenshot_capture_user" event name and differ only
        // in the storage permission value, "yes" or "no".
        analytics.logEvent(
            AnalyticsEventBuilder().apply { setStoragePermission("yes") }.bundle,
            "screenshot_capture_user",
        )
    }

    override fun onScreenshotDeclined() {
        analytics.logEvent(
            AnalyticsEventBuilder().apply { setStoragePermission("no") }.bundle,
            "screenshot_capture_user",
        )
    }

    // Before Android Q a timestamped .png path next to the source is registered in MediaStore.
    fun createOutputUri(filePath: String?): Uri? {
        try {
            // With no source path there is nothing to name the output after, so the source URI
            // itself is returned.
            if (TextUtils.isEmpty(filePath)) return imageUri
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // When createCropDir returns true, a GalleryLoadTask over the shared GalleryCache
                // runs on a plain background thread, and a media entry with a millisecond-stamped
                // name is then inserted.
                if (MediaFileUtils.createCropDir(this)) {
                    Thread(GalleryLoadTask(mediaHelper, this)).start()
                }
                MediaFileUtils.insertMediaUri(
                    this,
                    "cropimage${System.currentTimeMillis()}",
                    "PaschimMaharashtraMatrimony/Crop_Image",
                    false,
                )
            } else {
                // The regex splits only at the last dot, which strips the extension:
                // "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/a", and a path with no dot is kept
                // whole.
                var saveFilePath = filePath!!.split("\\.(?=[^\\.]+$)".toRegex()).toTypedArray()[0]
                // The stripped value is empty when the path starts with its only dot, for example
                // ".jpg"; a shorter prefix ending before the last slash is then used.
                if (TextUtils.isEmpty(saveFilePath)) {
                    saveFilePath = filePath.substring(0, filePath.lastIndexOf("/") - 1)
                    if (TextUtils.isEmpty(saveFilePath)) return imageUri
                }
                // The stamp has minute resolution, so two crops of the same source within one
                // minute get the same name, for example "/sdcard/DCIM/a" becomes
                // "/sdcard/DCIM/a_<yyyyMMddHHmm>.png".
                saveFilePath +=
                    "_" + SimpleDateFormat("yyyyMMddHHmm").format(Date()) + ".png"
                // The part after the last slash becomes both the title and the display name of the
                // media row.
                val saveDstImageName =
                    saveFilePath.substring(saveFilePath.lastIndexOf("/") + 1)
                val saveFile = File(saveFilePath)
                val values = ContentValues()
                if (!TextUtils.isEmpty(saveDstImageName)) {
                    values.put(
                        MediaStore.MediaColumns.TITLE,
                        saveDstImageName,
                    )
                    values.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        saveDstImageName,
                    )
                }
                val cropBitmapMimeType = "image/png"
                values.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    cropBitmapMimeType,
                )
                values.put(MediaStore.MediaColumns.DATA, saveFilePath)
                // MediaStore date columns take seconds since the epoch, so the milliseconds are
                // divided by 1000.
                val currentTimeMillis = System.currentTimeMillis() / 1000
                values.put(MediaStore.MediaColumns.DATE_ADDED, currentTimeMillis)
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTimeMillis)
                // SIZE is set only if a file already exists at that path; a new output has no
                // length yet.
                if (saveFile.exists()) {
                    values.put(
                        MediaStore.MediaColumns.SIZE,
                        saveFile.length(),
                    )
                }
                // The row returned by insert is not kept; callers get a file URI for the path
                // instead.
                contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values,
                )
                Uri.fromFile(saveFile)
            }
        } catch (e: Exception) {
            e.toString()
            return imageUri
        }
    }

    /**
     * Disables rotate and crop for 800 ms so that rapid taps cannot queue several operations on
     * the crop view; the re-enable is posted to the main looper.
     */
    fun lockControls() {
        binding.btnRotateRight.isEnabled = false
        binding.btnRotateLeft.isEnabled = false
        binding.btnCrop.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            binding.btnRotateRight.isEnabled = true
            binding.btnRotateLeft.isEnabled = true
            binding.btnCrop.isEnabled = true
        }, 800L)
    }

    /**
     * True shows a tooltip on the crop button and switches its icon to the red tick, while false
     * restores the plain crop icon without a tooltip.
     */
    fun updateCropIcon(hasCroppedImage: Boolean) {
        if (hasCroppedImage) {
            val cropImageTooltipText = resources.getString(R.string.msg_finish_crop_edit)
            TooltipUtils.showTooltip(
                this,
                binding.container,
                R.id.btnCrop,
                cropImageTooltipText,
                false,
                ContainerState.Alignment.CENTER,
                null,
                true,
                false,
            )
            binding.btnCrop.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_red_tick_crop_ftue,
                0,
                0,
            )
        } else {
            binding.btnCrop.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_crop_option_wt,
                0,
                0,
            )
        }
    }

    fun showCropHandleFtue(offsetX: Int, offsetY: Int) {
        // Shown at most once per install through a preference flag, and skipped while either
        // handle offset is still 0.
        if (!PrefsHelper.getBoolean(
                this,
                "is_crop_handle_ftue_shown",
                false,
            ) &&
            offsetX != 0 &&
            offsetY != 0
        ) {
            val handleSize = 100
            val layoutParams = RelativeLayout.LayoutParams(handleSize, handleSize)
            // Places the 100×100 anchor view up and to the left of the handle so the tooltip
            // points at it, for example offsets (300, 400) give margins (280, 350).
            layoutParams.leftMargin = offsetX - 20
            layoutParams.topMargin = offsetY - 50
            binding.vCropHandle.layoutParams = layoutParams
            val tooltipText = resources.getString(R.string.msg_crop_handle_tooltip)
            TooltipUtils.showTooltip(
                this,
                binding.container,
                R.id.vCropHandle,
                tooltipText,
                false,
                ContainerState.Alignment.END,
                object : Chain {
                    override fun onShowcaseStarted(showcaseView: UriPathResolver) {
                        // The flag is stored when the showcase starts, so a tooltip that is
                        // dismissed early is still never shown again.
                        PrefsHelper.putBoolean(
                            this@ImageEditActivity,
                            "is_crop_handle_ftue_shown",
                            true,
                        )
                    }

                    override fun onShowcaseEnded(showcaseView: UriPathResolver) {
                    }
                },
                true,
                false,
            )
        }
    }

    fun startCrop() {
        // Without a source image nothing happens, and the controls are not locked.
        val src = imageUri ?: return
        try {
            val cropView = binding.cropImageView
            // Both output dimensions are reset to 0 before each crop task is built.
            cropView.outputWidth = 0
            cropView.outputHeight = 0
            val task = CropImageTask(cropView, src, this)
            cropView.executor.submit(task)
        } catch (_: Exception) {
        }
        // Controls are locked even when submitting the task throws, because that exception is
        // swallowed.
        lockControls()
    }

    fun submitEdits() {
        val countParams = AnalyticsEventBuilder().bundle
        // A null selection is reported as an image_count of "0".
        countParams.putString("image_count", (selectedImages?.size ?: 0).toString())
        countParams.putString("edited_image_count", editedImageCount.toString())
        analytics.logEvent(
            AnalyticsEventBuilder().apply {
                merge(countParams)
                setScreenName("image_edit_screen")
            }.bundle,
            "tap_done",
        )
        val intent = Intent()
        intent.putParcelableArrayListExtra(
            "selected items",
            selectedImages,
        )
        intent.putExtra("is_edit_done", true)
        // The caller tells a finished edit from a back press by is_edit_done, because both paths
        // return RESULT_OK.
        setResult(RESULT_OK, intent)
        finish()
    }

    // Moves one image from its folder count over to the "Crop_Image" count.
    fun updateCropCount(currentPath: String?) {
        // With counts {"DCIM": 3} and path "DCIM" the result is {"DCIM": 2, "Crop_Image": 1}, a
        // count of 1 removes the folder key, and a null map leaves the cache untouched.
        val imageCount = mediaHelper.getCounts()
        if (imageCount != null) {
            if (imageCount.containsKey(currentPath)) {
                val currentCount = imageCount[currentPath]
                if (currentCount != null && currentCount > 1) {
                    imageCount[currentPath] = currentCount - 1
                } else {
                    imageCount.remove(currentPath)
                }
            }
            // A path that is not in the map changes only the Crop_Image entry, which starts at 1
            // when missing or null.
            if (imageCount.containsKey("Crop_Image")) {
                var currentCropCount = imageCount["Crop_Image"]
                if (currentCropCount != null) {
                    currentCropCount += 1
                } else {
                    currentCropCount = 1
                }
                imageCount["Crop_Image"] = currentCropCount
            } else {
                imageCount["Crop_Image"] = 1
            }
            // Writes the map back to the shared GalleryCache.
            mediaHelper.counts = imageCount
        }
    }

    fun showLoader(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Returns the selection with is_edit_done set to false, so the caller keeps the images but
     * treats them as not edited.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("selected items", selectedImages)
        intent.putExtra("is_edit_done", false)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClick(view: View?) {
        // Any view id not listed below is ignored.
        when (view!!.id) {
            R.id.btnRotateLeft -> {
                binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
                analytics.logEvent(
                    AnalyticsEventBuilder().apply { setPosition((currentPosition + 1).toString()) }.bundle.apply {
                        putString("direction", "left")
                    },
                    "tap_rotate",
                )
                lockControls()
            }

            R.id.btnRotateRight -> {
                analytics.logEvent(
                    AnalyticsEventBuilder().apply { setPosition((currentPosition + 1).toString()) }.bundle.apply {
                        putString("direction", "right")
                    },
                    "tap_rotate",
                )
                binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
                lockControls()
            }

            R.id.btnCrop -> startCrop()

            R.id.confirmButton -> when (cropRequested) {
                true -> startCrop()
                false -> submitEdits()
            }

            // Both back icons log tap_back and then take the same path as the system back button.
            R.id.ivBack, R.id.ivBackBlue -> {
                analytics.logEvent(
                    AnalyticsEventBuilder().apply { setScreenName("image_edit_screen") }.bundle,
                    "tap_back",
                )
                onBackPressed()
            }
        }
    }
}
