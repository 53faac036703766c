/*
 * The one setting that points the app's Retrofit services at its backend: the system property
 * "backend.url" (published by the backend stand-in, stubs/backend, when it starts) replaces the
 * scheme, host and port of each fixed base URL, keeping its path. Without the property the base
 * URLs go to this machine's loopback, so no run calls the fixed hosts.
 */
package app.net

import okhttp3.HttpUrl.Companion.toHttpUrl

object BackendUrl {
    @JvmStatic
    fun of(fixed: String): String {
        val backend = (System.getProperty("backend.url") ?: "http://127.0.0.1/").toHttpUrl()
        return fixed.toHttpUrl().newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build().toString()
    }
}
