/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The SDK's network failures: a request that failed, and one the account or SDK state forbids.
 */
package com.moengage.core.internal.exception

class NetworkRequestFailedException(message: String) : Exception(message)

class NetworkRequestDisabledException(message: String) : Exception(message)
