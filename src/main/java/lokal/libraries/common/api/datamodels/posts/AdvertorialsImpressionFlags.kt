/*
 * Two mutable flags, false by default, marking where an advertorial impression was already logged.
 */
package lokal.libraries.common.api.datamodels.posts

data class AdvertorialsImpressionFlags(
    var impressionLoggedTo3rdPartyApi: Boolean = false,
    var impressionLoggedInAnalytics: Boolean = false
)
