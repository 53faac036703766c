/*
 * Zero-argument supplier of the bare log message used when an expiry-time update throws.
 */
package trigger

import kotlin.jvm.internal.Lambda

internal class UpdateExpiryTimeEmptyLog(private val owner: LocalRepositoryImpl) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_LocalRepositoryImpl updateExpiryTimeForCampaign() : "
    }
}
