/*
 * Marks parameter sets for screen events, declaring nothing beyond EventParams.
 */
package app.analytics.tracking;

public interface ScreenEventParams extends EventParams {}
