/*
 * App logger: writes messages, formatted with their arguments when there are any, to logcat.
 */
package logging

import android.util.Log

object Logger {
    private const val TAG = "Logger"

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    @JvmStatic
    fun log(message: String, vararg args: Any?) {
        Log.i(TAG, format(message, args))
    }

    @JvmStatic
    fun d(message: String, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun print(message: String) {
        Log.v(TAG, message)
    }

    /** A MoEngage SDK log line, built only when it is written. */
    @JvmStatic
    fun print(level: inapp.action.LogLevel = inapp.action.LogLevel.VERBOSE, throwable: Throwable? = null, messageBuilder: () -> Any?) {
        if (level == inapp.action.LogLevel.ERROR) Log.e(TAG, messageBuilder().toString(), throwable)
        else Log.v(TAG, messageBuilder().toString(), throwable)
    }

    @JvmStatic
    fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}
