/*
 * Told when a locally built notification is ready, with its analytics info, and when no screen can
 * open a push payload's intent, with that payload.
 */
package notification;

import android.os.Bundle;

import app.push3.NotificationPayload;

public interface NotificationBuildListener {
    void onNotificationBuilt(Bundle eventParams, Boolean isValidPushId, Boolean isImagePayload);

    void onPayloadReceived(NotificationPayload payload);
}
