package network

import android.content.Context
import util.NetworkUtils

/** Whether the device has a usable network; false without a context. */
fun Context?.isOnline(): Boolean = this != null && NetworkUtils.isConnected(this)
