/*
 * Copies the show_payment_cancel_video_variant Remote Config boolean into a preference with the
 * same key. The value is read directly rather than parsed out of a JSON string.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils

/** Copies show_payment_cancel_video_variant boolean into PreferenceUtils. */
class PaymentCancelVideoSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val value = manager.remoteConfig.getBoolean(JobManager.Companion.SHOW_PAYMENT_CANCEL_VIDEO_VARIANT)
        PreferenceUtils.putBoolean(manager.context, JobManager.Companion.SHOW_PAYMENT_CANCEL_VIDEO_VARIANT, value)
    }
}
