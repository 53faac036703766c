package lokal.feature.matrimony.services

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.helpers2.UploadNotificationHelper
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executors
import lokal.libraries.common.api.datamodels.submission.Attachment
import lokal.libraries.common.api.datamodels.submission.Submission
import lokal.feature.matrimony.R
import lokal.libraries.common.utils.FilePathUtils
import lokal.libraries.common.utils.NotificationUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads the attachments of a submission one by one to the signed URLs the server gave for them,
 * and tells the screens how it goes on the local broadcast ACTION: "state" is 7 (queued), 3 (the
 * item "currentItem" of "count" is being sent), 4 (failed) or 6 (all sent), and
 * "submission_extra" carries the submission. The action "set" (the notification's cancel) stops
 * the submission it carries before its next item. Each step also updates the submission's
 * notification, whose tap reopens the verification screen.
 */
class LokalUploadService : Service() {

    private val executor = Executors.newSingleThreadExecutor()
    private val cancelled: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    private val client = OkHttpClient()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val submission = intent?.getParcelableExtra<Submission>("submission_extra")
        if (submission == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        if (intent.action == "set") {
            cancelled.add(submission.getId())
            executor.execute { stopSelf(startId) }
            return START_NOT_STICKY
        }
        cancelled.remove(submission.getId())
        broadcast(7, submission)
        executor.execute {
            upload(submission)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    /** Sends every attachment not yet uploaded; the first failure or a cancel ends the run as failed. */
    fun upload(submission: Submission) {
        val attachments = submission.getAttachments()
        for (i in attachments.indices) {
            val attachment = attachments[i]
            if (attachment != null && attachment.isUploaded) continue
            if (cancelled.contains(submission.getId())) {
                broadcast(4, submission)
                return
            }
            submission.setCurrentItem(i + 1)
            submission.setProgress(i * 100 / attachments.size)
            broadcast(3, submission)
            notify(submission, i + 1, attachments.size - i)
            if (attachment == null || !send(attachment)) {
                submission.setAttachmentRetries(submission.getAttachmentRetries() + 1)
                broadcast(4, submission)
                return
            }
            submission.updateAttachment(i)
        }
        submission.setCurrentItem(-1)
        submission.setProgress(100)
        // A finished upload needs no notification; a failed one keeps it, and its tap retries.
        NotificationManagerCompat.from(this).cancel(packageName, submission.getId())
        broadcast(6, submission)
    }

    /** Posts the attachment's local file with the signed URL's form fields; true when the server took it. */
    fun send(attachment: Attachment): Boolean {
        val details = attachment.signedUrlDetails ?: return false
        val url = details.url ?: return false
        val path = attachment.contentUri ?: return false
        val file = File(if (path.startsWith("/")) path else FilePathUtils.getFilePath(this, Uri.parse(path)) ?: return false)
        if (!file.exists()) return false
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        details.fields?.forEach { (key, value) -> body.addFormDataPart(key, value) }
        body.addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        return try {
            client.newCall(Request.Builder().url(url).post(body.build()).build()).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    private fun notify(submission: Submission, item: Int, left: Int) {
        val channel = getString(R.string.verif_upload_channel)
        NotificationUtils.createChannel(this, channel)
        val builder = NotificationCompat.Builder(this, packageName + "_" + channel)
            .setSmallIcon(R.drawable.verif_upload_icon)
            .setContentTitle(getString(R.string.verif_title))
        UploadNotificationHelper(this).showUploadNotification(this, submission, builder, item, left)
    }

    private fun broadcast(state: Int, submission: Submission) {
        val intent = Intent(ACTION).putExtra("state", state).putExtra("submission_extra", submission)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        const val ACTION = "get.lokal.localnews.LokalUploadService"
    }
}
