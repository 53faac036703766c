package base

import android.content.Context
import android.preference.PreferenceManager
import compat.CompatActivity
import contextwrap.WrappedContext
import locale.LocaleHelper

open class BaseLanguageActivity : CompatActivity() {
    final override fun attachBaseContext(newBase: Context) {
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(newBase)
        // A missing preference or a null store falls back to "none", which goes to LocaleHelper as
        // is.
        val selectedLanguage = sharedPreferences?.getString(
            "selected_language",
            "none"
        ) ?: "none"
        val languageChangedContext =
            LocaleHelper.wrapContext(newBase, selectedLanguage)
        super.attachBaseContext(WrappedContext(languageChangedContext))
        // Must run here, before resources are first used; Android rejects
        // applyOverrideConfiguration after that.
        applyOverrideConfiguration(LocaleHelper.createConfiguration(selectedLanguage))
    }
}
