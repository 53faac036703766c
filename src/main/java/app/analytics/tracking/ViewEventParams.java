/*
 * Marks parameter sets for view events, declaring nothing beyond EventParams.
 */
package app.analytics.tracking;

public interface ViewEventParams extends EventParams {}
