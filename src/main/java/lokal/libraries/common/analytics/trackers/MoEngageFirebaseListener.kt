package lokal.libraries.common.analytics.trackers

/**
 * The app's entry in the SDK's Firebase listener list, added once the Firebase helper exists.
 */
class MoEngageFirebaseListener
