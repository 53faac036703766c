/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), not served here: a request that
 * can't be sent as built.
 */
package com.moengage.core.internal.rest.exceptions

class InvalidRequestException(message: String) : Exception(message)
