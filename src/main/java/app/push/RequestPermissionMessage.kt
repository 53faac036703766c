/*
 * Builds a deferred log message for a permission request, prefixed with source.a.
 */
package app.push

import com.moengage.pushbase.internal.a_2

@Suppress("FunctionName")
internal fun RequestPermissionMessage(source: a_2): () -> String =
    { "${source.a} requestNotificationPermission() : requesting push permission if needed" }
