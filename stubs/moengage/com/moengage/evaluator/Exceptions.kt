/*
 * STAND-IN for the MoEngage condition evaluator (com.moengage:evaluator, not served here).
 * A value that does not suit its filter, and a filter that is incomplete.
 */
package com.moengage.evaluator

class InvalidFieldValueException(message: String) : Exception(message)

class InvalidFilterException(message: String) : Exception(message)
