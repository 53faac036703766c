/*
 * Lazily supplies the log text for a missing rich notification handler.
 */
package garbeto

val ModuleNotFoundMessage: () -> String = { "PushBase_8.2.0_GarbeToManager loadHandler() : GarbeTo module not found." }
