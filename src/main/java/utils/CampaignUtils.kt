package utils

import android.content.Context
import android.preference.PreferenceManager
import app.helpers2.CampaignOfferHelper

/**
 * Campaign offer state as the main feed reads it: whether an offer is running, and how long it
 * has left. Both rest on the offer expiry that CampaignOfferHelper stores.
 */
object CampaignUtils {

    /** True while a campaign id is set and the stored offer expiry lies in the future. */
    fun isCampaignActive(context: Context?): Boolean {
        context ?: return false
        val prefs = PreferenceManager.getDefaultSharedPreferences(context) ?: return false
        if (prefs.getInt("campaign_id", 1) <= 0) return false
        return prefs.getLong("campaign_offer_expiry_timestamp", -1L) > System.currentTimeMillis()
    }

    /** Milliseconds left of the offer at [now]; -1 without a context. */
    fun remainingTime(context: Context?, now: Long): Long =
        CampaignOfferHelper.getRemainingOfferMillis(context, now)
}
