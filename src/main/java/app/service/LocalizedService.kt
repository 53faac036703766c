/*
 * A base for services whose context follows the stored "selected_language", or "none" when it is
 * unset, wrapped first by LocaleUtils and then by ViewPump.
 */
package app.service

import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.preference.PreferenceManager
import app.common.LocaleUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class LocalizedService : Service() {
    /**
     * Final so that subclasses cannot skip the wrapping, and Android calls it before onCreate.
     */
    final override fun attachBaseContext(context: Context) {
        val language = PreferenceManager.getDefaultSharedPreferences(context)
            ?.getString("selected_language", "none") ?: "none"
        val wrapper: ContextWrapper = LocaleUtils.wrapContextWithLocale(context, language)
        super.attachBaseContext(ViewPumpContextWrapper.wrap(wrapper))
    }
}
