package app.lazy.cache

import android.net.Uri
import android.os.Bundle

class AnalyticsLogger {
    companion object {
        /**
         * The analytics parameters of a deep link: the link itself and each of its query
         * parameters, added to the given bundle or to a new one.
         */
        @JvmStatic
        fun toBundle(bundle: Bundle?, uri: Uri): Bundle {
            val result = bundle ?: Bundle()
            result.putString("uri", uri.toString())
            if (uri.isHierarchical) {
                for (name in uri.queryParameterNames) {
                    result.putString(name, uri.getQueryParameter(name))
                }
            }
            return result
        }
    }
}
