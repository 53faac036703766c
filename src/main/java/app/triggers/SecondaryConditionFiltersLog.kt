/*
 * Formats a log message embedding the filters JSON array's string form during secondary condition
 * building.
 */
package app.triggers

import org.json.JSONArray

class SecondaryConditionFiltersLog(
    val pathManager: TriggerPathManager,
    val filters: JSONArray
) : Function0<String> {
    override fun invoke(): String {
        return "TriggerEvaluator_1.2.0_CampaignPathManager buildSecondaryTriggeredCondition() : filters = $filters"
    }
}
