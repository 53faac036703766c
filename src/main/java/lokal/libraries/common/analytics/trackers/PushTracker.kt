package lokal.libraries.common.analytics.trackers

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user receives the app's notifications.
 */
class PushTracker(val context: Context) {
    fun notificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
