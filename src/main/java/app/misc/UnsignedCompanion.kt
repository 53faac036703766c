/*
 * Declares an empty singleton object that has no members.
 */
package app.misc

object UnsignedCompanion
