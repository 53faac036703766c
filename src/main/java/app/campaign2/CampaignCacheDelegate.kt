/*
 * Forwards all Interceptor calls to the cache source and exposes the SdkInstance.
 */
package app.campaign2

import cache.CampaignCacheSource
import network.interceptor.Interceptor
import sdk.SdkInstance

class CampaignCacheDelegate(
    cacheSource: CampaignCacheSource,
    val sdkInstance: SdkInstance
) : Interceptor by cacheSource
