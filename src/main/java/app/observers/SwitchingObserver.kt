/*
 * One Observer class serves two different LiveData streams, and type decides how element and the
 * emitted value are cast. Type 0 logs the onboarding completion event once the LocationActivity's
 * setup status becomes SUCCESS. Every other type treats element as the DowntimeDialogFragment and
 * refreshes its downtime status when an action event arrives.
 */
package app.observers

import android.preference.PreferenceManager
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsTracker
import app.payload.Envelope
import app.resource.ApiCallStatus
import downtime.DowntimeDialogFragment
import get.lokal.matrimony.ui.activity.LocationActivity
import logging.Logger as DebugLogger

/**
 * Observer shared by [LocationActivity] (onboarding status) and [DowntimeDialogFragment]
 * (action events); [type] tells which one [element] is.
 */
class SwitchingObserver(
    private val element: Any,
    private val type: Int
) : Observer<Any?> {

    companion object {
        /**
         * Only this value selects the onboarding branch, and any other type goes to the downtime
         * branch. If element does not match the chosen branch, the cast fails with
         * ClassCastException.
         */
        private const val COMPLETE_SETUP = 0
    }

    override fun onChanged(value: Any?) {
        when(type){
            COMPLETE_SETUP -> {
                val locationActivity = element as LocationActivity
                // A null status and every status other than SUCCESS are ignored.
                val status = value as ApiCallStatus?
                status?.let {
                    when (it) {
                        ApiCallStatus.SUCCESS -> {
                            val analyticsEventBuilder = AnalyticsEventBuilder()

                            // Language is "none" both when the preference is unset and when the
                            // preferences object is null.
                            val language = PreferenceManager.getDefaultSharedPreferences(locationActivity)
                                ?.getString("selected_language", "none")
                            analyticsEventBuilder.setLanguage(language ?: "none")
                            AnalyticsEventLogger.logEvent(
                                "onboarding_complete",
                                "conversion",
                                "onboarding_screen",
                                null,
                                analyticsEventBuilder.bundle
                            )
                            AnalyticsTracker.getInstance().setOnboardingStep(7)
                        }
                        else -> Unit
                    }
                }

            }
            else -> {
                val dialogFragment = element as DowntimeDialogFragment
                val response = value as Envelope
                DebugLogger.log("action event is $response")
                // Only data equal to the string "1" counts. The countdown is cancelled before the
                // view model is asked to refresh.
                if (response.data == "1") {
                    dialogFragment.cancelCountDown()
                    dialogFragment.downtimeViewModel.refreshStatus()
                }
            }
        }
    }
}
