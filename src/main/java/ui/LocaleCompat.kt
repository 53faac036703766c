package ui

import android.content.res.Configuration
import android.os.LocaleList

object LocaleCompat {
    /** Makes the configuration's language list the process default, as Locale.setDefault does for one locale. */
    @JvmStatic
    fun applyLocales(configuration: Configuration) {
        LocaleList.setDefault(configuration.locales)
    }
}
