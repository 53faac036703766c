/*
 * Reads the notification permission dialog JSON and saves its image URL, headline and
 * call-to-action text as separate string preferences under the same key names. All three fields
 * are read first, so a missing one throws before any preference is written.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Persists notification_permission_dialog_config fields individually into PreferenceUtils. */
class NotificationPermissionDialogSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString("notification_permission_dialog_config")
        )
        val imageUrl = json.getString(JobManager.Companion.PERMISSION_DIALOG_IMAGE_URL)
        val headline = json.getString(JobManager.Companion.PERMISSION_DIALOG_HEADLINE)
        val cta = json.getString(JobManager.Companion.PERMISSION_DIALOG_CTA)
        val ctx = manager.context
        PreferenceUtils.putString(ctx, JobManager.Companion.PERMISSION_DIALOG_IMAGE_URL, imageUrl)
        PreferenceUtils.putString(ctx, JobManager.Companion.PERMISSION_DIALOG_HEADLINE, headline)
        PreferenceUtils.putString(ctx, JobManager.Companion.PERMISSION_DIALOG_CTA, cta)
    }
}
