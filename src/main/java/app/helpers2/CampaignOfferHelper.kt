/*
 * Tracks a campaign offer's expiry and decides whether the package screen should open on its own.
 * The expiry is stored once per campaign as startTime plus the campaign_timer_days value, and
 * getRemainingOfferMillis re-saves it by force once startTime passes it. formatRemainingTime turns
 * the remaining milliseconds into the offer_ends_in string.
 */
package app.helpers2

import android.content.Context
import android.content.ContextWrapper
import android.preference.PreferenceManager
import app.R
import app.AppInstance
import java.util.concurrent.TimeUnit
import lokal.libraries.common.utils.PreferenceUtils

object CampaignOfferHelper {
    /**
     * In-memory only, so it resets with the process; when true, shouldShowPackageScreen always
     * returns false.
     */
    var autoShowDisabled = false
    fun getRemainingOfferMillis(context: Context?, startTime: Long?): Long {
        context ?: return -1L
        startTime ?: return -1L
        var endTime =
            PreferenceManager.getDefaultSharedPreferences(context)
                ?.getLong("campaign_offer_expiry_timestamp", -1L)
                ?: -1L
        // A missing expiry reads as -1, so any positive startTime forces a new one. For example,
        // with a timer of 2 days and startTime 1000, the expiry becomes 172801000 and the result
        // is 172800000.
        if (startTime > endTime) {
            saveOfferExpiry(context, startTime, true)
            endTime = PreferenceManager.getDefaultSharedPreferences(context)
                ?.getLong("campaign_offer_expiry_timestamp", -1L)
                ?: -1L
        }
        return endTime - startTime
    }

    @JvmStatic
    fun formatRemainingTime(context: Context?, remainingTime: Long): String {
        context ?: return ""
        // Worked example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, formatted as "1
        // <plural> 01:01:01". Hours wrap at 24, and minutes and seconds wrap at 60.
        val days = (remainingTime / (1000 * 60 * 60 * 24)).toInt()
        val hours = (remainingTime / (1000 * 60 * 60)).toInt() % 24
        val minutes = ((remainingTime / 1000) / 60).toInt() % 60
        val seconds = (remainingTime / 1000).toInt() % 60
        val daysString = context.resources?.getQuantityString(R.plurals.days, days) ?: ""
        val timeString =
            if (days > 0) String.format(
                "%d %s %02d:%02d:%02d",
                days,
                daysString,
                hours,
                minutes,
                seconds
            ) else String.format("%02d:%02d:%02d", hours, minutes, seconds)
        return context.resources.getString(R.string.offer_ends_in, timeString)
    }

    fun saveOfferExpiry(context: Context?, startTime: Long?, byForce: Boolean = false) {
        context ?: return
        startTime ?: return
        // Without byForce, an expiry already stored (anything but -1) is kept unchanged.
        if (!byForce && (PreferenceManager.getDefaultSharedPreferences(context)
                ?.getLong("campaign_offer_expiry_timestamp", -1L)
                ?: -1L) != -1L
        )
            return
        PreferenceUtils.putLong(
            context,
            "campaign_offer_expiry_timestamp",
            startTime +
                    TimeUnit.DAYS.toMillis(
                        (PreferenceUtils.getInt(
                            context,
                            0,
                            "campaign_timer_days"
                        )).toLong()
                    )
        )
    }

    fun shouldShowPackageScreen(context: ContextWrapper?): Boolean {
        context ?: return false
        if (AppInstance.application?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                ?.getBoolean("skip_package_screen_on_launch", false) == true
        ) return false
        if (autoShowDisabled) return false
        // A missing campaign_id counts as 1, and any stored value of 0 or below blocks auto-show.
        PreferenceManager.getDefaultSharedPreferences(context)
            ?.getInt("campaign_id", 1)?.let {
                if (it <= 0) return false
            }
        // Read with default -1: a missing key, or a stored -1, means auto-show is off.
        if (
            (PreferenceManager.getDefaultSharedPreferences(context)?.getInt(
                "auto_show_package_screen_max_count",
                -1
            ) ?: -1) == -1
        ) return false
        // The key is known to exist at this point, so the -3 default only matches a stored -3,
        // which means no limit.
        if (
            (PreferenceManager.getDefaultSharedPreferences(context)?.getInt(
                "auto_show_package_screen_max_count",
                -3
            ) ?: -3) == -3
        ) return true
        // Example: with a shown count of 2 and a maximum of 3 the screen opens; at 3 of 3 it does
        // not.
        return (PreferenceManager.getDefaultSharedPreferences(context)
            ?.getInt("package_screen_auto_shown_count", 0) ?: 0) <
                (PreferenceManager.getDefaultSharedPreferences(context)
                    ?.getInt("auto_show_package_screen_max_count", 0) ?: 0)
    }
}
