/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The push and encryption settings given to the SDK at initialisation; the stand-in keeps them.
 */
package app.config

import kotlinx.serialization.Serializable

@Serializable
class FcmConfig(val isRegistrationEnabled: Boolean = true)

/** Notification small icon, large icon and colour resource ids. */
@Serializable
class MetaConfig(
    val smallIcon: Int,
    val largeIcon: Int,
    val notificationColor: Int,
    val isMultipleNotificationInDrawerEnabled: Boolean
)

class EncryptionSetting(val level: Int, val isEnabled: Boolean)
