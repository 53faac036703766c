/*
 * Empty marker interface: it declares no methods and no constants for implementers.
 */
package app.matrimony.ui;

public interface InjectableMarker {}
