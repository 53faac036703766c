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

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }
}
