/*
 * Debug logger of the network layer: writes each message to logcat under one tag.
 */
package app.logging

import android.util.Log

object Logger2 {
    private const val TAG = "Logger2"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    /** Writes the message with each %s replaced by the next argument. */
    @JvmStatic
    fun log(format: String, vararg args: Any?) = log(String.format(format, *args))

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }

    /** An SDK instance's log line, built only when it is written. */
    @JvmStatic
    fun log(logger: sdkmodel.SdkLogger, level: Int = 5, throwable: Throwable? = null, logMessage: () -> Any?) =
        logger.log(level, throwable, logMessage)

    /** The same, in the form with the tag and default-mask arguments. */
    @JvmStatic
    fun c(logger: sdkmodel.SdkLogger, level: Int, throwable: Throwable?, tag: Any?, message: () -> Any?, mask: Int) =
        logger.log(level, throwable, message)

    @JvmStatic
    fun log(message: () -> Any?) = print(5, null) { message().toString() }

    /** Builds the message only when it is written; level 1 is an error, with its throwable. */
    @JvmStatic
    fun print(level: Int = 5, throwable: Throwable? = null, message: () -> String) {
        if (level == 1) Log.e(TAG, message(), throwable) else Log.v(TAG, message(), throwable)
    }
}
