/*
 * STAND-IN for the MoEngage SDK, which is not served here: the base type of an optional module's
 * handler, loaded by the SDK when the module is present.
 */
package o8

interface a_2
