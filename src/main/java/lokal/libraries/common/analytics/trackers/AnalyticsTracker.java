/*
 * The Tracker contract plus a flush call that every implementation must provide.
 */
package lokal.libraries.common.analytics.trackers;

import tracking.Tracker;

public interface AnalyticsTracker extends Tracker {
    void flush();
}
