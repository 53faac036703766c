package lokal.feature.matrimony.ui.activity.gallery

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import app.event.GalleryCache
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import lokal.feature.matrimony.Member
import lokal.feature.matrimony.Member.nextStarted
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import ui.bottomsheet.OptionsBottomSheet

/**
 * A photo picked from the gallery by the profile tab's "Upload photos", turned and cropped in the
 * editor, as the backend stand-in stores it; then a second, untouched photo for the next slot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1400dp")
class ImageEditTest {
    private val app = Member.app
    private val server = BackendServer.start()

    /** The device's media store, which Robolectric lacks: each image a file, all in one bucket. */
    class MediaStoreProvider : ContentProvider() {
        // The app's gallery loads read it on their own threads while photos are added.
        val files: MutableList<File> = java.util.concurrent.CopyOnWriteArrayList()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val columns = projection!!.map { it.removePrefix("DISTINCT ") }.toTypedArray()
            val cursor = MatrixCursor(columns)
            val id = uri.lastPathSegment!!.toLongOrNull()
            if ("thumbnails" !in uri.path!!) files.forEachIndexed { i, file ->
                val row = mapOf("_id" to i + 1, "_display_name" to file.name, "_data" to file.path, "media_type" to 1,
                    "mime_type" to "image/jpeg", "bucket_display_name" to "Camera")
                if (id == null || id == i + 1L) cursor.addRow(columns.map { row[it] })
            }
            return cursor
        }
        /** A new image's file, read and written through its uri (Robolectric's file descriptors need a JVM flag the build lacks). */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File(context!!.filesDir, "media${files.size + 1}").also { files += it }
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size.toLong()).also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
                shadowOf(context!!.contentResolver).registerInputStreamSupplier(it) { FileInputStream(file) }
            }
        }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    /** Taps the view that shows the text, or the nearest clickable view around it. */
    private fun View.tap(text: String): Boolean {
        if (this is TextView && this.text.toString() == text) {
            var v: View = this
            while (!v.isClickable) v = v.parent as View
            return v.performClick()
        }
        return this is ViewGroup && (0 until childCount).any { getChildAt(it).tap(text) }
    }

    @Test
    fun aPhotoTurnedInTheEditorReachesTheStandInTurned() {
        val media = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val photo = photo(720, 960)
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val before = server.photos.keys.toSet()
        AppDriver.signIn(app, server.returningMember("9400002801"))
        val home = AppDriver.launch(app)
        AppDriver.tap(home, "Profile")
        AppDriver.tap(home, "Upload photos")
        val photos = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java,
            nextStarted(MatrimonyProfilePhotoSelectionActivity::class.java.name)).setup().get()
        photos.binding.emptyStateContainer.root.performClick()
        pickFromGallery(photos) { edit ->
            val crop = edit.binding.cropImageView
            // Cropped untouched, the photo stays as it is: no copy is saved.
            edit.binding.btnCrop.performClick()
            // The crop's sizes are set before its outcome is posted, and the flag is cleared after.
            waitFor("the crop") { crop.croppedWidth > 0 && !crop.isProcessing.get() }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, media.files.size)
            waitFor("the controls") { edit.binding.btnRotateRight.isEnabled }

            edit.binding.btnRotateRight.performClick()
            waitFor("the turn") { crop.angle == 90f && !crop.isAnimating && edit.binding.btnCrop.isEnabled }
            edit.binding.btnCrop.performClick()
            waitFor("the turned copy") { edit.selectedImages!![0].imageUri != photo.toString() }
        }
        assertEquals(listOf(960, 720), uploadedAfter(before).let { listOf(it.width, it.height) })

        // The turned copy's gallery load has ended: the second slot's gallery starts its own and lists the folders.
        waitFor("the turned copy's gallery load") { GalleryCache.instance.state == GalleryCache.LoadState.FINISHED }
        photo(600, 800)
        val first = server.photos.keys.toSet()
        waitFor("the second slot") { photos.binding.list.tap("2") }
        pickFromGallery(photos) {}
        assertEquals(listOf(600, 800), uploadedAfter(first).let { listOf(it.width, it.height) })
    }

    /** A new image of the given size in the media store. */
    private fun photo(width: Int, height: Int) = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!.also {
        app.contentResolver.openOutputStream(it)!!.use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** From the source sheet's "Upload from gallery", the Camera folder's newest photo into the editor, [edit] there, then Done. */
    private fun pickFromGallery(photos: MatrimonyProfilePhotoSelectionActivity, edit: (ImageEditActivity) -> Unit) {
        waitFor("the photo source sheet") {
            (photos.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.TAG) as OptionsBottomSheet?)?.view?.tap("Upload from gallery") == true
        }
        val pick = nextStarted(GalleryActivity::class.java.name)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, pick).setup().get()
        waitFor("the camera folder") { gallery.binding.recyclerView.tap("Camera") }
        // The folder lists its newest photo first.
        waitFor("the photo") { gallery.binding.recyclerView.findViewById<View>(R.id.item_image)?.performClick() == true }
        val editIntent = nextStarted(ImageEditActivity::class.java.name)
        // A copy: starting the activity names its class in the intent, and the gallery awaits the result of its own.
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, Intent(editIntent)).setup().get()
        waitFor("the photo in the editor") { editor.binding.cropImageView.drawable != null }
        edit(editor)
        editor.binding.btnDone.performClick()
        // Each result goes back to the screen that asked for it, as the system hands it.
        shadowOf(gallery).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).resultIntent)
    }

    /** The newest photo the stand-in holds that is not among [before]. */
    private fun uploadedAfter(before: Set<Int>): Bitmap {
        lateinit var stored: Bitmap
        waitFor("the upload") {
            server.photos.values.lastOrNull { it.id !in before }?.let { stored = BitmapFactory.decodeByteArray(it.bytes, 0, it.bytes.size) } != null
        }
        return stored
    }
}
