/*
 * Reads the package campaign JSON and stores the campaign id, auto-show limit, timer days, UI
 * variant and purchase count as int preferences. A change of campaign id also resets the
 * per-campaign state.
 */
package app.permissions

import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

/** Parses package_campaign_config and persists multiple package-screen campaign fields. */
class PackageCampaignSync(private val manager: JobManager) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(
            manager.remoteConfig.getString("package_campaign_config")
        )
        val campaignId = json.getInt(JobManager.Companion.CAMPAIGN_ID)
        val ctx = manager.context
        // Compares the fetched id with the stored one, with DEFAULT_CAMPAIGN_ID also passed
        // alongside the key. For example, stored 3 and fetched 4 sets the shown count to 0 and
        // writes null expiry; fetched 3 keeps both.
        if (campaignId != PreferenceUtils.getInt(ctx, JobManager.Companion.DEFAULT_CAMPAIGN_ID, JobManager.Companion.CAMPAIGN_ID)) {
            PreferenceUtils.putInt(ctx, campaignId, JobManager.Companion.CAMPAIGN_ID)
            PreferenceUtils.putInt(ctx, 0, JobManager.Companion.PACKAGE_SCREEN_AUTO_SHOWN_COUNT)
            PreferenceUtils.putString(ctx, JobManager.Companion.CAMPAIGN_OFFER_EXPIRY_TIME, null)
        }
        // These reads come after the reset, so a missing key here throws with the new id and the
        // reset already saved.
        PreferenceUtils.putInt(ctx, json.getInt(JobManager.Companion.AUTO_SHOW_PACKAGE_SCREEN_MAX_COUNT), JobManager.Companion.AUTO_SHOW_PACKAGE_SCREEN_MAX_COUNT)
        PreferenceUtils.putInt(ctx, json.getInt(JobManager.Companion.CAMPAIGN_TIMER_DAYS), JobManager.Companion.CAMPAIGN_TIMER_DAYS)
        PreferenceUtils.putInt(ctx, json.getInt("campaign_ui_variant_new"), "campaign_ui_variant_new")
        PreferenceUtils.putInt(ctx, json.getInt("campaign_package_purchase_count"), "campaign_package_purchase_count")
    }
}
