package app.module

import android.app.Application
import android.content.Context

/**
 * The application-context module of the singleton component: hands out the application and its
 * context to the bindings that need them.
 */
class AppContextModule(@JvmField val app: Application) {
    val context: Context
        get() = app
}
