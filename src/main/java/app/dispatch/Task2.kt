/*
 * Runnable base carrying a mutable submission time and blocking flag.
 */
package app.dispatch

abstract class Task2(var submissionTime: Long = 0, var blocking: Boolean = false) : Runnable
