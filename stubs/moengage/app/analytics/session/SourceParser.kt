/*
 * STAND-IN for the MoEngage SDK's analytics (com.moengage:moe-android-sdk), which is not served
 * here. Reads a traffic source from a deep link's query or the launch extras: utm_source,
 * utm_medium and utm_campaign, or the first of the configured source identifiers found.
 */
package app.analytics.session

import android.net.Uri
import android.os.Bundle
import tracking.TrafficSource

object SourceParser {
    fun fromUri(uri: Uri, sourceIdentifiers: Set<String>): TrafficSource = read(sourceIdentifiers) { uri.getQueryParameter(it) }

    fun fromBundle(extras: Bundle, sourceIdentifiers: Set<String>): TrafficSource = read(sourceIdentifiers) { extras.getString(it) }

    private fun read(sourceIdentifiers: Set<String>, value: (String) -> String?) = TrafficSource(
        value("utm_source") ?: sourceIdentifiers.firstNotNullOfOrNull(value),
        value("utm_medium"),
        value("utm_campaign")
    )
}
