package app.analytics.tracking;

/**
 * Common type of the callbacks that the photo editor hands to its crop tasks (load, crop, save);
 * the tasks cast it back to the editor, so it declares no members.
 */
public interface EventParams {}
