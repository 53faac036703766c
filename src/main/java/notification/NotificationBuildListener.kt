/*
 * Told when a locally built notification is ready, with its analytics info, and when a push
 * payload has been read.
 */
package notification

import android.os.Bundle
import app.push3.NotificationPayload

interface NotificationBuildListener {
    fun onNotificationBuilt(eventParams: Bundle, isValidPushId: Boolean?, isImagePayload: Boolean?)

    fun onPayloadReceived(payload: NotificationPayload)
}
