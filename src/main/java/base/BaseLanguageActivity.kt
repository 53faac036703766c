/*
 * Applies the saved "selected_language" locale to the activity context and configuration,
 * defaulting to "none", in the same way as BaseActivity.attachBaseContext.
 */
package base

import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import contextwrap.WrappedContext
import app.common.LocaleUtils

open class BaseLanguageActivity : AppCompatActivity() {
    final override fun attachBaseContext(newBase: Context) {
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(newBase)
        val selectedLanguage = sharedPreferences?.getString(
            "selected_language",
            "none"
        ) ?: "none"
        val languageChangedContext =
            LocaleUtils.wrapContextWithLocale(newBase, selectedLanguage)
        super.attachBaseContext(WrappedContext(languageChangedContext))
        applyOverrideConfiguration(LocaleUtils.createLocaleConfiguration(selectedLanguage))
    }
}
