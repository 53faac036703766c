package lokal.libraries.common.analytics.trackers

/**
 * Registered with the SDK under the app's MoEngage app id before the SDK is built, so that the
 * SDK builds its instance for that id.
 */
class MoEngageInstanceCreator
