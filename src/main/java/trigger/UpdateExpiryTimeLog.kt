/*
 * Zero-argument supplier of the expiry-update log message, which carries the campaign ID and the
 * expiry time it reports.
 */
package trigger

import kotlin.jvm.internal.Lambda

internal class UpdateExpiryTimeLog(private val owner: LocalRepositoryImpl, private val campaignId: String, private val expiryTime: Long) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_LocalRepositoryImpl updateExpiryTimeForCampaign() : $campaignId, $expiryTime"
    }
}
