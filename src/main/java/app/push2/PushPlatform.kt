package app.push2

/**
 * Enum class for the provider of the push
 * [FCM] for Firebase Cloud Messaging
 * [PUSH_KIT] for Huawei Push Kit on Huawei devices
 */
enum class PushPlatform {
    /**
     * The serialized or stored name of each constant is tied to its spelling here.
     */
    FCM, PUSH_KIT
}
