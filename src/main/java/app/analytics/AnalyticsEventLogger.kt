package app.analytics

import android.os.Bundle

/**
 * Static entry points for logging an analytics event with its category and screen; each goes
 * through AnalyticsTracker.trackEvent. A non-empty label is added to the parameters.
 */
object AnalyticsEventLogger {

    private fun withLabel(bundle: Bundle?, label: String?): Bundle? {
        if (label.isNullOrEmpty()) return bundle
        return Bundle(bundle ?: Bundle()).apply { putString("event_label", label) }
    }

    @JvmStatic
    fun logEvent(eventName: String, category: String?, screenName: String?, label: String?, bundle: Bundle?) =
        AnalyticsTracker.trackEvent(eventName, category, withLabel(bundle, label), screenName)

    /** The unlocks screen's taps name [logEvent] so. */
    @JvmStatic
    fun logAction(eventName: String, category: String?, screenName: String?, label: String?, bundle: Bundle?) =
        logEvent(eventName, category, screenName, label, bundle)

    @JvmStatic
    fun logEvent(eventName: String, screenName: String?, bundle: Bundle?, label: String? = null) =
        AnalyticsTracker.trackEvent(eventName, null, withLabel(bundle, label), screenName)

    @JvmStatic
    fun logViewEvent(eventName: String, screenName: String?, bundle: Bundle?, label: String?) =
        AnalyticsTracker.trackEvent(eventName, "view", withLabel(bundle, label), screenName)

    /** A tap, with the "tap" category that AnalyticsTracker.logTap gives it. */
    @JvmStatic
    fun logTapEvent(eventName: String, screenName: String?, bundle: Bundle?) =
        AnalyticsTracker.trackEvent(eventName, "tap", bundle, screenName)

    /** A screen view, as [logViewEvent] logs it. */
    @JvmStatic
    fun logScreenView(eventName: String, screenName: String?, bundle: Bundle?, label: String?) =
        logViewEvent(eventName, screenName, bundle, label)

    /** Adds an order's amount (in the smallest currency unit) to an event's parameters. */
    @JvmStatic
    fun putAmount(amount: Int, bundle: Bundle) = bundle.putInt("amount", amount)

    /** A completed purchase: a "purchase" conversion event carrying the order's amount as its value. */
    @JvmStatic
    fun logPurchase(amount: Int, bundle: Bundle?) =
        AnalyticsTracker.trackEvent("purchase", "conversion", Bundle(bundle ?: Bundle()).apply { putInt("value", amount) }, null)
}
