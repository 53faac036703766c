/*
 * Holds an integer code, a message and an untyped data value.
 */
package app.payload

class Envelope(var code: Int = 0, val message: String = "null", var data: Any? = null)
