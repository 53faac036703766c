/*
 * Another shared lambda with an empty body returning Unit, for callbacks that must do nothing.
 */
package app.error

val EmptyCallback = { }
