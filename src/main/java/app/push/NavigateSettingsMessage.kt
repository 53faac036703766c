/*
 * Builds a deferred settings-navigation log message, prefixed with the source's a value.
 */
package app.push

import com.moengage.pushbase.internal.a_2

@Suppress("FunctionName")
internal fun NavigateSettingsMessage(source: a_2): () -> String =
    { "${source.a} navigateToSettings() : " }
