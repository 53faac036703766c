/*
 * Returns a bare primary-condition processing log prefix with no further detail.
 */
package app.triggers

class PrimaryConditionEmptyLog(
    val handler: CampaignHandler
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignHandler processEventForPrimaryCondition() : "
    }
}
