package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import contact.ContactUtils
import lokal.feature.matrimony.services.LokalUploadService
import lokal.libraries.common.api.datamodels.submission.Submission
import lokal.libraries.common.models.gallery.Image

/**
 * Opens screens and links by intent.
 */
object NavigationHelper {

    /** Whether some activity on the device can handle the intent. */
    @JvmStatic
    fun canResolve(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null

    /** Starts the screen that handles the given intent action. */
    @JvmStatic
    fun startActionActivity(context: Context, action: String) = context.startActivity(Intent(action))

    /** Home, through the post-login routing that loads the own profile first. */
    @JvmStatic
    fun openHome(activity: Activity) = ProfileNavigator.navigate(activity)

    /** Contact us: the dialer with the support number filled in. */
    @JvmStatic
    fun openContactUs(context: Context, number: String) = ContactUtils.callNumber(context, number)

    /** Help: a WhatsApp chat with the payment help number. */
    @JvmStatic
    fun openHelp(context: Context, number: String) = ContactUtils.openWhatsAppChat(context, number)

    /** Opens a link inside the app when one of its screens handles it, else wherever the device can. */
    @JvmStatic
    fun navigateTo(activity: Activity, url: String) {
        val inApp = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName)
        if (canResolve(activity, inApp)) activity.startActivity(inApp) else openWebPage(activity, url)
    }

    /** Full-screen, swipeable view of the images, opened at index. */
    @JvmStatic
    fun openFullScreenImages(activity: Activity, images: List<Image>, index: Int) {
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.ZoomActivity.action.VIEW")
            .setPackage(activity.packageName)
            .putParcelableArrayListExtra("items_extra", ArrayList(images))
            .putExtra("item_position_extra", index)
        activity.startActivity(intent)
    }

    /** Hands a submission to the upload service, which sends its attachments and broadcasts how it goes. */
    @JvmStatic
    fun startUpload(context: Context, submission: Submission?) {
        context.startService(Intent(context, LokalUploadService::class.java).putExtra("submission_extra", submission))
    }

    /** The system speech recognizer, asked for free-form text. */
    @JvmStatic
    fun createVoiceInputIntent(context: Context): Intent =
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)

    /** Opens a web page in the device's browser, if it has one. */
    @JvmStatic
    fun openWebPage(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (canResolve(activity, intent)) activity.startActivity(intent)
    }
}
