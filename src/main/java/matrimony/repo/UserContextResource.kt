/*
 * Network-bound resource that submits feedback through the ads LiveData service. Each field is
 * wrapped as a request body: the category, the stored location id, the city, the phone number read
 * from default shared preferences, the source name and two fixed integers. Failures are only
 * logged.
 */
package matrimony.repo

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import userinfo.UserInfoUtils
import logging.Logger
import app.network3.PaymentRequestFactory
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.ResponseBody

internal class UserContextResource(private val repo: MatrimonyRepo,
                                   private val categoryId: Int,
                                   private val cityName: String?,
                                   private val sourceName: String,
                                   appExecutor: ApiService
):
    NetworkBoundResource<ResponseBody>(appExecutor) {
    /**
     * Arguments are positional and must stay in this order to line up with submitFeedback's
     * parameters. A null context or a missing phonenumber key both fall back to an empty string,
     * so that part is never built from null.
     */
    override fun createCall(): LiveData<ApiResponse<ResponseBody>> = repo.services.adsLiveDataService.submitFeedback(
        PaymentRequestFactory.fromInt(categoryId),
        PaymentRequestFactory.fromString(UserInfoUtils.getLocationId(repo.application)),
        PaymentRequestFactory.fromString(cityName),
        PaymentRequestFactory.fromString(getDefaultSharedPrefs(repo.application)?.getString("phonenumber", "") ?: ""),
        PaymentRequestFactory.fromInt(9),
        PaymentRequestFactory.fromString(sourceName),
        PaymentRequestFactory.fromInt(3)
    )

    override fun onFetchFailed() {
        Logger.d("NetworkBoundResource onFetchFailed")
    }

    /**
     * Returns null when no context is given and records a Crashlytics log line first, so callers
     * must handle that null.
     */
    private fun getDefaultSharedPrefs(context: Context?): SharedPreferences? {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

}
