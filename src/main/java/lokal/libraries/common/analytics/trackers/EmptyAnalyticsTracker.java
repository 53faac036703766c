/*
 * A TrackerPlugin implementation that declares no members of its own.
 */
package lokal.libraries.common.analytics.trackers;

import plugins.TrackerPlugin;

public final class EmptyAnalyticsTracker implements TrackerPlugin {
}
