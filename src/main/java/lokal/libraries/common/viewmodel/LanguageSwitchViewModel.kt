/*
 * Loads the language configuration for the in-app language bottom sheet through the repository and
 * exposes it as Resource states. The call runs in viewModelScope. The upstream flow runs on
 * Dispatchers.IO, and each state is posted to a private MutableLiveData that the UI reads through
 * a read-only getter. Click events and the enabled-language config are exposed only through
 * toSingleClickEvent wrappers.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payload.Envelope as ClickEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig
import app.remote.repo.LanguageServiceHolder
import app.resource.ApiCallStatus
import app.resource.Resource

class LanguageSwitchViewModel(private val application: Application, val repo: LanguageServiceHolder) :
    ViewModel() {
    var isLanguageChangeApiNotRequired = false

    companion object {
        /**
         * Key name for the isLanguageChangeApiNotRequired flag.
         */
        const val IS_LANGUAGE_API_NOT_REQUIRED = "is_language_api_not_required"
    }

    private val _languageConfigForBottomSheet = MutableLiveData<Resource<LanguageConfigBottomSheet>>()
    val languageConfigForBottomSheet: LiveData<Resource<LanguageConfigBottomSheet>>
        get() = _languageConfigForBottomSheet

    val languageClickEvent = MutableLiveData<ClickEvent>()

    val languageClickEventStream = languageClickEvent.toSingleEvent()

    private val _languageConfigResponse = MutableLiveData<LanguagesEnabledConfig>()
    val languageConfigResponse = _languageConfigResponse.toSingleEvent()

    /**
     * Posts LOADING before the first response. Each response then becomes SUCCESS with its body or
     * ERROR with its message. The 200 and 500 codes are fixed values, not the response's own
     * status code.
     */
    fun getLanguageConfigForInAppLanguageChange(locationId: Int) {
        viewModelScope.launch {
            repo.getLanguageConfigForBottomSheet(locationId)
                .flowOn(Dispatchers.IO)
                .onStart {
                    _languageConfigForBottomSheet.postValue(Resource(ApiCallStatus.LOADING, null, null, 200))
                }
                .collect {
                    _languageConfigForBottomSheet.postValue(
                        if (it.isSuccessful) {
                            Resource(ApiCallStatus.SUCCESS, it.body(), null, 200)
                        } else {
                            Resource(ApiCallStatus.ERROR, null, it.message(), 500)
                        }
                    )
                }
        }
    }
}
