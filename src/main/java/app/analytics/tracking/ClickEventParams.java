/*
 * Marks parameter sets for click events, declaring nothing beyond EventParams.
 */
package app.analytics.tracking;

public interface ClickEventParams extends EventParams {}
