package repo

import androidx.lifecycle.LiveData
import app.network3.PaymentRequestFactory
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.repo.MatrimonyRepo
import model.ApiError
import userinfo.UserInfoUtils

/**
 * Sends one payment help query (feedback type 3, the type whose reasons FeedbackResource loads):
 * the profile id, the chosen reason as category and the typed text as message.
 */
class FeedbackSubmitResource(
    private val repo: MatrimonyRepo,
    private val profileId: Int,
    private val reason: String,
    private val text: String,
    appExecutor: ApiService
) : NetworkBoundResource<ApiError>(appExecutor) {

    override fun createCall(): LiveData<ApiResponse<ApiError>> = repo.services.adsLiveDataService.submitPaymentQuery(
        PaymentRequestFactory.fromInt(profileId),
        PaymentRequestFactory.fromString(UserInfoUtils.getLocationId(repo.application)),
        PaymentRequestFactory.fromString(text),
        PaymentRequestFactory.fromString(PreferenceUtils.getString(repo.application, "phonenumber") ?: ""),
        PaymentRequestFactory.fromString(reason),
        PaymentRequestFactory.fromString(text),
        PaymentRequestFactory.fromInt(3)
    )

    override fun onFetchFailed() {}
}
