/*
 * Adds nothing to AnalyticsTracker.AnalyticsProvider and only gives the same getTracker entry
 * point another name.
 */
package app.analytics;

public interface DefaultAnalyticsProvider extends AnalyticsTracker.AnalyticsProvider {
}
