/*
 * A shared no-argument lambda that does nothing, for places where a callback is required.
 */
package app.error

val EmptyAction = {}
