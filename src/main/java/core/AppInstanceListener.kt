package core

import android.app.Application

/**
 * The application's own base class: it keeps the running instance, so that code without a
 * context of its own can reach it.
 */
open class AppInstanceListener : Application() {
    companion object {
        @JvmField
        var instance: AppInstanceListener? = null
    }
}
