/*
 * Supplies the base NetworkBoundResource with one call: createCall returns the service's LiveData
 * reply for the DELETE form type. onFetchFailed is the base's failure hook, and here it only
 * writes a fixed log line.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import app.logging.Logger2
import app.resource.ApiResponse
import app.resource.ApiService
import app.resource.NetworkBoundResource
import lokal.feature.matrimony.datamodels.profile.FeedbackFormType
import lokal.libraries.common.api.datamodels.FeedbackForm

/**
 * Loads the profile-deletion feedback form (question type DELETE); failures are only logged.
 */
class FeedbackFormResource(val repo: MatrimonyRepo, appExecutor: ApiService) :
    NetworkBoundResource<FeedbackForm>(appExecutor) {

    /**
     * The question type is fixed, so every instance asks for the same form.
     */
    override fun createCall(): LiveData<ApiResponse<FeedbackForm>> =
        repo.services.adsLiveDataService.getFeedbackFormLive(FeedbackFormType.DELETE.type)

    override fun onFetchFailed() {
        // Nothing is retried or surfaced to the caller from here.
        Logger2.log("FeedbackFormResource onFetchFailed")
    }
}
