/*
 * Drives a location sheet. onLoadState and onLoadDistrict set sheetSource, and sheetContent turns
 * it into a paged list of states or of one state's districts. The picked state and district are
 * kept in their own flows, apart from what the sheet lists. saveLocation sends both ids to the
 * profile update call, and it needs a stored profile id and both selections.
 */
package lokal.feature.matrimony.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.matrimony.paging.DistrictPagingSource
import app.matrimony.paging.StatePagingSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import matrimony.repo.MatrimonyRepo

/**
 * State and district choice in two steps: the sheet lists the states, or the districts of one
 * state; picking a new state clears the district.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AskLocationViewModel(private val repository: MatrimonyRepo) : ViewModel() {

    private val _selectedState = MutableStateFlow(LokalLocation())
    val selectedState: StateFlow<LokalLocation> = _selectedState

    private val _selectedDistrict = MutableStateFlow(LokalLocation())
    val selectedDistrict: StateFlow<LokalLocation> = _selectedDistrict

    private val _isViewingState = MutableStateFlow(true)
    val isViewingState: StateFlow<Boolean> = _isViewingState

    /** Which list the sheet shows: null before either is asked for, else the parent state id (-1 for states). */
    private val sheetSource = MutableStateFlow<Int?>(null)

    /**
     * flatMapLatest drops the previous Pager when the source changes, so moving from states to the
     * districts of state 7 starts a fresh list paged 20 at a time. cachedIn keeps the loaded pages
     * across collectors for as long as viewModelScope lives.
     */
    val sheetContent: Flow<PagingData<LokalLocation>> = sheetSource.flatMapLatest { parent ->
        when (parent) {
            // Until onLoadState or onLoadDistrict is called, collectors get an empty flow.
            null -> emptyFlow()
            -1 -> Pager(PagingConfig(pageSize = 20)) { StatePagingSource(repository) }.flow
            else -> Pager(PagingConfig(pageSize = 20)) { DistrictPagingSource(parent, repository) }.flow
        }
    }.cachedIn(viewModelScope)

    fun onLoadState() {
        _isViewingState.value = true
        sheetSource.value = -1
    }

    fun onLoadDistrict(stateId: Int) {
        _isViewingState.value = false
        sheetSource.value = stateId
    }

    fun onStateSelected(location: LokalLocation) {
        // If the state changes from id 3 to id 5, the district resets to an empty LokalLocation;
        // picking 3 again keeps the district.
        if (location.id != _selectedState.value.id) _selectedDistrict.value = LokalLocation()
        _selectedState.value = location
    }

    fun onDistrictSelected(location: LokalLocation) {
        _selectedDistrict.value = location
    }

    /** Stores the chosen state and district on the user's own profile, then calls onSaved. */
    fun saveLocation(onSaved: () -> Unit) {
        // A missing or non-numeric stored profile id, or a state or district without an id,
        // returns before any request is made, and onSaved is not called.
        val profileId = PreferenceUtils.getString(repository.application, "self_profile_id")?.toIntOrNull() ?: return
        val state = _selectedState.value.id ?: return
        val district = _selectedDistrict.value.id ?: return
        viewModelScope.launch {
            val response = try {
                repository.services.adsLiveDataService.updateProfile(profileId, mapOf("state" to state, "location" to district))
            } catch (e: Exception) {
                null
            }
            // A thrown exception or an unsuccessful response is swallowed, so onSaved runs only on
            // success.
            if (response?.isSuccessful == true) onSaved()
        }
    }
}
