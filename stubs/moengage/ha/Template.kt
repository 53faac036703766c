/*
 * STAND-IN for the MoEngage SDK's rich notification module, which is not served here.
 * b_2: what a template is built on (the payload, the notification's builder, its drawer id);
 * c_2: the outcome, whether a template was built and which.
 */
package ha

import androidx.core.app.NotificationCompat
import app.push2.Payload

class b_2(val payload: Payload, val notificationBuilder: NotificationCompat.Builder, val notificationId: Int)

class c_2(val isTemplateBuilt: Boolean, val templateName: String)
