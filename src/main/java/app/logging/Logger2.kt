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

    /** Builds the message only when it is written; level 1 is an error, with its throwable. */
    @JvmStatic
    fun print(level: Int = 5, throwable: Throwable? = null, message: () -> String) {
        if (level == 1) Log.e(TAG, message(), throwable) else Log.v(TAG, message(), throwable)
    }
}
