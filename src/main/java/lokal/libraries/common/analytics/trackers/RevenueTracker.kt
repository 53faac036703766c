package lokal.libraries.common.analytics.trackers

import android.content.Context

/**
 * The revenue tracker of the analytics client; it reports nothing on the start path.
 */
class RevenueTracker(val context: Context)
