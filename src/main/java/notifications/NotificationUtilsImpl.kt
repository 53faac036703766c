package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the user lets the app post notifications, for the notification analytics bundle.
 */
class NotificationUtilsImpl(context: Context) {
    @JvmField
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    object SubscriptionChecker {
        /** True when notifications are enabled for the app. */
        @JvmStatic
        fun isEnabled(manager: NotificationManagerCompat): Boolean = manager.areNotificationsEnabled()
    }
}
